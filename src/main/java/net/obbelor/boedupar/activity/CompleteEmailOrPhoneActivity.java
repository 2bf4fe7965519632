/*
 * Thin screen for completing an email address or phone number; all work is delegated to a
 * CompleteEmailOrPhoneControl through BaseActivity's hooks. addUserLayout creates the control, and
 * later hooks do nothing without it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.CompleteEmailOrPhoneControl;

/**
 * 完善邮箱 或 手机号
 */

public class CompleteEmailOrPhoneActivity extends BaseActivity{

    private CompleteEmailOrPhoneControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        if (null == mControl){
            mControl = new CompleteEmailOrPhoneControl();
        }
        return R.layout.activity_modifyemail;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is dropped after recycling, so later hooks skip it until addUserLayout
        // creates a new one.
        if (null != mControl){
            mControl.recycleRootView();
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl){
            mControl.configChangedRootView(newConfig);
        }
    }
}
