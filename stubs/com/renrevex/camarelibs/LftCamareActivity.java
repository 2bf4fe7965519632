/*
 * Stand-in for the renrevex camera library (com.renrevex.camarelibs), which no registry serves.
 * A plain stand-in: there is no camera here, so the screen only says so and returns
 * RESULT_CANCELED; it never returns a picture (the real one returns RESULT_OK with the picture's
 * path in the extra "imagePath").
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.obbelor.boedupar.R;

public class LftCamareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFFFFFFF);

        TextView message = new TextView(this);
        message.setText(R.string.camarelibs_no_camera);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);

        Button back = new Button(this);
        back.setText(R.string.camarelibs_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(back);

        setContentView(layout);
    }
}
