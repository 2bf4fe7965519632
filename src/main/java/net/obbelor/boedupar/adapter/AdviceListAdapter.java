/*
 * Backs a paged list of advice entries, each showing a title, a creation time and a recipient
 * label. resetDatas replaces the backing list. appendDatas merges a further page into the list,
 * skipping entries already present. getLastId gives the sugid of the final entry, presumably so
 * the caller can request the next page.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.AdviceItem;

public class AdviceListAdapter extends BaseAdapter {
    private List<AdviceItem> adviceItems = new ArrayList<>();
    private Context mContext;

    public AdviceListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is changed by the merge, which drops its duplicates, and it is then
     * cleared. Callers must not reuse it. For example, holding [A, B] and appending [B, C] leaves
     * this adapter with [A, B, C] and the passed list empty.
     */
    public void appendDatas(List<AdviceItem> adviceItems){
        if (adviceItems != null){
            addNewData(this.adviceItems,adviceItems);
            adviceItems.clear();
            notifyDataSetChanged();
        }
    }

    public void resetDatas(List<AdviceItem> adviceItems){
        if (adviceItems != null) {
            // The caller's list is kept by reference, not copied, so later changes to it show up
            // here.
            this.adviceItems = adviceItems;
            notifyDataSetChanged();
        }
    }

    /**
     * 向List中添加集合，先经过重复检查，只添加不重复的元素
     *
     * <p>
     * 该检查依据equals方法
     *
     * @param newData
     *            重复检查的基准，集合中的重复元素不会删除，新元素会检查后添加
     * @param add
     *            可能存在重复元素的新元素
     * @return 添加后集合
     * @throws NullPointerException
     *             如果新List为{@code null}
     */
    private <T> List<T> addNewData(List<T> newData, List<T> add) {
        // Duplicates are removed from add and i is stepped back so the shifted next element is not
        // skipped. New items are appended at the end, so a page follows the existing items in its
        // own order.
        for (int i = 0; i < add.size(); i++) {
            // contains compares with equals, so the cost grows with both list sizes on each pass.
            if (newData.contains(add.get(i))) {
                add.remove(i);
                i--;
            } else {
                newData.add(add.get(i));
            }
        }
        return newData;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public AdviceItem getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getLastId(){
        // Throws IndexOutOfBoundsException when the list is empty, so call this only after at
        // least one entry has been loaded.
        return adviceItems.get(adviceItems.size()-1).getSugid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tzgglist_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tzgglist_title);
            holder.tvRecipent = (TextView) convertView.findViewById(R.id.tzgglist_creater);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tzgglist_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AdviceItem adviceItem = getItem(position);
        holder.tvTitle.setText(adviceItem.getSugtitle());
        holder.tvTime.setText(mContext.getString(R.string.put_time) + adviceItem.getCreatetime());
        // Recipient type 0 and type 1 each get their own label, and every other value falls back
        // to the combined label.
        if (adviceItem.getRecipientype() == 0) {
            holder.tvRecipent.setText(mContext.getString(R.string.advice_t));
        } else if (adviceItem.getRecipientype() == 1) {
            holder.tvRecipent.setText(mContext.getString(R.string.advice_m));
        } else {
            holder.tvRecipent.setText(mContext.getString(R.string.advice_tm));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvRecipent;
        TextView tvTime;
    }
}
