/*
 * Hosts the evaluation screen through an EvaluationControl built from the launching intent.
 * onNewIntent stores any newer intent as the activity's own. onStart hands getIntent() to the
 * control, so the control receives the current intent on each start. Teardown recycles and drops
 * the control, and configuration changes are not forwarded.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.EvaluationControl;

public class EvaluationActivity extends BaseActivity {
    private EvaluationControl evaluationControl;
    @Override
    protected int addUserLayout() {
        // Unlike the lazy creation in the sibling activities, each call builds a new control from
        // the intent at hand.
        evaluationControl=new EvaluationControl(getIntent());

        return R.layout.activity_evaluation;
    }

    @Override
    protected void onUserInit(View view) {
        if(evaluationControl!=null){
            evaluationControl.initRootView(view, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no null check here, so this relies on addUserLayout having created the control
        // and on onRecycleUserView not having released it yet.
        evaluationControl.setIntent(getIntent());
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (evaluationControl!=null){
            evaluationControl.recycleRootView();
            evaluationControl=null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first launching intent, and
        // onStart would hand the control that stale intent.
        setIntent(intent);
    }

    @Override
    protected void onUserconfigChanged(Configuration configuration) {

    }


}
