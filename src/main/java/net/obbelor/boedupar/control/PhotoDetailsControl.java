/*
 * Shows photos full-screen in a pager, starting at the position passed in the intent. Both the
 * start position and the photo list come from intent extras. The control listens for touches on
 * the pager and treats a short tap as a request to close the screen. A tap means moving at most 5
 * pixels and lifting within 200 ms. Recycling drops the title, adapter and touch listener.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.PhotoPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.GloryPhoto;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.FixedViewPager;

public class PhotoDetailsControl extends BaseControl implements View.OnTouchListener {
    private CommonTitleHolder mCommonTitle;
    private FixedViewPager vp;
    private PhotoPagerAdapter mAdapter;
    /**
     * Defaults to -1 when the "activity_params" extra is missing.
     */
    private int curPosition;
    private List<GloryPhoto> photos;
    /**
     * Only the value "GloryWallActivity" changes the layout: it shows the title view and hides the
     * group view.
     */
    private String enterChannel;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // Each reference is cleared after release, so a second recycle call skips the blocks
        // already done.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
        if (vp != null) {
            vp.setAdapter(null);
            vp.setOnTouchListener(null);
            vp = null;
        }
        mAdapter = null;
    }

    @Override
    protected void onUserInit(View mRootView) {

        Intent it=mBaseActivity.getIntent();
        curPosition = it.getIntExtra("activity_params", -1);
        // The list is taken as a raw ArrayList; it is null when the extra is missing.
        photos= (ArrayList) it.getSerializableExtra("activity_params1");
        enterChannel = mBaseActivity.getIntent().getStringExtra("enter_param");
        initTitle();
        initContent();

    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitleBackgroundResource(R.color.common_black);


            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();

                }

                @Override
                public void clickRight(View view) {
                }
            });
        }
    }

    private void initContent() {
        // Calling equals on the literal keeps a null enterChannel from throwing.
        if ("GloryWallActivity".equals(enterChannel)){
            mRootView.findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.photodetails_group).setVisibility(View.GONE);
        }


        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        mAdapter = new PhotoPagerAdapter(photos);
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(curPosition);
        // Touches are observed here before the pager handles them; see onTouch.
        vp.setOnTouchListener(this);
    }
    //设一个临界值，如果触摸点与移动点之间距离小于这个值，依然触发点击．
    float downX = 0f;
    float downY = 0f;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared against the release time on
     * ACTION_UP.
     */
    long downTime = 0l;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: down at (100,200) at t=0 and up at (103,202) at t=150 is a tap, so the screen
        // closes. Up at (120,200) has moved 20 pixels, so it counts as a swipe and nothing closes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //触摸并抬起
            	if (Math.abs(downX - event.getRawX()) > 5 || Math.abs(downY - event.getRawY()) > 5 || Math.abs(System.currentTimeMillis() - downTime) > 200) {
                //滑动了就不返回.
                } else {
                	((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
                //执行点击
                v.performClick();
                // performClick runs for both taps and swipes, because it sits outside the if/else.
                break;
            case MotionEvent.ACTION_DOWN:
                //记录点击位置
            	downX = event.getRawX();
            	downY = event.getRawY();
            	downTime = System.currentTimeMillis();
                break;
        }
        // Returning false leaves every event to the pager, so swiping between photos keeps
        // working.
        return false;
    }

    @Override
    public void onEventMainThread(Object event) {
    }
}
