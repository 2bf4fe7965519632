/*
 * Turns a list of diagnosis items into list rows of four kinds, chosen per item by its view type:
 * 0 draws a line chart and 1 a radar chart, each comparing a student series with a grade series
 * over the same x labels, while 2 and 3 fill text rows. For chart rows getView reloads the shared
 * chart fields from the item and copies them into per-row finals for the tap listeners. It then
 * reuses or inflates the row view with its holder before binding. Tapping a chart point shows both
 * values for that x position in a toast.
 */
package net.obbelor.boedupar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.entity.DiagnosisListItem;

/**
 * 诊断详情列表
 *
 */
public class ZDBGDetailAdapter extends BaseAdapter {
	/**
	 * These fields are overwritten on every chart row, so the click listeners use copies of them
	 * taken when their own row is bound.
	 */
	private List<Float> stuscores, gradescores;//学生得分及年级平均分
	/**
	 * Rebuilt as empty lists for each chart row and filled from the two score lists, one Entry per
	 * x index.
	 */
	private List<Entry> stuEntry, gradeEntry; // 数据集合
	private String testName; //测试名称
	/**
	 * Labels for the x positions; the listeners index it by an entry's x index, so it needs an
	 * item for every score position.
	 */
	private List<String> xValueList;
	/**
	 * Index 0 names the student series and index 1 the grade series; both are read, so it needs at
	 * least two names.
	 */
	private List<String> lineNames; //线名称
	/**
	 * Renders a value with two decimals and a percent sign, e.g. 87.5 becomes 87.50%; recreated
	 * for each chart row.
	 */
	private ValueFormatter valueFormatter;
	private List<DiagnosisListItem> mListData;	// 数据源
	private LayoutInflater mLayoutInflater;
	/**
	 * Used to show the toast when a chart point is tapped.
	 */
	private Context mContexts;
	
	/**
	 * Keeps the given list as the data source; a null list gives an adapter with no rows through
	 * getCount.
	 */
	public ZDBGDetailAdapter(Context context ,List<DiagnosisListItem> mData) {
		this.mListData = mData;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mContexts = context;
	}

	/**
	 * 重构getCount
	 */
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	/**
	 * 重构getItem
	 */
	@Override
	public Object getItem(int position) {
		return mListData != null ? mListData.get(position) : null;
	}

	/**
	 * 重构getItemId
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 显示详细数据项
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 当前项的视图类型
		int iType = getItemViewType(position);
		// Only the holder matching this row's type is ever assigned.
		final ViewHolderLineChart lineViewholder;
		final ViewHolderRadarChart radarViewholder;
		final ViewHolderContent contentViewholder;
		final ViewHolderResult resultViewholder;
		
		//初始化数据
		if(iType == 0 || iType == 1){
			//图表
			stuscores = mListData.get(position).getStuChartValueList(); 
			// Reloaded for chart rows only; for text rows these fields keep the last chart row's
			// values, which the copies below pick up but never use.
			gradescores = mListData.get(position).getGradeChartValueList();
			stuEntry = new ArrayList<Entry>();
			gradeEntry = new ArrayList<Entry>();
		
			testName = mListData.get(position).getTestName();
			xValueList = mListData.get(position).getxValueList();
			lineNames = mListData.get(position).getLineNameList();
		
			valueFormatter = new ValueFormatter(){
				@Override
				public String getFormattedValue(float value) {	
					return String.format("%.2f%%", value);
				}
				
			};
		}
		
		
		// If row 3 is bound after row 1, the fields now hold row 3's data, yet row 1's listener
		// still reads row 1's lists through these copies.
		final String rowTestName = testName;
		final List<String> rowXValueList = xValueList;
		final List<String> rowLineNames = lineNames;
		final List<Float> rowStuscores = stuscores;
		final List<Float> rowGradescores = gradescores;
		switch (iType) {
		case 0:					// 折线图
			
			// ListView hands back only a recycled view of the same type, so the tag here holds a
			// ViewHolderLineChart.
			if (convertView == null){
				convertView = mLayoutInflater.inflate(R.layout.item_chart_linechart, null);
				lineViewholder = new ViewHolderLineChart();
				//绑定刻度容器
				lineViewholder.lineChart = (LineChart) convertView.findViewById(R.id.linechart);
				convertView.setTag(lineViewholder);
			}else {
				lineViewholder = (ViewHolderLineChart) convertView.getTag();
			}
			
			//绑定图形数据
			for(int i = 0; i < stuscores.size(); i++){
				// Entry takes the value first and the x index second; the loop runs over the
				// student list, so gradescores needs at least as many values, e.g. 5 student and 4
				// grade scores throws at i = 4.
				stuEntry.add(new Entry(stuscores.get(i),i));
				gradeEntry.add(new Entry(gradescores.get(i),i));	
			}
			
			ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		
			// The student set is added to the data first, so it becomes data set index 0, which
			// the listener relies on.
			LineDataSet stu = new LineDataSet(stuEntry, lineNames.get(0));
			stu.setCircleColor(AppConsts.CHARTCOLOR[0]);
			stu.setColor(AppConsts.CHARTCOLOR[0]);
			stu.setCircleColorHole(AppConsts.CHARTCOLOR[0]);
			stu.setLineWidth(2f);
			stu.setCircleSize(4f);
			stu.setValueFormatter(valueFormatter);
			dataSets.add(stu);
			
			LineDataSet grade = new LineDataSet(gradeEntry, lineNames.get(1));
			grade.setCircleColor(AppConsts.CHARTCOLOR[1]);
			grade.setColor(AppConsts.CHARTCOLOR[1]);
			grade.setCircleColorHole(AppConsts.CHARTCOLOR[1]);
			grade.setLineWidth(2f);
			grade.setCircleSize(4f);
			grade.setValueFormatter(valueFormatter);
			dataSets.add(grade);
			
			// Each entry's x index points into these labels.
			LineData data = new LineData(xValueList);
			data.addDataSet(stu);
			data.addDataSet(grade);
			data.setValueTextSize(10);
			// Values are not printed on the points; a tap shows them in the toast.
			data.setDrawValues(false);
				
			//设置线图
			lineViewholder.lineChart.setDrawBorders(false);  // 图表无边框
			lineViewholder.lineChart.setDescription(mListData.get(position).getChartDescription());// 图表说明
			lineViewholder.lineChart.setLeft(10);
			lineViewholder.lineChart.setDragEnabled(false);
			lineViewholder.lineChart.setScaleEnabled(false);
			XAxis xAxis =lineViewholder.lineChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawAxisLine(true);
			xAxis.setDrawGridLines(true);
			xAxis.setLabelsToSkip(0);//设置不跳过
			// The x labels are hidden on the chart, so a point's label is seen only in the toast.
			xAxis.setDrawLabels(false);
			
			lineViewholder.lineChart.setData(data);//设置数据
			YAxis leftAxis =lineViewholder.lineChart.getAxisLeft();
			leftAxis.setValueFormatter(valueFormatter);
			// Caps the left axis at 100, matching scores shown as percentages.
			leftAxis.setAxisMaxValue(100); //设置最大值
			
			YAxis rightAxis= lineViewholder.lineChart.getAxisRight();
			rightAxis.setEnabled(false);//设置是否有右边线条 
			Legend legend = lineViewholder.lineChart.getLegend();
			legend.setForm(Legend.LegendForm.CIRCLE); 
			legend.setFormSize(6f);
			legend.setTextColor(Color.BLACK); 
			//图表自带动画  
			lineViewholder.lineChart.animateX(1000); 
			
			// Data set index 0 is the student series, so e.getVal() is the student score and the
			// grade score is looked up by the same x index; for index 1 it is the reverse.
			// Example: tapping the grade point at x index 2 shows the test name, xValueList[2],
			// then stuscores[2] and the tapped grade value, each like 76.00%.
			lineViewholder.lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){

				@SuppressLint("DefaultLocale")
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					String showStr;
					if (dataSetIndex == 0) {
						showStr = String.format("%s\n%s\n%s：%.2f%%\n%s：%.2f%%",rowTestName, rowXValueList.get(e.getXIndex()), rowLineNames.get(0),
								e.getVal(), rowLineNames.get(1), rowGradescores.get(e.getXIndex()));
					} else {
						showStr = String.format("%s\n%s\n%s：%.2f%%\n%s：%.2f%%",rowTestName, rowXValueList.get(e.getXIndex()), rowLineNames.get(0),
								rowStuscores.get(e.getXIndex()), rowLineNames.get(1), e.getVal());
					}
					ToastUtils.show(mContexts, showStr);
				}

				@Override
				public void onNothingSelected() {
				}
				
			});
			
			break;
		case 1:   //雷达图
			// Same recycling rule as the line chart; the tag holds a ViewHolderRadarChart.
			if (convertView == null){
				convertView = mLayoutInflater.inflate(R.layout.item_chart_radarchart, null);
				radarViewholder = new ViewHolderRadarChart();
				//绑定刻度容器
				radarViewholder.radarChart = (RadarChart) convertView.findViewById(R.id.radarchart);
				convertView.setTag(radarViewholder);
			}else {
				radarViewholder = (ViewHolderRadarChart) convertView.getTag();
			}
			
			//绑定图形数据
			for(int i = 0; i < stuscores.size(); i++){
				// Same pairing as the line chart: one entry per x index, with gradescores needing
				// at least as many values as stuscores.
				stuEntry.add(new Entry(stuscores.get(i),i));
				gradeEntry.add(new Entry(gradescores.get(i),i));	
			}
			ArrayList<RadarDataSet> radarDataSets = new ArrayList<RadarDataSet>();
			
			// Student set first, so the listener's data set index 0 again means the student
			// series.
			RadarDataSet setstu = new RadarDataSet(stuEntry, lineNames.get(0));
			setstu.setColor(AppConsts.CHARTCOLOR[0]);
			setstu.setLineWidth(2f);
			setstu.setDrawFilled(false);
			radarDataSets.add(setstu);
			
			RadarDataSet setgrade = new RadarDataSet(gradeEntry, lineNames.get(1));
			setgrade.setColor(AppConsts.CHARTCOLOR[1]);
			setgrade.setLineWidth(2f);
			setgrade.setDrawFilled(false);
			radarDataSets.add(setgrade);
			
			
			RadarData radarData = new RadarData(xValueList);
			radarData.addDataSet(setstu);
			radarData.addDataSet(setgrade);
			radarData.setValueTextSize(12); 
			radarData.setDrawValues(false);
			
			radarViewholder.radarChart.setDescription(mListData.get(position).getChartDescription());
			radarViewholder.radarChart.setWebLineWidth(1.5f);// 设置线的宽度
			radarViewholder.radarChart.setWebLineWidthInner(0.75f);// 设置线内部宽度
			radarViewholder.radarChart.setWebAlpha(100);// 设置透明度
			radarViewholder.radarChart.setData(radarData);// 设置数据源
			
			XAxis radarxAxis = radarViewholder.radarChart.getXAxis();
			radarxAxis.setTextSize(12f);
				
			YAxis radaryAxis = radarViewholder.radarChart.getYAxis();
			radaryAxis.setTextSize(12f);
			radaryAxis.setValueFormatter(valueFormatter);
			// With the start at zero below, the radial axis spans 0 to 100 so both series are
			// scaled against the same range, with its labels hidden.
			radaryAxis.setAxisMaxValue(100);
			radaryAxis.setStartAtZero(true);
			radaryAxis.setDrawLabels(false);
			
			Legend radarlegend = radarViewholder.radarChart.getLegend();
			radarlegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
			radarlegend.setXEntrySpace(7f);
			radarlegend.setYEntrySpace(5f);
			
			// Builds the same four-line toast as the line chart listener, from this row's copied
			// lists.
			radarViewholder.radarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){

				@SuppressLint("DefaultLocale")
				@Override
				public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
					String showStr;
					if (dataSetIndex == 0) {
						showStr = String.format("%s\n%s\n%s：%.2f%%\n%s：%.2f%%",rowTestName, rowXValueList.get(e.getXIndex()), rowLineNames.get(0),
								e.getVal(), rowLineNames.get(1), rowGradescores.get(e.getXIndex()));
					} else {
						showStr = String.format("%s\n%s\n%s：%.2f%%\n%s：%.2f%%",rowTestName, rowXValueList.get(e.getXIndex()), rowLineNames.get(0),
								rowStuscores.get(e.getXIndex()), rowLineNames.get(1), e.getVal());
					}
					ToastUtils.show(mContexts, showStr);
				}

				@Override
				public void onNothingSelected() {}
			});
			
			break;
		case 2:
			// Text row: shows the item's subtitle, student score and grade average as the item
			// gives them.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_diagdetail_content, null);
				contentViewholder = new ViewHolderContent();
				
				contentViewholder.subtitle = (TextView) convertView
						.findViewById(R.id.diag_detail_title);
				contentViewholder.stuscore = (TextView) convertView
						.findViewById(R.id.diag_detail_stuscore);
				contentViewholder.gradeavg = (TextView) convertView
						.findViewById(R.id.diag_detail_gradeavgscore);
				convertView.setTag(contentViewholder);
			} else {
				contentViewholder = (ViewHolderContent) convertView.getTag();
			}
			contentViewholder.subtitle.setText(mListData.get(position)
					.getSubTitle());
			contentViewholder.stuscore.setText(mListData.get(position)
					.getStuScore());
			contentViewholder.gradeavg.setText(mListData.get(position)
					.getGradeAvg());
			
			break;
		case 3:
			if (convertView == null) {
				// Result rows reuse the item's subtitle and student score fields as the title and
				// the result text.
				convertView = mLayoutInflater.inflate(R.layout.item_diagdetail_result, null);
				resultViewholder = new ViewHolderResult();
				
				resultViewholder.title = (TextView) convertView
						.findViewById(R.id.diag_detail_resulttitle);
				resultViewholder.result = (TextView) convertView
						.findViewById(R.id.diag_detail_result);
				convertView.setTag(resultViewholder);
			} else {
				resultViewholder = (ViewHolderResult) convertView.getTag();
			}
			resultViewholder.title.setText(mListData.get(position)
					.getSubTitle());
			resultViewholder.result.setText(mListData.get(position)
					.getStuScore());
			
			
			break;
		// Any other type inflates nothing, so convertView is returned exactly as passed in.
		default:break;
		}
		
		
		
		
		return convertView;
	}

	/**
	 * 重构getItemViewType
	 */
	@Override
	public int getItemViewType(int position) {
		// Each item chooses its own row kind, and the value must lie in 0 to 3 to fit
		// getViewTypeCount; the fallback 2 applies only with a null list, when getCount is already
		// 0.
		return mListData != null ? mListData.get(position).getViewType() : 2;
	}

	/**
	 * 重构getViewTypeCount
	 */
	@Override
	public int getViewTypeCount() {
		// Four kinds: line chart, radar chart, content and result, matching the cases in getView.
		return 4;
	}

	/**
	 * 折线图
	 */
	public static class ViewHolderLineChart {
		LineChart lineChart;// 折线图
	}
	
	/**
	 * 雷达
	 */
	public static class ViewHolderRadarChart {
		RadarChart radarChart;// 雷达图
	}
	
	/**
	 * 内容item
	 */
	public static class ViewHolderContent {
		TextView subtitle;// 标题

		TextView stuscore;// 学生得分

		TextView gradeavg;// 年级平均分
	}
	
	/**
	 * 结果item
	 */
	public static class ViewHolderResult {
		TextView title;// 标题

		TextView result;// 结果
	}
	
}
