/*
 * Glory wall screen: supplies the activity_imagegrid layout and passes the root view,
 * configuration changes and teardown to a GloryWallControl created when the layout is first
 * requested.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.GloryWallControl;

/**
 * 光荣墙
 */

public class GloryWallActivity extends BaseActivity {
    private GloryWallControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void  onUserInit(View rootView){
        if(mControl!=null){
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl==null){
            mControl=new GloryWallControl();
        }
        return R.layout.activity_imagegrid;
    }

    @Override
    protected void  onRecycleUserView(){
        if(mControl!=null){
            // The control keeps its instance after recycling its views, so a later addUserLayout
            // reuses it rather than creating a new one.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl!=null){
            mControl.configChangedRootView(newConfig);
        }
    }
}
