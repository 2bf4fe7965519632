/*
 * Binds score-report question rows to a list, each row showing one StudentScoresBean's question
 * number, standard answer, student answer, full score, student score and average. Row views are
 * looked up once when a row is inflated and kept in a ViewHolder tag, so recycled rows skip the
 * lookups. Every bind sets all visibilities again, so a recycled row never keeps the header
 * captions or answer columns of the row it showed before. The itemType given at construction
 * decides, for the whole list, whether the answer columns appear.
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
import net.obbelor.boedupar.bean.ScoreReportBean;

/**
 * 成绩单题目列表
 */

public class STJCCjdAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read on every call, so it must not be null, and edits to it show only
     * after notifyDataSetChanged.
     */
    private List<ScoreReportBean.DataBean.StudentScoresBean> reset;
    /**
     * Set only in the constructor, so switching modes needs a new adapter.
     */
    private int itemType; //0 显示标准答案和学生选项  其他 隐藏

    public STJCCjdAdapter(Context context,List<ScoreReportBean.DataBean.StudentScoresBean> reset, int itemType) {
        this.context = context;
        this.reset = reset;
        this.itemType = itemType;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public Object getItem(int position) {
        return reset.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call but kept only for a newly inflated row; for a
        // recycled row it is replaced by the tagged one.
        ViewHolder viewHolder = new ViewHolder();

        if (convertView == null) {
            // Inflated with no parent, so the item layout's root layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stjc_cjd, null);

            viewHolder.tihaoLy = (LinearLayout) convertView.findViewById(R.id.tihao_ly);
            viewHolder.bzdaLy = (LinearLayout) convertView.findViewById(R.id.bzda_ly);
            viewHolder.xsxxLy = (LinearLayout) convertView.findViewById(R.id.xsxx_ly);
            viewHolder.manfenLy = (LinearLayout) convertView.findViewById(R.id.manfen_ly);
            viewHolder.deifenLy = (LinearLayout) convertView.findViewById(R.id.deifen_ly);
            viewHolder.pingjunLy = (LinearLayout) convertView.findViewById(R.id.pingjun_ly);

            viewHolder.queNum = (TextView) convertView.findViewById(R.id.que_num);
            viewHolder.queAnswer = (TextView) convertView.findViewById(R.id.que_answer);
            viewHolder.queStuAnswer = (TextView) convertView.findViewById(R.id.que_stu_answer);
            viewHolder.queFullScore = (TextView) convertView.findViewById(R.id.que_full_score);
            viewHolder.queMyScore = (TextView) convertView.findViewById(R.id.que_my_score);
            viewHolder.queAverage = (TextView) convertView.findViewById(R.id.que_average);

            viewHolder.tihaoTv = (TextView) convertView.findViewById(R.id.tihao_tv);
            viewHolder.answerTv = (TextView) convertView.findViewById(R.id.answer_tv);
            viewHolder.selectTv = (TextView) convertView.findViewById(R.id.select_tv);
            viewHolder.sumScoreTv = (TextView) convertView.findViewById(R.id.sum_score_tv);
            viewHolder.stuScoreTv = (TextView) convertView.findViewById(R.id.stu_score_tv);
            viewHolder.pingjunTv = (TextView) convertView.findViewById(R.id.pingjun_tv);
            viewHolder.gradeAvgLy = (LinearLayout) convertView.findViewById(R.id.grade_avg_ly);

            // The tag lets later binds of this recycled view reach every child without
            // findViewById.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only row 0 shows the column captions, so the list carries its header inside the first
        // row; because the else branch hides them, a view that once held row 0 shows no captions
        // when reused further down.
        if (position == 0) {
            viewHolder.tihaoTv.setVisibility(View.VISIBLE);
            viewHolder.answerTv.setVisibility(View.VISIBLE);
            viewHolder.selectTv.setVisibility(View.VISIBLE);
            viewHolder.sumScoreTv.setVisibility(View.VISIBLE);
            viewHolder.stuScoreTv.setVisibility(View.VISIBLE);
            viewHolder.pingjunTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tihaoTv.setVisibility(View.GONE);
            viewHolder.answerTv.setVisibility(View.GONE);
            viewHolder.selectTv.setVisibility(View.GONE);
            viewHolder.sumScoreTv.setVisibility(View.GONE);
            viewHolder.stuScoreTv.setVisibility(View.GONE);
            viewHolder.pingjunTv.setVisibility(View.GONE);
        }
        // The grade-average block is hidden in every row, whatever the position or itemType.
        viewHolder.gradeAvgLy.setVisibility(View.GONE);

        // Applies the itemType rule to the standard-answer and student-choice columns on each
        // bind.
        if (itemType == 0) {
            viewHolder.bzdaLy.setVisibility(View.VISIBLE);
            viewHolder.xsxxLy.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bzdaLy.setVisibility(View.GONE);
            viewHolder.xsxxLy.setVisibility(View.GONE);
        }

        // Assumes position is within reset; the bean's getters fill the six value columns.
        ScoreReportBean.DataBean.StudentScoresBean studentScoresBean = reset.get(position);

        viewHolder.queNum.setText(studentScoresBean.getTNum());
        viewHolder.queAnswer.setText(studentScoresBean.getAnswer());
        viewHolder.queStuAnswer.setText(studentScoresBean.getStudentAnswer());
        viewHolder.queFullScore.setText(studentScoresBean.getSumScore());
        viewHolder.queMyScore.setText(studentScoresBean.getStudentScore());
        viewHolder.queAverage.setText(studentScoresBean.getAverage());

        // Rows alternate by parity: position 3 gets xtdfxd_list_row and position 4 gets
        // common_bgcolor. Setting it on every bind keeps recycled views from keeping the wrong
        // stripe.
        if (position % 2 != 0) {
            convertView.setBackgroundResource(R.color.xtdfxd_list_row);
        } else {
            convertView.setBackgroundResource(R.color.common_bgcolor);
        }

        return convertView;
    }

    /**
     * Holds every view the row may touch, filled once when the row is inflated.
     */
    class ViewHolder {
        private TextView queNum;
        private TextView queAnswer;
        private TextView queStuAnswer;
        private TextView queFullScore;
        private TextView queMyScore;
        private TextView queAverage;

        private LinearLayout tihaoLy;
        private LinearLayout bzdaLy;
        private LinearLayout xsxxLy;
        private LinearLayout manfenLy;
        private LinearLayout deifenLy;
        private LinearLayout pingjunLy;
        private LinearLayout gradeAvgLy;

        private TextView tihaoTv;
        private TextView answerTv;
        private TextView selectTv;
        private TextView sumScoreTv;
        private TextView stuScoreTv;
        private TextView pingjunTv;

    }


}
