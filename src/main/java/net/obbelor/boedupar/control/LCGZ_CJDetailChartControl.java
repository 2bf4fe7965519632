/*
 * Draws one course's exam history as a line chart of beat rates on a 0–100 scale, with a radio
 * group that switches between the class series and the grade series, and a text line showing a
 * test's name, rank and score. On init it first builds its label and value arrays from the hosting
 * activity's list for fragmentIndex. It then sets up the radio group, which selects the class
 * button, and builds the chart. When the chart's entry animation ends, a tooltip is placed on the
 * newest test. Clicking a point or switching series rewrites the text line through a flip
 * animation.
 */
package net.obbelor.boedupar.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;

import java.text.DecimalFormat;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LCGZsActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.previous.MobileCourseScore;

/**
 * 历次考试成绩详细情况-数据面板
 */
public class LCGZ_CJDetailChartControl extends BaseControl implements RadioGroup.OnCheckedChangeListener {
	private LineChartView mChartView;
	private TextView tvInfo;
	private RadioGroup mRadioGroup;
	/**
	 * Id of the selected series button; the tooltip action, the click listener and
	 * onCheckedChanged all branch on it, so it is set in initRadioGroup before the chart is shown.
	 */
	private int curRbtnId = -1;
	
	private Tooltip mTip;
	private String[] xLabels = null;
	private float[] yValuesClass = null;
	private float[] yValuesGrade = null;
	private List<MobileCourseScore> mChartDataList;
	/**
	 * Set from the first entry only; when true the grade values are never parsed and stay 0, and
	 * the radio group is hidden.
	 */
	private boolean hideGrade = false;
	/**
	 * Position of this chart in the host's per-course lists, passed to getDatas.
	 */
	private int fragmentIndex;
	//用于显示提示信息
	private String infoFormatClass = "%s\t\t班级位次：第%s名\t\t得分:%s";
	private String infoFormatGrade = "%s\t\t年级位次：第%s名\t\t得分:%s";
	
	public LCGZ_CJDetailChartControl(int fragmentIndex){
		this.fragmentIndex = fragmentIndex;
	}
	@Override
	protected void onUserRecycle() {
		Log.i("-------onUserRecycle--------" , "fragmentIndex = " + fragmentIndex);
		recycleList();
	}

	private void recycleList() {
		if (mChartDataList != null) {
			mChartDataList.clear();
			mChartDataList = null;
		}
	}

	@Override
	protected void onUserInit(View viewRoot) {
		// initChartData must run before initRadioGroup, which reads hideGrade to decide whether
		// the radio group is shown.
		initChartData();
		initRadioGroup();
		showDataChart(viewRoot);
	}
	
	//初始化数据
	@SuppressWarnings("unchecked")
	private void initChartData(){
		Log.i("initChartData" , "initChartData : fragmentIndex="+fragmentIndex);
		mChartDataList = ((LCGZsActivity) mBaseActivity).getDatas(fragmentIndex);
		// The list must be non-empty, because entry 0 is read below and the first and last labels
		// are written by index.
		xLabels = new String[mChartDataList.size()];
		yValuesClass = new float[mChartDataList.size()];
		yValuesGrade = new float[mChartDataList.size()];
		if(mChartDataList.get(0).getSortGrade().equals("*"))
				hideGrade = true;
		for(int i = 0 ; i<mChartDataList.size() ;i++){ 
			MobileCourseScore mobileCourseScore = mChartDataList.get(i);
			xLabels[i] = "";
			// Beat rates arrive as fractional strings and are scaled to percent to fit the 0–100
			// axis, e.g. "0.85" gives 85.0.
			yValuesClass[i] = Float.valueOf(mobileCourseScore.getClassBeatRate())*100.0f;
			if(!hideGrade){
				yValuesGrade[i] = Float.valueOf(mobileCourseScore.getGradeBeatRate())*100.0f;
			}
		}
		// Only the oldest and newest points get labels; with a single test, the second assignment
		// overwrites the first.
		xLabels[0] = mBaseActivity.getString(R.string.vip_test_old);
		xLabels[mChartDataList.size()-1] = mBaseActivity.getString(R.string.vip_test_new);
	}
	
	//显示数据图表
	private void showDataChart(View viewRoot){
		mChartView = (LineChartView)viewRoot.findViewById(R.id.gzfx_cjchart_chart);
		tvInfo = (TextView)viewRoot.findViewById(R.id.gzfx_cjchart_info);
		LineSet dataset = new LineSet(xLabels, yValuesClass);
		dataset.setColor(Color.parseColor("#3fb4e5"))
			   .setGradientFill(new int[]{Color.parseColor("#83d3f4"),
			   							  Color.parseColor("#e9f8ff")}, null)
			   .setThickness(4)
			   .setDotsRadius(8)
			   .setDotsStrokeThickness(4)
			   .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
			   .setDotsColor(Color.parseColor("#ffffff"));
		
		
		mChartView.addData(dataset);
		// The Y range is fixed at 0–100 to match the percent values, Y labels are hidden, and "##"
		// prints whole numbers.
		mChartView.setBorderSpacing(Tools.fromDpToPx(40))
				 .setAxisBorderValues(0, 100)
				 .setLabelsFormat(new DecimalFormat("##"))
				 .setYLabels(AxisController.LabelPosition.NONE)
				 .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
				 .setAxisColor(Color.parseColor("#3fb4e5"))
				 .setXAxis(true)
				 .setYAxis(true);
		mChartView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report,
		        R.id.tooltip_vip_value);
		mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
		mTip.setValueFormat(new DecimalFormat("##"));
		mTip.setDimensions((int) Tools.fromDpToPx(75), (int) Tools.fromDpToPx(15));//宽 高
        mTip.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1))
        				.setDuration(200);
        mTip.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0))
        				.setDuration(200);
        mTip.setPivotX(Tools.fromDpToPx(65) / 2);
        mTip.setPivotY(Tools.fromDpToPx(25));
        // Runs as the end action of the show animation. It places the tooltip on the last point of
        // set 0 and shows the value from whichever series is selected.
        Runnable action = new Runnable() {
            @Override
            public void run() {
            	Rect rect = mChartView.getEntriesArea(0).get(mChartDataList.size()-1);
            	if(curRbtnId == R.id.gzfx_cjchart_rbtn1){
	            	mTip.prepare(rect, yValuesClass[mChartDataList.size()-1]);
					mChartView.showTooltip(mTip, true);
            	}else{
            		mTip.prepare(rect, yValuesGrade[mChartDataList.size()-1]);
					mChartView.showTooltip(mTip, true);
            	}
			}
        };
        
		// The first text describes the newest test with the class format, since the class button
		// starts selected.
		String info = String.format(infoFormatClass, 
						mChartDataList.get(mChartDataList.size()-1).getTestName(),
						mChartDataList.get(mChartDataList.size()-1).getSortClass(),
						mChartDataList.get(mChartDataList.size()-1).getStuScore());
		tvInfo.setText(info);
		mChartView.setTooltips(mTip);
		mChartView.setOnEntryClickListener(new OnEntryClickListener() {
			@Override
			public void onClick(int setIndex, int entryIndex, Rect rect) {
				mChartView.dismissAllTooltips();
				String info = null;
				if(curRbtnId == R.id.gzfx_cjchart_rbtn1){
					info = String.format(infoFormatClass,
							mChartDataList.get(entryIndex).getTestName(),
							mChartDataList.get(entryIndex).getSortClass(),
							mChartDataList.get(entryIndex).getStuScore());
					changeInfoByAnim(tvInfo, info);
				}else{
					info = String.format(infoFormatGrade, 
							mChartDataList.get(entryIndex).getTestName(),
							mChartDataList.get(entryIndex).getSortGrade(),
							mChartDataList.get(entryIndex).getStuScore());
					changeInfoByAnim(tvInfo, info);
				}
			}
		});
		Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(action);
		mChartView.show(anim);
	}
	
	//切换提示文本视图
	private void changeInfoByAnim(final View v,final String info){
		// Identical text returns early, so clicking the point already shown does not replay the
		// flip.
		if(((TextView)v).getText().toString().equals(info))
			return;
		// The text is first turned edge-on (0→90°), swapped when that ends, then turned back from
		// 270° to 360°, giving 400 ms in total.
		final ObjectAnimator showAnim = ObjectAnimator.ofFloat(v, "rotationX", new float[]{270,360});
		showAnim.setDuration(200);
		ObjectAnimator hiddenAnim = ObjectAnimator.ofFloat(v, "rotationX", new float[]{0,90});
		hiddenAnim.setDuration(200);
		hiddenAnim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				((TextView)v).setText(info);
				showAnim.start();
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {}
		});
		hiddenAnim.start();
	}
	
	//初始化radiogroup
	private void initRadioGroup(){
		mRadioGroup = (RadioGroup)mRootView.findViewById(R.id.gzfx_cjchart_group);
		// Without grade ranks only the class series can be shown, so the switch is removed.
		if(hideGrade)
			mRadioGroup.setVisibility(View.GONE);
		mRadioGroup.setOnCheckedChangeListener(this);
		curRbtnId = R.id.gzfx_cjchart_rbtn1;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.gzfx_cjchart_rbtn1:
            // The guard skips work when the already selected button is reported again. Otherwise
            // the values of set 0 are swapped in place, and the text reverts to the newest test.
            if(curRbtnId != R.id.gzfx_cjchart_rbtn1){
            	curRbtnId = R.id.gzfx_cjchart_rbtn1;
            	mChartView.dismissAllTooltips();
            	mChartView.updateValues(0, yValuesClass);
            	mChartView.notifyDataUpdate();
            	String info = String.format(infoFormatClass, 
        						mChartDataList.get(mChartDataList.size()-1).getTestName(),
        						mChartDataList.get(mChartDataList.size()-1).getSortClass(),
        						mChartDataList.get(mChartDataList.size()-1).getStuScore());
            	changeInfoByAnim(tvInfo, info);
            }
			break;
		case R.id.gzfx_cjchart_rbtn2:
			if(curRbtnId != R.id.gzfx_cjchart_rbtn2){
            	curRbtnId = R.id.gzfx_cjchart_rbtn2;
            	mChartView.dismissAllTooltips();
            	// When hideGrade is set this would draw all zeros, but the group is hidden in that
            	// case.
            	mChartView.updateValues(0, yValuesGrade);
            	mChartView.notifyDataUpdate();
            	String info = String.format(infoFormatGrade, 
            							mChartDataList.get(mChartDataList.size()-1).getTestName(),
            							mChartDataList.get(mChartDataList.size()-1).getSortGrade(),
            							mChartDataList.get(mChartDataList.size()-1).getStuScore());
            	changeInfoByAnim(tvInfo, info);
            }
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object param) {}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {}

}
