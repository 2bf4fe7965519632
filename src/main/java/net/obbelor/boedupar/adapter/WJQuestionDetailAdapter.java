/*
 * A ListView adapter for one questionnaire question's answer options, where each row toggles a
 * selected flag on its AnswerBean when tapped. The constructor first marks preselected options
 * from a comma-separated list of 1-based option numbers. Each click counts the current selections
 * and applies the rules for maxFlag, showing a toast when a limit is hit. getThisQuestionAnswer
 * turns the selection back into the same 1-based comma-separated form. Selection state lives on
 * the AnswerBean objects in the caller's list, which the adapter changes directly.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.WJQuestionListActivity;

/**
 * 已发布问卷调查详情adapter
 */
public class WJQuestionDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<WJQuestionListActivity.AnswerBean> dataBeans;
    /**
     * Maximum number of options that may be selected together; 1 means single choice.
     */
    private int maxFlag;
    private String thisQuestionAnswer;
    /**
     * Comma-separated 1-based option numbers that start selected, for example "1,3".
     */
    private String answerId;

    public WJQuestionDetailAdapter(Context context, List<WJQuestionListActivity.AnswerBean> dataBeans, int maxFlag, String answerId) {
        this.mContext = context;
        this.dataBeans = dataBeans;
        this.maxFlag = maxFlag;
        this.answerId = answerId;
        // Runs during construction, so preselected options are already marked when the list first
        // renders.
        preparData();
    }

    /**
     * Parses answerId into list indices and flags those beans selected; "1,3" marks indices 0 and
     * 2. A non-numeric piece throws NumberFormatException, and a number past the list size throws
     * IndexOutOfBoundsException.
     */
    private void preparData() {
        // With a null or empty answerId, every bean keeps the selection state it came in with.
        if (TextUtils.isEmpty(answerId)) {
            return;
        }
        String[] answerArray = answerId.split(",");
        List<Integer> answerIdList = new ArrayList<>();
        for (int i = 0; i < answerArray.length; i++) {
            // Subtracting 1 turns the 1-based option number into a list index.
            answerIdList.add(Integer.parseInt(answerArray[i]) - 1);
        }
        for (int i = 0; i < answerIdList.size(); i++) {
            dataBeans.get(answerIdList.get(i)).setSelected(true);
        }


    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wj_question, null);
            viewHolder = new ViewHolder();
            viewHolder.wjQueContent = convertView.findViewById(R.id.wj_que_content);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.wjQueContent.setText(dataBeans.get(position).getAnswer());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous row's look.
        if (dataBeans.get(position).isSelected()) {

            viewHolder.wjQueContent.setBackgroundResource(R.drawable.wjdc_selected);
            viewHolder.wjQueContent.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.wjQueContent.setBackgroundResource(R.drawable.wjdc_unselect);
            viewHolder.wjQueContent.setTextColor(Color.parseColor("#727272"));
        }
        // A new listener is attached on every bind and captures this row's position.
        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getSelectedNum()  is 0
                        int slectedNum = getSelectedNum();
                        // With nothing selected yet, the tapped option becomes selected whatever
                        // maxFlag is.
                        if (slectedNum == 0) {
                            dataBeans.get(position).setSelected(!dataBeans.get(position).isSelected());
                            notifyDataSetChanged();
                            return;
                        }
                        // 如果选中的和可以选中的相等的时候，并且 当前的条目不是已经选中的,那么就不允许再添加
                        if (!dataBeans.get(position).isSelected() && maxFlag == 1 && slectedNum == 1) {

                            ToastUtils.show(mContext, "该题目只能选择一个答案");
                            return;
                        } else if (dataBeans.get(position).isSelected() && maxFlag == 1 && slectedNum == 1) {
                            // In single-choice mode, tapping the one selected option deselects it.
                            // Execution then continues, but the later checks do nothing because
                            // maxFlag is 1.
                            dataBeans.get(position).setSelected(!dataBeans.get(position).isSelected());
                            notifyDataSetChanged();
                        }

                        // Multi-choice refusal: with maxFlag 3 and 3 options already selected,
                        // tapping a fourth unselected option only shows the toast.
                        if (!dataBeans.get(position).isSelected() && maxFlag > 1 && slectedNum == maxFlag) {

                            ToastUtils.show(mContext, "该题目只能选择" + maxFlag + "个答案");
                            return;
                        } else {

                            // Otherwise the tap toggles the option. With maxFlag 3 and 2 selected,
                            // tapping a new option makes 3; tapping a selected option removes it.
                            if (maxFlag > 1 && slectedNum <= maxFlag) {

                                dataBeans.get(position).setSelected(!dataBeans.get(position).isSelected());
                                notifyDataSetChanged();
                            }
                        }

                    }
                }
        );
        return convertView;
    }

    /**
     * Scans the whole list on each call and counts the beans flagged selected.
     */
    public int getSelectedNum() {
        int slectedNum = 0;
        for (int i = 0; i < dataBeans.size(); i++) {

            if (dataBeans.get(i).isSelected()) {
                //已经选中的
                slectedNum++;
            }
        }
        return slectedNum;
    }

    class ViewHolder {

        private TextView wjQueContent;
    }

    /**
     * Builds the 1-based numbers of the selected rows in list order, the format preparData reads;
     * rows 0 and 2 give "1,3". Returns an empty string when nothing is selected.
     */
    public String getThisQuestionAnswer() {
        String answer = "";
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isSelected()) {
                // An empty result so far means this is the first number, so no leading comma is
                // added.
                if (answer.equals("")) {
                    answer = answer + (i + 1);
                } else {
                    answer = answer + "," + (i + 1);
                }

            }
        }
        return answer;
    }


}
