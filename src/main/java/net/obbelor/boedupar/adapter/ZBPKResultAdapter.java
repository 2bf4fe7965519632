/*
 * Renders a fixed String array the same way as the pick grid: each entry becomes one Button cell
 * with the selected background and white text.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import net.obbelor.boedupar.R;

/**
 * The saved pre-selection result, one subject per cell.
 */
public class ZBPKResultAdapter extends BaseAdapter {

    private Activity activity;
    private String[] list;

    public ZBPKResultAdapter(Activity activity, String[] list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The array must be non-null, and its length sets the cell count.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the same cell layout as the pick grid. A new cell is built only when no view is
            // passed back.
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_zbpk_gridview, null, false);
        }
        Button txt_icon = (Button) convertView.findViewById(R.id.txt_icon);
        txt_icon.setBackgroundResource(R.drawable.zbpk_btn_selected);
        txt_icon.setTextColor(Color.parseColor("#ffffff"));
        // The text is rebound on every call, so a recycled cell shows the entry at its current
        // position.
        txt_icon.setText(list[position]);
        return convertView;
    }
}
