/*
 * Subclasses call requestPermission and read the user's answer in their own
 * onRequestPermissionsResult, matching request code 102, which both paths below use.
 */
package name.art.with.photos.com.pcpe;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Base of screens that ask for a runtime permission. The answer arrives in
 * onRequestPermissionsResult with request code 102.
 */
public class BasePermissionActivity extends AppCompatActivity {

    /** Asks for the permission, first showing the rationale when Android says the user needs it. */
    protected void requestPermission(final String permission, String rationale) {
        // When a rationale is due, the request is sent only from the dialog's OK button.
        // Dismissing the dialog with back or an outside tap sends no request, so no result
        // callback arrives.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            ActivityCompat.requestPermissions(BasePermissionActivity.this, new String[]{permission}, 102);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 102);
        }
    }
}
