/*
 * Creates its control lazily when BaseActivity asks for the layout, then forwards view init,
 * recycling and configuration changes to it. onUserInit acts only once addUserLayout has run,
 * because that is the only place the control is created.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJD_TestControl;

public class CJD_TestActivity extends BaseActivity implements OnFragmentSelector {


    private CJD_TestControl mControl;
    @Override
    protected void onUserInit(View root) {
        if (mControl != null ){
            mControl.initRootView(root,this);
        }
    }

    @Override
    protected int addUserLayout() {
        //初始化当前页面的内容
        if (mControl == null) {
            // The control is built only if absent, so repeated layout requests keep the same
            // instance.
            mControl = new CJD_TestControl();
        }



        return R.layout.activity_cjd_test;
    }

    @Override
    protected void onRecycleUserView() {
        // The control is kept after recycling, so a later addUserLayout reuses it instead of
        // building a new one.
        if (mControl != null ){
            mControl.recycleRootView();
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

    @Override
    public void onFragment(int index) {

    }
}
