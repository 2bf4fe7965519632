/*
 * Lists score strings and highlights one row, chosen by setDefSelect, with a light blue
 * background; every other row is cleared to transparent.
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

public class SetScoreAdapter extends BaseAdapter {

    private List<String> reset;
    private Context context;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setDefSelect picks another.
     */
    private int itemID;

    public SetScoreAdapter(Context context, List<String> reset) {
        this.context = context;
        this.reset = reset;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public Object getItem(int i) {
        return reset.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_setscore, null);
            holder = new ViewHolder();
            holder.item = (TextView) view.findViewById(R.id.item_score);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // For the chosen row only the text view is coloured. Other rows reset both the row and the
        // text background, so a recycled view loses any earlier highlight.
        if (itemID == position) {
            holder.item.setBackgroundColor(Color.parseColor("#99daf2"));
        } else {
            view.setBackgroundResource(android.R.color.transparent);
            holder.item.setBackgroundResource(android.R.color.transparent);
        }

        holder.item.setText(reset.get(position));
        return view;
    }

    /**
     * Only stores the index; the highlight moves once the list is redrawn, for example after
     * notifyDataSetChanged.
     */
    public void setDefSelect(int position) {
        itemID = position;
    }


    class ViewHolder {
        TextView item;
    }

    public List<String> getData() {
        return reset;
    }

}
