/*
 * Score statistics chart screen: supplies the fragment_gzfx_cjchart layout and passes the root
 * view, configuration changes and teardown to an LCGZ_CJDetailChartControl whenever mControl is
 * set.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.LCGZ_CJDetailChartControl;

/**
 * 成绩统计图表界面
 */
public class GZFX_CJDetailChartActivity extends BaseActivity {
    private LCGZ_CJDetailChartControl mControl;

    @Override
    protected void  onUserInit(View rootView){
        if(mControl!=null){
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
            mControl=null;
        }
    }
    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl!=null){
            mControl.configChangedRootView(newConfig);
        }
    }

    @Override
    protected int addUserLayout() {
        // Only the layout is returned; no control is created here, so the hooks above skip their
        // work while mControl is null.
        return R.layout.fragment_gzfx_cjchart;
    }

    @Override
    protected void setUserUITheme() {

    }
}
