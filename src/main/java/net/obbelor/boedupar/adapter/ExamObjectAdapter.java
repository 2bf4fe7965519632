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
 * Objective questions of the older exam screen (ExamQuestionActivity): the same rows as
 * ExamObjectAdapter, with the choices of each question in an ExamObjSelectedAdapter.
 */
public class ExamObjectAdapter extends BaseAdapter {
    private List<ExamQuestionBean.ObjectiveQuestionsBean> items;
    private Activity mBaseActivity;
    /**
     * One choice adapter per question, made once, so the picked state survives row recycling.
     */
    private List<ExamObjSelectedAdapter> choiceAdapters;

    public ExamObjectAdapter(Activity baseActivity, List<ExamQuestionBean.ObjectiveQuestionsBean> items) {
        this.items = items;
        this.mBaseActivity = baseActivity;
        choiceAdapters = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ExamQuestionBean.ObjectiveQuestionsBean question = items.get(i);
            List<ObjectSelectedBean> choices = new ArrayList<>();
            for (int j = 0; j < question.getOptionCount(); j++) {
                choices.add(new ObjectSelectedBean(String.valueOf((char) ('A' + j))));
            }
            String answer = question.getQuestionAnswer() != null ? question.getQuestionAnswer().getAnswer() : null;
            choiceAdapters.add(new ExamObjSelectedAdapter(baseActivity, choices, question.getChooseTypeID(),
                    question.getMajorQuestionID(), answer, question.getTestCode()));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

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
        holder.objectName.setText(question.getQuestionName() + (question.getChooseTypeID() == 2 ? "（多选）" : "（单选）"));
        holder.objectGridview.setAdapter(choiceAdapters.get(position));
        return convertView;
    }

    class ViewHolder {
        private TextView objectName;
        private MyGridView objectGridview;
    }
}
