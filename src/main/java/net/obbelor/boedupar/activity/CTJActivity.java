/*
 * Creates its control lazily when asked for the layout, forwards view init, recycling and
 * configuration changes to it, and exposes the control's data map to callers through getCTJData.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CTJControl;
import net.obbelor.boedupar.entity.SAReportItem;

public class CTJActivity extends BaseActivity implements OnFragmentSelector {





    private CTJControl mControl;
    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            mControl = new CTJControl();
        }
        return R.layout.activity_ctj;
    }

    @Override
    protected void onUserInit(View root ) {
        if (mControl != null){
            mControl.initRootView(root,this);
        }
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            // The control survives recycling, so getCTJData still reaches it and a later
            // addUserLayout reuses it.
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
    public void onFragment(int index) {

    }


    /**
     * Relies on addUserLayout having created the control; if called earlier, mControl is null and
     * the call throws NullPointerException.
     */
    public Map<String, SAReportItem> getCTJData(){
        return mControl.getData();
    }
}
