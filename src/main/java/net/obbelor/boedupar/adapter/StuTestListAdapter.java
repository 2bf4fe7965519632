/*
 * Extends ArrayAdapter to show test items, binding each row's name and creation time into a layout
 * whose resource id the caller passes in. The count and item overrides only delegate to
 * ArrayAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.StuTestItem;

public class StuTestListAdapter extends ArrayAdapter<StuTestItem> {

    private int mResource;
    private List<StuTestItem> mTestList;
    private LayoutInflater mLayoutInflater;

    public StuTestListAdapter(Context context, int resource, List<StuTestItem> mTestList) {
        super(context, resource, mTestList);

        this.mResource = resource;
        // Kept alongside the copy given to super: getView indexes this reference, while getCount
        // and getItem go through ArrayAdapter.
        this.mTestList = mTestList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return super.getCount();
    }


    public StuTestItem getItem(int position) {
        return super.getItem(position);
    }

    public View getView(int position, View convertView,ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates the caller's layout, which must contain cjd_testlist_name and
            // cjd_testlist_createtime; otherwise findViewById returns null and the setText calls
            // fail.
            convertView = mLayoutInflater.inflate(mResource, null);

            holder = new ViewHolder();
            holder.testName = (TextView) convertView.findViewById(R.id.cjd_testlist_name);
            holder.testDate = (TextView) convertView.findViewById(R.id.cjd_testlist_createtime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind sets both texts, so a recycled row never shows the previous item's values.
        StuTestItem item = mTestList.get(position);
        holder.testName.setText(item.getTestname());
        holder.testDate.setText(item.getCreatetime());

        return convertView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Static, so each holder keeps no reference to the adapter; it only caches the two TextViews
     * found at inflation.
     */
    public static class ViewHolder
    {
        TextView testName;
        TextView testDate;
    }

}
