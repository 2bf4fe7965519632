package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.GZFXDetailControl;

/**
 * 个人工资构成
 */

public class GZFXDetailActivity extends BaseActivity implements OnFragmentSelector {
    private GZFXDetailControl mControl;

    /**
     * The chart and list pages take the result detail only through their constructors, so the
     * screen starts without the pages the system saved and the control builds them anew from the
     * detail in the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected void  onUserInit(View rootView){
        if(mControl!=null){
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // Must run before onUserInit; otherwise init is skipped because the control is still null.
        if(mControl==null){
            mControl=new GZFXDetailControl();
        }
        return R.layout.activity_gzfxdetail;
    }

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onRecycleUserView() {
        if(mControl!=null){
            mControl.recycleRootView();
            // Nulling after recycle makes later callbacks skip the control.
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
    public void onFragment(int tag) {

    }
}
