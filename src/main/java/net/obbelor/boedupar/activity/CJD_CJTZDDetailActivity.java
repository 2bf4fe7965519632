/*
 * Supplies a layout to BaseActivity and forwards its init, recycle and configuration-change hooks
 * to the control field. Each hook is guarded by a null check, so nothing runs while the field is
 * unset.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.CJD_CJTZDDetailControl;

/****************************************************
 * 描述: 成绩单的成绩通知单详情的界面
 ****************************************************/
public class CJD_CJTZDDetailActivity extends BaseActivity {

    private CJD_CJTZDDetailControl mControl;

    @Override
    protected int addUserLayout() {
        return R.layout.activity_cjd_cjtzddetail;
    }

    @Override
    protected void onUserInit(View root) {
        if (mControl != null ){
            mControl.initRootView(root,this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null ){
            mControl.recycleRootView();
            // Clearing the reference after recycling means later hooks skip the control until it
            // is set again.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null ){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
