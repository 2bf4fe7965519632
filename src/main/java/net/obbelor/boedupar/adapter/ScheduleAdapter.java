/*
 * Lays out a weekly timetable as one list row per StudentCurriculum.DataBean, showing the period
 * name and the course name for each day from Monday to Sunday. The row layout holds a schedule_ly
 * block that is shown only on the first row and hidden on all others.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.StudentCurriculum;

public class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private List<StudentCurriculum.DataBean> data;

    /**
     * The list is kept by reference, so changes the caller makes appear once the adapter is told
     * to refresh.
     */
    public ScheduleAdapter(Context context, List<StudentCurriculum.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // On a recycled view this fresh holder is discarded and replaced by the one stored in the
        // tag.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            // 加载布局资源
            view = LayoutInflater.from(context).inflate(R.layout.item_schedule, null);
            holder.scheduleMon = (TextView) view.findViewById(R.id.schedule_mon);
            holder.scheduleTues = (TextView) view.findViewById(R.id.schedule_tues);
            holder.scheduleWed = (TextView) view.findViewById(R.id.schedule_wed);
            holder.scheduleThur = (TextView) view.findViewById(R.id.schedule_thur);
            holder.scheduleFri = (TextView) view.findViewById(R.id.schedule_fri);
            holder.scheduleSat = (TextView) view.findViewById(R.id.schedule_sat);
            holder.scheduleSun = (TextView) view.findViewById(R.id.schedule_sun);
            holder.scheduleLy = (LinearLayout) view.findViewById(R.id.schedule_ly);
            holder.scheduleNum = (TextView) view.findViewById(R.id.schedule_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled view that once held row 0 would
        // otherwise keep the block visible further down the list.
        if (i == 0) {
            holder.scheduleLy.setVisibility(View.VISIBLE);
        } else {
            holder.scheduleLy.setVisibility(View.GONE);
        }
        // Every text field is overwritten on each bind, so no course name from a previous row
        // survives recycling.
        StudentCurriculum.DataBean dataBean = data.get(i);
        holder.scheduleMon.setText(dataBean.getCourseNameMon());
        holder.scheduleTues.setText(dataBean.getCourseNameTues());
        holder.scheduleWed.setText(dataBean.getCourseNameWed());
        holder.scheduleThur.setText(dataBean.getCourseNameThur());
        holder.scheduleFri.setText(dataBean.getCourseNameFri());
        holder.scheduleSat.setText(dataBean.getCourseNameSat());
        holder.scheduleSun.setText(dataBean.getCourseNameSun());
        holder.scheduleNum.setText(dataBean.getPeriodName());
        return view;
    }

    class ViewHolder {
        private TextView scheduleMon;
        private TextView scheduleTues;
        private TextView scheduleWed;
        private TextView scheduleThur;
        private TextView scheduleFri;
        private TextView scheduleSat;
        private TextView scheduleSun;
        private LinearLayout scheduleLy;
        private TextView scheduleNum;
    }

}
