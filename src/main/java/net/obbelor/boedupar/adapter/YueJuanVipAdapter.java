/*
 * Adapts a list of YueJuanVipBean items into rows that show each item's description and a
 * selection marker. Tapping a row clears the selected flag on every item, sets it on the tapped
 * one and calls notifyDataSetChanged, so the list redraws with exactly one marker lit. getVipCode
 * then reads the code of the selected item back out. The adapter keeps the caller's list
 * reference, so flag changes are seen by whoever passed the list in.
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
import net.obbelor.boedupar.bean.YueJuanVipBean;

public class YueJuanVipAdapter extends BaseAdapter {
    private Context mContext;
    private List<YueJuanVipBean> items;

    public YueJuanVipAdapter(Context context, List<YueJuanVipBean> data) {
        this.mContext = context;
        this.items = data;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public YueJuanVipBean getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id follows the position rather than the item
        // if the list is reordered.
        return i;
    }

    /**
     * Scans in list order and returns the code of the first item flagged selected, or an empty
     * string when none is flagged, which includes an empty list.
     */
    public String getVipCode() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return items.get(i).getCode();
            }
        }
        return "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_yuejuan_buy, null);
            viewHolder = new ViewHolder();
            viewHolder.stjcLiciName =  (TextView)convertView.findViewById(R.id.yuejuan_buy_decs);
            viewHolder.yuejuanSelect =  (TextView)convertView.findViewById(R.id.yuejuan_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.stjcLiciName.setText(items.get(position).getDescprtion());
        // Both branches set a background, so a recycled row never keeps the marker of the item it
        // showed before.
        if(items.get(position).isSelected()){
            viewHolder.yuejuanSelect.setBackgroundResource(R.drawable.selected);
        }else {
            viewHolder.yuejuanSelect.setBackgroundResource(R.drawable.select);
        }
        // A new listener is attached on every bind so the captured position matches the item this
        // recycled row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps the selection single: with item 0 selected,
                // tapping row 2 leaves only item 2 flagged.
                for(int i=0;i<items.size();i++){
                    items.get(i).setSelected(false);
                }
                items.get(position).setSelected(true);
                YueJuanVipAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView stjcLiciName;
        private TextView yuejuanSelect;
    }
}
