/*
 * Renders one rating row per teaching standard, showing course and teacher names and four radio
 * choices built from the standard's option names and values, and keeps a parallel list of answer
 * records that the radio buttons write into. Each record is seeded from its standard (score,
 * result, id), stamped with the student id, and rebuilt whenever the data is replaced. On bind,
 * the saved choice is restored with the listener detached, then a listener is attached that stores
 * the picked option and its parsed score. getTeachBehaviorData hands the records to the caller.
 */
package net.obbelor.boedupar.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.evaluation.DimensionsData;
import net.obbelor.boedupar.entity.evaluation.TeachBehaviorData;

public class TeachBehaviorAdapter extends BaseQuickAdapter<DimensionsData.ListStandard, BaseViewHolder> {

    /**
     * One record per standard, in the same order as the adapter's data.
     */
    private final List<TeachBehaviorData> behaviorDataList;
    private final String studentUUID;

    public TeachBehaviorAdapter(int layoutResId, List<DimensionsData.ListStandard> data, String studentUUID) {
        super(layoutResId, data);
        behaviorDataList = new ArrayList<>();
        this.studentUUID = studentUUID;
        if (data != null) {
            addBehaviorData(data);
        }
    }

    @Override
    public void replaceData(Collection<? extends DimensionsData.ListStandard> newData) {
        // Records are rebuilt before the base class swaps the data, so they already match when
        // rows bind; a null collection leaves the old records in place.
        if (newData != null) {
            behaviorDataList.clear();
            addBehaviorData(newData);
        }

        super.replaceData(newData);
    }

    private void addBehaviorData(Collection<? extends DimensionsData.ListStandard> data) {
        // Template type and finish index are fixed at 1 for every record.
        for (DimensionsData.ListStandard listStandard : data) {
            TeachBehaviorData behaviorData = new TeachBehaviorData();
            behaviorData.setScore(listStandard.getScore());
            behaviorData.setResult(listStandard.getResult());
            behaviorData.setId(listStandard.getId());
            behaviorData.setStuuuid(studentUUID);
            behaviorData.setTemplateType(1);
            behaviorData.setFinshCurrentIndex(1);
            behaviorDataList.add(behaviorData);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DimensionsData.ListStandard listStandard) {
        int layoutPosition = helper.getLayoutPosition();

        // The record index is layoutPosition - 1, so the row at layout position 1 uses the first
        // record; positions past the record count draw nothing.
        if (layoutPosition > behaviorDataList.size()) {

            return;
        }

        TeachBehaviorData behaviorData = behaviorDataList.get(layoutPosition - 1);
        List<String> options = listStandard.getOptiones();
        List<String> optionValue = listStandard.getOptionValue();
        List<String> optionScores = listStandard.getOptionScores();
        helper.setText(R.id.tv_courseware, listStandard.getCourseName());

        helper.setText(R.id.tv_name, listStandard.getTeacherName());
        // Each standard must carry at least four options and four values; button text is the name,
        // a space, then the value.
        helper.setText(R.id.rb_excellent, String.format("%s %s", options.get(0), optionValue.get(0)));
        helper.setText(R.id.rb_good, String.format("%s %s", options.get(1), optionValue.get(1)));
        helper.setText(R.id.rb_general, String.format("%s %s", options.get(2), optionValue.get(2)));
        helper.setText(R.id.rb_poor, String.format("%s %s", options.get(3), optionValue.get(3)));

        RadioGroup radioGroup = helper.getView(R.id.rg_select);
        // The layout position is stored on the group's tag; the listener reads it back for logging
        // only.
        helper.setTag(R.id.rg_select, layoutPosition);
        // Detached first so restoring a check below does not fire the previous binding's listener
        // and write into another row's record.
        radioGroup.setOnCheckedChangeListener(null);

        String result = listStandard.getResult();
        String currentResult = behaviorData.getResult();
        Log.d("onCheckedChanged", "Result: " + result + " " + currentResult + "  " + layoutPosition);

        // A choice already held in the record wins over the standard's own result; with neither,
        // the group is cleared.
        if (TextUtils.isEmpty(currentResult)) {
            if (TextUtils.isEmpty(result)) {
                radioGroup.clearCheck();
            } else {
                setChecked(options, radioGroup, result, layoutPosition);
            }
        } else {

            LogUtil.log_D("onCheckedChanged", "currentResult: " + behaviorData.getResult() + " " + layoutPosition);
            setChecked(options, radioGroup, currentResult, layoutPosition);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup1, int i) {

                int position = (int) radioGroup1.getTag();

                RadioButton childRadioButton = (RadioButton) radioGroup1.findViewById(i);

                // The option name is the text before the first space
                String resultOption = childRadioButton.getText().toString().split(" ")[0];

                LogUtil.log_D("onCheckedChanged", position + " " + childRadioButton.isChecked());
                // The group can report a button that is now off, so only a checked button is
                // recorded. Example: options [A, B, C, D], scores ["5", "4", "3", "2"]; checking
                // the button reading "B good" yields "B", index 1, and stores result B with score
                // 4.
                if (childRadioButton.isChecked()) {
                    int index = options.indexOf(resultOption);
                    String value = optionScores.get(index);
                    behaviorData.setResult(resultOption);
                    behaviorData.setScore(Integer.parseInt(value));
                }
            }
        });
        checkData(helper, listStandard, layoutPosition, behaviorData, options, radioGroup);
        setData(behaviorData, options, optionScores, radioGroup);
    }

    private void setChecked(List<String> options, RadioGroup radioGroup, String result, int position) {
        // An unknown result gives index -1, for which getChildAt returns null, so nothing gets
        // checked.
        int index = options.indexOf(result);
        RadioButton childAt = (RadioButton) radioGroup.getChildAt(index);
        if (childAt != null) {
            LogUtil.log_D("onCheckedChanged", "setChecked: " + result + " " + position + " " + index);
            childAt.setChecked(true);
        }
    }

    private void checkData(BaseViewHolder helper, DimensionsData.ListStandard listStandard, int layoutPosition, TeachBehaviorData behaviorData, List<String> options, RadioGroup radioGroup) {

    }

    private void setData(TeachBehaviorData behaviorData, List<String> options, List<String> optionScores, RadioGroup radioGroup) {

    }

    /**
     * Returns the live list, so radio changes made after this call still show up in it.
     */
    public List<TeachBehaviorData> getTeachBehaviorData() {
        return behaviorDataList;
    }
}
