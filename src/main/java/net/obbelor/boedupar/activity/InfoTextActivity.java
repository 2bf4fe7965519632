/*
 * Hands its screen work to an InfoTextControl through the BaseActivity hooks. addUserLayout builds
 * the control from the WheelData list returned by initProvinceDatas. The other hooks pass it the
 * root view, configuration changes and the recycle call, and do nothing while the field is null.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.InfoTextControl;
import net.obbelor.boedupar.wheel.WheelData;

public class InfoTextActivity extends BaseActivity {

    private InfoTextControl mControl;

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
            // The wheel data is built only when a new control is made, so it is built again after
            // each recycle.
            List<WheelData> datas =  initProvinceDatas();
            mControl = new InfoTextControl(datas);
        }

        return R.layout.activity_testinfo;
    }

    @Override
    protected void onRecycleUserView()
    {
        if (mControl != null)
        {
            mControl.recycleRootView();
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
