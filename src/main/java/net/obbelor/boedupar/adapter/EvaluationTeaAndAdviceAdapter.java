/*
 * Keeps the selection as one index into the teacher list. Each bound row marks itself selected
 * when its position matches, and a tap stores the position and redraws all rows so the previous
 * row loses its mark; getTeaName reads the name at that index.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.EvaluationTeacherInfo;

/**
 * The class's teachers in the favourite-teacher grid; a tap selects one teacher (only one at a
 * time), and getTeaName gives the selected teacher's name.
 */
public class EvaluationTeaAndAdviceAdapter extends BaseAdapter {
    private Activity context;
    private List<EvaluationTeacherInfo.DataBean> list;
    /**
     * -1 while no teacher is selected.
     */
    private int selectIndex = -1;

    public EvaluationTeaAndAdviceAdapter(Activity context, List<EvaluationTeacherInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Name of the selected teacher, "" when none is selected.
     */
    public String getTeaName() {
        // Also covers an index left over from a longer list, e.g. selectIndex 5 after the list
        // shrank to 3 rows gives "".
        if (selectIndex < 0 || selectIndex >= list.size()) {
            return "";
        }
        String name = list.get(selectIndex).getTeacherName();
        // A teacher without a name also yields "", so callers never get null.
        return name == null ? "" : name;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation_tea, null);
        }
        TextView teaName = (TextView) convertView.findViewById(R.id.tv_tea_name);
        TextView courseName = (TextView) convertView.findViewById(R.id.tv_course_name);
        EvaluationTeacherInfo.DataBean teacher = list.get(position);
        teaName.setText(teacher.getTeacherName());
        courseName.setText(teacher.getCourseName());
        // Set on every bind, because a recycled view keeps the selected state of the item it
        // showed before.
        convertView.setSelected(position == selectIndex);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored by position, not by teacher, so if the list contents change the index
                // points at whoever is now at that place.
                selectIndex = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
