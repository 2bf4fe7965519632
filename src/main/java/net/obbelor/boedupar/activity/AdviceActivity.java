package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.AdviceControl;

/**
 * 家长建议: write a suggestion or read the past ones (AdviceControl with AdviceAddFragment and
 * AdviceListFragment).
 */
public class AdviceActivity extends BaseActivity {

    /**
     * Created in addUserLayout. The other callbacks do nothing while it is null.
     */
    private AdviceControl mControl;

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
            mControl = new AdviceControl();
        }
        return R.layout.activity_advice;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control stays set after recycling, so a later addUserLayout reuses it rather
            // than making a new one.
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null) {
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base classes also see the result.
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results of AdviceAddFragment come here.
        if (mControl != null) {
            // Codes and data go through unchanged, cancelled results included; the control decides
            // what to show.
            mControl.showPicture(requestCode, resultCode, data);
        }
    }
}
