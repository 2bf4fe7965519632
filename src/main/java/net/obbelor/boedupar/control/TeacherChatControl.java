/*
 * Builds the teacher-communication screen: a title bar plus a RadioGroup that switches between two
 * fragments shown in one FrameLayout. onUserInit must run before any check change, because it
 * creates the fragment list, takes the FragmentManager and adds the history fragment under the
 * "chat" tag. The list fragment is added only on the first switch to the second button, under the
 * "list" tag. After that, switching hides one fragment and shows the other, so each fragment
 * instance is kept. The unread total is read from the chat SDK's singleton manager.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.TeacherChatHistoryFragment;
import net.obbelor.boedupar.activity.fragment.TeacherListFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class TeacherChatControl extends BaseControl implements RadioGroup.OnCheckedChangeListener,EMEventListener {

    /**
     * Created and wired only when null in initTitle, so a repeated init keeps one holder;
     * recycleTitle releases it and clears the field.
     */
    private CommonTitleHolder mCommonTitle;         // 通用标题控制器

    private RadioGroup rgSelector;                  // 选择器
    private FrameLayout contentLayout;              // 内容布局

    /**
     * The tags let onCheckedChanged ask the FragmentManager whether a fragment was already added,
     * instead of keeping a separate flag.
     */
    private final String TAG_CHAT = "chat";
    private final String TAG_LIST = "list";

    private FragmentManager fragmentManager;        // fragment管理器
    /**
     * Index 0 is the chat history fragment and index 1 the teacher list fragment; onCheckedChanged
     * depends on this order.
     */
    private List<Fragment> fragments;               // fragment容器

    @Override
    protected void onUserRecycle() {
        // 释放资源
        recycleTitle();
        recycleContent();
    }

    /**
     * 释放菜单栏
     */
    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 释放内容
     */
    private void recycleContent(){
        if(rgSelector != null){
            // Removing this control as listener before dropping the reference stops later check
            // changes from calling into a released control.
            rgSelector.setOnCheckedChangeListener(null);
            rgSelector = null;
        }

        contentLayout = null;

        if(fragments != null){
            fragments = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View parentView) {
        // 初始化View
        initTitle();
        initContent();
    }

    /**
     * 初始化菜单栏
     */
    private void initTitle(){
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.jxgt_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    /**
     * 初始化内容
     */
    private void initContent(){
        rgSelector = (RadioGroup) mRootView.findViewById(R.id.chatteacher_group);
        rgSelector.setOnCheckedChangeListener(this);

        contentLayout = (FrameLayout) mRootView.findViewById(R.id.chatteacher_content);

        // Both fragments are created now, but only the history one is added here; the list one
        // waits for the first switch to the second button.
        fragments = new ArrayList<>(2);
        fragments.add(new TeacherChatHistoryFragment());
        fragments.add(new TeacherListFragment());

        fragmentManager = mBaseActivity.getSupportFragmentManager();
        // The history fragment is added into the content container, so it is what the screen shows
        // before any button is changed.
        fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(0), TAG_CHAT)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * radiogroup选项改变的回调
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_my_tender_info1:
                // The list fragment is hidden only if the manager already holds it under its tag;
                // before the first switch it was never added.
                if(fragmentManager.findFragmentByTag(TAG_LIST) != null) {
                    fragmentManager.beginTransaction().hide(fragments.get(1)).commit();
                }

                fragmentManager.beginTransaction().show(fragments.get(0))
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
                break;
            case R.id.rb_my_tender_info2:
                fragmentManager.beginTransaction().hide(fragments.get(0)).commit();

                // On the first switch the list fragment is added, and later switches only show it
                // again, so the same instance is reused.
                if(fragmentManager.findFragmentByTag(TAG_LIST) == null) {
                    fragmentManager.beginTransaction().add(contentLayout.getId(), fragments.get(1), TAG_LIST)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                } else {
                    fragmentManager.beginTransaction().show(fragments.get(1))
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: // 接收到新消息
                break;
        }
    }

    /**
     * 界面消息更新
     */
    private void refreshUI() {
        // Posting to the UI thread lets the label update run on the main thread, whichever thread
        // calls refreshUI.
        mBaseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 刷新未读消息数
                updateUnreadLabel();
            }
        });
    }

    public void updateUnreadLabel(){
        getUnreadMsgCountTotal();
    }

    /**
     * get unread message count
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // Total unread messages over all conversations, as counted by the chat SDK's manager.
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }
}
