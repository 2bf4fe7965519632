/*
 * Page controller for the leave statistics screen; it gives every BaseControl hook an empty body,
 * so this class adds no setup, event, configuration or cleanup behaviour of its own.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.control.base.BaseControl;

/**
 * 休假统计  页面控制器
 */
public class LeaveCountControl extends BaseControl {

    @Override
    protected void onUserInit(View view) {

    }
    @Override
    public void onEventMainThread(Object message) {

    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

}
