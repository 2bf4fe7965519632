/*
 * Shows a two-sided message thread in which each message appears in the left bubble when its
 * sendEnd is 1 and in the right bubble otherwise. A timestamp line is shown on the first row and
 * on any row whose hour of day is earlier than the hour of the row before it. Row views are cached
 * in a ViewHolder kept in each row's tag.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.QueryLeaveMssage;

public class LeaveMesageAdapter extends ArrayAdapter<QueryLeaveMssage.DataBean> {
    private int resourceId;
    private int listSize;
    public LeaveMesageAdapter(Context context,int textViewResourceId,
                               List<QueryLeaveMssage.DataBean> objects) {
        super(context, textViewResourceId, objects);
        // listSize is taken once here and is not updated when the adapter's list changes.
        this.listSize = objects.size();
        // This id is inflated as the whole row layout in getView.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryLeaveMssage.DataBean leaveMessage = getItem(position);
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.left_layout);
            viewHolder.rightLayout = (LinearLayout) view.findViewById(R.id.right_Layout);
            viewHolder.leftMsg = (TextView) view.findViewById(R.id.left_msg);
            viewHolder.rightMsg = (TextView) view.findViewById(R.id.right_msg);
            viewHolder.leaveMsgTime = (TextView) view.findViewById(R.id.leave_msg_time);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        try {
            // createTime is split at its first space, and the hour is read before the first colon,
            // so a time part of 14:05 gives 14.
            if (position>0) {
                String sendTime = leaveMessage.getCreateTime();
                String sendhour = sendTime.split(" ")[1];
                int hour = Integer.parseInt(sendhour.split(":")[0]);
                QueryLeaveMssage.DataBean leaveMessage1=getItem(position-1);
                //上一条的小时大于当前条时显示时间
                int previewHour=Integer.parseInt(leaveMessage1.getCreateTime()
                        .split(" ")[1].split(":")[0]);
                // With the previous message at hour 14 and this one at 9 the result is 5, so the
                // time shows. At 9 and then 10 the result is -1 and the time is hidden, and equal
                // hours also hide it.
                int result=previewHour-hour;
                if (result >0) {
                    viewHolder.leaveMsgTime.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.leaveMsgTime.setVisibility(View.GONE);
                }
            }else {
                viewHolder.leaveMsgTime.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // A missing space or a non-numeric hour lands here; visibility is then left as the
            // reused row had it, while the text below is still set.
            e.printStackTrace();
        }
        viewHolder.leaveMsgTime.setText(leaveMessage.getCreateTime());
        if (leaveMessage.getSendEnd()==1){
            viewHolder.leftLayout.setVisibility(View.VISIBLE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.leftMsg.setText(leaveMessage.getSendMessage());
            // Padding is reset on each bind and is given in pixels, not density units.
            viewHolder.leftMsg.setPadding(50,30,50,30);

        }else {
            viewHolder.rightLayout.setVisibility(View.VISIBLE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightMsg.setText(leaveMessage.getSendMessage());
            viewHolder.rightMsg.setPadding(50,30,50,30);

        }
        return view;
    }

    class ViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        TextView leftMsg;
        TextView rightMsg;
        TextView leaveMsgTime;
    }

}
