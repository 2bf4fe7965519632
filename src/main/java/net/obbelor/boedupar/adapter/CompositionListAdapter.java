/*
 * Binds each composition title bean to a list row showing its name, publish time, shared or
 * not-shared state, submitted or pending state and submit percent. Two click paths leave the list.
 * The scan button appears only while the row is still pending; it opens CompositionScanActivity
 * with the term uuid as the "TermUuid" extra. A tap anywhere else on the row opens
 * CompositionSharedCollectionsActivity. Both put the tapped bean into DataHolder under
 * "CompositionDetail" just before starting the activity, so the next screen gets the row from that
 * shared holder rather than from the intent.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CompositionScanActivity;
import net.obbelor.boedupar.activity.CompositionSharedCollectionsActivity;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.bean.CompostionTitleInfoBean;
import net.obbelor.boedupar.utils.DataHolder;

public class CompositionListAdapter extends BaseAdapter {
    /**
     * Held as an Activity rather than a plain Context because the click handlers start activities
     * from it.
     */
    private Activity mContext;
    private List<CompostionTitleInfoBean.DataBean> mList;
    private String termUuid;
    private int status;
    private List<CompositionTermInfoBean.DataBean> termList;
    public CompositionListAdapter(Activity mContext, List<CompostionTitleInfoBean.DataBean> mList, String termUuid,List<CompositionTermInfoBean.DataBean> termList, int status) {
        this.mContext = mContext;
        this.mList = mList;
        this.termUuid = termUuid;
        this.status = status;
        this.termList = termList;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the row count follows it directly, and changes made
        // elsewhere show after notifyDataSetChanged.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the root layout params
            // from item_composition, while the ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_composition,parent,false);
            holder = new ViewHolder();
            holder.compositionIcon = convertView.findViewById(R.id.composition_icon);
            holder.compositionTitleLy = convertView.findViewById(R.id.composition_title_ly);
            holder.compositionTitle = convertView.findViewById(R.id.composition_title);
            holder.compositionDate = convertView.findViewById(R.id.composition_date);
            holder.compositionRemark = convertView.findViewById(R.id.composition_remark);
            holder.compositionPublic = convertView.findViewById(R.id.composition_public);
            holder.imageShared = convertView.findViewById(R.id.image_shared);
            holder.compositionScan = convertView.findViewById(R.id.composition_scan);
            holder.compositionNumber = convertView.findViewById(R.id.composition_number);
            holder.compositionSubCount = convertView.findViewById(R.id.composition_sub_count);
            holder.compositionProgress = convertView.findViewById(R.id.composition_progress);
            // The holder rides on the row view, so a recycled row takes the else branch and skips
            // the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.compositionTitle.setText(mList.get(position).getTitleName());
        // The publish time is appended to the fixed label exactly as the bean returns it, with no
        // formatting.
        holder.compositionDate.setText("发布时间:" + mList.get(position).getCreateTime());
        holder.compositionScan.setTag(position);
        // A new listener is set on every bind and replaces the one a recycled row carried, so the
        // handler closes over this row's position.
        holder.compositionScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                Intent intent = new Intent(mContext, CompositionScanActivity.class);
                intent.putExtra("TermUuid",termUuid);
                // The bean is stored in DataHolder before startActivity, so it is in place when
                // the scan screen starts.
                DataHolder.setData("CompositionDetail",mList.get(position));
                mContext.startActivity(intent);
            }
        });
        // Share state 0 means not shared; any other value is treated as shared, with green text
        // and the shared icon.
        if (mList.get(position).getShareState() == 0){
            holder.compositionPublic.setTextColor(Color.parseColor("#60000000"));
            holder.compositionPublic.setText("未共享");
            holder.imageShared.setBackgroundResource(R.drawable.composition_public);
        }else{
            holder.compositionPublic.setTextColor(Color.parseColor("#1CCF77"));
            holder.compositionPublic.setText("已共享");
            holder.imageShared.setBackgroundResource(R.drawable.composition_shared);
        }

        // The count text is cleared when the percent is empty, so a recycled row never keeps the
        // previous row's text.
        if (!TextUtils.isEmpty(mList.get(position).getSubmitPercent())){
            holder.compositionSubCount.setText(mList.get(position).getSubmitPercent());
        }else{
            holder.compositionSubCount.setText("");
        }
        // Submit state 0 means pending, which shows the pending label and the scan button; any
        // other value shows the submitted label and hides the button with GONE, so it takes no
        // space.
        if (mList.get(position).getSubmitState() == 0){
            holder.compositionRemark.setText("待提交");
            holder.compositionRemark.setTextColor(Color.parseColor("#5278F4"));
            holder.compositionScan.setVisibility(View.VISIBLE);
        }else{
            holder.compositionRemark.setText("已提交");
            holder.compositionRemark.setTextColor(Color.parseColor("#60000000"));
            holder.compositionScan.setVisibility(View.GONE);
        }
        // The row click reuses the same DataHolder key, replacing whatever an earlier tap on this
        // or another row stored there.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CompositionSharedCollectionsActivity.class);
                DataHolder.setData("CompositionDetail",mList.get(position));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; it is created once per inflation and found again
     * through the row's tag.
     */
    class ViewHolder {
        private ImageView compositionIcon;
        private LinearLayout compositionTitleLy;
        private TextView compositionTitle;
        private TextView compositionDate;
        private TextView compositionRemark;
        private TextView compositionPublic;
        private ImageView imageShared;
        private TextView compositionScan;
        private TextView compositionNumber;
        private TextView compositionSubCount;
        private TextView compositionProgress;
    }
}
