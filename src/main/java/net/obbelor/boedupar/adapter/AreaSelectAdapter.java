/*
 * Lists area names, one TextView row per AreaBean.DataBean, from the caller's own list rather than
 * a copy; a null list shows no rows.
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
import net.obbelor.boedupar.bean.AreaBean;

/**
 * 省市区选择列表：每行一个地区名称
 */
public class AreaSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<AreaBean.DataBean> mList;

    public AreaSelectAdapter(Context context, List<AreaBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check, so this is only reached when rows exist.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent with attach false so the row keeps the list's layout params;
            // a recycled row only has its text set again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_area_select, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.area_item_name);
        name.setText(mList.get(position).getName());
        return convertView;
    }
}
