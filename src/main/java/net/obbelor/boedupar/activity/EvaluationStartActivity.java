/*
 * Screen that starts an evaluation. Its layout setup, view binding and teardown are all handed to
 * an EvaluationStartControl.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.EvaluationStartControl;

public class EvaluationStartActivity extends BaseActivity {

    private EvaluationStartControl mControl;

    @Override
    protected int addUserLayout() {
        // The control is created here, before onUserInit passes it the inflated view.
        mControl = new EvaluationStartControl();
        return R.layout.activity_evaluation_start;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Runs on every start, so the control gets the current intent, including one stored by
        // onNewIntent.
        mControl.setIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets the next onStart hand its extras to the control.
        setIntent(intent);
    }

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration configuration) {
    }

    @Override
    protected void setUserUITheme() {
    }
}
