/*
 * An adapter for XSPJItem rows that shows the title, the send time after a string-resource prefix,
 * and the creator. Items arrive through appendList, which adds them at the end, or resetList,
 * which inserts the unseen ones at the front. Both methods empty the caller's list after copying
 * and then refresh the view. getList returns the backing list itself.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.XSPJItem;

public class XSPJListAdapter extends BaseAdapter {
	
	private List<XSPJItem> mList = new ArrayList<>();
	
	private Context mContext;
	
	/**
	 * Adds every given item at the end without a duplicate check, then clears the caller's list. A
	 * null or empty list still triggers a refresh.
	 */
	public void appendList(List<XSPJItem> list) {
		if (list != null && list.size() > 0) {
			for (XSPJItem xspjItem : list) {
				mList.add(xspjItem);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Keeps the current items and puts the new ones ahead of them through addNewData, dropping any
	 * that are already present, then clears the caller's list.
	 */
	public void resetList(List<XSPJItem> list) {
		if (list != null && list.size() > 0) {
			addNewData(mList, list);
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	// Inserts the items of newData not yet in oldData at the front of oldData, keeping their order
	private <T> List<T> addNewData(List<T> oldData, List<T> newData) {
		for (int i = 0; i < newData.size(); i++) {
			// contains relies on XSPJItem equality. Removing a duplicate from newData and stepping
			// i back keeps i equal to the number of inserted items. For example, old [A] with new
			// [B, A, C] gives [B, A], then [B, C, A].
			if (oldData.contains(newData.get(i))) {
				newData.remove(i);
				i--;
			} else {
				oldData.add(i, newData.get(i));
			}
		}
		return oldData;
	}
	
	public XSPJListAdapter(FragmentActivity activity) {
		mContext = activity;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xspjlist_item, null, false);
		}
		final XSPJItem xspjItem = mList.get(position);
		TextView xspjlist_title = (TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_title);
		xspjlist_title.setText(xspjItem.getSeTitle());
		TextView xspjlist_time = (TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_time);
		// The time text is the prefix string resource joined to getSendDateTime.
		xspjlist_time.setText(mContext.getString(R.string.xspjlist_timeprex1) + xspjItem.getSendDateTime());
		TextView xspjlist_creater = (TextView) ViewHolderUtils.get(convertView, R.id.xspjlist_creater);
		xspjlist_creater.setText(xspjItem.getCreater());
		return convertView;
	}
	
	/**
	 * Returns the live backing list; callers that change it must call notifyDataSetChanged to see
	 * the change.
	 */
	public List<XSPJItem> getList() {
		return mList;
	}
	
	
}
