/*
 * Renders PreCourseListModel.ResultBean items as buttons, labeling each with its course name and
 * styling it by its selected flag. Selection state lives in the beans themselves and this adapter
 * only reads it. getCourseSelectList hands back the same list, so callers can read or change the
 * flags and then refresh the view.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.zbpk.PreCourseListModel;

public class ZBPKSelectedAdapter extends BaseAdapter {

    private Activity activity;
    private List<PreCourseListModel.ResultBean> data;
    private String[] list;
    private int clickTemp = -1;

    public ZBPKSelectedAdapter(Activity activity, List<PreCourseListModel.ResultBean> data) {
        this.activity = activity;
        this.data = data;
    }
    public ZBPKSelectedAdapter(Activity activity, String[] list) {
        this.activity = activity;
        this.list = list;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers reach the
        // beans through getCourseSelectList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreCourseListModel.ResultBean resultBean = data.get(position);
        // Only inflation is skipped for a recycled view; no holder is kept, so the button is
        // looked up again on each bind.
        if (convertView == null) {

            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_zbpk_gridview, null, false);
        }
        Button txt_icon = (Button) convertView.findViewById(R.id.txt_icon);
        // Both states set background and text color, so a recycled button never keeps the previous
        // item's look: white text on the selected drawable, dark text on the plain one.
        if(resultBean.isSelected()){
            txt_icon.setBackgroundResource(R.drawable.zbpk_btn_selected);
            txt_icon.setTextColor(Color.parseColor("#ffffff"));
        }else{
            txt_icon.setBackgroundResource(R.drawable.zbpk_btn_bg);
            txt_icon.setTextColor(Color.parseColor("#2e2e2e"));
        }
        txt_icon.setText(resultBean.getCoursename());
        return convertView;
    }

    public List<PreCourseListModel.ResultBean> getCourseSelectList() {
        return data;
    }
    public void setSeclection(int position){
        clickTemp = position;
    }
}
