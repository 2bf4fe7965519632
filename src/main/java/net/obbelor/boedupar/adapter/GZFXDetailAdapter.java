/*
 * Array adapter that shows each SelectSingleItem as a prompt and a value in the row layout given
 * to the constructor. Row views are recycled through a small holder.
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
import net.obbelor.boedupar.entity.SelectSingleItem;

public class GZFXDetailAdapter extends ArrayAdapter<SelectSingleItem> {

    private LayoutInflater mLayoutInflater;

    private int mRes;

    List<SelectSingleItem> mItemList;

    /**
     * The resource must contain TextViews with the ids gzfx_item_prompt and gzfx_item_result,
     * because getView looks them up in it.
     */
    public GZFXDetailAdapter(Context context, int resource,List<SelectSingleItem> itemList) {
        super(context, resource, itemList);
        mRes = resource;
        mItemList = itemList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Count and items come straight from ArrayAdapter, so mItemList is not consulted here.
     */
    @Override
    public int getCount() {
        return super.getCount();

    }

    @Override
    public SelectSingleItem getItem(int position) {
        return super.getItem(position);

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            // Inflated with no parent, so the root layout's size parameters are not applied from
            // the list.
            view = mLayoutInflater.inflate(mRes,null);

            holder.promptView = (TextView) view.findViewById(R.id.gzfx_item_prompt);
            holder.resultView = (TextView) view.findViewById(R.id.gzfx_item_result);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Reads the item through ArrayAdapter, then shows its text as the prompt and its value as
        // the result.
        SelectSingleItem item = getItem(position);

        holder.promptView.setText(item.getText());
        holder.resultView.setText(item.getValue());

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static  class ViewHolder {
        TextView promptView, resultView;
    }
}
