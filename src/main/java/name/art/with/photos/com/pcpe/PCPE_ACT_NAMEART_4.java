/*
 * Sends the two buttons to PCPE_ACT_NAMEART_2 and PCPE_ACT_NAMEART_11, which stay above this
 * screen on the back stack, and replaces the back key with a jump to PCPE_AdnetworkE.
 */
package name.art.with.photos.com.pcpe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavel.adsnetwork.PCPE_AdnetworkE;

import name.art.with.photos.com.pcpe.creation.PCPE_ACT_NAMEART_11;

/**
 * Home screen (the launcher): opens the editor or the creations grid; back opens the exit screen.
 */
public class PCPE_ACT_NAMEART_4 extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcpe_act_file_4);
        findViewById(R.id.pcpe_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(PCPE_ACT_NAMEART_4.this, PCPE_ACT_NAMEART_2.class));
            }
        });
        findViewById(R.id.pcpe_btn_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(PCPE_ACT_NAMEART_4.this, PCPE_ACT_NAMEART_11.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PCPE_AdnetworkE.class));
        // Finishing removes home from the back stack, so leaving PCPE_AdnetworkE can't fall back
        // here; that screen must start this activity again itself.
        finish();
    }
}
