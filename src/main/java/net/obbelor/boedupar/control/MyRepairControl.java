/*
 * Screen control whose lifecycle and event hooks are all empty: init, recycle, configuration
 * changes and main-thread events do nothing.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.control.base.BaseControl;

public class MyRepairControl extends BaseControl {
    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View rootView) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
