/*
 * Binds a list of notice records to rows. Each record is read through getItem, and its title and
 * creation time are written into views cached in a ViewHolder tag. A null list counts as zero
 * rows, so the widget shows an empty list instead of failing.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.SchoolNoticeBean;

/**
 * School notices of the home page ("通知公告" tab): one row of title and time each, in the notice
 * row layout of the notice list.
 */
public class SchoolNoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolNoticeBean.DataBean> mList;

    public SchoolNoticeAdapter(Context context, List<SchoolNoticeBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // When the list is null this returns 0, so getView and getItem are not asked for any
        // position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public SchoolNoticeBean.DataBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the root's XML layout params
            // without adding the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tzgg_item, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tzgg_item_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tzgg_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Goes through getItem, so position must lie in 0..getCount()-1.
        SchoolNoticeBean.DataBean item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        // The creation time is shown exactly as the bean returns it, with no date formatting.
        holder.tvTime.setText(item.getCreateTime());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
    }
}
