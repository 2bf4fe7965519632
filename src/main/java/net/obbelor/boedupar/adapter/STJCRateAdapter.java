package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.obbelor.boedupar.R;

/**
 * Rows of a pick list (the error book's score rates "10" ... "90", under a label that names the %;
 * the comprehensive-quality categories and prizes); each row shows its item as the caller gives it,
 * getItem gives that text.
 */
public class STJCRateAdapter extends BaseAdapter {

    class ViewHolder {
        private TextView rateName;
    }

    private Context mContext;
    private String[] items;

    public STJCRateAdapter(Context context, String[] items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null; rows follow the array's order as given.
        return items.length;
    }

    @Override
    public String getItem(int position) {
        // Returns the text itself, so callers read the chosen value without a cast.
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A recycled row carries its ViewHolder as tag, so the lookup happens once per inflated
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stjc_rate, null);
            mViewHolder = new ViewHolder();
            mViewHolder.rateName = (TextView) convertView.findViewById(R.id.rate_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.rateName.setText(items[position]);
        return convertView;
    }
}
