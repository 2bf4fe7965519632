/*
 * Binds a checkbox list of teaching-style options and tracks which ones are ticked, within a limit
 * of three for good-style options and two for not-good ones. replaceData builds one TeachStyleData
 * per option in the same order and counts the options already answered "y". convert uses the row
 * position to pair each row with its entry, sets the checkbox from the saved answer, and then
 * attaches a listener. The listener goes through setOptional, which changes the shared counter and
 * the entry's result. getSelectStyleList hands back those entries.
 */
package net.obbelor.boedupar.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.evaluation.TeachStyleData;
import net.obbelor.boedupar.entity.evaluation.TeachStyleResponse;

public class TeachStyleAdapter extends BaseQuickAdapter<TeachStyleResponse.StyleOption, BaseViewHolder> {

    /**
     * Holds one entry per option, index-aligned with the adapter data and filled only in
     * replaceData, and keeps the current "y"/"n" answer of each option.
     */
    private List<TeachStyleData> teachStyleDataList;
    private final String stuuuid;
    /**
     * Counts the options currently answered "y"; it is a single counter for all rows and is
     * compared against the row's own limit of 3 or 2.
     */
    private int selectCount;
    private SparseArray<TeachStyleData> selectStyleArray;

    public TeachStyleAdapter(int layoutResId, List<TeachStyleResponse.StyleOption> data, String stuuuid) {
        super(layoutResId, data);
        this.stuuuid = stuuuid;
        this.selectCount = 0;
        teachStyleDataList = new ArrayList<>();
        selectStyleArray = new SparseArray<>();
    }

    @Override
    public void replaceData(Collection<? extends TeachStyleResponse.StyleOption> data) {
        // Clears the list and resets the counter so entries stay aligned with the new data; null
        // data leaves both empty. For example, results y, n, y give three entries and selectCount
        // 2.
        teachStyleDataList.clear();
        selectCount = 0;
        if (data != null) {
            for (TeachStyleResponse.StyleOption option : data) {
                if ("y".equals(option.getEvaluateResult())) {
                    selectCount++;
                }
                TeachStyleData teachStyleData = new TeachStyleData();
                teachStyleData.setId(option.getId());
                teachStyleData.setResult(option.getEvaluateResult());
                teachStyleData.setStuuuid(stuuuid);
                teachStyleDataList.add(teachStyleData);
            }
        }
        // Runs after the list is built because it triggers rebinding, and convert reads the list
        // by position.
        super.replaceData(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final TeachStyleResponse.StyleOption item) {
        final int layoutPosition = helper.getLayoutPosition();
        // Needs an entry at every position; only replaceData creates them, so data passed only to
        // the constructor has none.
        final TeachStyleData styleData = teachStyleDataList.get(layoutPosition);
        CheckBox checkBox = helper.getView(R.id.cb_type);
        if (item != null) {
            checkBox.setText(item.getElementName());
            String evaluateResult = item.getEvaluateResult();
            String teachResult = styleData.getResult();
            // Drops the old listener before checkResult calls setChecked, so a recycled view being
            // re-checked does not run setOptional and change the counter or another row's entry.
            checkBox.setOnCheckedChangeListener(null);
            // The option's subclass picks the limit and the toast text: 3 for good styles and 2
            // for not-good ones; other subclasses get no listener.
            if (item instanceof TeachStyleResponse.GoodStyleBean) {
                checkResult(checkBox, evaluateResult, teachResult, 3);
                setEvent(item, styleData, checkBox, 3, "最多选择三项");
            } else if (item instanceof TeachStyleResponse.NotGoodStyleBean) {
                checkResult(checkBox, evaluateResult, teachResult, 2);
                setEvent(item, styleData, checkBox, 2, "最多选择两项");
            }
        }
    }

    private void setEvent(final TeachStyleResponse.StyleOption item, final TeachStyleData styleData, final CheckBox checkBox, final int count, final String msg) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.log_D("TeachStyleAdapter", "onCheckedChanged: " + isChecked + " " + item.getElementName());
                setOptional(buttonView, isChecked, count, msg, styleData, item);
            }
        });
    }


    /**
     * 检查答案
     */
    private void checkResult(CheckBox checkBox, String evaluateResult, String teachResult, int count) {
        // A saved answer in teachResult takes precedence; the server's evaluateResult is used only
        // while teachResult is empty.
        if (TextUtils.isEmpty(teachResult)) {//未做评价
            if (TextUtils.isEmpty(evaluateResult) || "n".equals(evaluateResult)) {
                checkBox.setChecked(false);
            } else if ("y".equals(evaluateResult)) {
                checkBox.setChecked(true);
                // Checked options are counted once in replaceData, so rebinding does not change
                // selectCount.
            }
        } else {
            if ("n".equals(teachResult)) {
                checkBox.setChecked(false);
            } else if ("y".equals(teachResult)) {
                checkBox.setChecked(true);
            }
        }
    }

    private void setOptional(CompoundButton buttonView, boolean isChecked, int count, String msg, TeachStyleData styleData, TeachStyleResponse.StyleOption item) {
        // With a limit of 3 and selectCount already 3, a fourth tick is reverted, recorded as "n"
        // and a toast is shown; otherwise the count rises and the row becomes "y".
        if (isChecked) {//选中
            if (selectCount < count) {
                selectCount++;
                styleData.setResult("y");
            } else {
                // Unchecking here re-enters this listener with isChecked false; that branch
                // decrements only when the row's result was "y", so a rejected tick leaves the
                // count as it was.
                buttonView.setChecked(false);
                styleData.setResult("n");
                ToastUtils.show(buttonView.getContext(), msg);
            }
        } else {
            // 只有之前计入的选中项才减少计数
            if ("y".equals(styleData.getResult())) {
                selectCount--;
            }
            styleData.setResult("n");
        }
    }

    /**
     * 返回所有选项的评价结果
     */
    public List<TeachStyleData> getSelectStyleList() {
        // Returns the live list, not a copy, with every option, ticked or not, carrying its id,
        // result and stuuuid.
        return teachStyleDataList;
    }
}
