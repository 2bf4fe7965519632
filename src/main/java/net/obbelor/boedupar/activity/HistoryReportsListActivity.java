/*
 * Thin activity that forwards its BaseActivity lifecycle hooks to a HistoryReportsListControl,
 * which builds and manages the history-reports screen.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.HistoryReportsListControl;

public class HistoryReportsListActivity extends BaseActivity {

    private HistoryReportsListControl mControl;

    @Override
    protected void onUserInit(View view) {
        if (mControl != null) {
            mControl.initRootView(view,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created here on first use; the other hooks do nothing while it is still
        // null.
        if (null==mControl){
            mControl = new HistoryReportsListControl();
        }

        return R.layout.activity_history_reports;
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null){
            mControl.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
