/*
 * Renders each questionnaire topic as a row with its serial number, a title prefixed by its
 * selection mode, and a freshly built set of option check boxes labelled with consecutive
 * characters. Checking a box goes through MyOnCheckedChangeListener, which updates the option's
 * selected flag in the topic. It keeps single-choice topics exclusive and stops multi-choice
 * topics at their maximum, then redraws so the boxes follow the model. Per-option vote bars appear
 * only when options cannot be checked and results are open. getSubmitQuestionnaire returns the
 * same topic list carrying these selections.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.questionnaire.QuestionnaireOption;
import net.obbelor.boedupar.entity.questionnaire.QuestionnaireTopic;

public class QuestionnaireOptionAdapter extends BaseAdapter {

    private List<QuestionnaireTopic> datas;
    private Context mContent;
    private boolean isOpen;  //是否公开
    private boolean canCheck; //是否可选
    /**
     * Total votes, used as the denominator for each option's percentage.
     */
    private int voteCountNum = 0;

    public QuestionnaireOptionAdapter(List<QuestionnaireTopic> datas, Context mContent, int voteCountNum, boolean isOpen, boolean canCheck) {
        super();
        this.datas = datas;
        this.mContent = mContent;
        this.voteCountNum = voteCountNum;
        this.isOpen = isOpen;
        this.canCheck = canCheck;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QuestionnaireTopic getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_questionnaire_option, null);
            vh = new ViewHolder();
            vh.topic = (TextView) convertView.findViewById(R.id.quesdetailsitem_title);
            vh.serial = (TextView) convertView.findViewById(R.id.quesdetailsitem_serial);
            vh.optionLayout = (LinearLayout) convertView.findViewById(R.id.quesdetailsitem_optionlayout);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        QuestionnaireTopic entity = getItem(position);
        vh.serial.setText(String.valueOf(entity.getSerialNumber()));
        // Mode 1 is single choice. Any other value is treated as multiple choice and shows
        // getMultiModeMax in the prefix.
        if (entity.getSelectMode() == 1) {
            vh.topic.setText(mContent.getString(R.string.single_mode) + entity.getContent());
        }else {
            vh.topic.setText(mContent.getString(R.string.mul_prex) + entity.getMultiModeMax() + mContent.getString(R.string.mul_prex1) + entity.getContent());
        }

        // Option views are cleared and rebuilt on every bind because a recycled row may hold
        // another topic's options.
        vh.optionLayout.removeAllViews();

        List<QuestionnaireOption> options = entity.getOptions();


        // A one-byte buffer is turned into a one-character label and incremented once per option,
        // so consecutive options get consecutive characters.
        byte[] charByte = new byte[1];
        charByte[0] = (byte)65;

        for (int i = 0; i < options.size(); i++) {

            QuestionnaireOption option = options.get(i);
            View optionView = LayoutInflater.from(mContent).inflate(R.layout.item_quesdetailsitem_option, null);
            CheckBox content = (CheckBox) optionView.findViewById(R.id.quesdetailsoption_content);
            content.setText(new String(charByte) + "、" + option.getTitle());
            content.setChecked(option.isSelected());
            // Non-clickable boxes ignore taps, but setChecked above still shows the stored
            // selection.
            content.setClickable(canCheck);
            charByte[0] += 1;

            // The listener is attached after setChecked, so applying the stored state to a newly
            // inflated box does not fire it.
            content.setOnCheckedChangeListener(new MyOnCheckedChangeListener(entity, i));

            NumberProgressBar progressBar = (NumberProgressBar) optionView.findViewById(R.id.quesdetailsoption_progress);
            progressBar.setReachedBarHeight(16);
            progressBar.setProgressTextSize(mContent.getResources().getDimension(R.dimen.common_itembigsize));
            progressBar.setVisibility(View.GONE);

            if (voteCountNum > 0){
                // Integer division truncates the percentage. For example, 1 vote out of 3 gives 1
                // * 100 / 3 = 33.
                progressBar.setProgress((option.getSelectedCount() * 100 /voteCountNum));
                progressBar.setSuffix("%，" + option.getSelectedCount() + mContent.getString(R.string.wjdcdetail_ticket));
            }else if (voteCountNum == 0){
                progressBar.setProgress(0);
                progressBar.setSuffix("%，" + option.getSelectedCount() + mContent.getString(R.string.wjdcdetail_ticket));
            }

            // Bars are shown only in read-only mode with open results. Otherwise they stay hidden.
            if (canCheck){
                progressBar.setVisibility(View.GONE);
            }else {
                if (isOpen){
                    progressBar.setVisibility(View.VISIBLE);
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            vh.optionLayout.addView(optionView);

        }

        return convertView;
    }

    class ViewHolder{
        TextView topic;
        TextView serial;
        LinearLayout optionLayout;
    }

    /**
     * One listener per option box. It holds the topic and the option's index, and changes the
     * topic's model instead of the view.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        private QuestionnaireTopic topic;
        private int optionPosition;
        public MyOnCheckedChangeListener(QuestionnaireTopic topic, int optionPosition) {
            super();
            this.topic = topic;
            this.optionPosition = optionPosition;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //选择方式是单选
            if (topic.getSelectMode() == 1) {
                //处理点击为选中
                if (isChecked) {
                    //就要将其他的设置为不选中
                    for (int i = 0; i < topic.getOptions().size(); i++) {
                        // Clears every option, including the tapped one, before setting the tapped
                        // one, so at most one stays selected.
                        topic.getOptions().get(i).setSelected(false);
                    }
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                }else {
                    // Unchecking in single mode clears only this option and can leave nothing
                    // selected.
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                }
            }else {//多选
                if (isChecked) {//选中状态
                    // The count is taken before the tapped option is set, so it covers only the
                    // options already selected.
                    int selectCount = 0;
                    for (int i = 0; i < topic.getOptions().size(); i++) {
                        if (topic.getOptions().get(i).isSelected()) {
                            selectCount++;
                        }
                    }
                    // With a maximum of 2 and two options already selected, a third tap is stored
                    // as unselected. The redraw below then shows that box unchecked again.
                    if (selectCount == topic.getMultiModeMax()) {
                        //表示已经达到限制最大值，不能够再选择了
                        topic.getOptions().get(optionPosition).setSelected(false);
                    }else {
                        topic.getOptions().get(optionPosition).setSelected(isChecked);
                    }
                }else {
                    //没有选中
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                }
            }

            // Redraws all rows so every box matches the model, including boxes cleared in single
            // mode or refused at the multi-choice limit.
            notifyDataSetChanged();
        }

    }

    /**
     * Empty, checkable questionnaire with hidden results and no votes. No context is set here.
     */
    public  QuestionnaireOptionAdapter () {
        isOpen = false;
        canCheck = true;
        voteCountNum = 0;
        this.datas = new ArrayList<>();
    }

    /**
     * Returns the same topic list passed in, holding the selections made through the check boxes.
     */
    public List<QuestionnaireTopic> getSubmitQuestionnaire(){
        return datas;
    }
}
