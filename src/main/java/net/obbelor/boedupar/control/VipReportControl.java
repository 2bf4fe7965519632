/*
 * Builds one student's score report for one course and test. On first init it either requests the
 * report from the server or reuses report data it already holds. It then fills the header, score
 * figures, a rank-rate line chart, ranking images, knowledge-point rows, two radar charts,
 * lost-score texts and two navigation buttons. Both onUserInit and the server success callback run
 * the same fixed sequence of init methods, and each of them reads the shared data field and looks
 * up views in mRootView. isExample switches the request's business code, blanks the student name
 * and hides the navigation buttons.
 */
package net.obbelor.boedupar.control;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chrisbanes.photoview.PhotoView;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import miky.android.common.util.RandomUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CourseItemScoreActivity;
import net.obbelor.boedupar.activity.TestPhotoShowActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.vipreport.CourseKnowledgePoint;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.entity.vipreport.CourseScoreReportData;
import net.obbelor.boedupar.entity.vipreport.CourseTopicScore;
import net.obbelor.boedupar.entity.vipreport.MobileCognitionScore;
import net.obbelor.boedupar.entity.vipreport.RequestCourseScoreReport;
import net.obbelor.boedupar.entity.vipreport.ResultCourseScoreReport;
import net.obbelor.boedupar.entity.vipreport.VariousScore;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.CircleImageView;

/**
 * Screen controller driven by the BaseControl hooks onUserInit and onUserRecycle. It is also the
 * click listener for the two buttons wired in initJump.
 */
public class VipReportControl extends BaseControl implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;

    /**
     * Rank-rate line chart and its tooltip, created in initChart and released in recycleContent.
     * The tooltip runnable reads both of them after the chart animation ends.
     */
    private LineChartView mChartView;
    private Tooltip mTip;
    /**
     * mXLabels and mYValues are rebuilt by initChart with one slot per report entry, so their
     * lengths are equal. The tooltip runnable reads mYValues again after the animation.
     */
    private String[] mXLabels = null;
    private float[] mYValues = null;
    private CircleImageView avatar;
    private TextView tvSimple, tvMedium, tvHard;
    private TextView ttEvaluate, perEvaluate, kpEvaluate;

    private FrameLayout loadLayout;

    /**
     * Tag carried by this controller's report request. showLoading and onServerSuc act only when
     * the callback's flag matches it.
     */
    private int flag_server_report =RandomUtils.getRandom(1000);

    /**
     * Set once setup has run, so repeated onUserInit calls do nothing. onUserRecycle clears it so
     * the next init rebuilds the views.
     */
    private boolean 					hasInited=false;

    private RadarChart ttChart, perChart;

    private LinearLayout kpLayout;

    /**
     * Null until the server responds. Every init method except initTitle dereferences it, so they
     * may only run after it is set. recycleContent does not clear it, so a later init rebuilds
     * from it without a new request.
     */
    private CourseScoreReportData data;



    private Button btnItemScore, btnExamImg;

    private PhotoView gradeLineImg, classLineImg;

    /**
     * The whole CourseParams object is kept because onClick passes it to both follow-up screens.
     * The individual codes are copied from it in the constructor.
     */
    private CourseParams param;
    /**
     * testName is not in CourseParams. It stays null until onServerSuc copies it from the report.
     */
    private String testCode;
    private String courseCode;
    private String subjectName;
    private String testName;

    private String subjectCode;

    private boolean isExample=false;
    /**
     * Reads the codes from param once at construction. Later changes to param do not reach these
     * copies, although onClick still forwards param itself.
     */
    public VipReportControl(CourseParams param,boolean isExample){
        this.param=param;
        this.testCode=param.getTestCode();
        this.courseCode=param.getCourseCode();
        this.subjectName=param.getCourseName();
        this.subjectCode=param.getSubjectCode();
        this.isExample=isExample;
    }



    /**
     * Clears hasInited first, so the next onUserInit runs setup again. The cached data field is
     * kept, so that setup skips the server request.
     */
    @Override
    protected void onUserRecycle() {
        hasInited=false;
        recycleTitle();
        recycleContent();
    }

    /**
     * Removes child views from the tooltip, line chart and knowledge-point container and drops
     * those references. Clearing kpLayout matters because initKnowladgePoint appends rows, and a
     * rebuild would otherwise add a second copy of every row.
     */
    private void recycleContent() {

        avatar=null;
        if(mTip!=null){
            mTip.removeAllViews();
            mTip=null;
        }
        if(mChartView!=null){
            mChartView.removeAllViews();
            mChartView=null;
        }
        if(kpLayout!=null) {
            kpLayout.removeAllViews();
            kpLayout=null;
        }
        tvSimple=null;
        tvMedium=null;
        tvHard=null;
    }

    /**
     * The title holder is recycled and nulled, so initTitle creates and wires a new one on the
     * next init.
     */
    private void recycleTitle(){
        if(mCommonTitle!=null){
            mCommonTitle.recycle();
            mCommonTitle=null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Without cached data, only the title is set up here and the rest waits for onServerSuc.
     * hasInited is set right away, so a second call before the response arrives does not send
     * another request.
     */
    @Override
    protected void onUserInit(View view) {
        if(!hasInited){
            initTitle(view);
            if(data==null)
            {
                getVipReportByCourseCode(testCode,courseCode);
            }else {
                // This order matches onServerSuc. initHeader and onClick need testName, which was
                // set together with data.
                initHeader();
                initScore();
                initChart();
                initLineChart();
                initKnowladgePoint();
                initTopicType();
                initPerceive();
                initLost();
                initJump();//试题详分，动态图片
            }
            hasInited=true;
        }

    }

    /**
     * Buttons are wired only after data is present, so testName is already set when onClick reads
     * it. In example mode both buttons are hidden and never clicked.
     */
    private void initJump() {
        btnItemScore=(Button)mRootView.findViewById(R.id.vip_details_xtdf);
        btnItemScore.setOnClickListener(this);
        btnExamImg=(Button)mRootView.findViewById(R.id.vip_details_djtx);
        btnExamImg.setOnClickListener(this);
        if(isExample){
            btnItemScore.setVisibility(View.GONE);
            btnExamImg.setVisibility(View.GONE);
        }
    }

    /**
     * Both targets receive the same CourseParams under "activity_params". The item-score screen
     * gets testName as "activity_params1". The photo screen gets boolean true under that key and
     * testName under "testName".
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId())
        {
            case R.id.vip_details_xtdf://试题详分
                intent=new Intent(mBaseActivity, CourseItemScoreActivity.class);
                intent.putExtra("activity_params",param);
                intent.putExtra("activity_params1",testName);
                mBaseActivity.startActivity(intent);
                break;
            case R.id.vip_details_djtx://动态图片
                intent=new Intent(mBaseActivity, TestPhotoShowActivity.class);
                intent.putExtra("activity_params",param);
                intent.putExtra("activity_params1",true);
                intent.putExtra("testName",testName);
                mBaseActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * examId becomes the request's test code. The student id comes from StudentCache at call time,
     * not from param.
     */
    private void getVipReportByCourseCode(String examId, String courseCode) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultCourseScoreReport.class);


        // Only the business code differs between example and real reports. The rest of the request
        // is built the same way.
        if(isExample) {
            entity.setBussinessCode("00010169");
        }
        else {
            entity.setBussinessCode("00010153");
        }

        entity.setProtocolCode("0001");

        RequestCourseScoreReport params=new RequestCourseScoreReport();
        params.setCourseCode(courseCode);
        params.setStuId(StudentCache.getInstance().getStuId());
        params.setTestCode(examId);
        // The request object travels as the entity's user value. The response is expected as
        // ResultCourseScoreReport, as set by setBackType.
        entity.setUserValue(params);

        // The flag is echoed back in each callback and is how the callbacks tell this report
        // request apart from others.
        entity.setFlag(flag_server_report);
        Log.d("AAA",entity.toString());
        postServer(entity);
    }

    /**
     * All screen filling happens inside this callback, which reads fields of the outer controller
     * such as data, testName and mRootView.
     */
    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Shows the loading overlay only for this controller's report request.
                if(flag==flag_server_report){
                    mRootView.findViewById(R.id.vip_report_loading).setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onServerComplete(int flag) {

            }
            // Returns early when the root view or activity is gone, because every init step below
            // looks up views in mRootView. Results of any other type are ignored and leave the
            // screen unfilled.
            @Override
            public void onServerSuc(Object result, int flag) {
                if(mRootView==null||mBaseActivity==null) return;
                if(flag==flag_server_report){
                    if(result instanceof ResultCourseScoreReport){
                        data=((ResultCourseScoreReport)result).getData();
                        // testName must be set before initHeader, which displays it, and before
                        // the buttons, whose clicks forward it.
                        testName=data.getTestName();
                        initHeader();
                        initScore();
                        initChart();
                        initLineChart();
                        initKnowladgePoint();
                        initTopicType();
                        initPerceive();
                        initLost();
                        initJump();//试题详分，动态图片
                    }
                }
            }


            // The exception and empty cases both return the User prompt type and leave data null,
            // so the report stays unfilled.
            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int flag) {
                if(mRootView==null) return;
                mRootView.findViewById(R.id.vip_report_loading).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Picasso shows the default placeholder until each ranking image finishes loading into its
     * zoomable PhotoView.
     */
    private void initLineChart() {
        gradeLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_grade_score_chart_img);
        classLineImg = (PhotoView) mRootView.findViewById(R.id.vip_total_class_score_chart_img);
        Picasso.get().load(data.getGradeRankingImageAddress()).placeholder(R.drawable.img_default).into(gradeLineImg);
        Picasso.get().load(data.getClassRankingImageAddress()).placeholder(R.drawable.img_default).into(classLineImg);
    }

    /**
     * Copies the report's score and rank fields straight into their text views. class_avg and
     * grade_avg are looked up but not filled here.
     */
    private void initScore() {
        TextView fullScore = (TextView) mRootView.findViewById(R.id.vip_fullscore);
        fullScore.setText(data.getFullScore());
        TextView stuScore = (TextView) mRootView.findViewById(R.id.vip_stuscore);
        stuScore.setText(data.getStuScore());
        TextView studentRate = (TextView) mRootView.findViewById(R.id.vip_class_rank);
        studentRate.setText(data.getClassRankRate()); //班级排名率
        TextView gradeRate = (TextView) mRootView.findViewById(R.id.vip_grade_rank);
        gradeRate.setText(data.getGradeRankRate());     //年级排名率
        TextView class_avg = (TextView) mRootView.findViewById(R.id.vip_class_avg);
        TextView grade_avg = (TextView) mRootView.findViewById(R.id.vip_grade_avg);
        TextView classRank = (TextView) mRootView.findViewById(R.id.vip_class_top);
        // String concatenation turns the value into text. If the getter returns an int, this
        // avoids the setText(int) overload, which treats its argument as a string resource id.
        classRank.setText(data.getClassTop() + "");
        TextView gradeRank = (TextView) mRootView.findViewById(R.id.vip_grade_top);
        gradeRank.setText(data.getGradeTop() + "");
    }

    /**
     * Creates the title holder only once per init cycle. The left button finishes the activity
     * through BaseActivity's scroll-to-finish. The right button does nothing.
     */
    private void initTitle(final View view) {
        if(mCommonTitle ==null)
        {
            mCommonTitle =new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.Vip_report);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    /**
     * The three level scores are read by position: index 0 is hard, 1 is medium and 2 is simple.
     * With a null or empty array, both the section and its empty placeholder are hidden, so
     * nothing of it shows.
     */
    private void initLost() {
        tvHard = (TextView) mRootView.findViewById(R.id.vip_lost_score_hard);
        tvMedium = (TextView) mRootView.findViewById(R.id.vip_lost_score_medium);
        tvSimple = (TextView) mRootView.findViewById(R.id.vip_lost_score_simple);
        int[] level = data.getLevelScore();
        if(level==null||level.length==0) {
            mRootView.findViewById(R.id.layout_difficultylevel).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_difficultylevel_empty).setVisibility(View.GONE);
            return;
        }
        // For level {12, 5, 3} the texts become "丢12分", "丢5分" and "丢3分".
        tvHard.setText("丢" + level[0] + "分");
        tvMedium.setText("丢" + level[1] + "分");
        tvSimple.setText("丢" + level[2] + "分");
        mRootView.findViewById(R.id.layout_difficultylevel_empty).setVisibility(View.GONE);
        // One colour span and one 18dp size span are shared by all three texts. Range 1 to 3
        // styles the two characters after the first one. For 12 those are the digits "12"; for 5
        // they are "5分".
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFA726"));
        // AbsoluteSizeSpan(int) takes pixels, so 18dp is converted through the chart library's
        // Tools.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) Tools.fromDpToPx(18));
        SpannableStringBuilder str = new SpannableStringBuilder(tvHard.getText());
        str.setSpan(sizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(span, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHard.setText(str);
        SpannableStringBuilder str2 = new SpannableStringBuilder(tvMedium.getText());
        str2.setSpan(sizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str2.setSpan(span, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMedium.setText(str2);
        SpannableStringBuilder str3 = new SpannableStringBuilder(tvSimple.getText());
        str3.setSpan(sizeSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str3.setSpan(span, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSimple.setText(str3);

        // The evaluation texts are filled only when level scores exist, because the empty case
        // returns before this point.
        TextView levelscore=(TextView)mRootView.findViewById(R.id.vip_level_score_evaluate);
        levelscore.setText(data.getLevelScoreEvaluate());
        TextView globalEva=(TextView)mRootView.findViewById(R.id.vip_global_evaluate);
        globalEva.setText(data.getGlobalEvaluate());
    }


    /**
     * Draws a radar chart with one vertex per cognition level. It compares the student's score
     * rate with the grade average rate, and both rates are parsed from strings into floats. An
     * empty or null list hides the section and its placeholder. The evaluation text is set before
     * that check, so it is filled either way.
     */
    private void initPerceive() {
        perChart = (RadarChart) mRootView.findViewById(R.id.vip_perceive_chart);
        perEvaluate = (TextView) mRootView.findViewById(R.id.vip_perceive_evaluate);
        perEvaluate.setText(data.getCognitionEvaluate());
        List<MobileCognitionScore> mlist = data.getMobileCognitionScoreList();
        if(mlist==null|| mlist.size()==0){
            mRootView.findViewById(R.id.layout_perceive).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);
            return;
        }
        mRootView.findViewById(R.id.layout_perceive_empty).setVisibility(View.GONE);
        String[] strr=new String[mlist.size()];
        List<RadarEntry> students = new ArrayList<RadarEntry>();
        List<RadarEntry> grades = new ArrayList<RadarEntry>();
        // The same index i fills both entry lists and the label array, so axis label i names
        // vertex i in both data sets.
        for (int i =0;i<mlist.size();i++){
            MobileCognitionScore ccs = mlist.get(i);
            students.add(new RadarEntry(Float.valueOf(ccs.getPersonalScoreRate())));
            grades.add(new RadarEntry(Float.valueOf(ccs.getCognitiveScoreGradeRate())));
            strr[i] = ccs.getCognitiveLevel();
        }
        RadarDataSet set1 = new RadarDataSet(students, "个人得分率");
        set1.setColor(Color.parseColor("#ef6c00"));
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#ef6c00"));
        RadarDataSet set2 = new RadarDataSet(grades, "年级平均得分率");
        set2.setColor(Color.parseColor("#3fb4e5"));
        set2.setLineWidth(1f);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#3fb4e5"));
        // This local named data shadows the report field. From here to the end of the method, data
        // means the chart data.
        RadarData data = new RadarData(set1);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.addDataSet(set2);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Values are percentages from 0 to 100. For example 85 becomes 0.85, which "##%"
                // formats as "85%".
                return new DecimalFormat("##%").format(value / 100);
            }
        });
        perChart.setWebLineWidth(1.f);
        perChart.setWebLineWidthInner(1.f);
        perChart.setDescription(null);
        perChart.setData(data);
        // Animates both axes over 1400 ms with the same ease-in-out curve.
        perChart.animateXY(1400,1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = perChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new MyAxisValueFormatter(strr));
        YAxis yAxis = perChart.getYAxis();
        // Three web levels are forced but their labels are hidden. The axis is fixed to 0 to 100
        // so the two data sets share one scale.
        yAxis.setLabelCount(3, true);
        yAxis.setDrawLabels(false);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinValue(0);
        yAxis.setAxisMaxValue(100);
        Legend l = perChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    /**
     * Same radar build as initPerceive, but over topic types. Legend names come from string
     * resources, and five web levels are used.
     */
    private void initTopicType() {
        ttChart = (RadarChart) mRootView.findViewById(R.id.vip_topictype_chart);
        ttEvaluate = (TextView) mRootView.findViewById(R.id.vip_topictype_evaluate);
        ttEvaluate.setText(data.getTopicScoreEvaluate());
        List<CourseTopicScore> clist = data.getCourseTopicScoreList();
        if(clist==null||clist.size()==0){
            mRootView.findViewById(R.id.layout_topictype).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);
            return;
        }
        mRootView.findViewById(R.id.layout_topictype_empty).setVisibility(View.GONE);
        String[] strs=new String[clist.size()];
        List<RadarEntry> students = new ArrayList<RadarEntry>();
        List<RadarEntry> grades = new ArrayList<RadarEntry>();
        for (int i =0;i<clist.size();i++){
            CourseTopicScore ccs = clist.get(i);
            students.add(new RadarEntry(Float.valueOf(ccs.getTopicPersonalScoreRate())));
            grades.add(new RadarEntry(Float.valueOf(ccs.getTopicGradeScoreRate())));
            strs[i] = ccs.getTopicLevel();
        }
        RadarDataSet set1 = new RadarDataSet(students, mBaseActivity.getString(R.string.vip_stu_avg));
        set1.setColor(Color.parseColor("#ef6c00"));
        set1.setLineWidth(1f);
        set1.setDrawFilled(true);
        set1.setFillColor(Color.parseColor("#ef6c00"));
        RadarDataSet set2 = new RadarDataSet(grades, mBaseActivity.getString(R.string.vip_grade_serves));
        set2.setColor(Color.parseColor("#3fb4e5"));
        set2.setLineWidth(1f);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.parseColor("#3fb4e5"));
        RadarData data = new RadarData(set1);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.addDataSet(set2);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return new DecimalFormat("##%").format(value / 100);
            }
        });
        ttChart.setWebLineWidth(1.f);
        ttChart.setWebLineWidthInner(1.f);
        ttChart.setDescription(null);
        ttChart.setData(data);
        ttChart.animateXY(1400,1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = ttChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new MyAxisValueFormatter(strs));
        YAxis yAxis = ttChart.getYAxis();
        yAxis.setLabelCount(5, true);
        yAxis.setDrawLabels(false);
        yAxis.setTextSize(9f);
        // Only the minimum is fixed here. The maximum is left to the chart's own scaling from the
        // data, unlike the 0 to 100 range in initPerceive.
        yAxis.setAxisMinValue(0);
        Legend l = ttChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
    }

    /**
     * Appends one inflated row per knowledge point to kpLayout. A null or empty list hides the
     * section and its placeholder, but the evaluation text is set before that check.
     */
    private void initKnowladgePoint() {
        LinearLayout porgressTemp = (LinearLayout) LayoutInflater.from(mBaseActivity).inflate(R.layout.row_knowladgepoint, null).findViewById(R.id.linear_progress);
        porgressTemp.measure(0,0);
        int measuredWidth = porgressTemp.getMeasuredWidth();
        kpLayout = (LinearLayout) mRootView.findViewById(R.id.vip_knowladgepoint_layout);
        kpEvaluate = (TextView) mRootView.findViewById(R.id.vip_knowladgepoint_evaluate);
        kpEvaluate.setText(data.getKnowledgeEvaluate());
        List<CourseKnowledgePoint> list = data.getCourseKnowledgePointList();
        if(list==null||list.size()==0){
            mRootView.findViewById(R.id.layout_knowledgepoint).setVisibility(View.GONE);
            mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);
            return;
        }
        mRootView.findViewById(R.id.layout_knowledgepoint_empty).setVisibility(View.GONE);
        // Rows are inflated with no parent and then added to kpLayout in list order.
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_knowladgepoint, null);
            TextView text = (TextView) view.findViewById(R.id.row_vip_kp_name);
            ProgressBar bar=(ProgressBar)view.findViewById(R.id.row_vip_kp_progress);
            ProgressBar bar1=(ProgressBar)view.findViewById(R.id.row_vip_kp_progress1);
            TextView num=(TextView)view.findViewById(R.id.row_vip_kp_progress_text);
            TextView num1=(TextView)view.findViewById(R.id.row_vip_kp_progress_text1);
            text.setText(list.get(i).getKnowledgeLevel());
            // Captured by the row's click listener. Tapping a row shows this knowledge-point name
            // in a short toast.
            String btntitle = list.get(i).getKnowledgeLevel();
            // Only the exact text "100" counts as mastered. In that case the first bar is hidden,
            // and the second bar and its text keep their layout defaults.
            if (list.get(i).getKnowledgeGradeScoreRate().equals("100")) {
                num.setText("已经掌握");
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.VISIBLE);
                // Rates are parsed as doubles and truncated for the progress bars. For example
                // "72.6" sets progress 72, while the text still shows "72.6%".
                bar.setProgress((Double.valueOf(list.get(i).getKnowledgeGradeScoreRate())).intValue());
                bar1.setProgress((Double.valueOf(list.get(i).getKnowledgeScore())).intValue());
                bar1.setBackgroundColor(Color.parseColor("#ef6c00"));
                num.setText(list.get(i).getKnowledgeGradeScoreRate()+"%");
                num1.setText(list.get(i).getKnowledgeScore()+"%");

            }



            kpLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mBaseActivity, btntitle, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Loads the avatar only when the cached icon URL is not empty. In example mode the student
     * name is shown blank. The subject comes from the constructor and the exam name from the
     * report.
     */
    private void initHeader() {
        avatar = (CircleImageView) mRootView.findViewById(R.id.vip_avatar);
        if(!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon()))
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        TextView username = (TextView) mRootView.findViewById(R.id.vip_username);
        username.setText(UserInfoCache.getInstance().getStuName());
        if(isExample){
            username.setText("");
        }
        TextView view = (TextView) mRootView.findViewById(R.id.vip_subject);
        view.setText(subjectName);
        TextView examName = (TextView) mRootView.findViewById(R.id.vip_exam);
        examName.setText(testName);
    }

    /**
     * Turns a radar axis value into its label. The index wraps around by the label count, so for 5
     * labels a value of 6 gives index 1, the second label.
     */
    class MyAxisValueFormatter implements IAxisValueFormatter
    {

        private String[] xAxisLabels;

        public MyAxisValueFormatter(String[] xAxisLabels) {
            this.xAxisLabels = xAxisLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return xAxisLabels[(int) value % xAxisLabels.length];
        }
    }

    /**
     * Builds a rank-rate line chart over the report's history and animates it. When the animation
     * ends, a tooltip is shown on the most recent point. The class relative ratio then selects a
     * comment text.
     */
    private void initChart() {
        // Copies the list before reversing it, so the report's own list keeps its order.
        final List<VariousScore> list = data.getVariousScoreReportList() == null ? null
                : new ArrayList<VariousScore>(data.getVariousScoreReportList());
        // A null or empty history returns before the chart, the tooltip and the relative-ratio
        // text, so all three stay untouched.
        if(list==null||list.size()==0)
            return;
        // Reverses a copy of the report's list. After this the first element is labelled as the
        // oldest and the last as the most recent.
        Collections.reverse(list);
        mXLabels=new String[list.size()];
        mYValues=new float[list.size()];
        // Every label starts blank. Entries whose rate is null or empty keep the array default 0.
        // So rates {"40", "", "55"} give values 40, 0, 55.
        for (int i = 0; i < list.size(); i++) {
            mXLabels[i]="";
            if(list.get(i).getGradeRankRate()==null) continue;
            if(list.get(i).getGradeRankRate().isEmpty()) continue;
            mYValues[i]=Float.valueOf(list.get(i).getGradeRankRate());

        }
        // Only the two ends get a caption. With a single entry, index 0 is also the last index, so
        // the second assignment replaces the first.
        mXLabels[0]="很久以前";
        mXLabels[list.size()-1]="最近一次";
        mChartView = (LineChartView) mRootView.findViewById(R.id.vip_report_chart);
        LineSet dataset = new LineSet(mXLabels, mYValues);
        dataset.setColor(Color.parseColor("#3fb4e5"))
                .setGradientFill(
                        new int[] {Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4)
                .setDotsRadius(13)
                .setDotsStrokeThickness(4)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));
        mChartView.addData(dataset);
        // The "##'%'" label format appends a literal percent sign, so 45 shows as "45%". Y labels
        // are hidden, and the axis range is fixed to 0 through 130.
        mChartView.setBorderSpacing(Tools.fromDpToPx(30))
                .setAxisBorderValues(0, 130)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(mBaseActivity.getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true).setYAxis(true);

        mChartView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The tooltip uses a custom layout whose value view is tooltip_vip_value. Its size is 75dp
        // by 15dp, and it sits above its point.
        mTip = new Tooltip(mBaseActivity, R.layout.tooltip_vip_report, R.id.tooltip_vip_value);

        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(75), (int) Tools.fromDpToPx(15));

        // The tooltip fades and scales in from nothing and back out, each over 200 ms.
        mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f))
                .setDuration(200);
        mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f))
                .setDuration(200);
        mTip.setPivotX(Tools.fromDpToPx(65) / 2);
        mTip.setPivotY(Tools.fromDpToPx(25));
        // Runs after the chart animation ends. It places the tooltip on the last entry of the
        // first data set, the most recent result, and shows that entry's value.
        Runnable chartAction = new Runnable() {
            @Override
            public void run() {
                try {
                    mTip.prepare(mChartView.getEntriesArea(0).get(list.size() - 1), mYValues[list.size() - 1]);
                    mChartView.showTooltip(mTip, true);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        };
        mChartView.setTooltips(mTip);
        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(chartAction);
        mChartView.show(anim);
        TextView clazz_relative_ratio=(TextView)mRootView.findViewById(R.id.vip_class_relative_ratio);

            // The sign of the parsed ratio picks one of three texts. For example "0" gives the
            // steady text, "3" the rising text and "-2" the falling text.
            int num=Integer.valueOf(data.getClassRelativeRatio());
            if(num==0){
                clazz_relative_ratio.setText("成绩相对平稳，但要记住，生于忧患死于安乐。");
            }else if (num>0){
                clazz_relative_ratio.setText("成绩直线上升，地心引力已经不能再束缚你了。");
            }else if (num<0){
                clazz_relative_ratio.setText("成绩略有下滑，逆水行舟不进则退。");
            }

    }
}
