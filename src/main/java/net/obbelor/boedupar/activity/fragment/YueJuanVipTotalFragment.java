/*
 * Builds a one-student exam report screen from six server requests and draws the results into text
 * views and charts from two chart libraries. onCreateView reads the test, course and class codes
 * from the fragment arguments, binds the views, then starts five asynchronous GET requests; the
 * class-info response overwrites classCode and only then starts the sixth, single-course request.
 * Each request's callback reads the body on the OkHttp thread, hops to the UI thread, unwraps the
 * JSON and hands the bean to one drawing method. The code fields set in onCreateView and the
 * before/current lists are the state these callbacks share.
 */
package net.obbelor.boedupar.activity.fragment;

import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.YueJuanSingleCourseTestContrastBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanCurrentStudentPartialAnalysisBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentClassInfoBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentCourseRadarChartDataBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentTestCousreGradeRankContrastBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentTestGradeWinningRateTrendBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.CircleImageView;
import net.obbelor.boedupar.view.TitleAnLoading;
import net.obnebex.q.radarview.RadarData;
import net.obnebex.q.radarview.RadarView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the request parameters taken from the arguments, the views each response fills, and the
 * two course lists rebuilt by the rank-contrast response. Views are bound in onCreateView before
 * any request starts; the callbacks write to them later on the UI thread.
 */
public class YueJuanVipTotalFragment extends Fragment {
    private String TAG = "YueJuanVipTotalFragment";
    private View mRootView;
    private TitleAnLoading titleAnLoading;
    /**
     * classCode starts as the "classNumber" argument and is replaced by the class-info response
     * before the single-course request uses it. schoolCode comes from StudentCache rather than the
     * arguments.
     */
    private String schoolNumber, schoolCode, testCode, classCode, className, gradeName, testName, courseName, courseCode;
    //用户头像
    private CircleImageView avatar;
    //用户名字
    private TextView usernameView;
    //科目
    private TextView subjectNameView;
    //考试名称
    private TextView examNameView;
    //总体评价
    private TextView appriseView;
    //满分Score
    private TextView fullScoreView;
    //学生Score
    private TextView stuScoreView;
    //年纪排名
    private TextView gradeRankView;
    //班内排名
    private TextView classRankView;
    //班级平均Score
    private TextView classAvgView;
    //年级平均Score
    private TextView gradeAvgView;
    //班级最高分数
    private TextView classTopView;
    //年级最高分数
    private TextView gradeTopView;


    /**
     * Score-distribution line charts for the grade and for the class; setData fills both with the
     * same layout and differs only in the average line's label.
     */
    private LineChart vipTotalGradeScoreChart, vipTotalClassScoreChart;
    /**
     * Radar of the student's course scores against the grade averages, with each vertex scaled by
     * that course's full score.
     */
    private RadarView mRadarView;
    /**
     * Grouped bar chart pairing each course's grade rank in the previous and the current test.
     */
    private BarChart recentScoreBarChart;
    /**
     * Scatter chart placing each course in one of three bands derived from the server's two
     * partial-analysis lines.
     */
    private ScatterChart vipTotalUnevenCourseChart;
    /**
     * Line chart from the com.db.chart library that plots the grade winning rate across past
     * tests, oldest on the left.
     */
    private LineChartView vipTotalHistoryScoreChart;

    /**
     * Text views for the trend evaluation and the last-test comparison evaluation, each chosen
     * from a fixed set of sentences.
     */
    private TextView vipTotalHistoryDownEvaluate, vipTotalRecentDownEvaluate;

    /**
     * Rebuilt on each rank-contrast response: before holds the second test in the server's list,
     * current the first. After padding and sorting, index i in both lists refers to the same
     * course.
     */
    List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> before;
    List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> current;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.fragment_vip_total, null);
        // Every request method calls showLoading on this object and every callback calls
        // hideLoading before handling the result.
        titleAnLoading = new TitleAnLoading(getActivity(), "");


        //接收跳转传来的值
        Bundle bundle = this.getArguments();
        // getArguments must be non-null; without arguments this line throws. The keys are case
        // sensitive, so "classNumber" feeds classCode and "SchoolNumber" (capital S) feeds
        // schoolNumber.
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        schoolNumber = bundle.getString("SchoolNumber");
        // The school code is read from the current student, not from the arguments. Only the
        // rank-contrast and trend requests send it.
        schoolCode = StudentCache.getInstance().getSchoolCode();

        Log.d("TAG_CODE", testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className + "--" + schoolNumber);
        // Both bind views that the callbacks write into, so they run before the requests are
        // started; initHeader also shows the course and test names straight from the arguments.
        initHeader();
        initStuScore();
        // The five requests run concurrently and may finish in any order; each writes to its own
        // views, so no response depends on another, except that this one starts
        // getSingleCourseTestContrast once it has a class number.
        getStudentClassInfo();//获取学生信息
        getStudentCourseRadarChartData();//获取雷达图和Score对比柱状图
        getCurrentStudentPartialAnalysis();//获取偏科情况
        getStudentTestGradeWinningRateTrend();//学生考试走势
        getStudentTestCousreGradeRankContrast();//学生考试科目排名对比
        return mRootView;
    }

    /**
     * Fetches the student's class for this test and school. On state 1 with a non-empty result it
     * overwrites classCode with the first entry's class number and then requests the single-course
     * contrast, so that request uses the server's class number rather than the argument. An empty
     * result or another state does nothing visible, and the summary views and both distribution
     * charts then stay empty.
     */
    private void getStudentClassInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Query values are concatenated as they are, without URL encoding; a null field appears as
        // the text "null" in the query.
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentClassInfo?testCode=" + testCode + "&schoolNumber=" + schoolNumber;
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        // enqueue runs the callback on an OkHttp background thread, which is why every view update
        // below is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If the fragment has been detached, getActivity returns null and the failure is
                // dropped without hiding the loading view or showing a toast.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, before the hop, because string()
                // blocks on network I/O and consumes the body.
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx response only hides the loading view; nothing else is shown.
                        if (response.isSuccessful()) {
                            try {
                                // Re-encodes with the platform charset and decodes as UTF-8; with
                                // Android's UTF-8 default this yields the same text.
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                // Parses the body as a JSON value of type String, so the body is
                                // expected to be a quoted JSON string whose content is the real
                                // document; Gson then parses that inner text into the bean.
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanStudentClassInfoBean resultBean = gson.fromJson(jsonStr, YueJuanStudentClassInfoBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    // State 1 is treated as success; any other state here is
                                    // ignored without a message.
                                    if (resultBean.getState() == 1) {
                                        if (resultBean.getResult() != null && resultBean.getResult().size() > 0) {
                                            List<YueJuanStudentClassInfoBean.ResultBean> resultBeanList = resultBean.getResult();
                                            // Only the first entry is used even if the server
                                            // returns several classes.
                                            classCode = resultBeanList.get(0).getClassNumber();
                                            // Chained here so the contrast request is built with
                                            // the class number just received.
                                            getSingleCourseTestContrast();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the header and chart views and loads the avatar from the cached icon URL when one
     * exists; the username stays empty until initContent fills it from the single-course response.
     */
    private void initHeader() {
        //头像
        avatar = (CircleImageView) mRootView.findViewById(R.id.vip_avatar);
        String iconURL = UserInfoCache.getInstance().getUserIcon();
        if (!TextUtils.isEmpty(iconURL)) {
            Picasso.get().load(iconURL).into(avatar);
        }
        //用户名
        usernameView = (TextView) mRootView.findViewById(R.id.vip_username);
        //考试科目
        subjectNameView = (TextView) mRootView.findViewById(R.id.vip_subject);
        //本次考试
        examNameView = (TextView) mRootView.findViewById(R.id.vip_exam);
        //总体评价
        appriseView = (TextView) mRootView.findViewById(R.id.vip_total_apprise);
        //年级成绩走势
        vipTotalGradeScoreChart = (LineChart) mRootView.findViewById(R.id.vip_total_grade_score_chart);
        //班级成绩走势
        vipTotalClassScoreChart = (LineChart) mRootView.findViewById(R.id.vip_total_class_score_chart);
        //科目成绩分析
        mRadarView = (RadarView) mRootView.findViewById(R.id.vip_total_course_score_chart);
        //与上次考试成绩对比
        recentScoreBarChart = (BarChart) mRootView.findViewById(R.id.vip_total_recent_score_chart);
        //偏科情况
        vipTotalUnevenCourseChart = (ScatterChart) mRootView.findViewById(R.id.vip_total_uneven_course_chart);
        //历次考试年级排名达到率走势
        vipTotalHistoryScoreChart = (LineChartView) mRootView.findViewById(R.id.vip_total_history_score_chart);
        //历次考试年级排名达到率走势评价
        vipTotalHistoryDownEvaluate = (TextView) mRootView.findViewById(R.id.vip_total_history_down_evaluate);
        //与上次考试成绩对比评价
        vipTotalRecentDownEvaluate = (TextView) mRootView.findViewById(R.id.vip_total_recent_down_evaluate);

        vipTotalGradeScoreChart.setVisibility(View.VISIBLE);
        vipTotalClassScoreChart.setVisibility(View.VISIBLE);

        subjectNameView.setText(courseName);//科目（从跳转传过来）
        examNameView.setText(testName);//本次考试（从跳转传过来）

    }

    /**
     * Binds the score summary views; all of them are filled later by initContent.
     */
    private void initStuScore() {
        //满分
        fullScoreView = (TextView) mRootView.findViewById(R.id.vip_total_fullscore);
        //学生Score
        stuScoreView = (TextView) mRootView.findViewById(R.id.vip_total_stuscore);
        //班内排名
        classRankView = (TextView) mRootView.findViewById(R.id.vip_total_class_rank);
        //年级排名
        gradeRankView = (TextView) mRootView.findViewById(R.id.vip_total_grade_rank);
        //班级平均Score
        classAvgView = (TextView) mRootView.findViewById(R.id.vip_total_class_avg);
        //年级平均Score
        gradeAvgView = (TextView) mRootView.findViewById(R.id.vip_total_grade_avg);
        //本班最高
        classTopView = (TextView) mRootView.findViewById(R.id.vip_total_class_top);
        //全级最高
        gradeTopView = (TextView) mRootView.findViewById(R.id.vip_total_grade_top);
    }

    /**
     * Same fetch-and-parse pattern as getStudentClassInfo, scoped to one class and course. On
     * success the first result fills the summary, then its class and grade score lists are drawn
     * with the student's score and the matching average. It runs only from the class-info
     * callback, never from onCreateView.
     */
    private void getSingleCourseTestContrast() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetSingleCourseTestContrast?testCode=" + testCode + "&schoolNumber=" + schoolNumber + "&classNumber=" + classCode + "&courseCode=" + courseCode;
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanSingleCourseTestContrastBean resultBean = gson.fromJson(jsonStr, YueJuanSingleCourseTestContrastBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    if (resultBean.getState() == 1) {
                                        if (resultBean.getResult() != null && resultBean.getResult().size() > 0) {
                                            List<YueJuanSingleCourseTestContrastBean.ResultBean> resultBeanList = resultBean.getResult();
                                            initContent(resultBeanList);
                                            // The last argument 0 makes setData label the average
                                            // line as the class average; 1 selects the grade
                                            // label.
                                            initClassScoreScatter(resultBeanList.get(0).getClassScoreScatter(), resultBeanList.get(0).getScore(), resultBeanList.get(0).getClassAvgScore(), 0);
                                            initGradeScoreScatter(resultBeanList.get(0).getGradeScoreScatter(), resultBeanList.get(0).getScore(), resultBeanList.get(0).getGradeAvgScore(), 1);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Fetches per-course scores, grade averages and full scores for the student and passes the
     * course list to setStudentScoreContrastBarChart, which draws the radar. A non-success state
     * shows the server's error message as a toast.
     */
    private void getStudentCourseRadarChartData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentCourseRadarChartData?testCode=" + testCode + "&schoolNumber=" + schoolNumber;
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanStudentCourseRadarChartDataBean resultBean = gson.fromJson(jsonStr, YueJuanStudentCourseRadarChartDataBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    if (resultBean.getState() == 1 && resultBean.getResult() != null) {
                                        YueJuanStudentCourseRadarChartDataBean.ResultBean resultBeanList = resultBean.getResult();
                                        setStudentScoreContrastBarChart(resultBeanList.getCourseScoreList());
                                    } else {
                                        ToastUtils.show(getActivity(), resultBean.getErrorMessage());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    private void getCurrentStudentPartialAnalysis() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Sends a fixed partFactor of 0.2; the response carries the two score lines that
        // setUnevenCourse uses as band limits.
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetCurrentStudentPartialAnalysis?testCode=" + testCode + "&schoolNumber=" + schoolNumber + "&partFactor=0.2";
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanCurrentStudentPartialAnalysisBean resultBean = gson.fromJson(jsonStr, YueJuanCurrentStudentPartialAnalysisBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    // All three of state, result and course list must be present;
                                    // otherwise the server's error message is shown and the
                                    // scatter chart is not drawn.
                                    if (resultBean.getState() == 1 && resultBean.getResult() != null && resultBean.getResult().getCourseScoreList() != null) {
                                        YueJuanCurrentStudentPartialAnalysisBean.ResultBean resultBeanList = resultBean.getResult();
                                        List<YueJuanCurrentStudentPartialAnalysisBean.ResultBean.CourseScoreListBean> courseScoreListBeanList = resultBeanList.getCourseScoreList();
                                        setUnevenCourse(vipTotalUnevenCourseChart, courseScoreListBeanList, resultBeanList);
                                    } else {
                                        ToastUtils.show(getActivity(), resultBean.getErrorMessage());
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches each course's grade rank for this and earlier tests. Entry 0 of the test list is
     * taken as the current test and entry 1 as the previous one. With one test, its courses are
     * drawn with an empty previous list and no evaluation text; with two or more, both lists are
     * padded to the same courses, sorted, evaluated and drawn. An empty test list takes the else
     * branch, where get(0) throws; the catch logs it and nothing is drawn.
     */
    private void getStudentTestCousreGradeRankContrast() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentTestCousreGradeRankContrast?testCode=" + testCode + "&schoolNumber=" + schoolNumber + "&schoolCode=" + schoolCode;
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanStudentTestCousreGradeRankContrastBean resultBean = gson.fromJson(jsonStr, YueJuanStudentTestCousreGradeRankContrastBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    if (resultBean.getState() == 1 && resultBean.getResult() != null && resultBean.getResult().getTestInfoList() != null) {
                                        List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean> resultBeanList = resultBean.getResult().getTestInfoList();
                                        List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> allData = new ArrayList<>();
                                        before = new ArrayList<>();
                                        current = new ArrayList<>();
                                        //只有一次考试，上次考试为0，本次考试为该次考试
                                        if (resultBeanList.size() == 1) {
                                            for (int i = 0; i < resultBeanList.size(); i++) {
                                                allData.addAll(resultBeanList.get(i).getCourseInfoList());
                                            }
                                            // before is still empty, so every previous-test bar is
                                            // missing and the y axis starts at 0 (see
                                            // setTwoBarChart).
                                            setTwoBarChart(recentScoreBarChart, allData, before, "上次年级位次", "本次年级位次");
                                        } else {
                                            List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> beforeList = new ArrayList<>();
                                            List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> currentList = new ArrayList<>();
                                            for (int i = 0; i < resultBeanList.size(); i++) {
                                                // allData collects the courses of every returned
                                                // test, but below only its first element is read.
                                                allData.addAll(resultBeanList.get(i).getCourseInfoList());
                                            }
                                            current.addAll(resultBeanList.get(0).getCourseInfoList());
                                            before.addAll(resultBeanList.get(1).getCourseInfoList());
                                            //目前缺少科目需要补齐
                                            List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> beforeCompleteList = removeAll(current, before);
                                            List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> currentCompleteList = removeAll(before, current);
                                            for (int i = 0; i < beforeCompleteList.size(); i++) {
                                                // A placeholder carries only the course name and
                                                // code; its rank is whatever the bean's no-argument
                                                // constructor leaves.
                                                YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean zero = new YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean();
                                                zero.setCourseName(beforeCompleteList.get(i).getCourseName());
                                                zero.setCourseCode(beforeCompleteList.get(i).getCourseCode());
                                                before.add(zero);
                                            }
                                            for (int i = 0; i < currentCompleteList.size(); i++) {
                                                YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean zero = new YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean();
                                                zero.setCourseName(currentCompleteList.get(i).getCourseName());
                                                zero.setCourseCode(currentCompleteList.get(i).getCourseCode());
                                                current.add(zero);
                                            }

                                            //排序
                                            Collections.sort(current, new Comparator<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean>() {
                                                @Override
                                                public int compare(YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o1, YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o2) {
                                                    if (o1.getCourseCode() < o2.getCourseCode()) {
                                                        return -1;
                                                    }
                                                    if (o1.getCourseCode() == o2.getCourseCode()) {
                                                        return 0;
                                                    }
                                                    return 1;
                                                }
                                            });

                                            //排序
                                            Collections.sort(before, new Comparator<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean>() {
                                                @Override
                                                public int compare(YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o1, YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o2) {
                                                    if (o1.getCourseCode() < o2.getCourseCode()) {
                                                        return -1;
                                                    }
                                                    if (o1.getCourseCode() == o2.getCourseCode()) {
                                                        return 0;
                                                    }
                                                    return 1;
                                                }
                                            });

                                            if (current.size() > 0 && before.size() > 0) {
                                                // This compares the first entry of allData, the
                                                // current test's first course, with the course of
                                                // the same name in the previous test. The difference
                                                // is shown as a percentage change. Example: rank 35
                                                // now and 30 before give 5, which is at least 2, so
                                                // the "退步5%" text is shown. A difference of -3 shows
                                                // the "进步3%" text, and anything from -1 to 1 counts
                                                // as level.
                                                int totalEvaluate = 0;
                                                // The loop does not stop at the first match, so the
                                                // last same-named course in before wins. If none
                                                // matches, totalEvaluate stays 0 and the level text
                                                // is shown.
                                                for (int k = 0; k < before.size(); k++) {
                                                    if (TextUtils.equals(before.get(k).getCourseName(), allData.get(0).getCourseName())) {
                                                        totalEvaluate = allData.get(0).getGradeRank() - before.get(k).getGradeRank();
                                                    }
                                                }
                                                if (totalEvaluate >= 2) {
                                                    // replaceAll treats "@1" as a regex, which here
                                                    // matches the literal two characters.
                                                    vipTotalRecentDownEvaluate.setText("跟上一次考试相比，你这次的总成绩考得很不理想哦，跟全年级同学相比，你退步了@1%哦！最近好像有些松懈哦，是该好好努力了！".replaceAll("@1", String.valueOf(totalEvaluate)));
                                                } else if (totalEvaluate <= -2) {
                                                    vipTotalRecentDownEvaluate.setText("跟上一次考试相比，你的总成绩进步了哦！比上一次考试多打败了@1%的同学哦！恭喜你！希望再接再励，继续超越，所向披靡！".replaceAll("@1", String.valueOf(-totalEvaluate)));
                                                } else {
                                                    vipTotalRecentDownEvaluate.setText("这次考试总成绩和上次基本持平。稳中求进才是王道。迈开你健硕的腿，大步向前奔跑吧。期待你的完美超越，不仅仅是超越别人，更是超越自我！加油！");
                                                }
                                            }
                                            // current is passed as curCourseInfo and before as
                                            // lastCourseInfo; the label arguments follow the
                                            // parameter order lastName, currentName.
                                            setTwoBarChart(recentScoreBarChart, current, before, "上次年级位次", "本次年级位次");
                                        }
                                    } else {
                                        ToastUtils.show(getActivity(), resultBean.getErrorMessage());
                                    }
                                }
                            } catch (Exception e) {
                                Log.d("未捕获的错误：", e.toString());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 求两个集合的差集   说明： listA = {0：”aa“，1: "bb",  2:"cc", 3: "dd"}
     * listB = {0：”aa“，1: "bb",  2:"cc", 3: "ee"}
     * difference = ① removeAll(listA,listB) = {3: "dd"}
     * ② removeAll(listB,listA) = {3: "ee"}
     */
    private static List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> removeAll(List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> listA, List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> listB) {
        // A null listA gives null, and a null listB returns listA itself, not a copy. Otherwise
        // the result is a new LinkedList, so neither input is changed.
        if (listA == null) {
            return null;
        }
        if (listB == null) {
            return listA;
        }
        List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> listResult = new LinkedList<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean>(listA);
        // Matching is by course name only; course codes are ignored, and same-named duplicates in
        // listA are all removed or all kept together.
        Set<String> set = new HashSet<String>();
        for (YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean course : listB) {
            set.add(course.getCourseName());
        }

        Iterator<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> it = listResult.iterator();
        while (it.hasNext()) {
            YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean p = it.next();
            // 检查listB中是否含有同名科目
            if (set.contains(p.getCourseName())) {
                it.remove(); // 删除listResult中存在listB中的元素
            }
        }
        return listResult;
    }

    /**
     * Fetches the grade winning rate for this school, test and course across past tests. Entry 0
     * is the most recent test (initLineChart reverses the list and labels the last point "最近一次").
     * With more than two tests the first three rates, truncated to int, choose the evaluation
     * text; the line chart is drawn for any non-empty list.
     */
    private void getStudentTestGradeWinningRateTrend() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uR = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentTestGradeWinningRateTrend?testCode=" + testCode + "&schoolNumber=" + schoolNumber + "&schoolCode=" + schoolCode + "&courseCode=" + courseCode;
        Log.d(TAG, uR);
        OkHttpClient mMoicClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uR).build();
        Call call = mMoicClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonstr = response.body().string();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String infoStr = new String(jsonstr.getBytes(), "utf-8");
                                String jsonStr = JSON.parseObject(infoStr, new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonStr);
                                Gson gson = new Gson();
                                YueJuanStudentTestGradeWinningRateTrendBean resultBean = gson.fromJson(jsonStr, YueJuanStudentTestGradeWinningRateTrendBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                } else {
                                    if (resultBean.getState() == 1) {
                                        if (resultBean.getResult() != null && resultBean.getResult().getTestList() != null && resultBean.getResult().getTestList().size() > 0) {
                                            List<YueJuanStudentTestGradeWinningRateTrendBean.ResultBean.TestListBean> resultBeanList = resultBean.getResult().getTestList();
                                            String evaluateStr = "";
                                            // With one or two tests evaluateStr stays empty, so
                                            // the evaluation view is cleared.
                                            if (resultBeanList.size() > 2) {
                                                //上升次数
                                                int ascendCount = 0;
                                                //下降次数
                                                int descendCount = 0;
                                                // Counts consecutive rises, walking back from the
                                                // newest: a step counts when the older rate at i+1
                                                // is below the newer rate at i. Example with newest
                                                // first: [80, 70, 60] gives ascendCount 2 and the
                                                // rising text with "2"; [60, 70, 80] gives
                                                // descendCount 2.
                                                for (int i = 0; i < 2; i++) {
                                                    if ((int) resultBeanList.get(i + 1).getGradeWinningRate() < (int) resultBeanList.get(i).getGradeWinningRate()) {
                                                        ascendCount++;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                // The fall count is taken only when the newest step
                                                // is not a rise, so at most one of the two counts is
                                                // non-zero.
                                                if (ascendCount == 0) {
                                                    for (int j = 0; j < 2; j++) {
                                                        if ((int) resultBeanList.get(j + 1).getGradeWinningRate() > (int) resultBeanList.get(j).getGradeWinningRate()) {
                                                            descendCount++;
                                                        } else {
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (ascendCount == 2) {
                                                    //成绩连续上升
                                                    evaluateStr = "哇塞！小宇宙爆发啦！你最近@1次考试成绩直线上升，地心引力已经不能束缚你了！继续保持哦！你离学霸又近了一步！".replaceAll("@1", String.valueOf(ascendCount));
                                                } else if (descendCount == 2) {
                                                    //成绩连续下降
                                                    evaluateStr = "最近是什么情况呢？怎么最近@1次考试成绩连续下滑，再这样下去可很危险了哦！赶紧清醒一下，制定好学习计划，加速赶超吧！".replaceAll("@1", String.valueOf(descendCount));
                                                } else {
                                                    evaluateStr = "不进步其实也是一种退步的表现哦，看看身边其他同学都在加速前进，你怎能按兵不动呢。加油吧，少年！";
                                                    // Example: [80, 70, 75] gives ascendCount 1 (70 <
                                                    // 80, then 75 is not below 70). Both gaps, |75 − 70|
                                                    // = 5 and |70 − 80| = 10, are at least 2, so the
                                                    // up-and-down text replaces the default.
                                                    if ((ascendCount == 1 || descendCount == 1)
                                                            && Math.abs((int) resultBeanList.get(2).getGradeWinningRate() - (int) resultBeanList.get(1).getGradeWinningRate()) >= 2
                                                            && Math.abs((int) resultBeanList.get(1).getGradeWinningRate() - (int) resultBeanList.get(0).getGradeWinningRate()) >= 2) {
                                                        //成绩忽高忽低
                                                        evaluateStr = "看到你最近的考试成绩，小博的心情也像在坐过山车，时起时落。要总结经验教训，稳中求进才是王道哦！";
                                                    }
                                                }
                                            }
                                            vipTotalHistoryDownEvaluate.setText(evaluateStr);
                                            // initLineChart reverses this list in place, so after
                                            // this call it is ordered oldest first.
                                            initLineChart(resultBeanList);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.d("Exception", e.toString());

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Reverses the caller's list in place so the oldest test is drawn on the left, then plots each
     * grade winning rate as a point. When the bounce animation ends, a tooltip shows the most
     * recent value.
     */
    private void initLineChart(final List<YueJuanStudentTestGradeWinningRateTrendBean.ResultBean.TestListBean> reportList) {
        //反转
        Collections.reverse(reportList);
        if (reportList == null || reportList.size() == 0) {
            return;
        }


        String[] labels = new String[reportList.size()];
        final float[] values = new float[reportList.size()];
        for (int i = 0; i < reportList.size(); i++) {
            labels[i] = "";
            values[i] = (float) reportList.get(i).getGradeWinningRate();
        }
        // Only the first and last points get labels. With a single test both indices are 0, so its
        // label ends up as "最近一次".
        labels[0] = "很久以前";
        labels[reportList.size() - 1] = "最近一次";

        LineSet dataset = new LineSet(labels, values);

        //最上面弧线的颜色
        dataset.setColor(Color.parseColor("#3fb4e5"))
                //填充背景颜色（注画布整体要设置背景，否则看不到效果）
                .setGradientFill(new int[]{Color.parseColor("#83d3f4"), Color.parseColor("#e9f8ff")}, null)
                .setThickness(4f)
                //圆点
                .setDotsRadius(13f)
                .setDotsStrokeThickness(4f)
                .setDotsStrokeColor(Color.parseColor("#3fb4e5"))
                .setDotsColor(Color.parseColor("#ffffff"));

        vipTotalHistoryScoreChart.addData(dataset);
        // The y range is fixed at 0 to 130 and y labels are hidden. The format appends a literal
        // percent sign, so 85 prints as "85%".
        vipTotalHistoryScoreChart.setBorderSpacing(Tools.fromDpToPx(30))
                .setAxisBorderValues(0, 130)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(getActivity().getResources().getColor(R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5"))
                .setXAxis(true)
                .setYAxis(true);
        final Tooltip mTip = new Tooltip(getActivity(), R.layout.tooltip_vip_report, R.id.tooltip_vip_value);
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(100), (int) Tools.fromDpToPx(20));

        mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(200);
        mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(200);
        // The tooltip scales from a pivot near the bottom middle, matching the 100 × 20 dp size
        // set above.
        mTip.setPivotX(Tools.fromDpToPx(65) / 2);
        mTip.setPivotY(Tools.fromDpToPx(25));

        // Runs as the animation's end action, once the entries have screen positions;
        // getEntriesArea(0) returns the areas of dataset 0, and the last one is the most recent
        // test.
        Runnable mBaseAction = new Runnable() {
            @Override
            public void run() {
                Rect firstRec = vipTotalHistoryScoreChart.getEntriesArea(0).get(reportList.size() - 1);
                mTip.prepare(firstRec, values[reportList.size() - 1]);
                vipTotalHistoryScoreChart.showTooltip(mTip, true);
            }
        };

        vipTotalHistoryScoreChart.setTooltips(mTip);
        vipTotalHistoryScoreChart.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(mBaseAction);

        vipTotalHistoryScoreChart.show(anim);
    }


    /**
     * 偏科
     */
    private void setUnevenCourse(ScatterChart mChart, List<YueJuanCurrentStudentPartialAnalysisBean.ResultBean.CourseScoreListBean> courseScoreListBeanList, YueJuanCurrentStudentPartialAnalysisBean.ResultBean currentStudentPartialAnalysis) {
        List<String> courseNameList = new ArrayList<>();

        List<String> labels = new ArrayList<>();
        // Both lines are rounded to ints; a top of 0 (or a down line of 0 with a score at or below
        // it) makes the integer division below throw ArithmeticException, which the caller's catch
        // swallows.
        int top = (int) Math.round(currentStudentPartialAnalysis.getPartScoreTopLine());
        int center = (int) Math.round(currentStudentPartialAnalysis.getPartScoreDownLine());

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();
        ArrayList<Entry> yVals4 = new ArrayList<>();

        for (int i = 0; i < courseScoreListBeanList.size(); i++) {
            courseNameList.add(courseScoreListBeanList.get(i).getCourseName());
            int score = (int) Math.round(courseScoreListBeanList.get(i).getPercScore());
            // 按分数线映射到 0-34、34-68、68 以上的区间（整数运算）
            if (score >= top) {
                // Integer arithmetic, truncated before widening. Example with top 80 and down 60:
                // score 90 gives 90*68/80 = 6120/80 = 76, score 45 gives 1530/60 = 25, and score
                // 70 gives 34 + 10*34/20 = 51.
                double s = score * 68 / top;
                yVals1.add(new Entry(i, (int) s, courseNameList.get(i)));
                Log.d("Real_top", s + "");

            } else if (score <= center) {
                double s = score * 34 / center;
                yVals2.add(new Entry(i, (int) s, courseNameList.get(i)));
                Log.d("Real_down", s + "");

            } else {
                double s = 34 + (score - center) * 34 / (top - center);
                yVals3.add(new Entry(i, (int) s, courseNameList.get(i)));
                Log.d("Real_center", s + "");

            }
            labels.add("");
        }


        // An invisible point at x = course count and y = 0, with size 0, transparent colour and
        // text size 0. Its set is added unconditionally, so ScatterData holds at least one set
        // even when the course list is empty.
        yVals4.add(new Entry(courseScoreListBeanList.size(), 0));
        labels.add("");

        ArrayList<IScatterDataSet> dataSets = new ArrayList<>();
        if (yVals1.size() > 0) {
            ScatterDataSet set = new ScatterDataSet(yVals1, "偏高");

            // MyValueFormatter prints each entry's data, the course name set above, instead of the
            // y value.
            set.setValueFormatter(new MyValueFormatter());
            set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set.setScatterShapeSize(10);

            set.setColor(Color.RED);
            set.setValueTextSize(11f);
            dataSets.add(set);
        }
        if (yVals2.size() > 0) {
            ScatterDataSet set = new ScatterDataSet(yVals2, "正常");

            set.setValueFormatter(new MyValueFormatter());
            set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set.setScatterShapeSize(10);

            set.setColor(Color.GREEN);
            set.setValueTextSize(11f);
            dataSets.add(set);
        }
        if (yVals3.size() > 0) {
            ScatterDataSet set = new ScatterDataSet(yVals3, "偏低");

            set.setValueFormatter(new MyValueFormatter());
            set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            set.setScatterShapeSize(10);

            set.setColor(Color.rgb(255, 190, 106));
            set.setValueTextSize(11f);
            dataSets.add(set);
        }
        ScatterDataSet set = new ScatterDataSet(yVals4, "占位");

        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(0);

        set.setColor(Color.TRANSPARENT);
        set.setValueTextSize(0f);
        dataSets.add(set);
        ScatterData data = new ScatterData(dataSets);
        // The transparent limit lines draw only their text, naming the bands at 0, 34 and 68; the
        // two blue lines at 34 and 68 are the visible band borders. All are drawn behind the
        // points.
        LimitLine limitLine1 = new LimitLine(0, "偏弱区间");
        limitLine1.setLineColor(Color.TRANSPARENT);
        limitLine1.setTextSize(18);
        limitLine1.setTextColor(Color.LTGRAY);


        LimitLine limitLine2 = new LimitLine(34f, "");
        limitLine2.setLineColor(Color.BLUE);
        limitLine2.setTextSize(10);
        limitLine2.setLineWidth(1f);


        LimitLine limitLine2_2 = new LimitLine(34f, "正常区间");
        limitLine2_2.setLineColor(Color.TRANSPARENT);
        limitLine2_2.setTextSize(18);
        limitLine2_2.setTextColor(Color.LTGRAY);


        LimitLine limitLine3 = new LimitLine(68f, "");
        limitLine3.setLineColor(Color.BLUE);
        limitLine3.setTextSize(10);
        limitLine3.setLineWidth(1f);


        LimitLine limitLine4 = new LimitLine(68f, "偏强区间");
        limitLine4.setLineColor(Color.TRANSPARENT);
        limitLine4.setTextSize(18);
        limitLine4.setTextColor(Color.LTGRAY);


        mChart.getAxisLeft().addLimitLine(limitLine1);
        mChart.getAxisLeft().addLimitLine(limitLine2);
        mChart.getAxisLeft().addLimitLine(limitLine2_2);
        mChart.getAxisLeft().addLimitLine(limitLine3);
        mChart.getAxisLeft().addLimitLine(limitLine4);


        mChart.getAxisLeft().setDrawLimitLinesBehindData(true);

        mChart.setPinchZoom(false);


        mChart.setDrawGridBackground(false);

        mChart.getLegend().setEnabled(false);


        YAxis mYAxis = mChart.getAxisLeft();
        mYAxis.setDrawGridLines(false);
        mYAxis.setSpaceTop(30);

        mYAxis.setAxisMinimum(0f); // this replaces startAtZero = true
        mYAxis.setInverted(false);
        // The y axis is fixed at 0 to 102, so mapped values well above the top line can land
        // beyond it; for example, top 60 and score 100 give 113.
        mYAxis.setAxisMaximum(102f);

        YAxis rAxis = mChart.getAxisRight();
        rAxis.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);

        // Points sit at x = 0 … n−1 and the placeholder at n; a minimum of −1 leaves a margin
        // before the first course. Labels are hidden because the points carry the course names.
        xAxis.setAxisMaximum(courseScoreListBeanList.size());
        xAxis.setAxisMinimum(-1);
        xAxis.setDrawLabels(false);//x轴不显示label文字

        mChart.setData(data);

        mChart.setDescription(null);

        mChart.animateY(3000);
    }


    /**
     * 与上次考试成绩对比
     */
    public static void setTwoBarChart(BarChart mChart, List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> curCourseInfo, List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> lastCourseInfo, String lastName, String currentName) {
        mChart.getDescription().setEnabled(false);

        mChart.setPinchZoom(true);
        mChart.setExtraBottomOffset(10);
        mChart.setExtraTopOffset(30);

        List<String> xVals = new ArrayList<>();
        List<Float> lastCourseInfoList = new ArrayList<>();
        List<Float> curCourseInfoList = new ArrayList<>();

        for (int i = 0; i < curCourseInfo.size(); i++) {
            xVals.add(curCourseInfo.get(i).getCourseName());
            curCourseInfoList.add((float) curCourseInfo.get(i).getGradeRank());
        }

        for (int i = 0; i < lastCourseInfo.size(); i++) {
            lastCourseInfoList.add((float) lastCourseInfo.get(i).getGradeRank());
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(1f);
        // One label per course; centred labels line up with the middle of each one-unit group set
        // up in setTwoBarChartData.
        xAxis.setLabelCount(xVals.size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(true);

        // Boxed Floats compared with < and >, which unbox; the defaults of 0 stay in place only
        // for an empty list.
        Float lastMin = 0f, lastMax = 0f, currentMin = 0f, currentMax = 0f;

        if (lastCourseInfoList.size() > 0) {
            lastMin = Collections.min(lastCourseInfoList);
            lastMax = Collections.max(lastCourseInfoList);
        }
        if (curCourseInfoList.size() > 0) {
            currentMin = Collections.min(curCourseInfoList);
            currentMax = Collections.max(curCourseInfoList);
        }

        Float min = lastMin < currentMin ? lastMin : currentMin;
        Float max = lastMax > currentMax ? lastMax : currentMax;

        min = Double.valueOf(min.floatValue() * 0.1).floatValue();

        max = Double.valueOf(max.floatValue() * 1.1).floatValue();

        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(12f);


        setTwoBarChartData(mChart, xVals, lastCourseInfoList, curCourseInfoList, lastName, currentName);

        mChart.animateX(1500);
        mChart.invalidate();
    }

    /**
     * Turns both rank lists into bar entries at x = index. A chart that already has data reuses
     * its first two datasets and keeps their names and colours; otherwise two coloured sets are
     * created with value text hidden (size 0). The bars are then grouped so each course takes one
     * x unit.
     */
    private static void setTwoBarChartData(BarChart mChart, List<String> xVals, List<Float> lastScoreInfo, List<Float> curScoreInfo, String lastName, String currentName) {

        ArrayList<BarEntry> lastScoreEntries = new ArrayList<>();
        ArrayList<BarEntry> curScoreEntries = new ArrayList<>();

        int size = lastScoreInfo.size();
        for (int i = 0; i < size; i++) {
            float val = (float) lastScoreInfo.get(i);
            lastScoreEntries.add(new BarEntry(i, val));
        }

        size = curScoreInfo.size();
        for (int i = 0; i < size; i++) {
            float val = (float) curScoreInfo.get(i);
            curScoreEntries.add(new BarEntry(i, val));
        }

        BarDataSet lastScoreSet;
        BarDataSet curScoreSet;

        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // Assumes the existing data has two datasets, the layout this method creates.
            lastScoreSet = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            curScoreSet = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            lastScoreSet.setValues(lastScoreEntries);
            curScoreSet.setValues(curScoreEntries);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create the two datasets
            lastScoreSet = new BarDataSet(lastScoreEntries, lastName);
            curScoreSet = new BarDataSet(curScoreEntries, currentName);

            lastScoreSet.setColor(Color.rgb(111, 214, 255));
            lastScoreSet.setValueTextSize(11f);

            curScoreSet.setColor(Color.rgb(255, 190, 106));
            curScoreSet.setValueTextSize(11f);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(lastScoreSet);
            dataSets.add(curScoreSet);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(0f);
            data.setBarWidth(0.4f);
            data.setValueFormatter(new IValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // An empty pattern is used for the value labels, which the text size of 0
                    // already hides.
                    DecimalFormat mFormat = new DecimalFormat("");
                    return mFormat.format(value);
                }
            });
            mChart.setData(data);
        }

        // Overrides the 0.4 set above and applies to the reuse path too. With two sets the group
        // width is 2 × (0.45 + 0.03) + 0.04 = 1.0, so the axis maximum below equals the course
        // count.
        mChart.getBarData().setBarWidth(0.45f);

        // restrict the x-axis range
        mChart.getXAxis().setAxisMinimum(0);

        mChart.getXAxis().setAxisMaximum(mChart.getBarData().getGroupWidth(0.04f, 0.03f) * xVals.size() + 0);

        // groupBars moves the bars of index i to the group starting at x = i using the same
        // spacings, which is why the axis minimum is 0 and each label centres on one course.
        mChart.groupBars(0, 0.04f, 0.03f);

    }

    /**
     * Returns the courses de-duplicated and ordered by name via a TreeSet; among same-named
     * courses the first one added is kept, because TreeSet.add leaves an existing equal element in
     * place. A null course name makes compareTo throw.
     */
    private List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> getAllData(List<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> objectList) {
        //1. 根据科目名称去重并排序
        // TreeSet,按照科目名称排序(排序必须得重写Comparator)
        Set<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean> set = new TreeSet<>(new Comparator<YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean>() {
            @Override
            public int compare(YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o1, YueJuanStudentTestCousreGradeRankContrastBean.ResultBean.TestInfoListBean.CourseInfoListBean o2) {
                return o1.getCourseName().compareTo(o2.getCourseName());
            }
        });
        set.addAll(objectList);
        //2. 排序后的list
        return new ArrayList<>(set);
    }

    /**
     * Maps whole-number axis values to the label at that index and any fractional value to an
     * empty string; for example 2.0 gives labels.get(2) and 2.5 gives "". An index past the list's
     * end throws.
     */
    class MyAxisValueFormatter implements IAxisValueFormatter {

        private List<String> labels;

        public MyAxisValueFormatter(List<String> labels) {

            this.labels = labels;

        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            int intv = (int) value;

            if (intv == value)

                return labels.get(intv);

            else

                return "";

        }

    }

    /**
     * Shows the entry's attached data as its label; setUnevenCourse attaches the course name. An
     * entry with no data prints as null.
     */
    class MyValueFormatter implements IValueFormatter {

        public MyValueFormatter() {
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return (String) entry.getData();
        }

    }

    /**
     * Prints maxRank minus the bar value, truncated toward zero; for example maxRank 50 and value
     * 12.7 give 37.
     */
    class LastBarValueFormatter implements IValueFormatter {
        private int maxRank;

        public LastBarValueFormatter(int rank) {
            this.maxRank = rank;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf((int) (maxRank - value));
        }
    }


    /**
     * 科目成绩分析
     */

    private void setStudentScoreContrastBarChart(List<YueJuanStudentCourseRadarChartDataBean.ResultBean.CourseScoreListBean> courseScoreListBeanList) {
        List<Float> scoreList = new ArrayList<>();
        List<Float> avgScoreList = new ArrayList<>();
        List<Float> manScoreList = new ArrayList<>();
        String[] mTitles = null;

        if (courseScoreListBeanList.size() == 1) {
            mTitles = new String[3];
            mTitles[0] = courseScoreListBeanList.get(0).getCourseName();
            mTitles[1] = "其他";
            mTitles[2] = "其他";
            //一次统计数据
            manScoreList.add((float) Math.round(courseScoreListBeanList.get(0).getFullScore()));

            scoreList.add((float) courseScoreListBeanList.get(0).getScore());
            scoreList.add(0f);
            scoreList.add(0f);

            avgScoreList.add((float) courseScoreListBeanList.get(0).getGradeAvgScore());
            avgScoreList.add(0f);
            avgScoreList.add(0f);
        } else if (courseScoreListBeanList.size() > 1) {
            mTitles = new String[courseScoreListBeanList.size()];
            for (int i = 0; i < courseScoreListBeanList.size(); i++) {
                mTitles[i] = courseScoreListBeanList.get(i).getCourseName();

                //一次统计数据
                scoreList.add((float) courseScoreListBeanList.get(i).getScore());
                avgScoreList.add((float) courseScoreListBeanList.get(i).getGradeAvgScore());
                // The string built from the rounded full score always contains digits, so this
                // test passes for each course and manScoreList gets one unrounded maximum per
                // vertex.
                if (!TextUtils.isEmpty(Math.round(courseScoreListBeanList.get(i).getFullScore()) + "")) {
                    manScoreList.add((float) courseScoreListBeanList.get(i).getFullScore());
                }
            }
        }

        // 构造数据
        List<String> titles = new ArrayList<>();
        if (mTitles.length > 0) {
            for (int i = 0; i < mTitles.length; i++) {
                // Empty course names are skipped, so titles can be shorter than the score lists
                // when a name is empty.
                if (!TextUtils.isEmpty(mTitles[i])) {
                    titles.add(mTitles[i]);
                }
            }
            Collections.addAll(titles);
            mRadarView.setVertexText(titles);
            mRadarView.setVertexTextOffset(40);
            mRadarView.setVertexTextColor(Color.parseColor("#333333"));

            Collections.addAll(scoreList);
            RadarData mRadarData = new RadarData(scoreList);
            mRadarData.setValueTextEnable(true);
            mRadarData.setColor(Color.parseColor("#FF8040"));
            mRadarData.setVauleTextColor(Color.parseColor("#333333"));
            mRadarView.addData(mRadarData);

            Collections.addAll(avgScoreList);
            RadarData mRadarData1 = new RadarData(avgScoreList);
            mRadarData1.setValueTextEnable(true);
            mRadarData1.setVauleTextColor(Color.parseColor("#333333"));
            // The average polygon alone gets a density-scaled text size and line width; the
            // student's polygon keeps the RadarData defaults.
            mRadarData1.setValueTextSize(dp2px(8));
            mRadarData1.setLineWidth(dp2px(1));
            mRadarData1.setColor(Color.parseColor("#3fb4e5"));
            mRadarView.addData(mRadarData1);

            mRadarView.setMaxValues(manScoreList);
        }
    }


    /**
     * dp转px
     */
    private float dp2px(float dp) {
        // Converts using the display density plus 0.5; for example at density 3, dp2px(8) returns
        // 24.5.
        return dp * getActivity().getResources().getDisplayMetrics().density + 0.5f;
    }
    /**
     * 成绩走势
     */

    private void initClassScoreScatter(List<Double> classScoreScatterList, double score, double avgScore, int inClass) {
        // Draws into the class chart; the flag 0 gives the average line the class label.
        setData(vipTotalClassScoreChart, classScoreScatterList, score, avgScore, inClass);
    }

    private void initGradeScoreScatter(List<Double> gradeScoreScatterList, double score, double avgScoreList, int inClass) {
        // Draws into the grade chart; the caller passes 1, so the average line gets the grade
        // label.
        setData(vipTotalGradeScoreChart, gradeScoreScatterList, score, avgScoreList, inClass);
    }

    /**
     * Configures the axes, adds a green limit line at the student's score (label on the left) and
     * a red one at the average (label on the right), then plots the score list as points at x =
     * index. Example: [52.0, 60.5, 71.0] becomes (0, 52), (1, 60.5), (2, 71), and a score of 86.5
     * is labelled "我的得分 [ 86.5 ]".
     */
    private void setData(LineChart mChartL, List<Double> classScoreScatterList, double score, double avgScoreList, int inClass) {
        mChartL.getDescription().setEnabled(false); // 设置描述
        mChartL.setNoDataText("暂无数据");
        mChartL.setScaleEnabled(true);

        mChartL.getAxisRight().setEnabled(false);// 隐藏右边 的坐标轴
        mChartL.getLegend().setEnabled(false);

        XAxis xAxis = mChartL.getXAxis();
        xAxis.setDrawAxisLine(true); // 使能x坐标轴线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10);

        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#E0E0E0"));

        LimitLine zeroLine = null;
        LimitLine avgLine = null;
        // Only the average line's label differs between the branches; any inClass other than 0
        // selects the grade wording.
        if (inClass == 0) {
            zeroLine = new LimitLine((float) score, "我的得分 [ " + score + " ]");
            zeroLine.setLineWidth(1f);
            zeroLine.setLineColor(Color.parseColor("#49AB00"));
            zeroLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            zeroLine.setTextSize(12f);
            zeroLine.setTextColor(Color.parseColor("#49AB00"));
            // 显示班级平均
            avgLine = new LimitLine((float) avgScoreList, "班级平均得分 [ " + avgScoreList + " ]");
        } else {
            zeroLine = new LimitLine((float) score, "我的得分 [ " + score + " ]");
            zeroLine.setLineWidth(1f);
            zeroLine.setLineColor(Color.parseColor("#49AB00"));
            zeroLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            zeroLine.setTextSize(12f);
            zeroLine.setTextColor(Color.parseColor("#49AB00"));
            // 显示年级平均
            avgLine = new LimitLine((float) avgScoreList, "年级平均得分 [ " + avgScoreList + " ]");
        }
        avgLine.setLineWidth(1f);
        avgLine.setLineColor(Color.parseColor("#FF0000"));
        avgLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        avgLine.setTextSize(12f);
        avgLine.setTextColor(Color.parseColor("#FF0000"));


        YAxis leftAxis = mChartL.getAxisLeft();
        leftAxis.setDrawAxisLine(true); // 使能y坐标轴线
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(Color.BLACK);//设置Y轴坐标值得颜色
        leftAxis.setTextSize(10f);
        leftAxis.setYOffset(-3f);//设置偏移量
        // The y axis starts at 0; its maximum follows the data and the limit lines.
        leftAxis.setAxisMinimum(0f);

        leftAxis.addLimitLine(zeroLine);//设置限制线
        leftAxis.addLimitLine(avgLine);
        leftAxis.setGridColor(Color.parseColor("#E0E0E0"));
        mChartL.invalidate();

        List<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < classScoreScatterList.size(); i++) {
            values.add(new Entry(i, (float) classScoreScatterList.get(i).doubleValue()));
        }


        setChartData(mChartL, values, score, avgScoreList, inClass);
    }

    /**
     * Reuses the chart's first dataset when one exists and swaps in the new values; otherwise it
     * creates a single cubic-bezier line with no circles, values or highlight and sets it as the
     * chart's data. Only the chart and the entries are used to build the line.
     */
    public static void setChartData(LineChart mChart, List<Entry> values, double myScore, double classAvgScore, int inClass) {
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            LineDataSet set1;

            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setColor(Color.parseColor("#5278F4"));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

            set1.setDrawCircles(false);
            //是否显示每个点得值
            set1.setDrawValues(false);
            //是否突出显示选定值
            set1.setHighlightEnabled(false);
            set1.setLineWidth(1f);


            LineData data = new LineData(set1);
            mChart.setData(data);
            mChart.invalidate();
        }
    }


    /**
     * 各科目分析
     */
    private void initContent(List<YueJuanSingleCourseTestContrastBean.ResultBean> resultBeanList) {
        if (resultBeanList == null || resultBeanList.size() < 1) {
            return;
        }
        YueJuanSingleCourseTestContrastBean.ResultBean resultBean = resultBeanList.get(0);
        usernameView.setText(resultBean.getStudentName());
        // Only the full score is rounded; the other values print through Double's toString, so 90
        // shows as "90.0" and 86.5 as "86.5".
        fullScoreView.setText("" + Math.round(resultBean.getFullScore()));
        stuScoreView.setText("" + resultBean.getScore());
        classRankView.setText(resultBean.getClassWinningRate() + "%");
        gradeRankView.setText(resultBean.getGradeWinningRate() + "%");
        classAvgView.setText("" + resultBean.getClassAvgScore());
        gradeAvgView.setText("" + resultBean.getGradeAvgScore());
        classTopView.setText("" + resultBean.getClassMaxScore());
        gradeTopView.setText("" + resultBean.getGradeMaxScore());

        // The winning rate is truncated, then subtracted from 100. The bands are above 70, 41–70,
        // 11–40, 2–10, and 1 or below. Example: a rate of 65.8 gives 100 − 65 = 35, which selects
        // the third text; 99.5 gives 1 and selects the last one.
        int i = 100 - (int) resultBean.getGradeWinningRate();
        if (i > 70) {
            appriseView.setText("本次考试你的成绩很不理想哦，再不奋力赶超，就掉队啦！千万不要白白浪费自己的才智和美好光阴。");
        } else if (i <= 70 && i > 40) {
            appriseView.setText("本次考试你的成绩很一般。学如逆水行舟，不进则 退，小心被大部队甩在后面哦！你要再多一点努力了！");
        } else if (i <= 40 && i > 10) {
            appriseView.setText("本次考试你考得还不错哦，成绩属于中等偏上，但不要骄傲，继续努力，期待你更好的表现！");
        } else if (i <= 10 && i > 1) {
            appriseView.setText("本次考试你考得很不错哦，成绩超过了大部分同学，希望百尺竿头更进一步！");
        } else {
            appriseView.setText("学霸！请收下小博的膝盖！我再想不出更好的词来赞美你了。天道酬勤！继续保持！");
        }
    }
}
