/*
 * Lists school terms for selection, labelling each with its school year followed by "第", the term
 * number and "学期". The entry whose label equals the titleName passed in is coloured blue and every
 * other entry grey, and rows are recycled through a ViewHolder kept in the view's tag.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;

public class CompositionTermSelectAdapter extends BaseAdapter {
    private Context context;
    private List<CompositionTermInfoBean.DataBean> list;
    private String titleName;

    public CompositionTermSelectAdapter(Context context, List<CompositionTermInfoBean.DataBean> list, String titleName) {
        this.context = context;
        this.list = list;
        this.titleName = titleName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Reuses the item_address_select layout, whose selecting view holds the label.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Year Y and term 2 give Y + "第2学期". The match against titleName is exact string equality,
        // so titleName must be built the same way.
        String title = list.get(position).getSchoolYear() + "第" + list.get(position).getSchoolTerm() + "学期";
        // Both branches set a colour, so a recycled row never keeps a previous row's highlight.
        if (title.equals(titleName)){
            viewHolder.nameTV.setTextColor(Color.parseColor("#5278F4"));
        }else{
            viewHolder.nameTV.setTextColor(Color.parseColor("#7b7b7b"));
        }
        viewHolder.nameTV.setText(title);

        return convertView;
    }

    static class ViewHolder{
        public TextView nameTV;
    }
}
