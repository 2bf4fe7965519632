/*
 * Runs a three-question student self-evaluation, one question at a time, where each question is
 * answered by picking one of four frequency options in a list. All three option lists are built up
 * front and kept in a field. currentStatus (0 to 2) picks both the list shown and the question
 * text. onClick moves currentStatus forward or back and installs a fresh adapter over that
 * question's stored list, so earlier picks survive navigation. The item listener marks exactly one
 * option selected in the current question's list and refreshes the view.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ComprehensiveQualityStudentEvaluationAdapter;
import net.obbelor.boedupar.bean.ComprehensiveQualityStudentEvaluationBean;
import net.obbelor.boedupar.view.StepProgress;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * <p>文件描述：综合素质</p>
 */

public class ComprehensiveQualityStudentActivity extends Activity implements View.OnClickListener {


    private ListView evaluationList;
    private Button evaluationNext;
    private Button evaluationLast;
    private StepProgress stepProgress;
    /**
     * Index of the question on screen (0, 1 or 2); it selects the entry of lists to show and
     * drives the branches in onClick.
     */
    private int currentStatus;
    private TextView evaluationNum, evaluationQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality_student);
        new TitleAnLoading(this, "学生自评").initTitle();
        evaluationNum = (TextView) findViewById(R.id.evaluation_num);
        evaluationQuestion = (TextView) findViewById(R.id.evaluation_question);
        evaluationList = (ListView) findViewById(R.id.evaluation_list);
        evaluationLast = (Button) findViewById(R.id.evaluation_last);
        evaluationNext = (Button) findViewById(R.id.evaluation_next);
        stepProgress = (StepProgress) findViewById(R.id.step_progress);
        // The bar has three steps, one per question.
        stepProgress.setProgressCount(3);
        stepProgress.setCurrentProgress(1);
        evaluationLast.setOnClickListener(this);
        evaluationNext.setOnClickListener(this);

        // Each question gets its own option list, so a pick on one question never appears on
        // another; these three adds give lists exactly three entries, which
        // lists.get(currentStatus) relies on.
        lists.add(getList());
        lists.add(getList());
        lists.add(getList());

        currentStatus = 0;
        // Integer addition runs before the string join, so for currentStatus 0 the label reads
        // "1", not "01".
        evaluationNum.setText(currentStatus + 1 + "");
        evaluationQuestion.setText("1.学生是否独立完成作业？");
        // Adapter for the first question; onClick installs a new one for another question, so the
        // click listener refreshes whichever adapter the list currently holds.
        final ComprehensiveQualityStudentEvaluationAdapter adapter = new ComprehensiveQualityStudentEvaluationAdapter
                (this, lists.get(currentStatus));
        evaluationList.setAdapter(adapter);
        evaluationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ComprehensiveQualityStudentEvaluationBean> list = lists.get(currentStatus);
                // Single choice: tapping position 2 sets entry 2 to true and entries 0, 1 and 3 to
                // false, clearing any earlier pick in this question only.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                ((ComprehensiveQualityStudentEvaluationAdapter) evaluationList.getAdapter())
                        .notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds the answer state for the whole screen; as a field initializer it is created when the
     * activity object is constructed, before onCreate adds to it.
     */
    private List<List<ComprehensiveQualityStudentEvaluationBean>> lists = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.evaluation_next:
                // Forward step: 0 goes to 1 and 1 goes to 2; each step sets a new adapter, but it
                // wraps the stored list, so selection flags carry over.
                if (currentStatus == 0) {
                    currentStatus = 1;
                    evaluationNum.setText(currentStatus + 1 + "");
                    evaluationQuestion.setText("2.学生是否迟到早退？");
                    ComprehensiveQualityStudentEvaluationAdapter adapter = new
                            ComprehensiveQualityStudentEvaluationAdapter(this, lists
                            .get(currentStatus));
                    evaluationList.setAdapter(adapter);
                    stepProgress.setCurrentProgress(currentStatus);


                } else if (currentStatus == 1) {
                    currentStatus = 2;
                    evaluationNum.setText(currentStatus + 1 + "");
                    evaluationQuestion.setText("3.学生是否尊敬师长，乐于助人？");
                    ComprehensiveQualityStudentEvaluationAdapter adapter = new
                            ComprehensiveQualityStudentEvaluationAdapter(this, lists
                            .get(currentStatus));
                    evaluationList.setAdapter(adapter);
                    // On the last question the forward button becomes the submit button.
                    evaluationNext.setText("提交");
                    stepProgress.setCurrentProgress(currentStatus);
                } else {
                    ToastUtils.show(this, "您已经完成该维度的评价");
                    finish();
                }
                break;
            case R.id.evaluation_last:
                // Backward step: 2 goes to 1 and 1 goes to 0, and the forward label is restored to
                // "下一题"; on question 0 only a toast is shown and nothing changes.
                if (currentStatus == 2) {
                    currentStatus = 1;
                    evaluationNum.setText(currentStatus + 1 + "");
                    evaluationQuestion.setText("2.学生是否迟到早退？");
                    ComprehensiveQualityStudentEvaluationAdapter adapter = new
                            ComprehensiveQualityStudentEvaluationAdapter(this, lists
                            .get(currentStatus));
                    evaluationList.setAdapter(adapter);
                    evaluationNext.setText("下一题");
                } else if (currentStatus == 1) {
                    currentStatus = 0;

                    evaluationNum.setText(currentStatus + 1 + "");
                    evaluationQuestion.setText("1.学生是否独立完成作业？");
                    ComprehensiveQualityStudentEvaluationAdapter adapter = new
                            ComprehensiveQualityStudentEvaluationAdapter(this, lists
                            .get(currentStatus));
                    evaluationList.setAdapter(adapter);
                    evaluationNext.setText("下一题");
                } else {
                    ToastUtils.show(this, "已经是第一题了");
                }
                break;
        }
    }

    /**
     * Returns a new list of four unselected options; each call creates separate bean objects,
     * which keeps the three questions' selections independent.
     */
    private List<ComprehensiveQualityStudentEvaluationBean> getList() {
        List<ComprehensiveQualityStudentEvaluationBean> list1 = new ArrayList<>();
        list1.add(new ComprehensiveQualityStudentEvaluationBean("一直都是", false));
        list1.add(new ComprehensiveQualityStudentEvaluationBean("经常", false));
        list1.add(new ComprehensiveQualityStudentEvaluationBean("偶尔", false));
        list1.add(new ComprehensiveQualityStudentEvaluationBean("从不", false));
        return list1;
    }
}
