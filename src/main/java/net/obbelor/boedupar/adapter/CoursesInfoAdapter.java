/*
 * Lists courses by name from a list of VideoSlectedBean and opens VideoListActivity for the tapped
 * course, passing its uuid under the extra key "CourseUUid".
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VideoListActivity;
import net.obbelor.boedupar.bean.VideoSlectedBean;

public class CoursesInfoAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; the caller must call notifyDataSetChanged after changing it.
     */
    private List<VideoSlectedBean> items;
    private Context mContext;

    public CoursesInfoAdapter(Context context, List<VideoSlectedBean> scoreList) {
        mContext = context;
        this.items = scoreList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoSlectedBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflates item_course only when no recycled view is given, caching the name view in the
        // tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_course, null);
            holder = new ViewHolder();
            holder.itemCourseName = view.findViewById(R.id.item_course_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemCourseName.setText(items.get(position).getCourseName());
        // Set on every bind so a recycled row opens the course at its current position. The item
        // is read from the list at tap time, so it is whatever sits at that index then.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                // The uuid is cast to Serializable to pick that putExtra overload; a value that is
                // not Serializable throws ClassCastException on tap.
                intent.putExtra("CourseUUid",(Serializable)items.get(position).getUuid());
                mContext.startActivity(intent);
            }
        });
        return view;
    }


    class ViewHolder {
        private TextView itemCourseName;
    }


}
