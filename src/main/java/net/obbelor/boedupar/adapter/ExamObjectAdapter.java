package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.bean.exam.ObjectSelectedBean;

/**
 * Objective questions of the older exam screen (ExamQuestionActivity): the rows of
 * ExamObjectDetailAdapter, with the choices of each question in an ExamObjSelectedAdapter.
 */
public class ExamObjectAdapter extends ExamObjectDetailAdapter {

    public ExamObjectAdapter(Activity baseActivity, List<ExamQuestionBean.ObjectiveQuestionsBean> items) {
        super(baseActivity, items);
    }

    @Override
    protected BaseAdapter choiceAdapter(Activity activity, List<ObjectSelectedBean> choices,
                                        ExamQuestionBean.ObjectiveQuestionsBean question, String answer) {
        // Same arguments as the base, but ExamObjSelectedAdapter in place of
        // ExamObjSelectedDetailAdapter. Runs from the base constructor, before this class's own
        // fields are set.
        return new ExamObjSelectedAdapter(activity, choices, question.getChooseTypeID(),
                question.getMajorQuestionID(), answer, question.getTestCode());
    }
}
