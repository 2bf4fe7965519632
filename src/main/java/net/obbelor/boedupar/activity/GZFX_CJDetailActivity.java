/*
 * Class detail screen for salary analysis: supplies the activity_gzfx_cjdetail layout and passes
 * the root view, configuration changes and teardown to a GZFX_CJDetailControl created when the
 * layout is requested.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.GZFX_CJDetailControl;

/**
 * 工资分析-班级详情页界面
 */

public class GZFX_CJDetailActivity extends BaseActivity {
    private GZFX_CJDetailControl mControl;

    @Override
    protected void  onUserInit(View rootView){
        if(mControl!=null){
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        if(mControl==null){
            mControl=new GZFX_CJDetailControl();
        }
        return R.layout.activity_gzfx_cjdetail;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
            // Clearing the reference after recycling means the next addUserLayout creates a new
            // control, and the null checks make the other hooks skip work in between.
            mControl=null;
        }
    }
    @Override
    protected void onUserconfigChanged(Configuration newConfig) {
        if(mControl!=null){
            mControl.configChangedRootView(newConfig);
        }
    }
}
