package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.WJDCDetailControl;

/**
 * 问卷详情: one questionnaire to read or answer (WJDCDetailControl), started with its WJDCItem as
 * "activity_params".
 */
public class WJDCDetailActivity extends BaseActivity {

    /**
     * Created in addUserLayout. The other callbacks do nothing while it is null.
     */
    private WJDCDetailControl mControl;

    @Override
    protected void setUserUITheme() {
    }

    @Override
    protected void onUserInit(View rootView) {
        if (mControl != null) {
            mControl.initRootView(rootView, this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Must exist before onUserInit, which ignores a null control.
        if (mControl == null) {
            mControl = new WJDCDetailControl();
        }
        // activity_wjdc_detail must hold the views WJDCDetailControl looks up.
        return R.layout.activity_wjdc_detail;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control is kept after recycling. A later addUserLayout reuses it instead of
            // creating a new one.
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
