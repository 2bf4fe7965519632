/*
 * Shows the leave types of the server result as grid cells with their dictValue text. The
 * ViewHolder stored as the cell's tag keeps the TextView, so a recycled cell only needs setText.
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
import net.obbelor.boedupar.leave.TypeAndResult;

/**
 * 请假类型 grid of the type dialog: one cell per leave type, showing its name (dictValue).
 */
public class GridViewAdapter extends BaseAdapter {

    static class ViewHolder {
        private TextView typeName;
    }

    private Context context;
    private List<TypeAndResult.ResultBean.LeaveTypeBean> typeList;

    public GridViewAdapter(Context context, List<TypeAndResult.ResultBean.LeaveTypeBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // typeList must not be null; there is no empty fallback.
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the grid with attach false, so the cell keeps the grid's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_type, parent, false);
            holder = new ViewHolder();
            holder.typeName = (TextView) convertView.findViewById(R.id.leave_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeName.setText(typeList.get(position).getDictValue());
        return convertView;
    }
}
