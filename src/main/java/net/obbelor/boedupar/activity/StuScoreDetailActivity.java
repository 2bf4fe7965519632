/*
 * Forwards this score-detail screen's view lifecycle from BaseActivity to a StuScoreDetailControl,
 * which does the actual UI work.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.StuScoreDetailControl;

public class StuScoreDetailActivity extends BaseActivity {

    private StuScoreDetailControl mControl;

    @Override
    protected void onUserInit(View view) {
        if(null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // An existing control is reused, so a repeated addUserLayout call keeps its state instead
        // of replacing it.
        if(null == mControl) {
            mControl = new StuScoreDetailControl();
        }
        return R.layout.activity_stuscoredetail;
    }

    @Override
    protected void onRecycleUserView() {
        if(null != mControl) {
            mControl.recycleRootView();
            // After recycling, the null reference turns the other forwarding methods into no-ops.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
