/*
 * Shows each history entry's name in a list row and turns a row tap into an activity result. The
 * hosting Activity gets result code 1 with the entry's stjcId extra and then finishes, so whatever
 * started it for a result receives the chosen entry.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.STJCZdbgActivity;
import net.obbelor.boedupar.bean.stjc.STJCHistoryBean;

public class STJCZdHistoryAdapter extends BaseAdapter {

    /**
     * Held as an Activity rather than a plain Context because the click handler calls setResult
     * and finish on it.
     */
    private Activity mContext;
    private List<STJCHistoryBean> items;

    public STJCZdHistoryAdapter(Activity context, List<STJCHistoryBean> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public STJCHistoryBean getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // The name view is inflated and looked up only for new rows; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_history, null);
            holder = new ViewHolder();
            holder.stjcLiciName = (TextView) convertView.findViewById(R.id.stjc_lici_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.stjcLiciName.setText(items.get(position).getStjcName());
        // The listener is replaced on every bind, so a recycled row reports the entry at its
        // current position and not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id  = items.get(position).getStjcId();
                Intent intent;
                intent = new Intent(mContext, STJCZdbgActivity.class);
                intent.putExtra("stjcId",id);
                mContext.setResult(1,intent);
                mContext.finish();
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView stjcLiciName;// 历次名称
    }
}
