/*
 * Pages through drawable resource ids for RecyclingPagerAdapter, setting each id as the background
 * of navigation_root in a navigation_item page. In navigation mode, only the last page shows
 * navigation_use, and only that view reports clicks; otherwise taps anywhere on the page root do.
 * Clicks go to the single ClickCB set through registCB with the id of the tapped view.
 * setInfiniteLoop raises the count to Integer.MAX_VALUE and maps each pager position back into the
 * list by remainder.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import miky.android.common.util.ListUtils;
import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.base.RecyclingPagerAdapter;

/**
 * Desc:    导航页适配器
 */
public class BannerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {

    private Context context;
    private List<Integer> imageIdList;

    private boolean isInfiniteLoop;
    private boolean mIsNavigation = false;
    /**
     * Size of the list at construction, used only as the divisor in getPosition; with an empty
     * list, infinite looping makes getPosition throw ArithmeticException.
     */
    private int size;

    private ClickCB mCB;
    public interface ClickCB{

        void clickCB(int id);
    }

    public BannerAdapter(Context context, List<Integer> imageIdList, boolean isNavigation) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = ListUtils.getSize(imageIdList);
        isInfiniteLoop = false;
        mIsNavigation = isNavigation;
    }

    @Override
    public int getCount() {

        return isInfiniteLoop ?  Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {

        // With 3 images and looping on, pager position 7 maps to image 1; with looping off, the
        // position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.navigation_item, container, false);

            // The listener is attached only when the page is inflated; recycled pages keep it, and
            // it is always this adapter.
            if(mIsNavigation) {
                ViewHolderUtils.get(view, R.id.navigation_use).setOnClickListener(this);
            }else{
                ViewHolderUtils.get(view, R.id.navigation_root).setOnClickListener(this);
            }
        }

        ViewHolderUtils.get(view, R.id.navigation_root).setBackgroundResource(imageIdList.get(getPosition(position)));

        if(mIsNavigation) {
            // Uses the raw pager position; with four images, position 3 is the only page that
            // shows navigation_use.
            if(position == imageIdList.size() - 1){
                ViewHolderUtils.get(view, R.id.navigation_use).setVisibility(View.VISIBLE);
            }else{
                ViewHolderUtils.get(view,R.id.navigation_use).setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if(null != mCB)
        {
            // Passes the view id, so the callback can tell navigation_use from navigation_root;
            // taps are ignored until a callback is registered.
            mCB.clickCB(v.getId());
        }
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public void registCB(ClickCB cb)
    {
        mCB = cb;
    }

    /**
     * Returns this for chaining and does not notify the pager, so the new count applies only when
     * the pager next asks for it.
     */
    public BannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
