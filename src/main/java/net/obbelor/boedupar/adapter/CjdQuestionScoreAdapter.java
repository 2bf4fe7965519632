/*
 * Feeds a list view with per-question score rows for one test, taking rows either from the
 * objective list or from the subjective list according to itemType, where 1 selects objective and
 * any other value subjective. getCount, getItem and getView all branch on the same flag, so the
 * flag and the list it selects must agree; the other list is never read. Each row shows the
 * question number, full score, the student's score and the class and grade averages, and objective
 * rows also show the standard and student answers. The first row also carries the column headings.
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
import net.obbelor.boedupar.bean.cjd.TestQuestionScoreBean;

public class CjdQuestionScoreAdapter extends BaseAdapter{

    private List<TestQuestionScoreBean.DataBean.SubjectiveQuestionsBean> subjectiveQuestions;

    private List<TestQuestionScoreBean.DataBean.ObjectiveQuestionsBean> objectiveQuestions;

    private Context context;

    /**
     * Fixed at construction and has no setter, so switching between objective and subjective data
     * needs a new adapter.
     */
    private int itemType;

    public CjdQuestionScoreAdapter(Context context, List<TestQuestionScoreBean.DataBean.ObjectiveQuestionsBean> objectiveQuestions,
                                   List<TestQuestionScoreBean.DataBean.SubjectiveQuestionsBean> subjectiveQuestions,int itemType){
        this.context=context;
        this.objectiveQuestions=objectiveQuestions;
        this.subjectiveQuestions=subjectiveQuestions;
        this.itemType=itemType;
    }


    /**
     * Counts only the list chosen by itemType, so the other list may be empty or even null without
     * changing the row count.
     */
    @Override
    public int getCount(){
        if (itemType == 1) {
            return objectiveQuestions.size();
        } else {
            return subjectiveQuestions.size();
        }
    }

    @Override
    public Object getItem(int i){
        if (itemType == 1) {
            return objectiveQuestions.get(i);
        } else {
            return subjectiveQuestions.get(i);
        }
    }

    /**
     * Every row reports id 0, so the list cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int i){
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup){
        // A fresh holder is made on each call, but on a recycled row it is replaced by the one
        // stored in the view's tag, so the findViewById lookups run only when a row is first
        // inflated.
        ViewHolder viewHolder=new ViewHolder();
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply the root layout parameters
            // of the row layout.
            view = LayoutInflater.from(context).inflate(R.layout.item_stjc_cjd, null);
            viewHolder.tihaoLy = (LinearLayout) view.findViewById(R.id.tihao_ly);
            viewHolder.bzdaLy = (LinearLayout) view.findViewById(R.id.bzda_ly);
            viewHolder.xsxxLy = (LinearLayout) view.findViewById(R.id.xsxx_ly);
            viewHolder.manfenLy = (LinearLayout) view.findViewById(R.id.manfen_ly);
            viewHolder.deifenLy = (LinearLayout) view.findViewById(R.id.deifen_ly);
            viewHolder.pingjunLy = (LinearLayout) view.findViewById(R.id.pingjun_ly);
            viewHolder.queNum = (TextView) view.findViewById(R.id.que_num);
            viewHolder.queAnswer = (TextView) view.findViewById(R.id.que_answer);
            viewHolder.queStuAnswer = (TextView) view.findViewById(R.id.que_stu_answer);
            viewHolder.queFullScore = (TextView) view.findViewById(R.id.que_full_score);
            viewHolder.queMyScore = (TextView) view.findViewById(R.id.que_my_score);
            viewHolder.queAverage = (TextView) view.findViewById(R.id.que_average);
            viewHolder.tihaoTv = (TextView) view.findViewById(R.id.tihao_tv);
            viewHolder.answerTv = (TextView) view.findViewById(R.id.answer_tv);
            viewHolder.selectTv = (TextView) view.findViewById(R.id.select_tv);
            viewHolder.sumScoreTv = (TextView) view.findViewById(R.id.sum_score_tv);
            viewHolder.stuScoreTv = (TextView) view.findViewById(R.id.stu_score_tv);
            viewHolder.pingjunTv = (TextView) view.findViewById(R.id.pingjun_tv);
            viewHolder.gradeAverage = (TextView) view.findViewById(R.id.grade_average);
            viewHolder.gradePingjunTv = (TextView) view.findViewById(R.id.grade_pingjun_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The heading text views live inside every row and are shown only on row 0, so the
        // headings appear once above the first question. A recycled row must have them hidden
        // again, which is why the else branch sets them to GONE.
        if (i == 0) {
            viewHolder.tihaoTv.setVisibility(View.VISIBLE);
            viewHolder.answerTv.setVisibility(View.VISIBLE);
            viewHolder.selectTv.setVisibility(View.VISIBLE);
            viewHolder.sumScoreTv.setVisibility(View.VISIBLE);
            viewHolder.stuScoreTv.setVisibility(View.VISIBLE);
            viewHolder.pingjunTv.setVisibility(View.VISIBLE);
            viewHolder.gradePingjunTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tihaoTv.setVisibility(View.GONE);
            viewHolder.answerTv.setVisibility(View.GONE);
            viewHolder.selectTv.setVisibility(View.GONE);
            viewHolder.sumScoreTv.setVisibility(View.GONE);
            viewHolder.stuScoreTv.setVisibility(View.GONE);
            viewHolder.pingjunTv.setVisibility(View.GONE);
            viewHolder.gradePingjunTv.setVisibility(View.GONE);
        }
        // Any value other than 1 hides the answer columns and reads subjective data; only 1
        // reads objectiveQuestions.
        if (itemType != 1) {
            viewHolder.bzdaLy.setVisibility(View.GONE);
            viewHolder.xsxxLy.setVisibility(View.GONE);
            TestQuestionScoreBean.DataBean.SubjectiveQuestionsBean subjectiveQuestionsBean;
            subjectiveQuestionsBean = subjectiveQuestions.get(i);
            // Prefixing with an empty string turns the value into a String, so setText gets text
            // rather than an int, which it would read as a resource id.
            viewHolder.queNum.setText("" + subjectiveQuestionsBean.getQuesId());
            viewHolder.queFullScore.setText("" + subjectiveQuestionsBean.getFull_score());
            viewHolder.queMyScore.setText("" + subjectiveQuestionsBean.getQue_score());
            viewHolder.queAverage.setText(subjectiveQuestionsBean.getClass_avg());
            viewHolder.gradeAverage.setText(subjectiveQuestionsBean.getGrade_avg());

        } else {
            // Objective rows also fill the standard-answer and student-answer columns, which
            // subjective rows hide.
            viewHolder.bzdaLy.setVisibility(View.VISIBLE);
            viewHolder.xsxxLy.setVisibility(View.VISIBLE);
            TestQuestionScoreBean.DataBean.ObjectiveQuestionsBean objectiveQuestionsBean;
            objectiveQuestionsBean = objectiveQuestions.get(i);
            viewHolder.queNum.setText("" + objectiveQuestionsBean.getQuesId());
            viewHolder.queAnswer.setText(objectiveQuestionsBean.getStardard_answer());
            viewHolder.queStuAnswer.setText(objectiveQuestionsBean.getAnswer());
            viewHolder.queFullScore.setText("" + objectiveQuestionsBean.getFull_score());
            viewHolder.queMyScore.setText("" + objectiveQuestionsBean.getQue_score());
            viewHolder.queAverage.setText(objectiveQuestionsBean.getClass_avg());
            viewHolder.gradeAverage.setText(objectiveQuestionsBean.getGrade_avg());
        }
        // Odd positions get the stripe colour and even ones the common background. For example,
        // rows 0, 2 and 4 use common_bgcolor and rows 1 and 3 use xtdfxd_list_row. Both cases are
        // set so a recycled row never keeps the wrong stripe.
        if (i % 2 != 0) {
            view.setBackgroundResource(R.color.xtdfxd_list_row);
        } else {
            view.setBackgroundResource(R.color.common_bgcolor);
        }
        return view;
    }

    /**
     * Holds the row's child views, found once at inflation and kept in the view's tag.
     */
    class ViewHolder {
        private LinearLayout tihaoLy, bzdaLy, xsxxLy, manfenLy, deifenLy, pingjunLy;

        private TextView queNum, queAnswer, queStuAnswer, queFullScore, queMyScore, queAverage;

        private TextView tihaoTv, answerTv, selectTv, sumScoreTv, stuScoreTv, pingjunTv;

        private TextView gradeAverage, gradePingjunTv;
    }
}
