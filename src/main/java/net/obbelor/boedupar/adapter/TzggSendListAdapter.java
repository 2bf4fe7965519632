/*
 * Shows the list of sent notices, each row with its title and creation time. setData replaces the
 * backing list and refreshes the view; it must run before the list asks for a count, since
 * getCount dereferences the list. Rows are recycled through a tag-stored ViewHolder.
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
import net.obbelor.boedupar.bean.SendedNotice;

public class TzggSendListAdapter extends BaseAdapter {
    private List<SendedNotice.ResultBean> adviceItems;
    private Context mContext;

    public TzggSendListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SendedNotice.ResultBean> items) {
        // Keeps the caller's list itself, so later changes to it show only after another
        // notifyDataSetChanged.
        adviceItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public SendedNotice.ResultBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_tzgg_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tzgg_item_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tzgg_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendedNotice.ResultBean item = getItem(position);
        holder.tvTitle.setText(item.getNoticeTitle());
        // Replaces the "T" date/time separator of an ISO-style timestamp with a space for display;
        // the creation time must be non-null.
        String time = item.getCreateTime().replace("T"," ");
        holder.tvTime.setText(time);
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
    }
}
