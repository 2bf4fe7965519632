/*
 * Holds its own list of DACXItem and shows each item's answer title, its creation time after a
 * string-resource prefix, and its creator. appendList adds new items at the end. resetList puts
 * items not already present in front of the existing ones through addNewData. Both empty the list
 * passed in, and both call notifyDataSetChanged even when given null or an empty list.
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
import net.obbelor.boedupar.entity.DACXItem;

public class DACXListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; getList returns this same object, so edits made through it need the
     * caller to call notifyDataSetChanged.
     */
    private List<DACXItem> mList = new ArrayList<DACXItem>();
    private Context mContext;

    public void appendList(List<DACXItem> list) {
        if (list != null && list.size() > 0) {
            for (DACXItem item : list) {
                mList.add(item);
            }
            // Empties the caller's list after copying its items, so it cannot be reused as a
            // source afterwards.
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void resetList(List<DACXItem> list) {
        if (list != null && list.size() > 0) {
            // Existing items stay; only new ones are added, at the front.
            addNewData(mList, list);
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Walks newData, dropping entries that equals-match something in oldData and inserting the
     * rest at index i, so kept new items land at the front in their order. Example: with old [A,B]
     * and new [C,A,D], C goes to index 0, giving [C,A,B]. A is found, removed from new, and i
     * stepped back. D then sits at index 1 and is inserted there, giving [C,D,A,B]. Items added
     * earlier in the loop count as present, so a repeated new item is added once.
     */
    private <T> List<T> addNewData(List<T> oldData, List<T> newData) {
        for (int i = 0; i < newData.size(); i++) {
            if (oldData.contains(newData.get(i))) {
                newData.remove(i);
                // Stepping back keeps i on the element that slid into the removed slot.
                i--;
            } else {
                oldData.add(i, newData.get(i));
            }
        }
        return oldData;
    }

    public DACXListAdapter(FragmentActivity context) {
        mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dacxlist_item, null, false);
        }
        DACXItem item = mList.get(position);
        TextView title = (TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_title);
        title.setText(item.getAnswerTitle());
        TextView time = (TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_time);
        // The time text is the dacxlist_timeprex string followed by createTime as-is.
        time.setText(mContext.getString(R.string.dacxlist_timeprex) + item.getCreateTime());
        TextView creater = (TextView) ViewHolderUtils.get(convertView, R.id.dacxlist_creater);
        creater.setText(item.getCreater());
        return convertView;
    }

    public List<DACXItem> getList() {
        return mList;
    }
}
