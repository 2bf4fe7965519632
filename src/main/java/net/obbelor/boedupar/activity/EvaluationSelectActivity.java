/*
 * Picks its layout and control from the intent's currentType extra: 1 gives the teaching-behavior
 * screen and 2 the teaching-style screen. The chosen control is then given the inflated view and
 * is recycled along with it.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.TeachBehaviorControl;
import net.obbelor.boedupar.control.TeachStyleControl;
import net.obbelor.boedupar.control.base.BaseControl;

public class EvaluationSelectActivity extends BaseActivity {

    private BaseControl control;
    @Override
    protected int addUserLayout() {
        return switchType();
    }

    private int switchType(){
        Intent intent = getIntent();
        int type = intent.getIntExtra("currentType",-1);
        // Any other type, or a missing extra (which defaults to -1), returns -1 as the layout id
        // and leaves control null. onUserInit and onRecycleUserView then do nothing.
        int layoutID = -1;
        switch (type){
            case 1:
                control = new TeachBehaviorControl(intent);
                layoutID = R.layout.activity_teach_behavior;
                break;
            case 2:
                control = new TeachStyleControl(intent);
                layoutID = R.layout.activity_teach_style;
                break;
        }
        return layoutID;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The type is read only in switchType, so a new intent stored here does not change the
        // control already built.
        setIntent(intent);
    }

    @Override
    protected void onUserInit(View view) {
        if (control != null) {
            control.initRootView(view, this);
        }
    }

    @Override
    protected void onRecycleUserView() {
        if (control != null) {
            control.recycleRootView();
        }
    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }

    @Override
    protected void setUserUITheme() {

    }
}
