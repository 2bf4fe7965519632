/*
 * Runs a two-tab advice screen in which a radio group switches one content frame between an
 * AdviceAddFragment and an AdviceListFragment. initView creates both fragments but adds only the
 * first one to the frame. The second is added the first time its tab is picked, and it is only
 * shown or hidden after that. onCheckedChanged and showPicture use the fragments list and
 * fragmentManager that initView sets, so onUserInit must run before they are called.
 */
package net.obbelor.boedupar.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.AdviceAddFragment;
import net.obbelor.boedupar.activity.fragment.AdviceListFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 投诉建议页主页面
 * Package net.obbelor.boedupar.control
 */
public class AdviceControl extends BaseControl implements
        RadioGroup.OnCheckedChangeListener {

    private CommonTitleHolder mCommonTitle;

    /**
     * The tags follow list position, not their names: TAG_LIST labels fragments.get(0), the add
     * fragment, and TAG_ADD labels fragments.get(1), the list fragment.
     */
    private final String TAG_LIST = "advice_list";
    private final String TAG_ADD = "advice_add";
    private RadioGroup rgSelector;
    private FrameLayout contentLayout;

    private FragmentManager fragmentManager;

    private List<Fragment> fragments;

    @Override
    protected void onUserRecycle() {
        // The title holder is recycled once and then dropped. Only the local fragments list is
        // emptied; no transaction here removes the fragments from the manager.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
        if (fragments != null) {
            fragments.clear();
        }
        fragmentManager = null;
        rgSelector = null;
        contentLayout = null;
    }

    @Override
    protected void onUserInit(View contentView) {
        initTitle();
        initView();
    }

    private void initView() {
        rgSelector = (RadioGroup) mRootView.findViewById(R.id.advice_group);
        rgSelector.setOnCheckedChangeListener(this);

        contentLayout = (FrameLayout) mRootView
                .findViewById(R.id.advice_content);
        fragments = new ArrayList<Fragment>();
        fragments.add(new AdviceAddFragment());
        fragments.add(new AdviceListFragment());

        fragmentManager = mBaseActivity.getSupportFragmentManager();

        // Only the add fragment goes into the frame at start. The list fragment waits until its
        // tab is first checked, so a lookup by TAG_ADD tells whether it has been added yet.
        fragmentManager.beginTransaction()
                .add(contentLayout.getId(), fragments.get(0), TAG_LIST)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

    }

    /**
     * 添加发表界面图片路径
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped. Accepted results go to the add fragment at
        // index 0 with the request code unchanged.
        if (resultCode == Activity.RESULT_OK) {
            ((AdviceAddFragment) fragments.get(0)).showPicture(requestCode,
                    resultCode, data);
        }
    }

    @Override
    public void onEventMainThread(Object msg) {
    }

    // 初始化标题信息
    private void initTitle() {
        // The null check keeps a repeat call from building a second holder over the same root
        // view. The left button closes the activity through BaseActivity's scroll-to-finish.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.advice_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_advice_info1: {
                // Until the list fragment has been added, nothing is found under TAG_ADD and there
                // is nothing to hide.
                if (fragmentManager.findFragmentByTag(TAG_ADD) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1))
                            .commit();
                }
                fragmentManager.beginTransaction().show(fragments.get(0))
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
                break;
            }
            case R.id.rb_advice_info2: {
                fragmentManager.beginTransaction().hide(fragments.get(0))
                        .commit();
                if (fragmentManager.findFragmentByTag(TAG_ADD) == null) {
                    fragmentManager.beginTransaction()
                            .add(contentLayout.getId(), fragments.get(1), TAG_ADD)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                } else {
                    fragmentManager.beginTransaction().show(fragments.get(1))
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
                final AdviceListFragment fragment = (AdviceListFragment) fragments
                        .get(1);
                // Every check of this tab starts a new thread that calls getAdviceList on the list
                // fragment, so the list is requested again each time the tab is chosen.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        fragment.getAdviceList();
                    }
                }).start();

                break;
            }
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }
}
