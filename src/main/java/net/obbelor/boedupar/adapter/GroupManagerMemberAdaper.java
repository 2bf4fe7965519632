/*
 * Manages group members in two lists: `mList` holds every loaded member and `list` holds only
 * those marked selected. Only `list` is shown, through `getCount`, `getItem` and `getView`, while
 * `getList` returns the full `mList`. `resetList` is the only call that fills `list`, so members
 * added through `appendList` stay hidden until the next reset. Portraits load through the shared
 * `UniversalImageLoader` instance.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.RequestFSDXListItem;
import net.obbelor.boedupar.function.easemob.util.UserUtils;
import net.obbelor.boedupar.utils.UniversalImageLoader;

public class GroupManagerMemberAdaper extends BaseAdapter {

	private Context mContext;
	/**
	 * Every member handed to `resetList` or `appendList`, selected or not.
	 */
	private List<RequestFSDXListItem> mList;
	/**
	 * Selected members only; this is the list the grid shows.
	 */
	private List<RequestFSDXListItem> list;
	private UserUtils userUtils;

	/**
	 * Empties both lists, so the view shows nothing and `getList` returns an empty list.
	 */
	public void setList(){
		mList.clear();
		list.clear();
		notifyDataSetChanged();
	}

	public GroupManagerMemberAdaper(Context mContext) {
		super();
		this.mContext = mContext;
		mList = new ArrayList<>();
		list = new ArrayList<>();
		userUtils = new UserUtils();
	}

	/**
	 * Adds to the full list only; `list` is unchanged, so the shown rows and count stay the same.
	 */
	public void appendList(List<RequestFSDXListItem> mList) {
		if (mList != null && mList.size() > 0) {
			for (RequestFSDXListItem photo : mList) {
				this.mList.add(photo);
			}
			// The caller's list is cleared once its items have been copied.
			mList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * A null or empty argument keeps both current lists, but the view is still notified.
	 */
	public void resetList(List<RequestFSDXListItem> mList) {
		if (mList != null && mList.size() > 0) {
			this.mList.clear();
			this.list.clear();
			for (RequestFSDXListItem photo : mList) {
				this.mList.add(photo);
				// For example, given A(selected), B, C(selected), `mList` becomes [A, B, C] and
				// the view shows [A, C].
				if(photo.isSelect()){
					this.list.add(photo);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加出不同的新的数据集
	 *
	 * @param <T>
	 * @param currentList
	 *            当前数据集
	 * @param newList
	 *            新数据集
	 * @return 返回当前数据集
	 */
	private <T> List<T> addNewData(List<T> currentList, List<T> newList) {
		for (int i = 0; i < newList.size(); i++) {
			if (currentList.contains(newList.get(i))) {
				newList.remove(i);
				i--;
				continue;
			}
			currentList.add(i, newList.get(i));
		}
		return currentList;
	}

	@Override
	public int getCount() {
		// Count and items come from the selected subset, not the full list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_group_manager, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.group_manage_member_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.group_manage_member_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Name and portrait are only set for a selected member; otherwise the row keeps the values
		// of the view it was recycled from.
		if (list.size() > 0) {
			RequestFSDXListItem photo = list.get(position);
			if (photo.isSelect()) {
				holder.tvName.setText(photo.getRealName());
				// Writes the portrait URL to standard output on every bind.
				System.out.println("========="+photo.getPortrait());
				loadImg(photo.getPortrait(), holder.ivIcon);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}

	/**
	 * Does nothing for an empty URL; otherwise the same drawable stands in while loading, for an
	 * empty URI and on failure.
	 */
	private void loadImg(String mUrl, ImageView mImageView) {
 		if (!StringUtils.isEmpty(mUrl)) {
			// All four callbacks of the listener are empty, so load results and errors are not
			// acted on.
			UniversalImageLoader.getInstance().getImageLoader()
					.displayImage(
							mUrl,
							mImageView,
							UniversalImageLoader
									.getInstance()
									.displayOption(
											R.drawable.signin_local_gallry,
											R.drawable.signin_local_gallry,
											R.drawable.signin_local_gallry, 60),
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
								}
							});
		}
	}

	/**
	 * Returns the live full list, including members that are not selected.
	 */
	public List<RequestFSDXListItem> getList() {
		return mList;
	}
}
