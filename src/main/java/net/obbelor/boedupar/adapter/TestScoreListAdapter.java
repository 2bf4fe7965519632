/*
 * Lists test scores, one row per course. Each row shows the student's score followed by the point
 * suffix, plus class and grade averages formatted through string resources. Scores are left-padded
 * by getScore so shorter values are pushed right. An average line is hidden when its value
 * contains "*". The list given to the constructor is also handed to ArrayAdapter, and getView
 * reads rows from it directly.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.SANoticeItem;

/**
 * 测试成绩适配器
 *
 */
public class TestScoreListAdapter extends ArrayAdapter<SANoticeItem> {

    /**
     * The same list instance that ArrayAdapter holds, so indexing it matches getItem.
     */
    private List<SANoticeItem> mDataList;
    private LayoutInflater mLayoutInflater;
    private int mResource;
    private Context mContext;

    public TestScoreListAdapter(Context context, int resource, List<SANoticeItem> dataList) {
        super(context, resource, dataList);
        this.mDataList = dataList;
        this.mResource = resource;
        this.mLayoutInflater = LayoutInflater
                .from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public SANoticeItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getPosition(SANoticeItem item) {
        return super.getPosition(item);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with a null parent, so the root's layout params from XML are not applied.
            convertView = mLayoutInflater.inflate(mResource, null);
            holder = new ViewHolder();
            holder.stuScore = (TextView) convertView.findViewById(R.id.stuscorelist_student);
            holder.classAvgScore = (TextView) convertView.findViewById(R.id.stuscorelist_classavg);
            holder.gradeAvgScore = (TextView) convertView.findViewById(R.id.stuscorelist_gradeavg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SANoticeItem aItem = mDataList.get(position);
        // The score, class average and grade average must be non-null, because getScore and
        // isVisibleView call methods on them.
        holder.stuScore.setText(aItem.getCourese_name() + "：" + getScore(aItem.getSubject_score())
                + mContext.getString(R.string.cjd_point));
        holder.classAvgScore.setText(String.format(mContext.getString(R.string.cjd_cjtzddetail_classavgscore),
                getScore(aItem.getClass_avg())));
        holder.gradeAvgScore.setText(String.format(mContext.getString(R.string.cjd_cjtzddetail_gradeavgscore),
                getScore(aItem.getGrade_avg())));
        isVisibleView(aItem.getClass_avg(), holder.classAvgScore);
        isVisibleView(aItem.getGrade_avg(), holder.gradeAvgScore);
        return convertView;
    }

    private void isVisibleView(String avgScore, View tv) {
        String flag = "*";
        // Any "*" in the average hides that line with GONE, which also frees its space.
        if (avgScore.indexOf(flag) > -1) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Prepends two spaces for each character the score is short of six. For example, "85" is short
     * by 4, so 8 spaces are prepended; a value of six or more characters is returned unchanged.
     */
    private String getScore(String score) {
        int count = 6 - score.length();
        for (int index = 0; index < count; index++) {
            score = "  " + score;
        }
        return score;
    }


    public static class ViewHolder {

        TextView stuScore;
        TextView classAvgScore;
        TextView gradeAvgScore;

    }

}
