/*
 * Hosts the card-selection search screen, whose logic lives in a BSYCareerSearchControl.
 * addUserLayout creates the control on demand and returns the search layout. onUserInit,
 * onRecycleUserView and onUserconfigChanged forward the root view, teardown and configuration
 * changes to it, each guarded against a null control.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.BSYCareerSearchControl;

/**
 * 不升学历程选择卡片查询
 */
public class BSYCareerSearchActivity extends BaseActivity {

    /**
     * The single control for this activity, created in addUserLayout and reused after that.
     */
    private BSYCareerSearchControl mControl;

    @Override
    protected int addUserLayout() {
        if(mControl == null){
            mControl = new BSYCareerSearchControl();
        }
        return R.layout.activity_bsy_career;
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
        if(mControl != null){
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
