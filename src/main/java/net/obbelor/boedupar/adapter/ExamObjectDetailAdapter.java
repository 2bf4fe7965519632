/*
 * Holds the objective questions plus, built in the constructor, one choice adapter per question at
 * the same index; getView only sets the title and attaches the stored adapter to the row's grid.
 * Choice labels come from OptionCount, e.g. 4 gives A, B, C and D. Subclasses swap the kind of
 * choice adapter by overriding choiceAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.bean.exam.ObjectSelectedBean;
import net.obbelor.boedupar.view.MyGridView;

/**
 * Objective questions of an online exam: each row shows the question name and its choices
 * (A, B, C ... up to OptionCount). The choices are an ExamObjSelectedDetailAdapter, which posts
 * every tap to the exam server and shows the answer already given.
 */
public class ExamObjectDetailAdapter extends BaseAdapter {
    private List<ExamQuestionBean.ObjectiveQuestionsBean> items;
    private Activity mBaseActivity;
    /**
     * One choice adapter per question, made once, so the picked state survives row recycling.
     */
    private List<BaseAdapter> choiceAdapters;

    public ExamObjectDetailAdapter(Activity baseActivity, List<ExamQuestionBean.ObjectiveQuestionsBean> items) {
        this.items = items;
        this.mBaseActivity = baseActivity;
        choiceAdapters = new ArrayList<>();
        // Runs once, so choiceAdapters stays aligned with items only while the list is not changed
        // after construction.
        for (int i = 0; i < items.size(); i++) {
            ExamQuestionBean.ObjectiveQuestionsBean question = items.get(i);
            List<ObjectSelectedBean> choices = new ArrayList<>();
            for (int j = 0; j < question.getOptionCount(); j++) {
                // The label is 'A' shifted by j, e.g. j = 2 gives "C".
                choices.add(new ObjectSelectedBean(String.valueOf((char) ('A' + j))));
            }
            // A question with no earlier answer passes null.
            String answer = question.getQuestionAnswer() != null ? question.getQuestionAnswer().getAnswer() : null;
            // choiceAdapter is called from this constructor, so an override runs before the
            // subclass's own field initialisers.
            choiceAdapters.add(choiceAdapter(baseActivity, choices, question, answer));
        }
    }

    /** The choices of one question. */
    protected BaseAdapter choiceAdapter(Activity activity, List<ObjectSelectedBean> choices,
                                        ExamQuestionBean.ObjectiveQuestionsBean question, String answer) {
        return new ExamObjSelectedDetailAdapter(activity, choices, question.getChooseTypeID(),
                question.getMajorQuestionID(), answer, question.getTestCode());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ExamQuestionBean.ObjectiveQuestionsBean> getData() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_exam_object, null);
            holder = new ViewHolder();
            holder.objectName = convertView.findViewById(R.id.object_name);
            holder.objectGridview = convertView.findViewById(R.id.object_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExamQuestionBean.ObjectiveQuestionsBean question = items.get(position);
        // Only ChooseTypeID 2 is labelled 多选 (multiple choice); any other value is labelled 单选
        // (single choice).
        holder.objectName.setText(question.getQuestionName() + (question.getChooseTypeID() == 2 ? "（多选）" : "（单选）"));
        // Reusing the stored adapter keeps picked choices when this row view is recycled for
        // another question.
        holder.objectGridview.setAdapter(choiceAdapters.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView objectName;
        private MyGridView objectGridview;
    }
}
