/*
 * Renders a list of SelectCourseBean as named chips whose look follows each bean's selected flag.
 * Selected items get the teach_behavior_select background with white text; the others get the
 * unselect background with grey text.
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
import net.obbelor.boedupar.bean.SelectCourseBean;

public class SelectedAdapter extends BaseAdapter {

    private List<SelectCourseBean> reset;
    private Context context;

    /**
     * Keeps the caller's list itself, so toggling isSelected on a bean and redrawing the list is
     * enough to change its look.
     */
    public SelectedAdapter(Context context, List<SelectCourseBean> reset) {
        this.context = context;
        this.reset = reset;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public SelectCourseBean getItem(int i) {
        return reset.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_camera_back, null);
            holder = new ViewHolder();
            holder.cameraName = (TextView) view.findViewById(R.id.camera_back_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set the background and the text colour, since a recycled chip would
        // otherwise keep the state of the bean it last showed.
        if (reset.get(i).isSelected()) {
            holder.cameraName.setBackgroundResource(R.drawable.teach_behavior_select);
            holder.cameraName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.cameraName.setBackgroundResource(R.drawable.teach_behavior_unselect);
            holder.cameraName.setTextColor(Color.parseColor("#7b7b7b"));
        }
        holder.cameraName.setText(reset.get(i).getName());
        return view;
    }

    class ViewHolder {
        TextView cameraName;
    }


}
