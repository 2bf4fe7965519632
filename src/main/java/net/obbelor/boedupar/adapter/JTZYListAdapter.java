/*
 * Backs a list view of JTZYItem rows kept in mList, a list the adapter owns. appendList adds
 * incoming items at the end, while resetList puts items not already present in front of the
 * current ones through addNewData. Both empty the caller's list afterwards and refresh the view.
 * updateReadFlag changes the per-item read flag, getNum counts by it, and getView turns it into
 * the unread marker.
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
import net.obbelor.boedupar.entity.JTZYItem;
import net.obbelor.boedupar.entity.enumtype.HWReadType;
import net.obbelor.boedupar.entity.enumtype.ReadType;

public class JTZYListAdapter extends BaseAdapter {
    private List<JTZYItem> mList = new ArrayList<JTZYItem>();
    private Context mContext;
    
    /**
     * 更新已读状态
     * @param isReaded true 已读状态
     */
    public void updateReadFlag(int hwId, boolean isReaded){
        // Every item whose hwId matches is updated, not only the first. The view is refreshed even
        // when nothing matched or the list is empty.
        if(mList != null && mList.size() > 0){
            for (int idx = 0;idx < mList.size(); idx++){
                JTZYItem hw  = mList.get(idx);
                if(hwId == hw.getHwId()){
                    hw.setReadFlag(isReaded ? HWReadType.Readed.value() : HWReadType.UnReaded.value());
                    mList.set(idx,hw);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
     * Counts items whose flag equals ReadType.UnReaded's value; an empty list gives 0.
     */
    public int getNum(){
        int temp = 0;
        for(JTZYItem item : mList){
            if(item.getReadFlag() == ReadType.UnReaded.value() ){
                temp++;
            }
        }
        return temp;
    }
    
    
    /**
     * 追加数据
     */
    public void appendList(List<JTZYItem> src){
        if(src != null && src.size() > 0){
            for (JTZYItem item:src) {
                mList.add(item);
            }
            // The caller's list is emptied after copying, so it cannot be reused as a data source.
            src.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 重新设置数据
     */
    public void resetList(List<JTZYItem> list){
        if(list != null && list.size() > 0){
            // For mList [A,B] and list [C,A,D] the result is [C,D,A,B]; A is dropped because it is
            // already present.
            mList = addNewData(mList,list);
            list.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * 追加数据到列表最前面
     */
    private <T> List<T> addNewData(List<T> newLists, List<T> oldLists) {
        // Despite the names, newLists is the current list and oldLists the incoming one. Each
        // incoming item not yet contained is inserted at index i, so new items keep their order at
        // the front. A contained item is removed from the incoming list and i steps back so the
        // next item is not skipped. Items inserted earlier in the same pass count as contained, so
        // repeats within the incoming list are dropped too.
        for (int i = 0; i < oldLists.size(); i++) {
            if (newLists.contains(oldLists.get(i))) {
                oldLists.remove(i);
                i--;
            } else {
                newLists.add(i, oldLists.get(i));
            }
        }
        return newLists;
    }
    
    public JTZYListAdapter(FragmentActivity c) {
        this.mContext = c;
        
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
        // Ids are positions, so they shift when resetList inserts items at the front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.jtzylist_item, null, false);
		}
		JTZYItem item = mList.get(position);
		((TextView) ViewHolderUtils.get(convertView, R.id.jtzylist_title))
				.setText(item.getHwTitle());
		((TextView) ViewHolderUtils.get(convertView, R.id.jtzylist_type))
				.setText(mContext.getString(R.string.jtzy_typeprex)
						+ item.getHwCourseText());
		((TextView) ViewHolderUtils.get(convertView, R.id.jtzylist_time))
				.setText(mContext.getString(R.string.jtzylist_timeprex)
						+ item.getCreateTime());
		((TextView) ViewHolderUtils.get(convertView, R.id.jtzylist_creater))
				.setText(item.getCreater());
		View flagView = ViewHolderUtils.get(convertView,
				R.id.jtzylist_readstatus);
		// Both branches set visibility because rows are reused; otherwise a row once marked unread
		// would keep the marker.
		if (item.getReadFlag() == HWReadType.UnReaded.value()) {
			flagView.setVisibility(View.VISIBLE);
		} else {
			flagView.setVisibility(View.GONE);
		}
		return convertView;
    }

    /**
     * Returns the live list itself, so changes made through it bypass notifyDataSetChanged.
     */
    public List<JTZYItem> getList() {
        return mList;
    }
}
