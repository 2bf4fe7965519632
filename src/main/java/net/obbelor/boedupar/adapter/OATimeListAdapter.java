/*
 * Shows each string of a caller-owned list as one text row. The row's TextView is cached in a
 * holder set as the view's tag, so a reused row skips the view lookup.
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

/**
 * Time ranges, star filters and other plain text choices of the composition selection dialogs.
 */
public class OATimeListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public OATimeListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null because size() is called directly. An empty list gives no
        // rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the row's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_select, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTV = convertView.findViewById(R.id.selecting);
            convertView.setTag(viewHolder);
        } else {
            // The tag is cast to ViewHolder, so any recycled view must have been made by this
            // method.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on both new and recycled rows, so a reused row never keeps its old text.
        viewHolder.nameTV.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder{
        public TextView nameTV;
    }
}
