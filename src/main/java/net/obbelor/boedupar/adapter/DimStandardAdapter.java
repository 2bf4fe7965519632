/*
 * Lists the standards of one evaluation dimension from a string array, numbering rows from 1.
 * setDimStandars swaps the array and redraws, and a null array shows no rows.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.obbelor.boedupar.R;

/**
 * The standards of one evaluation dimension, numbered "1、…", "2、…".
 */
public class DimStandardAdapter extends BaseAdapter {
    private Context context;
    private String[] dimStandars;

    public DimStandardAdapter(Context context, String[] dimStandars) {
        this.context = context;
        this.dimStandars = dimStandars;
    }

    /**
     * Replaces the array the rows read from and triggers a redraw.
     */
    public void setDimStandars(String[] dimStandars) {
        this.dimStandars = dimStandars;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dimStandars == null ? 0 : dimStandars.length;
    }

    @Override
    public Object getItem(int position) {
        // No null check; only reached when getCount reported rows.
        return dimStandars[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dim_standard, null);
        }
        TextView standard = (TextView) convertView.findViewById(R.id.tv_dim_standard);
        // position is 0-based, so position 0 reads "1、" and its standard, and position 2 reads
        // "3、…".
        standard.setText((position + 1) + "、" + dimStandars[position]);
        return convertView;
    }
}
