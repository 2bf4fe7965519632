/*
 * Lists composition titles with their share state and five-star count. Tapping a shared title
 * opens CompositionCollectionsActivity with that title's data, while tapping an unshared one only
 * shows a toast. The term uuid and term list given to the constructor are not read here; they are
 * passed on unchanged as extras. Row views are recycled through a ViewHolder kept in the view's
 * tag.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CompositionCollectionsActivity;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.bean.CompositionTitleStatisticsBean;

public class CompositionGoodListAdapter extends BaseAdapter
{
    private Activity mContext;
    private List<CompositionTitleStatisticsBean.DataBean> mList;
    /**
     * Not used for display; it is forwarded as the TermUuid extra on each launch.
     */
    private String termUuid;
    /**
     * Forwarded as the TermList extra, so it must be Serializable at runtime.
     */
    private List<CompositionTermInfoBean.DataBean> termList;

    public CompositionGoodListAdapter(Activity context, List<CompositionTitleStatisticsBean.DataBean> list, String termUuid, List<CompositionTermInfoBean.DataBean> termList)
    {
        super();
        mContext = context;
        mList = list;
        this.termUuid = termUuid;
        this.termList = termList;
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
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // Passing parent with false applies the parent's layout params without attaching the
            // row, since the ListView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_composition, parent, false);
            holder = new ViewHolder();
            holder.compositionIcon = (ImageView) convertView.findViewById(R.id.composition_icon);
            holder.compositionTitleLy = (LinearLayout) convertView.findViewById(R.id.composition_title_ly);
            holder.compositionTitle = (TextView) convertView.findViewById(R.id.composition_title);
            holder.compositionDate = (TextView) convertView.findViewById(R.id.composition_date);
            holder.compositionRemark = (TextView) convertView.findViewById(R.id.composition_remark);
            holder.compositionPublic = (TextView) convertView.findViewById(R.id.composition_public);
            holder.imageShared = (ImageView) convertView.findViewById(R.id.image_shared);
            holder.compositionScan = (TextView) convertView.findViewById(R.id.composition_scan);
            holder.textSubMsg = (TextView) convertView.findViewById(R.id.text_sub_msg);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.compositionTitle.setText(mList.get(position).getTitleName());
        holder.compositionDate.setText("发布时间:" + mList.get(position).getCreateTime());
        // A shareState of 0 means not shared, and any other value is treated as shared in both
        // this check and the click handler.
        if (mList.get(position).getShareState() == 0)
        {
            holder.compositionPublic.setTextColor(Color.parseColor("#60000000"));
            holder.compositionPublic.setText("未共享");
            holder.imageShared.setBackgroundResource(R.drawable.composition_public);
        } else
        {
            holder.compositionPublic.setTextColor(Color.parseColor("#1CCF77"));
            holder.compositionPublic.setText("已共享");
            holder.imageShared.setBackgroundResource(R.drawable.composition_shared);
        }
        // These two views are hidden for every row, including recycled ones.
        holder.compositionScan.setVisibility(View.GONE);
        holder.textSubMsg.setVisibility(View.GONE);

        // For example, a starCount of 3 shows "3篇五星".
        holder.compositionRemark.setText(mList.get(position).getStarCount() + "篇五星");

        // The listener is replaced on every bind and captures this bind's final position, so a
        // recycled row opens the title it currently shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The share state is read from the list when the click happens rather than when
                // the row was bound.
                if (mList.get(position).getShareState() == 0)
                {
                    ToastUtils.show(mContext, "该习作未打开共享，暂时不能查看");
                } else
                {
                    Intent intent = new Intent(mContext, CompositionCollectionsActivity.class);
                    intent.putExtra("TitleUuid", mList.get(position).getTitleUuid());
                    intent.putExtra("TitleName", mList.get(position).getTitleName());
                    intent.putExtra("TermUuid", termUuid);
                    // This branch runs only for a nonzero share state, so the extra is never 0.
                    intent.putExtra("ShareState", mList.get(position).getShareState());
                    // SelectState is always 2 when launched from this list.
                    intent.putExtra("SelectState", 2);
                    // The cast lets putExtra take the list as Serializable. If the list's runtime
                    // class does not implement Serializable, it throws ClassCastException at click
                    // time.
                    intent.putExtra("TermList", (Serializable) termList);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; compositionIcon and compositionTitleLy are looked up but not
     * changed during binding.
     */
    class ViewHolder
    {
        private ImageView compositionIcon;
        private LinearLayout compositionTitleLy;
        private TextView compositionTitle; //标题名
        private TextView compositionDate; //发布时间
        private TextView compositionRemark; //五星篇数
        private TextView compositionPublic; //共享状态
        private ImageView imageShared;
        private TextView compositionScan;
        private TextView textSubMsg;
    }
}
