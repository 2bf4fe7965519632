/*
 * Hands all screen work to an InfoNumberControl through the BaseActivity hooks. addUserLayout
 * creates the control and returns the layout, onUserInit gives it the inflated root view,
 * configuration changes are forwarded, and onRecycleUserView releases it. Because of the null
 * checks, the other hooks do nothing unless addUserLayout has created the control first.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.InfoNumberControl;

public class InfoNumberActivity extends BaseActivity {

    private InfoNumberControl mControl;

    @Override
    protected void onUserInit(View view)
    {
        if (mControl != null)
        {
            mControl.initRootView(view, this);
        }
    }

    @Override
    protected int addUserLayout()
    {
        if (mControl == null)
        {
            mControl = new InfoNumberControl();
        }

        return R.layout.activity_infonum;
    }

    @Override
    protected void onRecycleUserView()
    {
        if (mControl != null)
        {
            mControl.recycleRootView();
            // Cleared so that the next addUserLayout builds a fresh control.
            mControl = null;
        }
    }

    @Override
    protected void setUserUITheme()
    {

    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig)
    {
        if (mControl != null)
        {
            mControl.configChangedRootView(newConfig);
        }
    }
}
