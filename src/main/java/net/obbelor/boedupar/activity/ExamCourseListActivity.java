/*
 * Hosts the exam course list screen by passing each BaseActivity hook to an ExamCourseListControl,
 * which sets up, recycles and reconfigures the layout's views.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.ExamCourseListControl;

public class ExamCourseListActivity extends BaseActivity {

    private ExamCourseListControl mControl = null;

    @Override
    protected void onUserInit(View rootView) {

        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }

    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        // The control is created lazily here. Until then, onUserInit, onRecycleUserView and
        // onUserconfigChanged do nothing.
        if (mControl == null) {
            mControl = new ExamCourseListControl();
        }
        return R.layout.activity_examcourselist;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration config) {
        if (mControl != null) {
            mControl.configChangedRootView(config);
        }
    }
}
