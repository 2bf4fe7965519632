/*
 * Shows the activity_comprehensive_quality_result layout and nothing else; it reads no intent
 * extras and wires no listeners.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;

import net.obbelor.boedupar.R;

public class ComprehensiveQualityResultActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality_result);
    }
}
