/*
 * A RecyclerView variant of the same rating rows: one row per standard with four radio choices,
 * backed by a parallel list of answer records that start blank. Each bind writes the standard's id
 * and the student id into the row's record, attaches a listener that stores the picked option and
 * its score, and then restores the check from the record's result or else from the standard's
 * result. Because the listener is attached before that restore, a check restored from the standard
 * can fire it and be written into the record as if picked by the user. setBehaviorDataList swaps
 * in new standards with fresh blank records.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.evaluation.DimensionsData;
import net.obbelor.boedupar.entity.evaluation.TeachBehaviorData;

public class TeachBehaviorAdapterTest extends RecyclerView.Adapter<TeachBehaviorAdapterTest.BehaviorViewHolder> {

    /**
     * Standards shown as rows; when null the count is 0.
     */
    private List<DimensionsData.ListStandard> dataList;
    private final LayoutInflater inflater;
    /**
     * Parallel answer records, index-matched to dataList and recreated blank whenever the data is
     * set.
     */
    private List<TeachBehaviorData> behaviorDataList;
    private final String studentUUID;

    public TeachBehaviorAdapterTest(Context context, List<DimensionsData.ListStandard> dataList, String studentUUID) {
        inflater = LayoutInflater.from(context);
        this.behaviorDataList = new ArrayList<>();
        if (dataList != null) {
            // Only blank records here; id and student id are filled in later, at bind time.
            for (int i = 0; i < dataList.size(); i++) {
                this.behaviorDataList.add(new TeachBehaviorData());
            }
        }
        this.dataList = dataList;
        this.studentUUID = studentUUID;
    }

    @Override
    public BehaviorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_teach_behavior, null);

        return new BehaviorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Takes standards; a null argument keeps the old records while the row count drops to 0.
     */
    public void setBehaviorDataList(List<DimensionsData.ListStandard> behaviorDataList) {
        if (behaviorDataList != null) {
            // Any answers held in the earlier records are dropped here.
            this.behaviorDataList.clear();
            for (int i = 0; i < behaviorDataList.size(); i++) {
                TeachBehaviorData behaviorData = new TeachBehaviorData();
                this.behaviorDataList.add(behaviorData);
            }
        }

        this.dataList = behaviorDataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BehaviorViewHolder holder, final int position) {

        LogUtil.log_D("TeachBehaviorAdapter", "" + holder);
        DimensionsData.ListStandard listStandard = dataList.get(position);
        // behaviorDataList must be at least as long as dataList; the constructor and
        // setBehaviorDataList both fill one blank record per row.
        final TeachBehaviorData behaviorData = behaviorDataList.get(position);
        behaviorData.setId(listStandard.getId());
        behaviorData.setStuuuid(studentUUID);
        final List<String> options = listStandard.getOptiones();
        List<String> optionValue = listStandard.getOptionValue();
        final List<String> optionScores = listStandard.getOptionScores();
        holder.tvCourseware.setText(listStandard.getCourseName());

        holder.tvName.setText(listStandard.getTeacherName());
        // Needs at least four options, values and scores per standard; button text is the option
        // name, a space, then its value.
        holder.rbExcellent.setText(String.format("%s %s", options.get(0), optionValue.get(0)));
        holder.rbGood.setText(String.format("%s %s", options.get(1), optionValue.get(1)));
        holder.rbGeneral.setText(String.format("%s %s", options.get(2), optionValue.get(2)));
        holder.rbPoor.setText(String.format("%s %s", options.get(3), optionValue.get(3)));

        RadioGroup radioGroup = holder.rgSelect;
        // The position is kept on the tag only for logging inside the listener.
        radioGroup.setTag(position);
        // A new listener replaces the one from the holder's previous binding, so a recycled holder
        // writes only into this position's record.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup_, int i) {
                LogUtil.log_D("onCheckedChanged", (int) radioGroup_.getTag() + " " + holder);

                RadioButton childRadioButton = (RadioButton) radioGroup_.findViewById(i);

                // The option name is the text before the first space
                String resultOption = childRadioButton.getText().toString().split(" ")[0];

                // Only a button that is now checked updates the record; the option's index in
                // options picks its score, so the third option with score "3" stores 3.
                if (childRadioButton.isChecked()) {
                    int index = options.indexOf(resultOption);
                    String value = optionScores.get(index);
                    behaviorData.setResult(resultOption);
                    behaviorData.setScore(Integer.parseInt(value));
                }
            }
        });

        String result = listStandard.getResult();
        String currentResult = behaviorData.getResult();
        Log.d("onCheckedChanged", "Result: " + result + " " + currentResult + "  " + position);
        // The record's own result wins, so a choice made before the row scrolled away is restored;
        // otherwise the standard's result is used, and with neither every button is unchecked.
        if (TextUtils.isEmpty(currentResult)) {
            if (TextUtils.isEmpty(result)) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    ((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
                }
            } else {

                setChecked(options, radioGroup, result);
            }
        } else {
            LogUtil.log_D("onCheckedChanged", "currentResult: " + behaviorData.getResult());
            setChecked(options, radioGroup, currentResult);
        }
    }

    private void setChecked(List<String> options, RadioGroup radioGroup, String result) {
        // A result not found among the options leaves every button unchecked.
        int index = options.indexOf(result);
        if (index < 0) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(false);
            }
            return;
        }
        RadioButton childAt = (RadioButton) radioGroup.getChildAt(index);
        childAt.setChecked(true);
    }

    /**
     * Looks up the row's seven views once so rebinding only sets text and check state.
     */
    static class BehaviorViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseware;
        TextView tvName;
        RadioButton rbExcellent;
        RadioButton rbGood;
        RadioButton rbGeneral;
        RadioButton rbPoor;
        RadioGroup rgSelect;

        public BehaviorViewHolder(View itemView) {
            super(itemView);
            tvCourseware = ((TextView) itemView.findViewById(R.id.tv_courseware));
            tvName = ((TextView) itemView.findViewById(R.id.tv_name));
            rbExcellent = ((RadioButton) itemView.findViewById(R.id.rb_excellent));
            rbGood = ((RadioButton) itemView.findViewById(R.id.rb_good));
            rbGeneral = ((RadioButton) itemView.findViewById(R.id.rb_general));
            rbPoor = ((RadioButton) itemView.findViewById(R.id.rb_poor));
            rgSelect = ((RadioGroup) itemView.findViewById(R.id.rg_select));
        }
    }
}
