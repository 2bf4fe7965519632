/*
 * Questionnaire details screen that is a thin shell over QuestionnaireDetailsControl: every
 * BaseActivity hook passes its view or configuration to that single control.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.QuestionnaireDetailsControl;

public class QuestionnaireDetailsActivity extends BaseActivity {

    private QuestionnaireDetailsControl mControl;

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null)
            mControl.initRootView(rootView, this);
    }

    @Override
    protected int addUserLayout() {
        // The control is built here, once, and the layout id is returned. Init, recycle and
        // configuration changes are skipped while the control is still null.
        if (mControl == null)
            mControl = new QuestionnaireDetailsControl();

        return R.layout.activity_questionnaire_details;
    }

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null)
            mControl.recycleRootView();
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null)
            mControl.configChangedRootView(newConfig);
    }
}
