/*
 * Forgot-password screen: supplies the activity_forgetpsw layout and passes the inflated root
 * view, configuration changes and teardown to a ForgetPswControl.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.ForgetPswControl;

/**
 * 忘记密码界面
 */

public class ForgetPswActivity extends BaseActivity implements OnFragmentSelector{

    private ForgetPswControl mControl;

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected void onUserInit(View rootView) {
        if(mControl!=null){
            mControl.initRootView(rootView,this);
        }
    }

    @Override
    protected int addUserLayout() {
        // The control is created here, so onUserInit passes the view on only once this has run.
        if(mControl==null){
            mControl=new ForgetPswControl();
        }
        return R.layout.activity_forgetpsw;
    }

    @Override
    protected void  onRecycleUserView(){
        if(mControl!=null){
            // The control is dropped after recycling, so a later addUserLayout builds a fresh one.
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

    /**
     * Fragment selection is ignored on this screen.
     */
    @Override
    public void onFragment(int tag) {

    }
}
