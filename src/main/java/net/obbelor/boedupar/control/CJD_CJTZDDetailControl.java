/*
 * Shows one course's result from a student's score notice as a bar chart and a set of text rows.
 * onUserInit sends a request with the student id and the test and course codes taken from the
 * CourseParams. The shared mAsynCallBack shows and hides the progress bar. For a reply with the
 * matching flag, of type ResultSANoticeItem, that arrives while the activity and root view still
 * exist, it stores the data in mDetailItem and calls initView. initView draws the chart first and
 * then fills the text rows, and both read only mDetailItem. A class or grade average containing
 * "*" is left out of the chart, and any class or grade row whose value contains "*" is hidden.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestCJD;
import net.obbelor.boedupar.entity.ResultSANoticeItem;
import net.obbelor.boedupar.entity.SANoticeItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class CJD_CJTZDDetailControl extends BaseControl {

    /**
     * 头部信息
     */
    private CommonTitleHolder mCommonTitle;

    /**
     * 成绩通知单明细
     */
    private SANoticeItem mDetailItem;

    /**
     * 标志用于提取出对应的实体类
     */
    private int flag_subjects = 0x0115;


    /**
     * 考试科目参数
     */
    private CourseParams param;

    /**
     * 网络回调接口
     */
    private AsynCallBack mAsynCallBack = new AsynCallBack() {
        @Override
        public void showLoading(int flag) {
            // The progress bar is shown for every request through this callback, whatever its
            // flag.
            mRootView.findViewById(R.id.cjd_cjtzddetail_progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void onServerSuc(Object obj, int flag) {
            if (flag == flag_subjects) {
                if (obj instanceof ResultSANoticeItem) {
                    // A reply that arrives after the control was detached is dropped, since
                    // initView reads views from mRootView and strings from mBaseActivity.
                    if (mBaseActivity == null || mRootView == null)
                        return;
                    ResultSANoticeItem serverItem = (ResultSANoticeItem) obj;
                    // mDetailItem is set here before initView runs, and initChart and initDetail
                    // both read it without a null check.
                    mDetailItem = serverItem.getData();
                    initView();
                }
            }
        }

        @Override
        public AsynEntity.PromptType onException(int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onEmpty(int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public void onServerComplete(int flag) {

        }

        @Override
        public void hiddenLoading(int flag) {
            if (mBaseActivity == null || mRootView == null)
                return;
            mRootView.findViewById(R.id.cjd_cjtzddetail_progress).setVisibility(View.GONE);
        }
    };


    /**
     * The params supply the test and course codes that getSANotice sends.
     */
    public CJD_CJTZDDetailControl(CourseParams params) {
        this.param = params;
    }


    @Override
    protected void onUserInit(View view) {
        getSANotice();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 初始化柱状图
        initChart();

        // 初始化文本显示内容
        initDetail();
    }

    // 获取成绩通知单
    private void getSANotice() {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultSANoticeItem.class);
        mAsynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDCYL);
        mAsynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestCJD mRequest = new RequestCJD();
        mRequest.setIsOpen("-1");
        mRequest.setStu_id(StudentCache.getInstance().getStuId());
        mRequest.setTest_code(param.getTestCode());
        mRequest.setCourse_code(param.getCourseCode());
        mAsynEntity.setUserValue(mRequest);
        // This flag ties the request to the flag check in onServerSuc.
        mAsynEntity.setFlag(flag_subjects);
        // 获取服务端数据
        AsynServerManager.getInstance().postServer(mAsynEntity, mAsynCallBack);
    }

    /**
     * 初始化文本显示
     */
    private void initDetail() {
        // 初始化顶部考试科目状态
        TextView mTotalScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_totalscore);
        // The full-score row is built from an inline pattern, while the other rows use string
        // resources.
        mTotalScore.setText(String.format("满        分：%s分", mDetailItem.getFull_score()));
        // 初始化学生科目分数状态
        TextView mStuScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_stuscore);
        mStuScore.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_stuscore),
                mDetailItem.getSubject_score()));
        // 初始化偏科状态
        String mParticialBranch = (mDetailItem.getIs_partial().equalsIgnoreCase("true") ? mBaseActivity
                .getString(R.string.cjd_partialbranch) : mBaseActivity
                .getString(R.string.cjd_partialbranch_not));
        // The partial-subject text depends on a case-insensitive match of is_partial against
        // "true"; any other value gives the not-partial text.
        TextView mPartialBranch = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_partialbranch);
        mPartialBranch.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_partialbranch),
                mParticialBranch));
        // 班级科目平均分数
        TextView mClassAvgScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_classavgscore);
        mClassAvgScore.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_classavgscore),
                mDetailItem.getClass_avg()));
        // isVisibleView hides the row when the average contains "*", after its text has already
        // been set.
        isVisibleView(mDetailItem.getClass_avg(), mClassAvgScore);
        // 年级科目平均分
        TextView mGradeAvgScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_gradeavgscore);
        mGradeAvgScore.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_gradeavgscore),
                mDetailItem.getGrade_avg()));
        isVisibleView(mDetailItem.getGrade_avg(), mGradeAvgScore);
        // 班级科目比较升降
        Integer i = 0;
        try {
            // Any value that is not a whole number, such as "*" or "1.5", falls back to 0 and
            // reads as unchanged (持平).
            i = Integer.parseInt(mDetailItem.getClass_relative_ratio());
        } catch (Exception e) {
            i = 0;
        }
        String mClassRelatedRatio = "持平";
        // A positive value is a rise and a negative one a fall: 3 gives "上升3位" and -2 gives
        // "下降2位".
        if (i > 0) {
            mClassRelatedRatio = "上升" + i.toString() + "位";
        } else if (i == 0) {
            mClassRelatedRatio = "持平";
        } else {
            mClassRelatedRatio = "下降" + Integer.valueOf(-i).toString() + "位";
        }
        TextView mClassRelatedRatioView = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_chainclass);
        mClassRelatedRatioView.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_chainclass),
                mClassRelatedRatio));
        isVisibleView(mDetailItem.getClass_relative_ratio(), mClassRelatedRatioView);
        // 年级科目比较升降
        i = 0;
        try {
            // The grade change is parsed and worded by the same rules as the class change above.
            i = Integer.parseInt(mDetailItem.getGrade_relative_ratio());
        } catch (Exception e) {
            i = 0;
        }
        String mGradeRelatedRatio = "持平";
        if (i > 0) {
            mGradeRelatedRatio = "上升" + i.toString() + "位";
        } else if (i == 0) {
            mGradeRelatedRatio = "持平";
        } else {
            mGradeRelatedRatio = "下降" + Integer.valueOf(-i).toString() + "位";
        }

        TextView mGradeRelatedRatioView = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_chaingrade);
        mGradeRelatedRatioView.setText(String.format(
                mBaseActivity.getString(R.string.cjd_cjtzddetail_chaingrade), mGradeRelatedRatio));
        isVisibleView(mDetailItem.getGrade_relative_ratio(), mGradeRelatedRatioView);
        // 班级科目名次
        TextView mClassRankScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_classrank);
        mClassRankScore.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_rankclass),
                mDetailItem.getClass_rank()));
        isVisibleView(mDetailItem.getClass_rank(), mClassRankScore);
        // 年级科目名次
        TextView mGradeRankScore = (TextView) mRootView.findViewById(R.id.cjd_cjtzddetail_graderank);
        mGradeRankScore.setText(String.format(mBaseActivity.getString(R.string.cjd_cjtzddetail_rankgrade),
                mDetailItem.getGread_rank()));
        isVisibleView(mDetailItem.getGread_rank(), mGradeRankScore);
    }


    /**
     * 无权设置视图信息
     */
    private void isVisibleView(String context, View view) {
        // A "*" anywhere in the value hides the view with GONE, so the view takes no space.
        // Otherwise the view is made visible again.
        int flags = context.indexOf("*");
        if (flags > -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化柱状图
     */
    private void initChart() {
        //初始化当前数据
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // 柱状图标签
        List<String> mLabel = new ArrayList<String>();
        mLabel.add(mBaseActivity.getString(R.string.cjd_cjtzddetail_chart_stuscore));
        mLabel.add(mBaseActivity.getString(R.string.cjd_cjtzddetail_chart_classavgscore));
        mLabel.add(mBaseActivity.getString(R.string.cjd_cjtzddetail_chart_gradeavgscore));
        List<Integer> mColor = new ArrayList<Integer>();
        mColor.add(Color.rgb(242, 81, 103));
        mColor.add(Color.rgb(240, 213, 28));
        mColor.add(Color.rgb(76, 208, 232));
        // mPartVal is the x position of the next bar. After an average is skipped, it is also the
        // index of the label to remove.
        int mPartVal = 0;
        yVals1.add(new BarEntry(mPartVal++, Float.parseFloat(mDetailItem.getSubject_score()),
                mLabel.get(0)));
        // If the class average has "*", the label at index 1 is removed, and a present grade
        // average becomes the bar at x 1 using the label now at index 1. If the grade average has
        // "*", the label at mPartVal is removed. In each case labels and bars stay in step; for
        // example, with both averages hidden, one label and one bar remain.
        if (mDetailItem.getClass_avg().indexOf("*") > -1) {
            mLabel.remove(1);
        } else {
            yVals1.add(new BarEntry(mPartVal++, Float.parseFloat(mDetailItem.getClass_avg()),
                    mLabel.get(1)));
        }
        if (mDetailItem.getGrade_avg().indexOf("*") > -1) {
            mLabel.remove(mPartVal++);
        } else {
            yVals1.add(new BarEntry(mPartVal++, Float.parseFloat(mDetailItem.getGrade_avg()),
                    mLabel.get(mPartVal - 1)));
        }

        // The x-axis formatter maps a bar's position to a label index, so the chart is drawn only
        // while the two lists have equal size.
        if (yVals1.size() != mLabel.size()) {
            return;
        }

        // The chart is padded to three slots with empty labels and bars of value -1. With one real
        // bar the padding goes at x 2 and then x 1; with two real bars it goes at x 2.
        if (yVals1.size() < 3) {
            int len = 3 - yVals1.size();
            for (int i = 0; i < len; i++) {
                mLabel.add("");
                yVals1.add(new BarEntry(2 - i, -1f));
            }
        }
        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "");
        // setColors cycles these three colours over the bars in the order the bars were added.
        set1.setColors(mColor);

        // 添加数据到柱状图中
        BarData data = new BarData(set1);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Padding bars hold -1, so a negative value prints no text. Other values show two
                // decimals; for example, 86.5 prints as "86.50".
                if (value < 0) {
                    return "";
                }
                return String.format("%.2f", value);
            }
        });
        data.setValueTextSize(16f);

        BarChart mChart = (BarChart) mRootView.findViewById(R.id.cjd_cjtzddetail_chart);
        mChart.setDescription(null);
        // Touch is disabled, so the chart cannot be zoomed or dragged.
        mChart.setTouchEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps x labels on whole positions, which MyXAxisValueFormatter uses as
        // indexes into mLabel.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new MyXAxisValueFormatter(mLabel));
        xAxis.setTextSize(14f);

        float full_score = Float.parseFloat(mDetailItem.getFull_score());
        float limit = full_score;
        // The limit line marks the full score and is labelled with the float's text; for example,
        // 150 gives "满分150.0".
        LimitLine ll = new LimitLine(limit, "满分" + limit);
        ll.setLineColor(Color.rgb(158, 158, 158));
        ll.setLineWidth(1f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextSize(14f);
        leftAxis.setAxisMaximum(full_score);
        // Both axes run from minus a tenth of the full score up to the full score, for example -15
        // to 150, so the -1 padding bars sit just under the zero line.
        leftAxis.setAxisMinimum(-full_score * 0.1f);
        leftAxis.addLimitLine(ll);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Axis labels are truncated to whole numbers by the int cast.
                return String.valueOf((int) v);
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setTextSize(14f);
        rightAxis.setAxisMaximum(full_score);
        rightAxis.setAxisMinimum(-full_score * 0.1f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return String.valueOf((int) v);
            }
        });

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setData(data);
        mChart.animateY(700);

    }

    @Override
    public void onEventMainThread(Object message) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * 回收头部
     */
    private void recycleTitle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }


    @Override
    protected void onUserRecycle() {
        // Releases the title holder when one is set.
        recycleTitle();
    }


    /**
     * Maps a bar's x position to the label at that index in the list built by initChart. A
     * position that is not a multiple of the axis granularity gets a null label.
     */
    private class MyXAxisValueFormatter implements IAxisValueFormatter {

        private List<String> xLabels;

        public MyXAxisValueFormatter(List<String> labels) {
            this.xLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (value % axis.getGranularity() == 0) {
                return xLabels.get((int)value);
            }else{
                return null;
            }
        }
    }
}
