/*
 * Shows one row per group of CourseSelectedModel.ResultBean items, using the first bean of each
 * group for the course name and for two radio choices, first and second voluntary. The choice
 * state is stored on those first beans. Binding copies the flags into the row's RadioGroup, and a
 * check change writes them back. After a check, exactly one bean across all rows holds that choice
 * and it no longer holds the other. notifyDataSetChanged then rebinds every row from the updated
 * flags.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.tools.ListViewReloadData;
import net.obbelor.boedupar.zbpk.CourseSelectedModel;

public class ZBPKSelectedListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Each inner list is one row, and only its element at index 0 is read, so every inner list
     * must be non-empty.
     */
    private List<List<CourseSelectedModel.ResultBean>> data;
    public ListViewReloadData reloadTool;
    int dex = 0;

    public ZBPKSelectedListAdapter(Activity activity, List<List<CourseSelectedModel.ResultBean>> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseSelectedModel.ResultBean resultBean;
        final List<CourseSelectedModel.ResultBean> list = data.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_zbpk_selected_item, null, false);
            holder = new ViewHolder();
            holder.course_name = (TextView) convertView.findViewById(R.id.course_name);
            holder.first_voluntary = (TextView) convertView.findViewById(R.id.first_voluntary_item);
            holder.second_voluntary = (TextView)convertView.findViewById(R.id.second_voluntary_item);
            holder.radioGroup = (RadioGroup)convertView.findViewById(R.id.radioGroup_sex_id);
            holder.radioButton_first_voluntary = (RadioButton)convertView.findViewById(R.id.first_voluntary_id);
            holder.radioButton_second_voluntary = (RadioButton) convertView.findViewById(R.id.second_voluntary_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is removed before the checked state is restored. Otherwise check() and
        // clearCheck() on a recycled row would fire it and rewrite the beans of whatever row the
        // group was last tagged with.
        holder.radioGroup.setOnCheckedChangeListener(null);
        // If both flags are set, the second check wins because a RadioGroup keeps only one button
        // checked. If neither is set, the group is cleared so the recycled row shows no choice.
        if(list.get(0).isFirst_voluntary_isSelected()){
            holder.radioGroup.check(R.id.first_voluntary_id);
        }
        if(list.get(0).isSecond_voluntary_isSelected()){
            holder.radioGroup.check(R.id.second_voluntary_id);
        }
        if(!list.get(0).isFirst_voluntary_isSelected() && !list.get(0).isSecond_voluntary_isSelected()){
            holder.radioGroup.clearCheck();
        }

        // The position is stored in the group's tag and read back in the listener, so the callback
        // acts on the row the group currently shows, not on a stale captured value.
        holder.radioGroup.setTag(position);
        final RadioGroup radioGroup = holder.radioGroup;
        holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup Tradio, int checkedId) {
                int position = (Integer) Tradio.getTag();
                List<CourseSelectedModel.ResultBean> mRes=data.get(position);
                // The group passed to the callback is compared with the one captured at bind time,
                // so only changes on this row's group are handled.
                if(Tradio == radioGroup) {
                    if(checkedId == R.id.first_voluntary_id) {
                        // Clearing the first flag on every row's bean before setting it here moves
                        // the choice. For example, if row 0 held first and row 3 is checked, row 0
                        // loses it, row 3 gains it, and row 3's second flag is dropped.
                        for(int i=0; i<data.size();i++){
                            data.get(i).get(0).setFirst_voluntary_isSelected(false);
                            notifyDataSetChanged();
                        }
                        CourseSelectedModel.ResultBean resultBean=mRes.get(0);
                        resultBean.setFirst_voluntary_isSelected(true);
                        resultBean.setSecond_voluntary_isSelected(false);
                        notifyDataSetChanged();

                    } else if(checkedId == R.id.second_voluntary_id) {
                        // Same move applied to the second choice, which also clears this bean's
                        // first flag.
                        for(int i=0; i<data.size();i++){
                            data.get(i).get(0).setSecond_voluntary_isSelected(false);
                            notifyDataSetChanged();
                        }
                        CourseSelectedModel.ResultBean resultBean=mRes.get(0);
                        resultBean.setFirst_voluntary_isSelected(false);
                        resultBean.setSecond_voluntary_isSelected(true);
                        notifyDataSetChanged();

                    }
                }
            }
        });
        resultBean = list.get(0);
        holder.course_name.setText(resultBean.getCoursename());


        return convertView;
    }

    /**
     * Caches the row's views so they are looked up once per inflated row and reused from the tag
     * afterwards.
     */
    static class ViewHolder {
        public TextView course_name;
        public TextView first_voluntary;
        public TextView second_voluntary;
        RadioGroup radioGroup;
        RadioButton radioButton_first_voluntary;
        RadioButton radioButton_second_voluntary;

    }

}
