/*
 * Hands this screen's whole view lifecycle to a SplashControl. addUserLayout creates the control
 * and returns the layout, onUserInit passes the inflated view to it, and recycle and
 * configuration-change calls are forwarded while the control exists.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.SplashControl;

public class SplashActivity extends BaseActivity {

    private SplashControl mControl;

    @Override
    protected void onUserInit(View view) {
        // The control exists only if addUserLayout ran first; otherwise the view is left
        // uninitialised.
        if(null != mControl) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout() {
        mControl = new SplashControl();
        return R.layout.activity_splash;
    }

    @Override
    protected void onRecycleUserView() {
        if(null != mControl) {
            mControl.recycleRootView();
            // Dropping the reference makes the other forwarding methods no-ops afterwards.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so pressing it does nothing here; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
