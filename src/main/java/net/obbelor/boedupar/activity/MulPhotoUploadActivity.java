/*
 * Hosts the multi-photo upload screen. A MulPhotoUploadControl built with the
 * activity_mulphotoupload layout receives the root view, recycling, configuration changes and
 * every activity result, and its updateGd is called each time the screen resumes.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.MulPhotoUploadControl;

public class MulPhotoUploadActivity extends BaseActivity {

    private MulPhotoUploadControl mControl;

    @Override
    protected void onUserInit(View mRootView) {
        if (null != mControl) {
            mControl.initRootView(mRootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        if (null == mControl) {
            mControl = new MulPhotoUploadControl();
        }
        return R.layout.activity_mulphotoupload;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (null != mControl) {
            // Unlike the login and modify screens, the control is kept after recycling, so
            // onResume and onActivityResult still find it.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (null != mControl) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume as well, and with no null check it requires addUserLayout to
        // have created the control beforehand.
        mControl.updateGd();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request or result code, cancellations included,
        // so the control must tell them apart itself.
        mControl.onActivityResult(requestCode, resultCode, data);

    }

}
