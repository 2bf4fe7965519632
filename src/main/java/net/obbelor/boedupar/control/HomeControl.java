/*
 * Places one of two home fragments into home_content when the control initializes, choosing by
 * whether the cached school name contains a fixed text. updateFromParent forwards to whichever
 * fragment was created. An ExitApp event calls the activity's scrollToFinishActivity.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.HomeFragment1;
import net.obbelor.boedupar.activity.fragment.HomeFragment2;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.event.SimpleEvent;

/**
 * The home page on a screen of its own (the child role's home): the same home fragment the main
 * screen shows first (HomeFragment1 for the one school MainControl picks it for, else
 * HomeFragment2), placed in the layout's home_content.
 */
public class HomeControl extends BaseControl {

    private HomeFragment1 mHomeFragment1;
    private HomeFragment2 mHomeFragment2;

    @Override
    protected void onUserInit(View rootView) {
        String schoolName = UserInfoCache.getInstance().getSchoolName();
        // An empty name skips the substring test and selects HomeFragment2. contains matches the
        // text anywhere in the name.
        if (!TextUtils.isEmpty(schoolName) && schoolName.contains("\u9a6c\u978d\u5c71")) {
            mHomeFragment1 = new HomeFragment1();
            // replace swaps out whatever fragment home_content held before, so a second init does
            // not stack fragments.
            mBaseActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content, mHomeFragment1).commit();
        } else {
            mHomeFragment2 = new HomeFragment2();
            mBaseActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_content, mHomeFragment2).commit();
        }
    }

    public void updateFromParent() {
        // onUserInit sets only one of the two fields, so only one fragment gets the call. Before
        // init, or after recycle, both are null and nothing happens.
        if (mHomeFragment1 != null) {
            mHomeFragment1.updateFromParent();
        }
        if (mHomeFragment2 != null) {
            mHomeFragment2.updateFromParent();
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Dropping the references leaves the fragments themselves with the fragment manager. Later
        // updateFromParent calls then do nothing.
        mHomeFragment1 = null;
        mHomeFragment2 = null;
    }

    @Override
    public void onEventMainThread(Object object) {
        if (object instanceof SimpleEvent
                && ((SimpleEvent) object).getCode() == SimpleEvent.UserEventType.ExitApp) {
            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
        }
    }
}
