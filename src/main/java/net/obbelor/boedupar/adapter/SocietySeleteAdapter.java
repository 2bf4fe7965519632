/*
 * Shows each SocietyTaskBean.DataBean as a single text row with its name at size 16. getItem
 * returns the typed DataBean, so callers get the entry without a cast.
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
import net.obbelor.boedupar.bean.SocietyTaskBean.DataBean;

public class SocietySeleteAdapter extends BaseAdapter {
    class ViewHolder {
        TextView cameraName;
    }

    private List<DataBean> reset;
    private Context context;

    // 构造函数
    public SocietySeleteAdapter(Context context, List<DataBean> reset) {
        super();
        this.context = context;
        this.reset = reset;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public DataBean getItem(int position) {
        return reset.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = new ViewHolder();
        // A new row is inflated and its holder stored as the tag; a recycled row takes the holder
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_society_name, null);
            mViewHolder = new ViewHolder();
            mViewHolder.cameraName = (TextView) convertView.findViewById(R.id.society_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // TextView.setTextSize(float) takes scaled pixels, so 16 scales with the user's font
        // setting.
        mViewHolder.cameraName.setTextSize(16);
        mViewHolder.cameraName.setText(reset.get(position).getName());

        return convertView;
    }

}
