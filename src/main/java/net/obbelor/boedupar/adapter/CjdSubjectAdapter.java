/*
 * Lists course names from a test's score list and highlights one row, the position set through
 * setDefSelect, with a light blue background.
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
import net.obbelor.boedupar.bean.cjd.TestScoreBean;

public class CjdSubjectAdapter extends BaseAdapter {

    private List<TestScoreBean.DataBean.ScoreListBean> scoreList;

    private Context mContext;

    /**
     * Position of the highlighted row. It starts at 0, so the first course is highlighted until
     * setDefSelect is called.
     */
    private int itemID;

    private String testCode;

    public CjdSubjectAdapter(Context context, List<TestScoreBean.DataBean.ScoreListBean> scoreList) {
        this.mContext = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount(){
        // Reads the caller's list directly each time, so changes the caller makes to that list
        // appear after the next refresh.
        return scoreList.size();
    }

    @Override
    public TestScoreBean.DataBean.ScoreListBean getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_setscore, null);
            holder = new ViewHolder();
            holder.item = (TextView)convertView.findViewById(R.id.item_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // The highlight is set and cleared on the TextView, so a recycled row does not keep the
        // highlight colour.
        if (itemID == position) {
            holder.item.setBackgroundColor(Color.parseColor("#99daf2"));
        } else {
            holder.item.setBackgroundResource(android.R.color.transparent);
        }
        holder.item.setText(scoreList.get(position).getCourseName());
        return convertView;
    }

    /**
     * Only stores the position. Nothing is redrawn until the caller calls notifyDataSetChanged or
     * the list rebinds its rows, and a position outside the list leaves no row highlighted.
     */
    public void setDefSelect(int position){
        this.itemID = position;
    }

    class ViewHolder {
        TextView item;
    }

}
