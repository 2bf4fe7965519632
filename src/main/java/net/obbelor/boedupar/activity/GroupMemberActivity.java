/*
 * Group information screen: supplies the activity_groupmember layout and passes the root view,
 * configuration changes and teardown to a GroupMemberControl created when the layout is first
 * requested.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.GroupMemberControl;

/**
 * 圈子信息
 */

public class GroupMemberActivity extends BaseActivity {
    private GroupMemberControl mControl;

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
            mControl=new GroupMemberControl();
        }
        return R.layout.activity_groupmember;
    }

    @Override
    protected void  onRecycleUserView(){
        if(mControl!=null){
            // The reference stays set after recycling, so the null check in addUserLayout keeps
            // using this same control instance.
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
