/*
 * Lists chat groups by group name on top of ArrayAdapter, which holds the EMGroup list and
 * supplies getCount and getItem.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;

import java.util.List;

import net.obbelor.boedupar.R;

/**
 * The class chat groups (GradeGroupControl): one row a group, its icon and name.
 */
public class GradeGroupAdapter extends ArrayAdapter<EMGroup> {

    private final LayoutInflater inflater;

    public GradeGroupAdapter(Context context, int res, List<EMGroup> groups) {
        // res is only kept by ArrayAdapter; getView inflates item_grade_group itself.
        super(context, res, groups);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grade_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
        // A recycled row only has its name text replaced.
        return convertView;
    }
}
