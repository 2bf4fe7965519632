/*
 * Creates its control once, when the layout is first requested, and forwards view init, recycling
 * and configuration changes to it.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ChatImageViewControl;

public class ChatImageViewActivity extends BaseActivity {


    private ChatImageViewControl mControl;
    @Override
    protected void onUserInit(View root) {
        if (mControl != null) {
            mControl.initRootView(root,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Repeated layout requests keep the existing instance.
        if (mControl == null)
        {
            mControl = new ChatImageViewControl();
        }

        return R.layout.activity_chat_imageview;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The reference is kept after recycling, so a later addUserLayout reuses the same
            // control.
            mControl.recycleRootView();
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
