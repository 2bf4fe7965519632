/*
 * Supplies banner pages to a recycling pager from a list of image URLs, loading each through the
 * universal image loader. In infinite-loop mode it reports Integer.MAX_VALUE pages and maps each
 * page back to an image with a modulo. Otherwise the page count is the list size. In navigation
 * mode only the button takes clicks and it appears on one page. In the other mode the image takes
 * clicks. Clicks go to the registered ClickCB with the clicked view's id and the page position
 * from its tag.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import miky.android.common.util.ListUtils;
import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.base.RecyclingPagerAdapter;
import net.obbelor.boedupar.utils.UniversalImageLoader;

public class NetBannerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
	private Context context;
	private List<String> imageIdList;
	private boolean isInfiniteLoop;
	private  boolean mIsNavigation;


	public NetBannerAdapter(Context context ,List<String> imageIdList,
			boolean mIsNavigation) {
		this.context = context;
		this.imageIdList = imageIdList;
		// Looping starts off. setInfiniteLoop turns it on and returns this so it can be chained
		// after the constructor.
		this.isInfiniteLoop = false;
		this.mIsNavigation  = mIsNavigation;
	}
	
	public void updateNetData(List<String> imageIdList){
		this.imageIdList = imageIdList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(imageIdList);
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// With 3 images, page 7 in loop mode maps to 7 % 3 = 1.
		return isInfiniteLoop ? position % ListUtils.getSize(imageIdList) : position;
	}
	
	public interface ClickCB{
		public void clickCB(int viewId, int index);
	}
	
	private ClickCB mCB;

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context)
					.inflate(R.layout.netbanner_item, container, false);
			holder.img = (ImageView) view.findViewById(R.id.netbanner_img);
			holder.btn = (Button) view.findViewById(R.id.netbanner_use);
			// The adapter is attached once, at inflation, as the listener of only one of the two
			// views.
			if (mIsNavigation) {
				holder.btn.setOnClickListener(this);
			}else {
				holder.img.setOnClickListener(this);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		ImageView img = holder.img;
		// The raw page position is tagged, not the wrapped one, so in loop mode callbacks get the
		// unwrapped index.
		img.setTag(position);
		
		if (mIsNavigation) {
			holder.btn.setTag(position);
			// Compares the raw position with the last list index, so the button is visible on that
			// page alone.
			if (position == imageIdList.size() - 1) {
				holder.btn.setVisibility(View.VISIBLE);
			}else {
				holder.btn.setVisibility(View.GONE);
			}
		}
		
		loadImg(imageIdList.get(getPosition(position)), img);
		return view;
	}
	
	private void loadImg(String imgPath, ImageView img){


		LogUtil.log_D("NetBannerAdapter", "loadImg: "+imgPath);
		// The same drawable is passed for the loading, empty and failure states.
		UniversalImageLoader.getInstance().getImageLoader().displayImage(imgPath, img,UniversalImageLoader.getInstance()
				.displayOption(R.drawable.signin_local_gallry,
						R.drawable.signin_local_gallry, R.drawable.signin_local_gallry,0));
	}

	class ViewHolder {
		ImageView img;
		Button btn;
	}

	@Override
	public void onClick(View v) {
		if (mCB != null) {
			// Views without an integer tag would throw here; the image and, in navigation mode, the
			// button carry one, set in getView.
			mCB.clickCB(v.getId(), (Integer)v.getTag());
		}
	}
	
	public boolean isInfiniteLoop() {
	    return this.isInfiniteLoop;
	}
	
	/**
	 * Replaces any earlier callback. Passing null stops click delivery.
	 */
	public void registCB(ClickCB cb){
		this.mCB = cb;
	}
	
	public NetBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
	    this.isInfiniteLoop = isInfiniteLoop;
	    return this;
	}

}
