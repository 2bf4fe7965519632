/*
 * Hosts the screen built from the activity_bsy_carrer_list layout and leaves all of its logic to a
 * BSYCareerListControl. addUserLayout creates the control if needed and returns that layout.
 * Initialization, recycling and configuration changes are forwarded to the control only when it
 * exists, and no theme changes are applied.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.BSYCareerListControl;

/**
 * 不升学历程查询出来的列表
 */
public class BSYCareerListActivity extends BaseActivity {
    //不升学历程的列表control
    private BSYCareerListControl mControl;

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new BSYCareerListControl();
        }

        return R.layout.activity_bsy_carrer_list;
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View view) {
        // Skipped if addUserLayout has not yet created the control; otherwise the control receives
        // the root view together with this activity.
        if (mControl != null) {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl != null){
            mControl.recycleRootView();
        }
    }

}
