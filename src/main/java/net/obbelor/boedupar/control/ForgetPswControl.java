/*
 * Shows a two-page pager for recovering a password, a phone page and an email page, with a tab
 * strip and an underline indicator above it. Selecting a page updates the tab styling and
 * schedules a delayed message that asks that page's fragment to load through updateFromParent.
 * Fragments report back through events that set mInitPhone or mInitEmail, after which their page
 * is no longer asked to load and, once both are set, no messages are scheduled. An exit event
 * closes the screen.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.view.ViewPager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.EmailFindFragment;
import net.obbelor.boedupar.activity.fragment.PhoneFindFragment;
import net.obbelor.boedupar.adapter.MainContentAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.PagerTitleLayout;
import net.obbelor.boedupar.view.banner.UnderlinePageIndicator;

public class ForgetPswControl extends BaseControl {

    /**
     * Page order in the pager; ordinals are used as page indexes, Phone 0 and Email 1, matching
     * the order the fragments are added in initContent.
     */
    public enum MainPager{
        Phone,
        Email
    }

    /**
     * Sides where a tab icon can be placed; mTitleIconS holds one of these ordinals.
     */
    public enum IconDer{
        NO,// 没有图标
        L,// left
        T,// top
        R,// right
        B// bottom
    }

    //头部布局
    private CommonTitleHolder mCommonTitle;
    private PagerTitleLayout mPTitleLayout;
    private MainContentAdapter mAdapter;
    private UnderlinePageIndicator mIndicator;
    private int mTitleIconS = IconDer.NO.ordinal();// 指定小按钮显示在具体哪个位置
    private int[] mIconNomals;// 普通状态下的主界面图标
    private int[] mIconSelects;// 被选中状态下的主界面图标
    /**
     * While true, setLimit may still change the pager's offscreen limit; it is cleared after the
     * first change, so the limit is changed there at most once.
     */
    private boolean mLimitOk = true;// 设定不销毁标量
    // 防止左右滑动过快，数据不能同步问题
    private boolean mInitPhone = false;
    private boolean mInitEmail = false;
    private final int TYPE_INIT = 97;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this control; a TYPE_INIT message carries the page index in arg1.
     */
    private Handler mIninHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_INIT){
                sendInitMsg(msg.arg1);
            }
        }
    };

    @Override
    protected void onUserRecycle() {
        recycleCommonTitle();
        recyclePagerTitle();
        recycleIndicator();
    }

    @Override
    protected void onUserInit(View contentView) {
        initView();
    }

    /**
     * Order matters: initTitle assigns mPTitleLayout before initContent registers the page
     * listener that uses it, and setDefaultParams needs it as well.
     */
    private void initView(){
        initCommonTitle();// 初始化Title
        initTitle();// 初始化pagetitle
        initContent();// 初始化content
        setDefaultParams();// 初始化默认参数
    }

    private void initCommonTitle(){
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.forgetpsw_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View title_left_view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View title_right_view) {

                }
            });
        }
    }

    private void initContent(){
        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.forgetpsw_content);
        mIndicator = (UnderlinePageIndicator) mRootView.findViewById(R.id.forgetpsw_titleLine);
        List<Fragment> fragments = new ArrayList<>();
        PhoneFindFragment phoneFindFragment = new PhoneFindFragment();
        EmailFindFragment emailFindFragment = new EmailFindFragment();
        fragments.add(phoneFindFragment);
        fragments.add(emailFindFragment);
        mAdapter = new MainContentAdapter(mBaseActivity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // The limit passed is Email's ordinal, 1; setLimit later compares against the same value.
        viewPager.setOffscreenPageLimit(MainPager.Email.ordinal());// 停留缓存
        mIndicator.setViewPager(viewPager);
        mIndicator.setFades(false);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Cancels any pending load message first, so quick swipes back and forth leave
                // only the last selected page's message; for example, moving to Email and back to
                // Phone within 500 ms runs only Phone's request.
                removeMsg();
                setLimit(viewPager, position);
                mPTitleLayout.updateCurTitle(position);
                sendMsg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Schedules loading for the Phone page, which is shown first, without waiting for a
        // selection.
        sendMsg(MainPager.Phone.ordinal());// 第一个初始化
    }

    private void sendMsg(int position){
        // Once both fragments have reported completion there is nothing left to load.
        if (mInitPhone && mInitEmail){
            return;
        }

        if (mIninHandler == null) return;
        Message message = mIninHandler.obtainMessage(TYPE_INIT);
        message.arg1 = position;
        // The 500 ms delay gives removeMsg a window to cancel this message if the user moves on
        // before it runs.
        mIninHandler.sendMessageDelayed(message, 500);// 为了防止滑动过快不能同步问题
    }

    private void removeMsg(){
        if (mIninHandler != null){
            mIninHandler.removeMessages(TYPE_INIT);// 阻止来回快速滑动
        }
    }

    private void sendInitMsg(int position){
        // A message can still arrive after recycling has nulled mAdapter; returning here avoids
        // calling into a released adapter.
        if (mAdapter == null) return;
        // 数据同步问题
        if (position == MainPager.Phone.ordinal() && !mInitPhone) {
            // Only an unfinished page is asked to load; the flag is set by that fragment's
            // completion event, not here, so selecting the page again before that event sends the
            // request again.
            PhoneFindFragment fragment = (PhoneFindFragment) mAdapter.getItem(position);
            fragment.updateFromParent();
        } else if (position == MainPager.Email.ordinal() && !mInitEmail){
            EmailFindFragment fragment = (EmailFindFragment) mAdapter.getItem(position);
            fragment.updateFromParent();
        }
    }

    private void setLimit(ViewPager viewPager, int position){
        if (!mLimitOk) return;// 设置已经完成

        int curLimit = viewPager.getOffscreenPageLimit();
        // Raises the limit to 1 only when it is currently below 1 and the Email page is the one
        // selected.
        if (curLimit < MainPager.Email.ordinal() && position == MainPager.Email.ordinal()
                && curLimit != MainPager.Email.ordinal()){
            viewPager.setOffscreenPageLimit(MainPager.Email.ordinal());// 停留缓存
            mLimitOk = false;// 已经设置过
        }
    }

    private void setDefaultParams(){
        mPTitleLayout.updateCurTitle(MainPager.Phone.ordinal());
    }

    private void initTitle(){
        mPTitleLayout = (PagerTitleLayout) mRootView.findViewById(R.id.forgetpsw_title);
        mPTitleLayout.setChildListener(new PagerTitleLayout.ChildCallBack() {
            @Override
            public void onSelected(TextView curView, TextView targetView, int curIndex, int targetIndex) {
                // Resets the previously selected tab to its normal icon and color before styling
                // the new one; both icon arrays are indexed by tab position.
                setTitleAttr(false, curView, mIconNomals[curIndex]);
                setTitleAttr(true, targetView, mIconSelects[targetIndex]);
            }

            @Override
            public void switchPage(int page) {
                if (mIndicator != null){
                    mIndicator.switchItem(page);
                }


                if ((page == MainPager.Phone.ordinal() && !mInitPhone)){
                } else if (page == MainPager.Email.ordinal() && !mInitEmail){
                }
            }
        });

        setTitleAttr();
    }

    private void setTitleAttr() {
        Resources resources = mBaseActivity.getResources();
        String[] titleNames = resources.getStringArray(R.array.FORGETPSW_TITLE);
        mIconNomals = new int[]{
                R.drawable.icon_shouye,// 手机号码找回
                R.drawable.icon_jiazhangquan// 邮箱
        };

        mIconSelects = new int[]{
                R.drawable.icon_shouye1,
                R.drawable.icon_jiazhangquan1
        };

        //  初始化
        mPTitleLayout.initTitleTag(titleNames.length);
        // After initTitleTag the layout must hold exactly one child per title name, otherwise an
        // InvalidParameterException stops setup.
        int childCount = mPTitleLayout.getChildCount();

        if (titleNames.length != childCount) {
            throw new InvalidParameterException("the child count can not match the fuctions");
        }

        //  设置文字属性
        int defPad = (int) mBaseActivity.getResources().getDimension(R.dimen.common_titlebottompadding);
        List<TextView> viewList = mPTitleLayout.getChildList();
        // Each title position also indexes mIconNomals, so the string array must not have more
        // entries than the two icon arrays.
        for (int i = 0; i < childCount; ++i) {
            TextView view = viewList.get(i);
            view.setText(titleNames[i]);
            view.setPadding(0, defPad, 0, defPad);
            view.setGravity(Gravity.CENTER);
            setTitleAttr(false, view, mIconNomals[i]);
        }
    }

    /**
     * 设置选中属性
     *
     * @param selected
     * @param view
     */
    private void setTitleAttr(boolean selected, TextView view, int iconId) {
        if (view == null){
            return;
        }

        int color = selected ? R.color.common_bottomtextColor : R.color.common_textcolor;
        view.setTextColor(mBaseActivity.getResources().getColor(color));
        setTitleIcon(view, iconId);
    }

    /**
     * 设置图标 (如果设置不为空)
     *
     * @param view
     */
    private void setTitleIcon(TextView view, int mIconId) {
        // With the default NO no drawable is loaded and the view keeps its current compound
        // drawables; other values place the icon on a side chosen by the checks below.
        if (mTitleIconS != IconDer.NO.ordinal()) {
            Resources res = mBaseActivity.getResources();
            Drawable drawable = res.getDrawable(mIconId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (mTitleIconS == IconDer.L.ordinal()) {
                view.setCompoundDrawables(drawable, null, null, null);
            } else if (mTitleIconS == IconDer.T.ordinal()) {
                view.setCompoundDrawables(null, drawable, null, null);
            } else if (mTitleIconS == IconDer.R.ordinal()) {
                view.setCompoundDrawables(null, null, drawable, null);
            } else if (mTitleIconS == IconDer.B.ordinal()) {
                view.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 回收pagertitle
     */
    private void recyclePagerTitle() {
        if (mPTitleLayout != null) {
            mPTitleLayout.recycleView();
        }

        // Called from onUserRecycle; after this the tab callbacks must not run, since the icon
        // arrays they index are null.
        mIconNomals = null;
        mIconSelects = null;
        mPTitleLayout = null;
    }

    private void recycleIndicator(){
        if (mIndicator != null){
            mIndicator.recycleView();
            mIndicator = null;
        }

        // The adapter is cleared even when the indicator was already null, which makes a late
        // TYPE_INIT message return early in sendInitMsg.
        mAdapter = null;
    }

    /**
     * 回收标题
     */
    private void recycleCommonTitle() {
        if (mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent){
            SimpleEvent simpleEvent = (SimpleEvent) event;
            // ExitForgetUI closes the screen; the two completion codes mark their page as loaded,
            // so sendInitMsg skips it and sendMsg stops scheduling once both are marked.
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.ExitForgetUI){

                ((BaseActivity)mBaseActivity).scrollToFinishActivity();

            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.PhoneFindComplete){
                mInitPhone = true;
            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.EmailFindComplete){
                mInitEmail = true;
            }
        }
    }
}
