/*
 * Binds parent advice records to rows of item_advice, with each row showing the message text, the
 * creation time and a reply-status label. Rows are recycled through a ViewHolder tag. A tap opens
 * AdviceListDetailActivity with the row's record as a Serializable extra under "adviceDetail".
 */
package net.obbelor.boedupar.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AdviceListDetailActivity;
import net.obbelor.boedupar.bean.QueryMessageRecord;

class ParAdviceListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows are read straight from the list passed in, so changes to it show after the adapter is
     * notified.
     */
    private List<QueryMessageRecord.ResultBean> adviceItems;

    public ParAdviceListAdapter(Context mContext , List<QueryMessageRecord.ResultBean> ads){
        adviceItems = ads;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public QueryMessageRecord.ResultBean getItem(int i) {
        return adviceItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The row is inflated only when there is no view to recycle; its three TextViews are
        // cached in the tag.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_advice, null);
            holder = new ViewHolder();
            holder.adviceContent = view.findViewById(R.id.advice_content);
            holder.adviceTime = view.findViewById(R.id.advice_time);
            holder.adviceStatus = view.findViewById(R.id.advice_status);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.adviceContent.setText(adviceItems.get(position).getProposalMessage());
        holder.adviceTime.setText(adviceItems.get(position).getCreateTime());
        // ReplyState "0" shows 未回复 in red and "1" shows 已回复 in blue. An empty or null state blanks
        // the label, and other values don't change it.
        if (!TextUtils.isEmpty(adviceItems.get(position).getReplyState())){
            if (TextUtils.equals(adviceItems.get(position).getReplyState(),"0")){
                holder.adviceStatus.setText("未回复");
                holder.adviceStatus.setTextColor(Color.parseColor("#D83B3B"));
            }else if (TextUtils.equals(adviceItems.get(position).getReplyState(),"1")){
                holder.adviceStatus.setText("已回复");
                holder.adviceStatus.setTextColor(Color.parseColor("#5278F4"));
            }
        }else {
            holder.adviceStatus.setText("");
        }

        // The listener captures this position, so the tap opens the record bound to this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdviceListDetailActivity.class);
                intent.putExtra("adviceDetail", (Serializable) adviceItems.get(position));
                mContext.startActivity(intent);

            }
        });

        return view;
    }

    class ViewHolder {
        private TextView adviceContent;
        private TextView adviceTime;
        private TextView adviceStatus;
    }

}
