/*
 * Decodes the file named by the launching intent's URI path at full size and shows it. decodeFile
 * returns null for an unreadable file, which leaves the image view empty.
 */
package name.art.with.photos.com.pcpe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Result screen: shows the picture whose file path is the intent's data.
 */
public class PCPE_ACT_NAMEART_3 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_act_file_3);
        ImageView imageView = findViewById(R.id.pcpe_img_result);
        // Callers pass Uri.parse(absolutePath), so the URI's path is the file path.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getData().getPath()));
    }
}
