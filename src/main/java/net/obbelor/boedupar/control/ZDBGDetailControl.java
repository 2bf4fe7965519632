/*
 * Builds a course diagnosis report screen that can switch between three analyses: knowledge
 * points, question types and cognitive levels. onUserInit reads the course item and test name from
 * the launching intent, then sets up the title bar and the clickable type label. initTypeSelectWnd
 * fills the three choices and renders the first one. Each switch goes through showDiagnosis, which
 * rebuilds the rows from getDiagData for the current mSelectedTypeIdx and sets a fresh adapter on
 * the list. mSelectedTypeIdx is the shared state: it is set to 0 at start and to the picked index
 * in the selection window's callback.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.ZDBGDetailAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.CLAReportItem;
import net.obbelor.boedupar.entity.DiagnosisCourseItem;
import net.obbelor.boedupar.entity.DiagnosisListItem;
import net.obbelor.boedupar.entity.KPScoreItem;
import net.obbelor.boedupar.entity.QueTypeItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

public class ZDBGDetailControl extends BaseControl implements View.OnClickListener{
    private CommonTitleHolder mCommonTitle;

    private TextView mTypeTextView;
    /**
     * Index into mTypeList; getDiagData checks for 0 and 1 and treats any other value as the
     * cognitive analysis.
     */
    private int mSelectedTypeIdx;
    private List<SelectSingleItem> mTypeList = null;
    private SelectSingleItemWindow mSelectItemWnd;

    private DiagnosisCourseItem mCourseItem;

    private String mTestName;

    @Override
    protected void onUserInit(View userRootView) {

        // Both extras are cast without checks, and mCourseItem must be non-null because its course
        // name is read for the title right below.
        mCourseItem = (DiagnosisCourseItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mTestName = (String) mBaseActivity.getIntent().getSerializableExtra("activity_params1");

        mTypeTextView = (TextView) mRootView.findViewById(R.id.zdbg_detail_typename);
        mTypeTextView.setOnClickListener(this);

        initTitle(mCourseItem.getCourseName());
        // This must run after mTypeTextView is assigned, because it writes the label text and
        // renders the list straight away.
        initTypeSelectWnd();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    private void initTitle(String title) {
        // The null guard builds the holder only once, so a later call with a different title
        // changes nothing.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void initTypeSelectWnd() {
        mTypeList = new ArrayList<>();
        // Each item carries the same label twice; selectType copies the chosen item's getText onto
        // the type label.
        mTypeList.add(new SelectSingleItem("知识点分析", "知识点分析"));
        mTypeList.add(new SelectSingleItem("题类分析", "题类分析"));
        mTypeList.add(new SelectSingleItem("认知分析", "认知分析"));
        // The label and index are set by hand to match list entry 0, so they must change together
        // with the list order.
        mTypeTextView.setText("知识点分析");
        mSelectedTypeIdx = 0;
        showDiagnosis();
    }

    private void showDiagnosis() {
        // A new adapter is built on every call instead of updating the old one, so the list is
        // fully replaced on each type switch.
        List<DiagnosisListItem> data = getDiagData();
        ListView listView = (ListView) mRootView.findViewById(R.id.zdbg_detail_list);
        ZDBGDetailAdapter adapter = new ZDBGDetailAdapter(mBaseActivity, data);
        listView.setAdapter(adapter);
    }

    /**
     * The result always has the same order: the chart row at index 0, then the summary row (view
     * type 3), then one row per item (view type 2). For example, two knowledge points give [chart,
     * summary, kp1, kp2].
     */
    private List<DiagnosisListItem> getDiagData() {
        List<DiagnosisListItem> data = new ArrayList<>();

        List<Float> stuChartValue = new ArrayList<>();
        List<Float> gradeChartValue = new ArrayList<>();
        List<String> chartLineNameList = new ArrayList<>();
        List<String> xValues = new ArrayList<>();

        if(mSelectedTypeIdx == 0) {
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle("诊断结果");
            diagResult.setStuScore(mCourseItem.getKPScoreAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            // After the last character is dropped, the rest must parse as a float: a value like
            // "85%" becomes 85.0. An empty rate string throws StringIndexOutOfBoundsException, and
            // a non-numeric rest throws NumberFormatException; neither is caught here.
            for(KPScoreItem item : mCourseItem.getKPScore()) {
                // rate strings carry a trailing unit character that is cut off before parsing
                stuChartValue.add(Float.parseFloat(item.getStuKpRate().substring(0, item.getStuKpRate().length() - 1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeKpAvgRate().substring(0, item.getGradeKpAvgRate().length() - 1)));
                xValues.add(item.getKpName());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                // The replace runs on the whole formatted string, so commas in the name are also
                // turned into spaces, not just those in the question list. A question list "1,3"
                // shows as "1 3".
                diagItem.setSubTitle(String.format("%s （第 %s 题）", item.getKpName(), item.getConQuestion()).replace(",", " "));
                diagItem.setStuScore("个人得分率：" + item.getStuKpRate());
                diagItem.setGradeAvg("年级得分率：" + item.getGradeKpAvgRate());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);
            chartLineNameList.add("个人得分率");
            chartLineNameList.add("年级平均得分率");

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setChartDescription(String.format("%s・%s", mCourseItem.getCourseName(), "知识点分析"));
            diagChart.setTestName(mTestName);
            // Only the knowledge-point chart uses view type 0; the other two branches give their
            // chart rows type 1.
            diagChart.setViewType(0);
            // The chart row is built after the loop because its value lists are only filled there.
            // It is then inserted at the front so that it sits above the summary row.
            data.add(0, diagChart);
        }else if(mSelectedTypeIdx == 1) {
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle("诊断结果");
            diagResult.setStuScore(mCourseItem.getQueTypeAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            for(QueTypeItem item : mCourseItem.getQueType()) {
                stuChartValue.add(Float.parseFloat(item.getStuScoreRate().substring(0, item.getStuScoreRate().length() - 1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeScoreRte().substring(0, item.getGradeScoreRte().length() - 1)));
                xValues.add(item.getQueType());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                diagItem.setSubTitle(String.format("%s （第 %s 题）", item.getQueType(), item.getQue()).replace(",", " "));
                diagItem.setStuScore("个人得分率：" + item.getStuScoreRate());
                diagItem.setGradeAvg("年级得分率：" + item.getGradeScoreRte());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);
            chartLineNameList.add("个人得分率");
            chartLineNameList.add("年级平均得分率");

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setTestName(mTestName);
            diagChart.setChartDescription(String.format("%s・%s", mCourseItem.getCourseName(), "题类分析"));
            diagChart.setViewType(1);
            data.add(0, diagChart);
        }else {
            DiagnosisListItem diagResult = new DiagnosisListItem();
            diagResult.setSubTitle("诊断结果");
            diagResult.setStuScore(mCourseItem.getCLAReportAsses());
            diagResult.setViewType(3);
            data.add(diagResult);

            for(CLAReportItem item : mCourseItem.getCLAReport()) {
                stuChartValue.add(Float.parseFloat(item.getPersonalScoreRate().substring(0, item.getPersonalScoreRate().length() - 1)));
                gradeChartValue.add(Float.parseFloat(item.getGradeScoreRate().substring(0, item.getGradeScoreRate().length() - 1)));
                xValues.add(item.getCognitiveLevel());

                DiagnosisListItem diagItem = new DiagnosisListItem();
                diagItem.setSubTitle(String.format("%s （第 %s 题）", item.getCognitiveLevel(), item.getConQuestion()).replace(",", " "));
                diagItem.setStuScore("个人得分率：" + item.getPersonalScoreRate());
                diagItem.setGradeAvg("年级得分率：" + item.getGradeScoreRate());
                diagItem.setViewType(2);
                data.add(diagItem);
            }

            DiagnosisListItem diagChart = new DiagnosisListItem();
            diagChart.setStuChartValueList(stuChartValue);
            diagChart.setGradeChartValueList(gradeChartValue);
            diagChart.setxValueList(xValues);
            chartLineNameList.add("个人得分率");
            chartLineNameList.add("年级平均得分率");

            diagChart.setLineNameList(chartLineNameList);
            diagChart.setTestName(mTestName);
            diagChart.setChartDescription(String.format("%s・%s", mCourseItem.getCourseName(), "认知分析"));
            diagChart.setViewType(1);
            data.add(0, diagChart);
        }
        return data;
    }

    private void selectType() {
        // A new window is created on each tap, with the current index passed as the preselected
        // entry.
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity,
                mTypeList, mSelectedTypeIdx, new SelectSingleItemWindow.SelectSingleItemCB() {
            @Override
            public void onSelect(int index) {
                // The index must be updated before showDiagnosis, because getDiagData reads it to
                // pick the branch.
                mSelectedTypeIdx = index;
                mTypeTextView.setText(mTypeList.get(index).getText());
                showDiagnosis();
            }
        });
        mSelectItemWnd.show();
    }

    @Override
    public void onClick(View v) {
        // Only the type label's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.zdbg_detail_typename:
                selectType();
                break;
            default:
                break;
        }
    }
}
