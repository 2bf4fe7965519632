/*
 * Implements every lifecycle hook of the controller base with an empty body, so this screen adds
 * no setup, event handling or cleanup of its own.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.control.base.BaseControl;

public class BSYSchoolDetailControl extends BaseControl {
    @Override
    protected void onUserInit(View view) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {

    }
}
