/*
 * Screen whose work is done by a BannerInfoControl. addUserLayout creates the control and returns
 * the layout id, and view setup and configuration changes go to it. Recycling, unlike a plain
 * forward, also drops the control, so later hooks do nothing until addUserLayout creates a new
 * one.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.BannerInfoControl;

public class BannerInfoActivity extends BaseActivity {

    private BannerInfoControl mControl;

    /**
     * 用户界面初始化接口
     */
    @Override
    protected void onUserInit(View currentView) {
        // Without a control from addUserLayout the view is never bound.
        if(mControl != null) {
            mControl.initRootView(currentView, this);
        }
    }

    /**
     * 设置用户界面相关风格，例如背景，字体等
     */
    @Override
    protected void setUserUITheme() {
    }

    /**
     * 设置界面接口
     */
    @Override
    protected int addUserLayout() {
        // After recycling has nulled the field, a new call here builds a fresh control.
        if(mControl == null) {
            mControl = new BannerInfoControl();
        }
        return R.layout.activity_bannerinfo;
    }

    /**
     * @Title: onRecycleUserView
     * @Description: 回收界面
     */
    @Override
    protected void onRecycleUserView() {
        if(mControl != null) {
            mControl.recycleRootView();
            // Clearing the reference makes init and configuration hooks no-ops after recycling,
            // and it lets a later addUserLayout start over with a new control.
            mControl = null;
        }
    }

    /**
     * @Title: onUserconfigChanged
     * @Description: 界面配置改变时调用
     */
    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
