/*
 * Builds a new control each time the layout is requested and forwards view init, recycling and
 * configuration changes to it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ChatImageControl;

public class ChatImageActivity extends BaseActivity {




    private ChatImageControl mControl;

    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root, this);
        }
    }

    @Override
    protected int addUserLayout() {
        setDrag(false);
       // Unlike the sibling screens, this always makes a fresh control, replacing any earlier one
       // instead of reusing it.
       mControl =  new ChatImageControl();
        return R.layout.activity_chat_image;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
            // Nulling the reference after recycling stops later hooks from reaching the released
            // control.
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
}
