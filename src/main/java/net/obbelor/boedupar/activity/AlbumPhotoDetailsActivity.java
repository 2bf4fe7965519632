/*
 * Hosts the album photo details screen by delegating to an AlbumPhotoDetailsControl. addUserLayout
 * creates the control once and returns the photo details layout. The init, recycle and
 * configuration hooks forward to the control and are skipped while it is null; the theme hook is
 * left empty.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.AlbumPhotoDetailsControl;

/**
 * 相册详情页
 */
public class AlbumPhotoDetailsActivity extends BaseActivity {

    /**
     * 相册详情页control
     */
    private AlbumPhotoDetailsControl mControl;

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
        // Reuses the existing control on repeated calls, so one instance serves this activity.
        if(mControl == null){
            mControl = new AlbumPhotoDetailsControl();
        }
        return R.layout.activity_photodetails;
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
