/*
 * Backs a list of notices, each row showing title, prefixed creation time, creator and an unread
 * marker. Callers feed rows through appendList (adds at the end) or resetList (puts new items on
 * top), flip read state with updateReadFlag, and read the unread total through getNum. Each of
 * these edits the one list that getView draws from.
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
import net.obbelor.boedupar.entity.TZGGItem;
import net.obbelor.boedupar.entity.enumtype.ReadType;

public class TZGGListAdapter extends BaseAdapter
{

	private List<TZGGItem> mList;
	private Context mContext;
	/**
	 * Counts the rows whose read flag equals the unread value; an empty list gives 0.
	 */
	public int getNum()
	{
		int num =0;
		for (TZGGItem item : mList)
		{
			if(item.getReadFlag() == ReadType.UnReaded.value()){
				num++;
			}
		}
		return num;
	}

	/**
	 * Every row with a matching message id gets the flag, and the view is refreshed even when
	 * nothing matched.
	 */
	public void updateReadFlag(int msgId, boolean isRead){
		if(mList!=null && mList.size()>0){
			for(int i=0;i<mList.size();i++){
				TZGGItem item = mList.get(i);
				if(msgId==item.getMsgId()){
					int flag = isRead? ReadType.Readed.value():ReadType.UnReaded.value();
					item.setReadFlag(flag);
					mList.set(i,item);
				}
			}

		}

		notifyDataSetChanged();
	}

	/**
	 * Items are copied into this adapter's list and then the caller's list is emptied, so the
	 * caller cannot reuse it.
	 */
	public void appendList(List<TZGGItem> list){
		if (list != null && list.size() > 0) {
			for (TZGGItem item : list)
			{
				mList.add(item);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void resetList(List<TZGGItem> list){
		if (list != null && list.size() > 0) {
			// Only items not already present, judged by equals, end up in mList; the caller's list
			// is emptied afterwards.
			addNewData(mList, list);
			list.clear();
		}
		notifyDataSetChanged();
	}

	// Inserts items of listB that listA lacks at the top of listA, keeping their order
	private <T> List<T> addNewData(List<T> listA, List<T> listB){
		// Each new item goes in at index i, so new items keep their order at the top. Example:
		// listA [x, y], listB [z, x, w]: z is inserted at 0, x is found, dropped from listB and i
		// steps back, w is inserted at 1, giving [z, w, x, y].
		for (int i = 0; i < listB.size(); i++) {
			if(listA.contains(listB.get(i))){
				listB.remove(i);
				i--;
			}else{
				listA.add(i,listB.get(i));
			}
		}
		return listA;
	}
	
	public TZGGListAdapter(FragmentActivity context)
	{
		mList = new ArrayList<TZGGItem>();
		mContext = context;
	}
	
	
	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView =LayoutInflater.from(mContext).inflate(R.layout.tzgglist_item, null);
		}
		TZGGItem item =mList.get(position);
		TextView tv = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_title);
		tv.setText(item.getNoticeTitle());
		tv = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_time);
		tv.setText(mContext.getString(R.string.tzgglist_timeprex)+item.getCreateTime());
		tv = (TextView) ViewHolderUtils.get(convertView, R.id.tzgglist_creater);
		tv.setText(item.getCreater());
		View readFlag = ViewHolderUtils.get(convertView, R.id.tzgglist_readstatus);
		// The else branch matters on a recycled view, where a marker left visible by an unread row
		// must be hidden again.
		if(item.getReadFlag()==ReadType.UnReaded.value()){
			readFlag.setVisibility(View.VISIBLE);
		}
		else {
			readFlag.setVisibility(View.GONE);
		}
		return convertView;
	}

	public List<TZGGItem> getList() {
		return mList;
	}
}
