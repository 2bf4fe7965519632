/*
 * Shows the fragment_my layout through MyControl as a screen of its own. The control is created
 * with the layout, bound to the root view and then asked to updateFromParent. Activity results
 * reach the control only for the children role.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.MyControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.enumtype.RoleType;

public class ChildrenMyActivity extends BaseActivity {


    private MyControl mControl;

    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new MyControl();
        }
        return R.layout.fragment_my;
    }


    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root,this);
            mControl.updateFromParent();

        }
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Dropping the control makes the next addUserLayout build a fresh one, and makes
            // onActivityResult skip forwarding until then.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the cached role equals RoleType.Children's value; for
        // any other role they stop here, after the base class has received them.
        if (UserInfoCache.getInstance().getRole() == RoleType.Children.value()) {
            if (mControl != null) {
                mControl.onChildrenResult(requestCode, resultCode, data);
            }
        }
    }
}
