/*
 * Turns the caller's list of linked students into rows showing name and student number. Both
 * TextViews are cached in a ViewHolder tag, so recycled rows only need rebinding.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.StuMultiFindBean;

import java.util.List;

/**
 * The students linked to the parent's account (UserManagerActivity): one row each, name and
 * student number.
 */
public class UserManagerAdapter extends BaseAdapter {

    private Context mContext;
    private List<StuMultiFindBean.DataBean> list;

    public UserManagerAdapter(Context context, List<StuMultiFindBean.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Needs a non-null list because size() is called directly. An empty list shows no rows.
        return list.size();
    }

    @Override
    public StuMultiFindBean.DataBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            // A new row is built only when no view is passed back. The null parent drops the
            // layout params of the row's root.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_manager, null);
            vh = new ViewHolder();
            vh.name = view.findViewById(R.id.user_manager_name);
            vh.number = view.findViewById(R.id.user_manager_number);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Name and number are rebound on every call, so a recycled row shows the student at its
        // current position.
        vh.name.setText(list.get(i).getStuName());
        vh.number.setText(list.get(i).getStuId());
        return view;
    }

    class ViewHolder {
        private TextView name;
        private TextView number;
    }
}
