/*
 * Builds an auto-scrolling image banner inside a given FrameLayout and passes taps on the
 * navigation button to a registered callback. Call isNavigation and setNavigationCB before
 * addIndicator. addIndicator inflates the banner layout, wires a BannerAdapter into the pager and
 * binds the circle indicator to it. recycle releases the indicator afterwards.
 */
package net.obbelor.boedupar.function.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.BannerAdapter;
import net.obbelor.boedupar.view.banner.AutoScrollViewPager;
import net.obbelor.boedupar.view.banner.CirclePageIndicator;

public class Navigations{

    private final int DEFAULT=0;
    private CirclePageIndicator mIndicator;
    private Context mContext;
    private boolean mIsNavigation=true;
    private NavigationCallBack mCB;

    /**
     * 添加图片广告并初始化相应的值
     * @param view
     * @param context
     * @param imageIds
     */
    public void addIndicator(FrameLayout view, FragmentActivity context, List<Integer> imageIds) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.banner_layout, view);

        AutoScrollViewPager adViewPager = view.findViewById(R.id.banner_image);
        // mIsNavigation is read only here, so isNavigation must be called before addIndicator to
        // have any effect.
        BannerAdapter adAdapter = new BannerAdapter(mContext, imageIds, mIsNavigation);
        adAdapter.registCB(new BannerAdapter.ClickCB() {
            @Override
            public void clickCB(int id) {
                onClick(id);
            }
        });
        adViewPager.setAdapter(adAdapter);
        adViewPager.setSlideBorderMode(2);

        mIndicator = view.findViewById(R.id.banner_indicator);
        // The indicator starts at page DEFAULT, which is the first page.
        mIndicator.setViewPager(adViewPager, DEFAULT);
    }

    /**
     * 回收释放资源
     */
    public void recycle() {
        // The null check and the reset to null make repeated recycle calls harmless.
        if(mIndicator!=null) {
            mIndicator.recycleView();
            mIndicator = null;
        }
    }

    private void onClick(int id) {
        // Only the navigation_use id reaches the callback; any other id is ignored, and so is a
        // tap when no callback has been set.
        switch (id) {
        case R.id.navigation_use:
            if (mCB != null)
                mCB.onClick();
            break;
        default:
            break;
        }
    }

    /**
     * 设置是否为导航广告
     * @param isNav
     */
    public void isNavigation(boolean isNav) {
        mIsNavigation = isNav;
    }

    public void setNavigationCB(NavigationCallBack cb){
        mCB=cb;
    }
    public interface NavigationCallBack{
        /**
         * 导航按钮点击回调
         */
        void onClick();
    }
}
