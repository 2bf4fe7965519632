/*
 * Shows the activity_society_vedio layout and has no other behaviour; it reads no data, listeners
 * or Intent extras.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;

import net.obbelor.boedupar.R;

public class SocietyVedioActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_vedio);
    }
}
