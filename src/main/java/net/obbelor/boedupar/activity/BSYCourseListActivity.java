/*
 * Screen whose work is done by a BSYCourseListControl. addUserLayout creates the control and
 * returns the layout id, and each later hook forwards to the control only if it exists.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.BSYCourseListControl;

public class BSYCourseListActivity extends BaseActivity {
    private BSYCourseListControl mControl;

    @Override
    protected void onUserInit(View currentView) {
        // Nothing happens here unless addUserLayout has already created the control.
        if (mControl != null) {
            mControl.initRootView(currentView, this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // Lazy creation means a repeated call keeps the existing control rather than replacing it.
        if (mControl == null) {
            mControl = new BSYCourseListControl();
        }
        return R.layout.activity_bsy_course_list;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }
}
