/*
 * Builds the overall-score screen of a VIP student report. onUserInit binds every header, score
 * and chart view, then posts one request, and the successful reply fills the shared data field.
 * The success callback then renders in a fixed order: header text, score summary, two ranking
 * images loaded through Picasso, a radar chart of course scores, a scatter chart of how evenly the
 * course grade ranks spread, a grouped bar chart of previous versus current ranks, the history
 * line chart and the evaluation texts. setHeader, setStuScore, setEvluate, setMyBarChart and
 * initLineChart all read data, so they only work once that reply has been stored.
 */
package net.obbelor.boedupar.control;

import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chrisbanes.photoview.PhotoView;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.vipreport.CourseInfo;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.entity.vipreport.RequestCourseScoreReport;
import net.obbelor.boedupar.entity.vipreport.ResultTotalAppriseData;
import net.obbelor.boedupar.entity.vipreport.TotalAppriseData;
import net.obbelor.boedupar.entity.vipreport.VariousScore;
import net.obbelor.boedupar.view.CircleImageView;
import net.obnebex.q.radarview.RadarData;
import net.obnebex.q.radarview.RadarView;

/**
 * @describe vip--综合成绩
 */

public class VipReportTotalControl extends BaseControl {

    /**
     * Tag sent with the request and compared in onServerSuc, so only a reply carrying this same
     * flag is rendered.
     */
    private int flag_server = 18;
    /**
     * Bound in onUserInit before the request is posted, because showLoading and hiddenLoading
     * toggle its visibility.
     */
    private FrameLayout loadLayout;
    private String testCode;
    /**
     * Stays null until onServerSuc stores the reply body; every renderer that reads it depends on
     * that having happened first.
     */
    private TotalAppriseData data;
    private String subjectName;
    /**
     * When true, the request uses a different business code and the student name is blanked in the
     * header.
     */
    private boolean isExample = false;

    private LineChartView historyLineChart;//我的历次分析排名等次--平均率
    private ScatterChart unevenCourseChart;//分科均衡度
    private BarChart recentScoreBarChart;//最近一次成绩及分析

    /**
     * Shared with the end-of-animation Runnable built in initLineChart, which fills and shows it
     * after the chart has been drawn.
     */
    private Tooltip mTip;
    /**
     * One value per history entry, written in initLineChart and read again by the tooltip Runnable
     * for the last point.
     */
    private float[] mYValues;

    /**
     * Only the test code and course name are kept from courseParams; the test code goes into the
     * request and the course name into the header.
     */
    public VipReportTotalControl(CourseParams courseParams, boolean isExample) {
        this.testCode = courseParams.getTestCode();
        this.subjectName = courseParams.getCourseName();
        this.isExample = isExample;
    }

    /**
     * Views are looked up before the request goes out, because the asynchronous callback writes
     * straight into them.
     */
    @Override
    protected void onUserInit(View rootView) {
        initHeader();
        initStuScore();
        initChart();
        loadLayout = (FrameLayout) mRootView.findViewById(R.id.vip_total_report_loading);
        // Called last, after loadLayout is bound, since the loading callbacks dereference it.
        getTotalInfoFromServer();
    }

    /**
     * 设置评价
     */
    private void setEvluate() {
        // Dereferences data, so it is only called from the success callback, after the charts are
        // filled.
        historyDownEvaluateView.setText(data.getHistoryScoreDownEvaluate());
        recentDownEvaluateView.setText(data.getRecentScoreDownEvaluate());
    }

    /**
     * Bound in initChart and filled by setEvluate once the reply arrives.
     */
    private TextView historyDownEvaluateView, recentDownEvaluateView;
    private PhotoView gradeLineImg;
    private PhotoView classLineImg;
    private RadarView myBarChart;

    /**
     * 初始化图表
     */
    private void initChart() {
        // Only looks up the views; none of them gets content until onServerSuc runs.
        gradeLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_grade_score_chart_img);
        classLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_class_score_chart_img);
        myBarChart = (RadarView) mRootView.findViewById(R.id.vip_total_course_score_chart);
        historyLineChart = (LineChartView) mRootView.findViewById(R.id.vip_total_history_score_chart);
        historyDownEvaluateView = (TextView) mRootView.findViewById(R.id.vip_total_history_down_evaluate);
        recentScoreBarChart = (BarChart) mRootView.findViewById(R.id.vip_total_recent_score_chart);
        recentDownEvaluateView = (TextView) mRootView.findViewById(R.id.vip_total_recent_down_evaluate);
        unevenCourseChart = (ScatterChart) mRootView.findViewById(R.id.vip_total_uneven_course_chart);
    }

    /**
     * 我的历次分析排名等次--平均率折线图
     */
    private void initLineChart() {
        // A null or empty history list leaves the line chart and tooltip untouched.
        final List<VariousScore> variousScoreReportList = data.getVariousScoreReportList();
        if (variousScoreReportList != null && variousScoreReportList.size() != 0) {
            // Reverses the list returned by the getter in place, so the element that came last is
            // drawn leftmost under the label for long ago.
            Collections.reverse(variousScoreReportList);
            String[] labels = new String[variousScoreReportList.size()];
            mYValues = new float[variousScoreReportList.size()];
            for (int i = 0; i < variousScoreReportList.size(); i++) {
                labels[i] = "";
                // A null rate leaves the array's default 0 at that position; a non-numeric string
                // makes Float.valueOf throw NumberFormatException.
                if (variousScoreReportList.get(i).getGradeRankRate() != null) {
                    mYValues[i] = Float.valueOf(variousScoreReportList.get(i).getGradeRankRate());
                }
            }
            // With a single entry both assignments hit index 0, and the second one wins, so that
            // lone point is labelled as the latest.
            labels[0] = "很久以前";
            labels[variousScoreReportList.size() - 1] = "最近一次";
            LineSet dataset = new LineSet(labels, mYValues);
            dataset.setColor(Color.parseColor("#3fb4e5"))
                    .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                    .setThickness(4)
                    .setDotsRadius(13)
                    .setDotsStrokeThickness(4)
                    .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                    .setDotsColor(Color.parseColor("#ffffff"));
            historyLineChart.addData(dataset);
            // The value axis runs from 0 to 130 and its labels get a percent sign, so a rate of 85
            // shows as 85%.
            historyLineChart.setBorderSpacing(Tools.fromDpToPx(30))
                    .setAxisBorderValues(0, 130)
                    .setLabelsFormat(new DecimalFormat("##'%'"))
                    .setYLabels(AxisController.LabelPosition.NONE)
                    .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                    .setAxisColor(Color.parseColor("#3fb4e5"))
                    .setXAxis(true)
                    .setYAxis(true);
            // The tooltip inflates tooltip_vip_report and writes the value into tooltip_vip_value;
            // it is 80dp by 20dp and fades and scales in and out over 200 ms.
            mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);

            mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);

            mTip.setDimensions((int) Tools.fromDpToPx(80), (int) Tools.fromDpToPx(20));

            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1), PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0), PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

            mTip.setPivotX(Tools.fromDpToPx(65) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));

            // Runs as the show animation's end action, placing the tooltip over the last point's
            // area with its value, so the latest rate is shown without a tap.
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    mTip.prepare(historyLineChart.getEntriesArea(0).get(variousScoreReportList.size() - 1), mYValues[variousScoreReportList.size() - 1]);
                    historyLineChart.showTooltip(mTip, true);
                }
            };

            // Registers the same Tooltip instance with the chart, so the automatic display and the
            // chart's own tooltip handling share it.
            historyLineChart.setTooltips(mTip);

            historyLineChart.setBackgroundColor(mBaseActivity.getResources().getColor(R.color.transparent));
            Animation anim = new Animation().setEasing(new BounceEase()).setEndAction(action);
            historyLineChart.show(anim);
        }
    }

    /**
     * Plots each course's grade rank as a point coloured by its distance from the mean rank, with
     * limit lines marking the band edges.
     */
    private void setUnevenCourse(ScatterChart scatterChart, List<CourseInfo> scoreQuarterItemList) {

        // 此处的名字用于显示在图表上的每个点上
        ArrayList<String> names = new ArrayList<String>();

        ArrayList<Integer> gradeLevels = new ArrayList<Integer>();
        List<String> xVals = new ArrayList<String>();

        // Sums the ranks for the mean while collecting names, ranks and blank x labels in the same
        // index order.
        int allLevels = 0;
        for (int i = 0; i < scoreQuarterItemList.size(); i++) {//得到科目名称列表和科目级别列表
            names.add(scoreQuarterItemList.get(i).getCourseName());
            gradeLevels.add(scoreQuarterItemList.get(i).getGradeRank());
            allLevels += gradeLevels.get(i);
            xVals.add("");
        }

        // Integer division, so the average rank is truncated. An empty list gives an average of 0,
        // because its size is the divisor.
        int avgLevel = gradeLevels.isEmpty() ? 0 : allLevels / gradeLevels.size();
        // Band edges are 130% and 70% of the truncated mean; ranks 10, 20 and 30 give mean 20,
        // Bond1 26 and Bond2 14.
        int Bond1 = (int) (avgLevel * 1.3);
        int Bond2 = (int) (avgLevel * 0.7);
        ArrayList<Entry> aboveToAverage = new ArrayList<Entry>();
        ArrayList<Entry> averageToBelow = new ArrayList<Entry>();
        ArrayList<Entry> levelsBelow = new ArrayList<Entry>();
        ArrayList<Entry> btEntries = new ArrayList<Entry>();
        for (int j = 0; j < gradeLevels.size(); j++) {

            // The course name is stored as the entry's data so MyValueFormatter can print it next
            // to the point.
            Entry addEntry = new Entry(j, gradeLevels.get(j), names.get(j));
            // Above Bond1 goes to the high set, Bond2 through Bond1 inclusive to the normal set,
            // the rest to the low set; with the example, 30 is high, 20 normal and 10 low.
            if (addEntry.getY() > Bond1) {
                aboveToAverage.add(addEntry);
            } else {
                if (addEntry.getY() >= Bond2 && addEntry.getY() <= Bond1) {
                    averageToBelow.add(addEntry);
                } else {
                    levelsBelow.add(addEntry);
                }
            }
        }
        // 不可见的占位点，落在平均位次处
        Entry addEntry2 = new Entry(gradeLevels.size(), avgLevel);
        btEntries.add(addEntry2);
        xVals.add("");
        ArrayList<IScatterDataSet> dataSets = new ArrayList<IScatterDataSet>();

        if (aboveToAverage.size() > 0) {
            ScatterDataSet bscatterDataSet1 = new ScatterDataSet(aboveToAverage, "偏高");
            bscatterDataSet1.setValueFormatter(new MyValueFormatter());
            bscatterDataSet1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            bscatterDataSet1.setScatterShapeSize(10f);
            bscatterDataSet1.setColor(Color.rgb(255, 190, 106));
            bscatterDataSet1.setValueTextSize(11f);
            dataSets.add(bscatterDataSet1);
        }

        if (averageToBelow.size() > 0) {
            ScatterDataSet bscatterDataSet2 = new ScatterDataSet(averageToBelow, "正常");
            bscatterDataSet2.setValueFormatter(new MyValueFormatter());
            bscatterDataSet2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            bscatterDataSet2.setScatterShapeSize(10f);
            bscatterDataSet2.setColor(Color.GREEN);
            bscatterDataSet2.setValueTextSize(11f);
            dataSets.add(bscatterDataSet2);
        }

        if (levelsBelow.size() > 0) {
            ScatterDataSet bscatterDataSet3 = new ScatterDataSet(levelsBelow, "偏低");
            bscatterDataSet3.setValueFormatter(new MyValueFormatter());
            bscatterDataSet3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            bscatterDataSet3.setScatterShapeSize(10f);
            bscatterDataSet3.setColor(Color.RED);
            bscatterDataSet3.setValueTextSize(11f);
            dataSets.add(bscatterDataSet3);
        }

        // Always added, so ScatterData holds at least one set even for an empty course list; size
        // 0 and a transparent colour keep it invisible.
        ScatterDataSet bscatterDataSet4 = new ScatterDataSet(btEntries, "占位");
        bscatterDataSet4.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        bscatterDataSet4.setScatterShapeSize(0f);
        bscatterDataSet4.setColor(Color.TRANSPARENT);
        bscatterDataSet4.setValueTextSize(0f);
        dataSets.add(bscatterDataSet4);

        ScatterData BData = new ScatterData(dataSets);
        // Only limitLine2 and limitLine4 are drawn as blue lines, at Bond1 and Bond2; the other
        // three are transparent and only place zone captions. With mean 20 the captions sit at
        // 33.2, 22 and 9, since avgLevel / 10 and Bond2 / 2 use integer division.
        LimitLine limitLine1 = new LimitLine(1.2f * Bond1 + avgLevel / 10, "偏弱区间");
        limitLine1.setLineColor(Color.TRANSPARENT);
        limitLine1.setTextSize(18f);
        limitLine1.setTextColor(Color.LTGRAY);
        LimitLine limitLine2 = new LimitLine(Bond1, "");
        limitLine2.setLineColor(Color.BLUE);
        limitLine2.setTextSize(10f);
        limitLine2.setLineWidth(1f);
        LimitLine limitLine3 = new LimitLine(avgLevel + avgLevel / 10, "正常区间");
        limitLine3.setLineColor(Color.TRANSPARENT);
        limitLine3.setTextSize(18f);
        limitLine3.setTextColor(Color.LTGRAY);
        LimitLine limitLine4 = new LimitLine(Bond2, "");
        limitLine4.setLineColor(Color.BLUE);
        limitLine4.setLineWidth(1f);
        limitLine4.setTextSize(10f);
        LimitLine limitLine5 = new LimitLine(Bond2 / 2 + avgLevel / 10, "偏强区间");
        limitLine5.setLineColor(Color.TRANSPARENT);
        limitLine5.setTextSize(18f);
        limitLine5.setTextColor(Color.LTGRAY);

        scatterChart.getAxisLeft().addLimitLine(limitLine1);
        scatterChart.getAxisLeft().addLimitLine(limitLine2);
        scatterChart.getAxisLeft().addLimitLine(limitLine3);
        scatterChart.getAxisLeft().addLimitLine(limitLine4);
        scatterChart.getAxisLeft().addLimitLine(limitLine5);
        scatterChart.getAxisLeft()
                .setDrawLimitLinesBehindData(true);

        scatterChart.setPinchZoom(false);
        scatterChart.setDrawGridBackground(false);
        scatterChart.getLegend().setEnabled(false);
        // The axis starts at 0 and is inverted, so rank 1 appears near the top and larger rank
        // numbers lower down, under the weak-zone caption.
        YAxis yAxis = scatterChart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceTop(30f);
        yAxis.setAxisMinimum(0f);
        yAxis.setInverted(true); //是否反转Y轴

        YAxis rightAxis = scatterChart.getAxisRight();
        rightAxis.setEnabled(false);
        XAxis xAxis = scatterChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // The x range from -1 to the course count leaves a margin on the left, and the invisible
        // placeholder sits at the right edge.
        xAxis.setAxisMaximum(gradeLevels.size());
        xAxis.setAxisMinimum(-1f);
        xAxis.setDrawLabels(false);
        scatterChart.setData(BData);
        scatterChart.setDescription(null);
        scatterChart.animateY(3000);
    }

    /**
     * Draws two radar layers from two lists: the course scores from
     * data.getTotalCoursePersonScore() and the course scores from the list passed in, each vertex
     * scaled by maxScore.
     */
    private void setMyBarChart(final RadarView barChart, List<CourseInfo> myScoreQuarterItemList) {
        List<CourseInfo> totalCoursePersonFullScore = data.getTotalCoursePersonScore();
        String[] myScoreNames = null;
        List<Float> myScores = new ArrayList<Float>();
        List<Float> myPaiMing = new ArrayList<Float>();
        List<Float> maxScore = new ArrayList<>();

        // With one course the chart is padded to three vertices; both padding vertices get the
        // course score as their maximum and 0 as their value in both layers.
        if (totalCoursePersonFullScore.size() == 1) {
            myScoreNames = new String[]{myScoreQuarterItemList.get(0).getCourseName(), "其他", "其他"};
            maxScore.add(Float.valueOf(totalCoursePersonFullScore.get(0).getCourseFullScore()));
            maxScore.add(Float.valueOf(totalCoursePersonFullScore.get(0).getCourseScore()));
            maxScore.add(Float.valueOf(totalCoursePersonFullScore.get(0).getCourseScore()));

            myScores.add(Float.valueOf(totalCoursePersonFullScore.get(0).getCourseScore()));
            myScores.add(0f);
            myScores.add(0f);

            myPaiMing.add(Float.valueOf(myScoreQuarterItemList.get(0).getCourseScore()));
            myPaiMing.add(0f);
            myPaiMing.add(0f);

        } else if (totalCoursePersonFullScore.size() > 1) {
            myScoreNames = new String[myScoreQuarterItemList.size()];
            for (int i = 0; i < myScoreQuarterItemList.size(); i++) {
                myScoreNames[i] = myScoreQuarterItemList.get(i).getCourseName();
                myScores.add(Float.valueOf(totalCoursePersonFullScore.get(i).getCourseScore()));
                myPaiMing.add(Float.valueOf(myScoreQuarterItemList.get(i).getCourseScore()));
                // A maximum is added only when the full score is non-blank, so maxScore can end up
                // shorter than the vertex list.
                if (!TextUtils.isEmpty(totalCoursePersonFullScore.get(i).getCourseFullScore())) {
                    maxScore.add(Float.valueOf(totalCoursePersonFullScore.get(i).getCourseFullScore()));
                }
            }
        }

        List<String> mylistName = new ArrayList<String>();
        // An empty person-score list leaves myScoreNames null, and the radar chart gets no data.
        if (myScoreNames != null && myScoreNames.length > 0) {

            for (int i = 0; i < myScoreNames.length; i++) {
                // Only non-blank course names become vertex labels.
                if (!TextUtils.isEmpty(myScoreNames[i])) {
                    mylistName.add(myScoreNames[i]);
                }
            }
            Collections.addAll(mylistName);
            barChart.setVertexText(mylistName);
            barChart.setVertexTextOffset(40);
            barChart.setVertexTextColor(Color.parseColor("#333333"));

            Collections.addAll(myScores);
            // The first layer, in orange, holds the person-list scores.
            RadarData radarData = new RadarData(myScores);

            radarData.setValueTextEnable(true);
            radarData.setColor(Color.parseColor("#FF8040"));
            radarData.setVauleTextColor(Color.parseColor("#333333"));
            barChart.addData(radarData);


            Collections.addAll(myPaiMing);
            // The second layer, in blue, holds the passed list's scores, with value text and line
            // width converted from dp.
            radarData = new RadarData(myPaiMing);
            radarData.setValueTextEnable(true);
            radarData.setVauleTextColor(Color.parseColor("#333333"));
            radarData.setValueTextSize(dp2px(8));
            radarData.setLineWidth(dp2px(1));
            radarData.setColor(Color.parseColor("#3fb4e5"));
            barChart.addData(radarData);

            // Per-vertex maxima scale each axis; in the single-course case the first vertex uses
            // the full score.
            barChart.setMaxValues(maxScore);

        }
    }

    /**
     * Converts dp to pixels and adds 0.5 without rounding; at density 2, 8dp gives 16.5.
     */
    private float dp2px(float dp) {
        return (dp * mBaseActivity.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Labels each scatter point with the course name that setUnevenCourse stored as its entry
     * data.
     */
    class MyValueFormatter implements IValueFormatter {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return (String) entry.getData();
        }
    }

    /**
     * Draws previous and current grade ranks per course as grouped bars; the x labels come from
     * the current list's course names.
     */
    public static void setTwoBarChart(BarChart barChart, List<CourseInfo> myScoreQuarterItemList, List<CourseInfo> lageScoreQuarterItemList, String lastBarName, String currentBarName) {
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(true);
        barChart.setExtraBottomOffset(10f);
        barChart.setExtraTopOffset(30f);
        List<String> myScoreName = new ArrayList<String>();
        List<Float> lageListScore = new ArrayList<Float>();
        List<Float> myListScore = new ArrayList<Float>();

        // Current ranks and names share indexes; the previous list adds only ranks, in its own
        // order.
        for (int i = 0; i < myScoreQuarterItemList.size(); i++) {
            myScoreName.add(myScoreQuarterItemList.get(i).getCourseName());
            myListScore.add(Float.valueOf(myScoreQuarterItemList.get(i).getGradeRank()));
        }

        for (int i = 0; i < lageScoreQuarterItemList.size(); i++) {
            lageListScore.add(Float.valueOf(lageScoreQuarterItemList.get(i).getGradeRank()));
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(myScoreName.size());
        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(myScoreName));
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);

        // Minimum and maximum stay 0 for an empty list, which then pulls the axis minimum down to
        // 0.
        Float lastMin = 0f, lastMax = 0f;
        Float currentMin = 0f, currentMax = 0f;
        if (lageListScore != null && lageListScore.size() > 0) {
            lastMin = Collections.min(lageListScore);
            lastMax = Collections.max(lageListScore);
        }
        if (myListScore != null && myListScore.size() > 0) {
            currentMin = Collections.min(myListScore);
            currentMax = Collections.max(myListScore);
        }

        // The axis spans 10% of the smallest rank up to 110% of the largest; ranks 5 to 40 and 8
        // to 50 give 0.5 to 55.
        Float min = lastMin < currentMin ? lastMin : currentMin;
        min = Double.valueOf(min * 0.1).floatValue();
        Float max = lastMax > currentMax ? lastMax : currentMax;
        max = Double.valueOf(max * 1.1).floatValue();
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        //图例设置
        Legend l = barChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.SQUARE);
        // Legend text size is 0, so the legend shows its squares without readable names.
        l.setTextSize(0f);

        // The previous ranks become the first set under lastBarName and the current ranks the
        // second under currentBarName.
        setTwoBarChartData(barChart, myScoreName, lageListScore, myListScore, lastBarName, currentBarName);
        barChart.animateX(1500);
        barChart.invalidate();
    }

    /**
     * Builds one bar entry per rank at x equal to its index, then groups the two sets so that each
     * course takes one x unit.
     */
    private static void setTwoBarChartData(BarChart barChart, List<String> myScoreName, List<Float> lagePaimings, List<Float> myPaimings, String lastBarName, String currentBarName) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        int size1 = lagePaimings.size();
        for (int i = 0; i < size1; i++) {
            yVals1.add(new BarEntry(i, lagePaimings.get(i)));
        }
        int size2 = myPaimings.size();
        for (int i = 0; i < size2; i++) {
            yVals2.add(new BarEntry(i, myPaimings.get(i)));
        }
        // If the chart already holds data, the first two datasets are cast to BarDataSet and get
        // their values replaced, and the chart is notified.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData()
                    .getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barChart.getData()
                    .getDataSetByIndex(1);

            set1.setValues(yVals1);
            set2.setValues(yVals2);

            barChart.getBarData().notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {
            BarDataSet set1, set2;
            set1 = new BarDataSet(yVals1, lastBarName);
            set2 = new BarDataSet(yVals2, currentBarName);
            set1.setColor(Color.rgb(111, 214, 255));
            set1.setValueTextSize(11f);
            set2.setColor(Color.rgb(255, 190, 106));
            set2.setValueTextSize(11f);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            dataSets.add(set2);
            // On first use two new sets are created, each with its own colour, and installed with
            // value text size 0.
            BarData data = new BarData(dataSets);
            data.setValueTextSize(0f);
            data.setBarWidth(0.4f);
            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    DecimalFormat df = new DecimalFormat("");
                    return df.format(value);
                }
            });
            barChart.setData(data);
        }
        // Each group is 2 × (0.45 + 0.03) + 0.04 = 1.0 wide, so the x axis ends at the course
        // count and every group fills one unit.
        float groupSpace = 0.04f;
        float barSpace = 0.03f;
        float barWidth = 0.45f;
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinimum(0f);
        barChart.getXAxis().setAxisMaximum(0f + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * myScoreName.size());
        // Grouping must come after the bar width is set, because group placement uses the current
        // width.
        barChart.groupBars(0f, groupSpace, barSpace);
    }

    /**
     * Maps whole-number axis positions to the labels list and leaves fractional positions blank.
     */
    class MyAxisValueFormatter implements IAxisValueFormatter {
        private List<String> barLabels;

        public MyAxisValueFormatter(List<String> barLabels) {
            this.barLabels = barLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // A value of 2.0 returns barLabels.get(2), while 2.5 or -0.5 return an empty string.
            int floatValue = (int) value;
            if (floatValue == value) {
                return barLabels.get(floatValue);
            }
            return "";
        }
    }

    /**
     * 最近一次图
     *
     * @param currentBarChart
     * @param myScoreQuarterItemList
     * @param beforePersonScoreQuarterItemList
     */
    protected void setLastBarChart(BarChart currentBarChart, List<CourseInfo> myScoreQuarterItemList, List<CourseInfo> beforePersonScoreQuarterItemList) {
        // If either list is null or empty, the whole recent-score section is hidden and nothing is
        // drawn.
        if (myScoreQuarterItemList == null || beforePersonScoreQuarterItemList == null || myScoreQuarterItemList.size() <= 0 || beforePersonScoreQuarterItemList.size() <= 0) {
            mRootView.findViewById(R.id.total_recent_score).setVisibility(View.GONE);
            return;
        }
        currentBarChart.setDescription(null);
        currentBarChart.setPinchZoom(false);
        currentBarChart.setDrawBarShadow(false);
        currentBarChart.setDrawGridBackground(false);
        currentBarChart.setTouchEnabled(false);

        Legend l = currentBarChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT);
        l.setYEntrySpace(0f);
        l.setTextSize(11f);

        YAxis leftAxis = currentBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(10f);
        leftAxis.setAxisMinimum(1f);

        YAxis rightAxis = currentBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xLabels = currentBarChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        // 位次倒转显示：柱高为（最大位次+偏移）减去位次
        int count = myScoreQuarterItemList.size();
        int offest = 5;
        int count2 = beforePersonScoreQuarterItemList.size();
        // Lists of different lengths only set the no-data text and return before any data is given
        // to the chart.
        if (count != count2) {
            currentBarChart.setNoDataText("数据错误");
            return;
        }
        // Finds the largest rank across both lists, so that heights can be measured down from it.
        int max = -1;
        for (int i = 0; i < count; i++) {
            int paimingMy = myScoreQuarterItemList.get(i).getGradeRank();
            if (paimingMy > max) {
                max = paimingMy;
            }
            int paiming = beforePersonScoreQuarterItemList.get(i).getGradeRank();
            if (paiming > max) {
                max = paiming;
            }
        }
        // Adding 5 keeps even the largest rank's bar at height 5 or more instead of 0.
        max = max + offest;
        for (int i = 0; i < count; i++) {
            xVals.add(beforePersonScoreQuarterItemList.get(i).getCourseName());
            // Positive ranks are drawn as max minus rank, so smaller ranks give taller bars; ranks
            // 3 and 10 with max 15 give heights 12 and 5. A rank of 0 or below is used unchanged.
            if (myScoreQuarterItemList.get(i).getGradeRank() > 0) {
                yVals1.add(new BarEntry(i, max - myScoreQuarterItemList.get(i).getGradeRank(), xVals.get(i)));
            } else {
                yVals1.add(new BarEntry(i, myScoreQuarterItemList.get(i).getGradeRank(), xVals.get(i)));
            }

            if (beforePersonScoreQuarterItemList.get(i).getGradeRank() > 0) {
                yVals2.add(new BarEntry(i, max - beforePersonScoreQuarterItemList.get(i).getGradeRank(), xVals.get(i)));
            } else {
                yVals2.add(new BarEntry(i, beforePersonScoreQuarterItemList.get(i).getGradeRank(), xVals.get(i)));
            }
        }

        BarDataSet set2, set1;

        set2 = new BarDataSet(yVals1, "上次年级位次");
        set2.setValueTextSize(11f);
        set1 = new BarDataSet(yVals2, "本次年级位次");
        set1.setValueTextSize(11f);

        set2.setColor(Color.rgb(111, 214, 255));
        set1.setColor(Color.rgb(255, 190, 106));
        BarData data = new BarData(set2, set1);

        data.setValueTextSize(11f);
        // Formats a bar by turning its height back into a rank, while setDrawValues(false) keeps
        // values from being drawn.
        data.setValueFormatter(new LastBarValueFormatter(max));
        data.setDrawValues(false);
        currentBarChart.setData(data);
        currentBarChart.animateY(3000);
        currentBarChart.getBarData().setBarWidth(0.4f);
        currentBarChart.getXAxis().setAxisMinimum(-0.5f);
        currentBarChart.getXAxis().setValueFormatter(new MyAxisValueFormatter(xVals));
        currentBarChart.getXAxis().setXOffset(0.5f);
        currentBarChart.getXAxis().setDrawGridLines(false);
        // The axis runs from -0.5 to count - 0.5, so each course's group is centred on its
        // whole-number index, where MyAxisValueFormatter prints its name.
        currentBarChart.getXAxis().setAxisMaximum(xVals.size() - 0.5f);
        float groupSpace = 0.08f;
        float barSpace = 0.06f;
        // Group width is 2 × (0.4 + 0.06) + 0.08 = 1.0, starting at -0.5, which matches the axis
        // range set just above.
        currentBarChart.groupBars(-0.5f, groupSpace, barSpace);
        currentBarChart.invalidate();
    }

    /**
     * Inverts the height transform of setLastBarChart; with max 15, a height of 12 prints as rank
     * 3.
     */
    class LastBarValueFormatter implements IValueFormatter {
        private int max2;

        public LastBarValueFormatter(int max) {
            this.max2 = max;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The int cast drops any fraction of the difference.
            return String.valueOf((int) (max2 - value));
        }
    }

    /**
     * Summary score fields, bound in initStuScore and filled by setStuScore.
     */
    private TextView fullScoreView, stuScoreView, classRankView, gradeRankView, classAvgView, gradeAvgView, classTopView, gradeTopView;

    /**
     * 总成绩
     */
    private void initStuScore() {
        // Only binds views; the text arrives with the server reply.
        fullScoreView = (TextView) mRootView.findViewById(R.id.vip_total_fullscore);
        stuScoreView = (TextView) mRootView.findViewById(R.id.vip_total_stuscore);
        classRankView = (TextView) mRootView.findViewById(R.id.vip_total_class_rank);
        gradeRankView = (TextView) mRootView.findViewById(R.id.vip_total_grade_rank);
        classAvgView = (TextView) mRootView.findViewById(R.id.vip_total_class_avg);
        gradeAvgView = (TextView) mRootView.findViewById(R.id.vip_total_grade_avg);
        classTopView = (TextView) mRootView.findViewById(R.id.vip_total_class_top);
        gradeTopView = (TextView) mRootView.findViewById(R.id.vip_total_grade_top);
    }

    private void setStuScore() {
        // Reads data, so it is only called from the success callback.
        fullScoreView.setText(data.getFullScore());
        stuScoreView.setText(data.getMyScore());
        classRankView.setText(data.getClassBeatRate());
        gradeRankView.setText(data.getGradeBeatRate());
        // 平均率不显示
        classAvgView.setText("*");
        // Both average fields always show an asterisk, whatever the reply contains.
        gradeAvgView.setText("*");
        classTopView.setText(data.getClassMax());
        gradeTopView.setText(data.getGradeMax());
    }

    //科目名称
    private TextView subjectNameView;
    //考试名称
    private TextView examNameView;
    //学生名字
    private TextView usernameView;
    //评价
    private TextView appriseView;
    //头像
    private CircleImageView avatar;

    /**
     * Fills the avatar and student name from the user cache at once; subject, exam and evaluation
     * wait for the reply in setHeader.
     */
    private void initHeader() {
        avatar = (CircleImageView) mRootView.findViewById(R.id.vip_avatar);
        // The avatar is loaded only when a non-empty icon address is cached; otherwise the view
        // keeps its layout image.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        }
        usernameView = (TextView) mRootView.findViewById(R.id.vip_username);
        usernameView.setText(UserInfoCache.getInstance().getStuName());
        // In example mode the name is set and then cleared, so no student name is shown.
        if (isExample) {//示例
            usernameView.setText("");
        }
        subjectNameView = (TextView) mRootView.findViewById(R.id.vip_subject);
        examNameView = (TextView) mRootView.findViewById(R.id.vip_exam);
        appriseView = (TextView) mRootView.findViewById(R.id.vip_total_apprise);
    }

    /**
     * The subject name comes from the constructor, the exam name and overall evaluation from data.
     */
    protected void setHeader() {
        subjectNameView.setText(subjectName);
        examNameView.setText(data.getTestName());
        appriseView.setText(data.getTotalAppriseStr());
    }

    /**
     * Builds the request from the test code and the cached student id, and tags it with
     * flag_server so the callback can recognise the reply.
     */
    private void getTotalInfoFromServer() {
        AsynEntity aAsynEntity = new AsynEntity();
        aAsynEntity.setCurAct(mBaseActivity);
        aAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        // The reply is expected as ResultTotalAppriseData, which onServerSuc checks before
        // casting.
        aAsynEntity.setBackType(ResultTotalAppriseData.class);
        aAsynEntity.setProtocolCode("0001");
        // Example mode and the real report use different business codes on the same protocol code.
        if (isExample) {
            aAsynEntity.setBussinessCode("00010170");
        } else {
            aAsynEntity.setBussinessCode("00010160");
        }
        RequestCourseScoreReport request = new RequestCourseScoreReport();
        request.setTestCode(testCode);
        request.setStuId(StudentCache.getInstance().getStuId());
        aAsynEntity.setUserValue(request);
        aAsynEntity.setFlag(flag_server);
        postServer(aAsynEntity);

        Log.d("getTotalInfoFromServer", aAsynEntity.toString());
    }

    /**
     * The callback toggles the loading layout, renders on success, and returns the default prompt
     * type on error or on an empty reply.
     */
    private void postServer(AsynEntity aAsynEntity) {
        AsynServerManager.getInstance().postServer(aAsynEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                loadLayout.setVisibility(View.VISIBLE);
            }

            /**
             * 网络访问成功
             */
            @Override
            public void onServerSuc(Object reply, int flag) {
                // Rendering happens only while the root view and activity are present, the flag
                // matches and the reply has the expected type; anything else is ignored.
                if (mRootView != null && mBaseActivity != null
                        && flag == flag_server && reply instanceof ResultTotalAppriseData) {
                    final ResultTotalAppriseData resultData = (ResultTotalAppriseData) reply;
                    // Stored before any renderer runs, because each of them reads this field.
                    data = resultData.getData();
                    setHeader();
                    setStuScore();
                    // Each ranking image is loaded only when its address is non-empty, with
                    // img_default shown while it loads.
                    if (!TextUtils.isEmpty(data.getGradeRankingImageAddress())) {
                        Picasso.get().load(data.getGradeRankingImageAddress())
                                .placeholder(R.drawable.img_default)
                                .into(gradeLineImg);
                    }

                    if (!TextUtils.isEmpty(data.getClassRankingImageAddress())) {
                        Picasso.get().load(data.getClassRankingImageAddress())
                                .placeholder(R.drawable.img_default)
                                .into(classLineImg);
                    }
                    // The radar chart gets the full-score list as its argument; setMyBarChart
                    // reads the person-score list from data itself.
                    setMyBarChart(myBarChart, data.getTotalCourseFullScore());
                    setUnevenCourse(unevenCourseChart, data.getTotalCoursePersonScore());
                    setTwoBarChart(recentScoreBarChart, data.getTotalCoursePersonScore(), data.getBeforetotalCoursePersonScore(), "上次年级位次", "本次年级位次");
                    // Runs after the other charts and before setEvluate.
                    initLineChart();
                    setEvluate();
                }
            }

            /**
             * 网络访问异常
             */
            @Override
            public AsynEntity.PromptType onException(int flag) {

                // No custom handling on failure; the default prompt is used.
                return AsynEntity.PromptType.Default;
            }

            /**
             * 网络访问无数据
             */
            @Override
            public AsynEntity.PromptType onEmpty(int flag) {

                // An empty reply is treated the same way as a failure, with the default prompt.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                loadLayout.setVisibility(View.GONE);
            }

            @Override
            public void onServerComplete(int flag) {
            }
        });
    }

    /**
     * Events posted to this control are ignored.
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Configuration changes do not rebuild or redraw the charts.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Nothing is released here; the tooltip and chart data are kept as they are.
     */
    @Override
    protected void onUserRecycle() {

    }
}
