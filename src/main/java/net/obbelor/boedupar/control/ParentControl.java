/*
 * Hosts the parent tab, whose three child fragments are switched by a RadioGroup. onUserInit sets
 * the title and starts a chat SDK login. Only a successful login, or a ReloadMain event, runs
 * initContent, which builds the fragment list, attaches the radio listener and shows the first
 * fragment. If the login fails, the content is never built.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.GradeChatFragment;
import net.obbelor.boedupar.activity.fragment.GradeGroupFragment;
import net.obbelor.boedupar.activity.fragment.TeacherListFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class ParentControl extends BaseControl implements RadioGroup.OnCheckedChangeListener{

    /*Content*/
    private RadioGroup rgSelector;

    /*Content*/
    private FragmentManager fragmentManager; // Fragment管理者
    /**
     * Rebuilt with new instances on every initContent call; the index order (chat, teacher list,
     * group) is what onCheckedChanged relies on.
     */
    private List<Fragment> fragments; // Fragment界面
    private FrameLayout contentLayout;

    private CommonTitleHolder mCommonTitle;

    @Override
    public void onEventMainThread(Object o) {
        if(o instanceof SimpleEvent){
           SimpleEvent event = (SimpleEvent)o;
            // Compares by reference, which works for enum constants; each reload replaces the
            // fragments with fresh instances.
            if(event.getCode() == SimpleEvent.UserEventType.ReloadMain){
                initContent();
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserInit(View view) {
        initView(view);

        loadHuanXin();
    }

    public void updateFromParent(){

    }

    private void initContent() {

        rgSelector= (RadioGroup) mRootView.findViewById(R.id.parent_group);
        // The listener is attached only here, after the fragments exist, so radio changes cannot
        // reach onCheckedChanged while fragments is still null.
        rgSelector.setOnCheckedChangeListener(this);
        contentLayout = (FrameLayout)mRootView.findViewById(R.id.parent_content);


        fragments = new ArrayList<>();
        fragments.add(new GradeChatFragment());
        fragments.add(new TeacherListFragment());
        fragments.add(new GradeGroupFragment());

        fragmentManager = mBaseActivity.getSupportFragmentManager();
        try {
            // A commit after the activity has saved its state throws IllegalStateException, which
            // this catch logs and skips.
            fragmentManager.beginTransaction().replace(contentLayout.getId(), fragments.get(0)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*环信登录*/
    private void loadHuanXin() {

        try {
            // The callback reports back on the SDK's thread; the credentials come from the cached
            // user info.
            HXSDKManager.getInstance().login(UserInfoCache.getInstance().getHXAccount(),
                    UserInfoCache.getInstance().getHXPwd(), new MyEMCallBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyEMCallBack implements EMCallBack{

        @Override
        public void onSuccess() {
            // Fragment transactions and view lookups belong on the main thread, so initContent is
            // posted there.
            mBaseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initContent();
                }
            });

        }

        @Override
        public void onError(int i, String s) {

        }

        @Override
        public void onProgress(int i, String s) {

        }
    }

    private void initTitle(String strTitle) {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setEventCB(null);
        }
        mCommonTitle.setTitle(strTitle);
    }

    private void initView(View view) {
        // Takes the title from the MAIN_TITLE array by the Jiazhang enum ordinal, so the array
        // order must match the MainPager order.
        initTitle(mBaseActivity.getResources().getStringArray(R.array.MAIN_TITLE)[MainControl.MainPager.Jiazhang.ordinal()]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The middle button maps to index 1 (teacher list) and info2 to index 2 (group), so the
        // button order differs from the list order.
        switch (checkedId) {
            case R.id.rb_parent_info1:
                fragmentManager.beginTransaction().replace(contentLayout.getId(), fragments.get(0)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.rb_parent_info2:
                fragmentManager.beginTransaction().replace(contentLayout.getId(), fragments.get(2)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.rb_parent_middle:
                fragmentManager.beginTransaction().replace(contentLayout.getId(), fragments.get(1)).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
        }
    }
}
