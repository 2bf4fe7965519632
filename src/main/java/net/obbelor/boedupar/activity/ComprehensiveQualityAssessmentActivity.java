package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.CqaNotesControl;

/**
 * 综合素质评价: the student's notes and teacher comment (CqaNotesControl, which reads the "result"
 * extra the comprehensive-quality menu sends here). The scores per dimension are
 * ComprehensiveQualityAssessmentFragment's page.
 */
public class ComprehensiveQualityAssessmentActivity extends BaseActivity {

    /**
     * Created in addUserLayout. The other callbacks do nothing while it is null.
     */
    private CqaNotesControl mControl;

    /**
     * The base theme is left unchanged.
     */
    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    /**
     * Called before onUserInit, so the control exists by the time the root view is bound.
     */
    @Override
    protected int addUserLayout() {
        // Must exist before onUserInit, which ignores a null control.
        if (mControl == null) {
            mControl = new CqaNotesControl();
        }
        return R.layout.activity_comprehensive_quality_assessment;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is kept after recycling. A later addUserLayout reuses the same instance
        // instead of making a new one.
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
