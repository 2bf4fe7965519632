/*
 * Hosts the photo album screen as a thin BaseActivity subclass that forwards its lifecycle hooks
 * to an AlbumPhotoControl. addUserLayout creates the control and returns the image grid layout.
 * onUserInit, onRecycleUserView and onUserconfigChanged pass the root view, teardown and
 * configuration changes to it, and do nothing while it is still null.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.AlbumPhotoControl;

/**
 * 相册的功能
 */
public class AlbumPhotoActivity extends BaseActivity {

    //相册的 control
    private AlbumPhotoControl mControl;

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
        // Created only when absent, so repeated calls keep the same control and its state.
        if(mControl == null){
            mControl = new AlbumPhotoControl();
        }

        return R.layout.activity_imagegrid;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its request code, is passed on to the control after the
        // superclass has handled it.
        mControl.onChildrenResult(requestCode,resultCode,data);
    }
}
