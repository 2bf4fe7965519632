/*
 * Lists custom homework entries, each row showing creation date, name, question text and a real
 * name. Tapping a row opens HomeworkZDYDeatilActivity and hands it the row's bean as a
 * Serializable extra under the key "HomeworkZDY". Views are recycled through a tag-stored holder,
 * and the click listener is rebound on every call.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.HomeworkZDYDeatilActivity;
import net.obbelor.boedupar.bean.HomeZDYWorkListBean;

public class HomeworkZDYAdapter extends BaseAdapter {
    private Activity mBaseActivity;
    /**
     * Held by reference; getCount and getView read it directly.
     */
    private List<HomeZDYWorkListBean.DataBean> data;

    public HomeworkZDYAdapter(Activity mBaseActivity, List<HomeZDYWorkListBean.DataBean> data) {
        this.data = data;
        this.mBaseActivity = mBaseActivity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HomeZDYWorkListBean.DataBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The position is final so the anonymous click listener can capture the index of the row being
     * bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(convertView==null){
            convertView= LayoutInflater.from(mBaseActivity).inflate(R.layout.item_zdy_detail,null);
            holder=new ViewHolder();
            holder.homeworkZdyTime=convertView.findViewById(R.id.homework_zdy_time);
            holder.homeworkZdyName=convertView.findViewById(R.id.homework_zdy_name);
            holder.homeworkZdyClass=convertView.findViewById(R.id.homework_zdy_class);
            holder.homeworkZdyDescription=convertView.findViewById(R.id.homework_zdy_description);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.homeworkZdyTime.setText(data.get(position).getCreateDateStr());
        holder.homeworkZdyName.setText(data.get(position).getName());
        holder.homeworkZdyDescription.setText(data.get(position).getQuestionStr());
        holder.homeworkZdyClass.setText(data.get(position).getRealName());
        // The listener is replaced on each bind, so a recycled row opens the item it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mBaseActivity,HomeworkZDYDeatilActivity.class);
                // The cast requires the bean to implement Serializable, or it throws
                // ClassCastException at click time; the receiver must read the extra under the
                // same key.
                intent.putExtra("HomeworkZDY",(Serializable)data.get(position));
                mBaseActivity.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView homeworkZdyTime;
        private TextView homeworkZdyName;
        private TextView homeworkZdyDescription;
        private TextView homeworkZdyClass;
        private TextView homeworkAnswer;
    }

}
