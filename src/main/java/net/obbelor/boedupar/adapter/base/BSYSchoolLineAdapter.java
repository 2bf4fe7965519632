package net.obbelor.boedupar.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;

/**
 * Rows of one line of text each, such as a college's score lines or its majors. The BSY list
 * adapters extend it and say in getText what a row shows.
 */
public class BSYSchoolLineAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Items of any type; the default getText shows a null item as "null", since String.valueOf
     * does.
     */
    private List<?> list;

    public BSYSchoolLineAdapter(Context context, List<?> list) {
        mContext = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, so the row keeps its layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bsy_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.bsy_item_text)).setText(getText(position));
        return convertView;
    }

    /**
     * Subclasses override this to choose a row's text.
     */
    protected CharSequence getText(int position) {
        return String.valueOf(list.get(position));
    }
}
