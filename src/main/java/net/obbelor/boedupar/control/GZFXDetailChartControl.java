/*
 * Draws a line chart of score rates for one analysis result, handed in through the constructor.
 * getLineData turns each LineDataEntity into points at x equal to its list index for three series,
 * student, class and grade, named by a string array and colored red, blue and green; showChart
 * configures the border, axes, legend and animation and sets that data. Tapping a point looks up
 * the result list entry at the same index and toasts its text with the rate as a percentage.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.analysis.LineDataEntity;

/**
 * 跟踪分析详情图表
 */
public class GZFXDetailChartControl extends BaseControl {
    private LineChart mLineChart;
    private LineData mLineData;
    /**
     * Shared by all three series; the value is printed as is with two decimals and a percent sign,
     * so 87.456 shows as 87.46%.
     */
    private IValueFormatter valueFormatter;
    private GZFX_ResultDetailItem mResultDetailItem;

    /**
     * The item is stored before onUserInit runs, where getLineData and showChart read it; a null
     * item fails at the first read.
     */
    public GZFXDetailChartControl(GZFX_ResultDetailItem item) {
        this.mResultDetailItem=item;
        valueFormatter = new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.format("%.2f%%", value);
            }
        };
    }

    @Override
    protected void onUserInit(View contentView) {
        mLineChart= mRootView.findViewById(R.id.gzfxdetail_linechart);
        mLineData=getLineData();
        showChart();
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    private LineData getLineData() {
        List<LineDataEntity> lineDataList = mResultDetailItem.getLineData();
        // Indexes 0 to 2 of this array name the student, class and grade lines, so it needs at
        // least three entries.
        String[] lineNames = mBaseActivity.getResources().getStringArray(R.array.GenZongFenXi_LineName);
        List labels = new ArrayList<>();
        ArrayList<Entry> stuValues = new ArrayList<>();
        ArrayList<Entry> classValues = new ArrayList<>();
        ArrayList<Entry> gradeValues = new ArrayList<>();
        // For a list of three tests the points have x 0, 1 and 2; each rate is read with
        // floatValue, so every rate must be non-null.
        for (int i = 0; i < lineDataList.size(); i++) {
            LineDataEntity lineData = lineDataList.get(i);
            labels.add(lineData.getTestType());
            // x 为序号，y 为得分率
            stuValues.add(new Entry(i,lineData.getStuScoreRate().floatValue()));
            classValues.add(new Entry(i,lineData.getClassScoreRate().floatValue()));
            gradeValues.add(new Entry(i,lineData.getGradeScoreRte().floatValue()));
        }
        LineDataSet lineDataStu=new LineDataSet(stuValues,lineNames[0]);
        lineDataStu.setColor(Color.RED);
        lineDataStu.setCircleColor(Color.RED);
        lineDataStu.setCircleColorHole(Color.RED);
        LineDataSet lineDataClass=new LineDataSet(classValues,lineNames[1]);
        lineDataClass.setColor(Color.BLUE);
        lineDataClass.setCircleColor(Color.BLUE);
        lineDataClass.setCircleColorHole(Color.BLUE);
        LineDataSet lineDataGrade=new LineDataSet(gradeValues,lineNames[2]);
        lineDataGrade.setColor(Color.GREEN);
        lineDataGrade.setCircleColor(Color.GREEN);
        lineDataGrade.setCircleColorHole(Color.GREEN);
        LineData data = new LineData();
        data.addDataSet(lineDataStu);
        data.addDataSet(lineDataClass);
        data.addDataSet(lineDataGrade);
        // Text size and formatter set on the LineData reach all three data sets added above.
        data.setValueTextSize(10);
        data.setValueFormatter(valueFormatter);
        return data;
    }

    private void showChart(){

        mLineChart.setDrawBorders(false);//false，不绘制边框，但边框坐标轴仍然显示
        // 设置图表描述
        Description description = new Description();
        description.setText(mResultDetailItem.getChartDescription());
        mLineChart.setDescription(description);
        // 没有数据时的显示
        mLineChart.setNoDataText("没有数据");
        mLineChart.setDrawGridBackground(false);// 禁用网格背景
        mLineChart.setGridBackgroundColor(0x70FFFFFF);// 网格背景
        mLineChart.setTouchEnabled(true);//触摸点击图表的任何部分
        mLineChart.setDragEnabled(true);//x、y轴双向移动
        mLineChart.setScaleEnabled(true);//x、y轴双向缩放
        mLineChart.setPinchZoom(false);//pinchzoom 设置为false 则x、y轴可以分别缩放;否则x、y轴同时缩放

        XAxis xAxis = mLineChart.getXAxis();//获取MPAndroidChart的x坐标轴，默认位于上方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //折现图表的x轴标签显示在下方
        xAxis.setDrawAxisLine(true);//坐标轴线 true,但是这个x轴的轴线只是只图表四条处在一起的最下面那条
        xAxis.setDrawGridLines(false);//可以设置图标里面的x轴的直线,类似于mLineChart.setDrawBorders(false);
        xAxis.setAvoidFirstLastClipping(true);// 如果设置为true,X轴的两侧(第一个标签和最后一个标签)的被切割的问题

        YAxis leftAxis = mLineChart.getAxisLeft();//左边y轴
        YAxis rightAxis = mLineChart.getAxisRight();//移除右边y轴

        // Caps the left axis at 100, the top of a percentage rate; the right axis is hidden so
        // only one scale shows.
        leftAxis.setAxisMaxValue(100f);//设置y最大值定位100
        rightAxis.setEnabled(false);

        // 坐标轴设置完成后再设置数据
        mLineChart.setData(mLineData);
        Legend mLegend = mLineChart.getLegend();//设置折线图图例
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setFormSize(6f);
        mLegend.setTextColor(Color.BLACK);

        // 动画
        mLineChart.animateY(600);
        // The tapped point's x is also used as an index into getResultList, so that list must have
        // an entry for every line data point; tapping the second point, x 1, toasts entry 1's
        // text, the chart description and a value such as 75.00%.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Truncates x back to an index.
                SelectSingleItem item = mResultDetailItem.getResultList().get((int) e.getX());
                // The pattern puts the item text on the first line and the description with the
                // rate, two decimals and a literal percent sign, on the second.
                String msg=String.format("%s：\n%s：%.2f%%",
                        item.getText(),
                        mResultDetailItem.getChartDescription(),
                        e.getY());
                ToastUtils.show(mBaseActivity, msg);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
}
