/*
 * List adapter for notice rows that draws from one of two lists: tzggList when flag is 1,
 * otherwise list. Each row shows a title, a short date and a department or placeholder text.
 * Tapping a row opens XXFBDetailActivity with either the notice link or the notice uuid and file
 * list.
 */
package net.obbelor.boedupar.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.XXFBDetailActivity;
import net.obbelor.boedupar.bean.SendedNotice;

class TzggAdapter extends BaseAdapter {
    private Context mContext;
    private List<SendedNotice.ResultBean> list;
    private List<TzggInfo.DataBean> tzggList;
    /**
     * Starts at 0, so list is used until setTzggData sets another value; setData leaves it
     * unchanged.
     */
    private int flag;

    public TzggAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // With flag 1, tzggList must already be set, because it starts null.
        if (flag == 1) {
            return tzggList.size();
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tzgg, null);
            holder = new ViewHolder();
            holder.homeTzggTea = (ImageView) convertView.findViewById(R.id.home_tzgg_tea);
            holder.homeTgzzTitle = (TextView) convertView.findViewById(R.id.home_tgzz_title);
            holder.homeTgzzTime = (TextView) convertView.findViewById(R.id.home_tgzz_time);
            holder.homeTgzzContent = (TextView) convertView.findViewById(R.id.home_tgzz_dept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (flag == 1) {
            holder.homeTgzzTitle.setText(tzggList.get(position).getTitle());
            holder.homeTgzzContent.setText("暂无");
            // Keeps characters 5 to 9, so a date in yyyy-MM-dd form shows as MM-dd; a shorter
            // string throws.
            String substring = tzggList.get(position).getDate().substring(5, 10);
            holder.homeTgzzTime.setText(substring);
            // Width in ems differs by mode: 2 when rows come from tzggList, 5 when they come from
            // list.
            holder.homeTgzzContent.setEms(2);
        } else {
            holder.homeTgzzTitle.setText(list.get(position).getNoticeTitle());

            // Characters 5 to 15 of a yyyy-MM-ddTHH:mm:ss value give MM-ddTHH:mm, which is shown
            // as MM-dd HH:mm.
            String substring = list.get(position).getCreateTime().substring(5, 16).replace("T", " ");
            holder.homeTgzzTime.setText(substring);
            holder.homeTgzzContent.setEms(5);
            if (!TextUtils.isEmpty(list.get(position).getDepartInfo())) {
                holder.homeTgzzContent.setText(list.get(position).getDepartInfo());
            } else {
                holder.homeTgzzContent.setText("暂无");
            }

        }
        // The listener is set on every bind so that a recycled row opens the item at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, XXFBDetailActivity.class);
                if (flag == 1) {
                    intent.putExtra("tzgg_link", tzggList.get(position).getLink());
                } else {
                    intent.putExtra("tzgg_uuid", list.get(position).getUuid());
                    // The file list is cast to Serializable so it fits putExtra, which means its
                    // runtime list type must be serializable.
                    intent.putExtra("fileList", (Serializable) list.get(position).getFileList());
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the caller must refresh the list after
     * changing data.
     */
    public void setData(List<SendedNotice.ResultBean> list) {
        this.list = list;
    }

    public void setTzggData(List<TzggInfo.DataBean> list, int flag) {
        this.flag = flag;
        this.tzggList = list;

    }

    /**
     * Keeps the looked-up child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private ImageView homeTzggTea;
        private TextView homeTgzzTitle;
        private TextView homeTgzzTime;
        private TextView homeTgzzContent;
    }
}
