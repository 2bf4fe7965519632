/*
 * Hosts the answer sheet query screen and forwards its lifecycle to an AnswerSheetQueryControl.
 * The control is made on the first addUserLayout call, which returns the answer sheet query
 * layout. onUserInit hands it the root view and this activity, while onRecycleUserView and
 * onUserconfigChanged pass on teardown and configuration changes. Each forwarding hook checks the
 * control for null first.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.AnswerSheetQueryControl;

/**
 * 查询答题卡 activity
 */
public class AnswerSheetQueryActivity extends BaseActivity {

    /**
     * 查询答题卡control
     */
    private AnswerSheetQueryControl mControl;

    @Override
    protected void onUserInit(View view) {
        if(mControl != null){
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Created only when absent, so later calls keep the same control and its state.
        if(mControl == null){
            mControl = new AnswerSheetQueryControl();
        }

        return R.layout.activity_answersheetquery;
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }
}
