/*
 * Builds its control from the CourseParams passed in the launching intent under "activity_params",
 * pairing it with a new empty map, then forwards view init, recycling and configuration changes to
 * it. Without that extra no control is made and every hook is skipped.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.CJD_XTDFXDDetailControl;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

import java.util.HashMap;

public class CJD_XTDFXDDetailActivity extends BaseActivity {

    private CJD_XTDFXDDetailControl mControl;

    @Override
    protected int addUserLayout() {
        return R.layout.activity_cjd_xtdfxddetail;
    }

    @Override
    protected void onUserInit(View root) {
        if (mControl == null ){
            // The extra must be a CourseParams; a Serializable of another type makes this cast
            // throw ClassCastException.
            CourseParams params = (CourseParams) getIntent().getSerializableExtra("activity_params");
            if (params != null) {
                mControl = new CJD_XTDFXDDetailControl(new HashMap<String, SAReportItem>(), params);
            }
        }
        if (mControl != null ){
            mControl.initRootView(root,this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null ){
            mControl.recycleRootView();
            // Dropping the control here lets the next onUserInit rebuild it from the intent.
            mControl = null;
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if (mControl != null ){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected void setUserUITheme() {

    }
}
