/*
 * Shows one student's report for one course of one test. It reads the test and course identifiers
 * from the fragment arguments, fills the header views, then starts two asynchronous HTTP requests.
 * The class-info request stores the first returned class number in classCode and only then starts
 * the course-contrast request. That request fills the score labels and two MPAndroidChart line
 * charts, each marked with the student's score and the class or grade average. The trend request
 * builds a comment from the three newest winning rates and draws the whole series on a
 * com.db.chart line chart; the two buttons forward the same identifier fields to other activities.
 */
package net.obbelor.boedupar.activity.fragment;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.YueJuanCourseItemScoreActivity;
import net.obbelor.boedupar.activity.YueJuanTestPhotoShowActivity;
import net.obbelor.boedupar.bean.YueJuanCourseTestContrastBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentClassInfoBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentTestGradeWinningRateTrendBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.CircleImageView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云阅卷：VIP学科报告Fragment
 */
public class YueJuanVipFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Tag for the Log.d calls that print the arguments, each request URL and each decoded response
     * body.
     */
    private String TAG = "YueJuanVipFragment";

    /**
     * Filled from the fragment arguments in onCreateView, except schoolCode. classCode starts as
     * the "classNumber" argument and is replaced by the class-info response, so requests and
     * onClick read whichever value is current at that moment.
     */
    private String testCode, courseCode, classCode, className, gradeName,
            testName, courseName, schoolNumber, schoolCode;

    /**
     * Bound in initHeader and set to the student name from StudentCache.
     */
    private TextView usernameView;
    /**
     * Buttons whose clicks reach onClick, which tells them apart by view id.
     */
    private Button btnExamImg, btnItemScore;
    /**
     * com.db.chart chart for the winning-rate trend, filled once by initLineChart when the trend
     * response arrives.
     */
    private LineChartView vipTotalHistoryScoreChart;
    /**
     * Holds the trend comment; it is set to an empty string when the response lists fewer than
     * three tests.
     */
    private TextView vipTotalHistoryDownEvaluate;
    private View mRootView;
    /**
     * MPAndroidChart charts for the grade and class score distributions, both configured by the
     * five-argument setData.
     */
    private LineChart vipTotalGradeScoreChart, vipTotalClassScoreChart;

    //标题
    private TitleAnLoading titleAnLoading;


    /**
     * Reads the arguments before initHeader because the header shows courseName and testName, and
     * binds all views before starting the requests because their callbacks write into those views.
     * The fragment must be created with an arguments bundle; a null bundle makes the first
     * getString throw NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters from XML are not applied; the
        // fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.activity_vip_report, null);
        // Used here only to show and hide a loading indicator; each of the three requests shows it
        // and each callback that reaches the UI thread hides it.
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        //init param
        Bundle bundle = getArguments();
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        // The argument key is "classNumber"; onClick forwards the value under the same key.
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        // The key starts with a capital S, and onClick uses the same spelling when forwarding it.
        schoolNumber = bundle.getString("SchoolNumber");
        // schoolCode is read from the current student, not from the arguments. It is only sent
        // with the trend request.
        schoolCode = StudentCache.getInstance().getSchoolCode();
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);

        //init header
        initHeader();

        //请求学生班级详情数据
        getStudentClassInfo();

        //请求曲线图数据
        getStudentTestGradeWinningRateTrend();

        // The returned view holds no report data yet; the scores, charts and comment are filled
        // later by the request callbacks.
        return mRootView;
    }

    /**
     * 请求学生班级详情数据
     */
    private void getStudentClassInfo() {
        // Requests the class the student belongs to in this test, using testCode and schoolNumber.
        // Its success is the only path that starts getSingleCourseTestContrast.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        //url
        UriTool uriTool = new UriTool();
        // The base address comes from UriTool; the query values are concatenated as they are.
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentClassInfo?testCode=" + testCode
                + "&schoolNumber=" + schoolNumber;
        Log.d(TAG, url);

        // A new client is built per call; the three requests do not share one.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp background thread, so both callbacks below switch to
        // the UI thread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getActivity returns null once the fragment is detached; the callback then
                // returns without hiding the loading indicator or showing a toast.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(activity, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because string() does blocking
                // I/O and a body can be consumed only once; the runnable then uses the captured
                // text.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx status the loading indicator is hidden and nothing else
                        // happens.
                        if (response.isSuccessful()) {
                            try {
                                // The body is a JSON string literal whose content is itself JSON,
                                // so fastjson first unwraps the quoted string and Gson then parses
                                // the inner text; a body such as "{\"a\":1}", outer quotes
                                // included, becomes {"a":1}. The getBytes and UTF-8 round trip
                                // leaves the text unchanged on Android, where the default charset
                                // is UTF-8.
                                String str = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, str);
                                Gson gson = new Gson();
                                // Gson returns null for empty input, which is reported below with
                                // the request-error toast.
                                YueJuanStudentClassInfoBean yueJuanStudentClassInfoBean = gson.fromJson(str, YueJuanStudentClassInfoBean.class);
                                if (yueJuanStudentClassInfoBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                } else {
                                    // Only state 1 is handled; any other state is ignored without
                                    // a toast.
                                    if (yueJuanStudentClassInfoBean.getState() == 1) {
                                        // With no class entries the contrast request is never
                                        // sent, so the score labels and both distribution charts
                                        // stay empty and classCode keeps the argument value.
                                        if (yueJuanStudentClassInfoBean.getResult() == null || yueJuanStudentClassInfoBean.getResult().size() <= 0) {
                                            return;
                                        }
                                        List<YueJuanStudentClassInfoBean.ResultBean> yueJuanStudentClassInfoList = yueJuanStudentClassInfoBean.getResult();
                                        // Only the first entry is used. This overwrites classCode,
                                        // which the contrast URL and both button intents then
                                        // read.
                                        classCode = yueJuanStudentClassInfoList.get(0).getClassNumber();
                                        //请求各科统考测试分析数据
                                        getSingleCourseTestContrast();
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

    @Override
    public void onClick(View view) {
        // Both branches build the same bundle with the keys read in onCreateView and differ only
        // in the target activity. classNumber carries the current classCode, which may already
        // have been replaced by the class-info response.
        int id = view.getId();
        Bundle bundle;
        Intent intent;
        switch (id) {
            // The btnItemScore button.
            case R.id.vip_details_xtdf:
                // 题目对照跳转
                intent = new Intent(getActivity(),
                        YueJuanCourseItemScoreActivity.class);
                bundle = new Bundle();
                bundle.putString("testCode", testCode);
                bundle.putString("classNumber", classCode);
                bundle.putString("courseCode", courseCode);
                bundle.putString("className", className);
                bundle.putString("gradeName", gradeName);
                bundle.putString("testName", testName);
                bundle.putString("courseName", courseName);
                bundle.putString("SchoolNumber", schoolNumber);
                intent.putExtras(bundle);
                // Clicks arrive only while the view is on screen, so getActivity is used directly
                // here.
                getActivity().startActivity(intent);
                break;
            // The btnExamImg button.
            case R.id.vip_details_djtx:
                // 答卷跳转
                intent = new Intent(getActivity(),
                        YueJuanTestPhotoShowActivity.class);
                bundle = new Bundle();
                bundle.putString("testCode", testCode);
                bundle.putString("classNumber", classCode);
                bundle.putString("courseCode", courseCode);
                bundle.putString("className", className);
                bundle.putString("gradeName", gradeName);
                bundle.putString("testName", testName);
                bundle.putString("courseName", courseName);
                bundle.putString("SchoolNumber", schoolNumber);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /***
     * 获取各科统考测试分析
     */
    private void getSingleCourseTestContrast() {
        // Requests this student's score figures for the course, adding classNumber and courseCode
        // to the query. It is called only from the class-info callback, after classCode is set.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        //url
        UriTool uriTool = new UriTool();
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetSingleCourseTestContrast?testCode=" + testCode
                + "&schoolNumber=" + schoolNumber + "&classNumber=" + classCode + "&courseCode=" + courseCode;
        Log.d(TAG, url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final Activity activity = getActivity();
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
                // Read before the thread switch, as in getStudentClassInfo.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                // Same double decoding as the class-info response: fastjson
                                // unwraps the string, then Gson parses the inner JSON.
                                String str = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, str);
                                Gson gson = new Gson();
                                YueJuanCourseTestContrastBean yueJuanCourseTestContrastBean = gson.fromJson(str, YueJuanCourseTestContrastBean.class);
                                if (yueJuanCourseTestContrastBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                } else {
                                    // Both a state of 1 and a non-null result are required;
                                    // otherwise the server's error message is shown as a toast.
                                    if (yueJuanCourseTestContrastBean.getState() == 1
                                            && yueJuanCourseTestContrastBean.getResult() != null) {
                                        // Fills the score labels first, then plots the class
                                        // scatter against the class average and the grade scatter
                                        // against the grade average. Both charts mark the same
                                        // personal score; the last argument, 0 or 1, only picks
                                        // the average line's label in setData.
                                        YueJuanCourseTestContrastBean.ResultBean resultBean = yueJuanCourseTestContrastBean.getResult();
                                        //成绩显示
                                        initScore(resultBean);
                                        //班级散点图
                                        List<Double> classScoreScatter = resultBean.getClassScoreScatter();
                                        //年级散点图
                                        List<Double> gradeScoreScatter = resultBean.getGradeScoreScatter();
                                        //个人得分
                                        double score = resultBean.getScore();
                                        //班级平均分
                                        double classAvgScore = resultBean.getClassAvgScore();
                                        //年级平均分
                                        double gradAvgScore = resultBean.getGradeAvgScore();

                                        //初始化班级散点图
                                        initClassScoreScatter(classScoreScatter, score, classAvgScore, 0);
                                        //初始化年级散点图
                                        initGradeScoreScatter(gradeScoreScatter, score, gradAvgScore, 1);

                                    } else {
                                        ToastUtils.show(getActivity(), yueJuanCourseTestContrastBean.getErrorMessage());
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

    /***
     * 获取历次考试年级胜率折线图数据
     */
    private void getStudentTestGradeWinningRateTrend() {
        // Requests the student's grade winning rate over past tests. It is started from
        // onCreateView alongside the class-info request, so it does not wait for classCode, and it
        // is the only request that sends schoolCode.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        //url
        UriTool uriTool = new UriTool();
        String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentTestGradeWinningRateTrend?testCode=" + testCode
                + "&schoolNumber=" + schoolNumber + "&schoolCode=" + schoolCode + "&courseCode=" + courseCode;
        Log.d(TAG, url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final Activity activity = getActivity();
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
                // Read before the thread switch, as in the other two requests.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String str = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, str);
                                Gson gson = new Gson();
                                YueJuanStudentTestGradeWinningRateTrendBean yueJuanStudentTestGradeWinningRateTrendBean = gson.fromJson(str, YueJuanStudentTestGradeWinningRateTrendBean.class);
                                if (yueJuanStudentTestGradeWinningRateTrendBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                } else {
                                    if (yueJuanStudentTestGradeWinningRateTrendBean.getState() == 1) {
                                        // A missing result or an empty test list returns early,
                                        // leaving the comment text and the trend chart untouched.
                                        if (yueJuanStudentTestGradeWinningRateTrendBean.getResult() == null
                                                || yueJuanStudentTestGradeWinningRateTrendBean.getResult().getTestList() == null
                                                || yueJuanStudentTestGradeWinningRateTrendBean.getResult().getTestList().size() <= 0) {
                                            return;
                                        }
                                        // The list runs from the newest test at index 0 to older
                                        // ones; initLineChart later reverses this same list in
                                        // place.
                                        List<YueJuanStudentTestGradeWinningRateTrendBean.ResultBean.TestListBean> testListBeanList = yueJuanStudentTestGradeWinningRateTrendBean.getResult().getTestList();

                                        //评语
                                        String str1 = "";
                                        // At least three tests are needed because the comparisons
                                        // read indices 0, 1 and 2; with two or fewer, str1 stays
                                        // empty and the text view is cleared.
                                        if (testListBeanList.size() > 2) {
                                            //上升次数（列表从最近一次考试开始）
                                            int upCount = 0;
                                            //下降次数
                                            int downCount = 0;
                                            //比较的次数
                                            int lastThreeTest = 2;
                                            // Counts consecutive rises starting from the newest
                                            // test: index i rose when the older test at i + 1 has
                                            // a lower rate, compared after truncating both to int,
                                            // and the first non-rise stops the count. For rates
                                            // 80.7, 70.2, 60.9 the ints are 80, 70, 60, so upCount
                                            // becomes 2.
                                            for (int i = 0; i < lastThreeTest; i++) {
                                                if ((int) testListBeanList.get(i + 1).getGradeWinningRate() < (int) testListBeanList.get(i).getGradeWinningRate()) {
                                                    upCount++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            // The falling scan runs only when the newest test did
                                            // not rise, so at most one counter is non-zero. Equal
                                            // ints stop both scans: for 70, 70, 60 both counters
                                            // stay 0 and the fluctuation text is used; for 60, 70,
                                            // 80 downCount becomes 2.
                                            if (upCount == 0) {
                                                for (int j = 0; j < lastThreeTest; j++) {
                                                    if ((int) testListBeanList.get(j + 1).getGradeWinningRate() > (int) testListBeanList.get(j).getGradeWinningRate()) {
                                                        downCount++;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }

                                            // Two rises in a row; "@1" is replaced with the count,
                                            // which is 2 in this branch. replaceAll treats "@1" as
                                            // a regular expression, which matches the literal text
                                            // here.
                                            if (upCount == lastThreeTest) {
                                                str1 = "哇塞！小宇宙爆发啦！你最近@1次考试成绩直线上升，地心引力已经不能束缚你了！继续保持哦！你离学霸又近了一步！";
                                                str1 = str1.replaceAll("@1", String.valueOf(upCount));
                                            } else if (downCount == lastThreeTest) {
                                                // Two falls in a row, filled in the same way.
                                                str1 = "最近是什么情况呢？怎么最近@1次考试成绩连续下滑，再这样下去可很危险了哦！赶紧清醒一下，制定好学习计划，加速赶超吧！";
                                                str1 = str1.replaceAll("@1", String.valueOf(downCount));
                                            } else {
                                                //波动成绩评语
                                                str1 = "不进步其实也是一种退步的表现哦，看看身边其他同学都在加速前进，你怎能按兵不动呢。加油吧，少年！";
                                                // A single rise or fall followed by a reversal or a
                                                // tie; the roller-coaster text replaces the default
                                                // only when both adjacent gaps are at least 2
                                                // points. For 80, 70, 75 upCount is 1 and the gaps 5
                                                // and 10 pick it; for 80, 79, 85 the gap of 1
                                                // between 79 and 80 keeps the default.
                                                if (upCount == 1 || downCount == 1) {
                                                    if (Math.abs((int) testListBeanList.get(lastThreeTest).getGradeWinningRate() - (int) testListBeanList.get(lastThreeTest - 1).getGradeWinningRate()) >= 2
                                                            && Math.abs((int) testListBeanList.get(lastThreeTest - 1).getGradeWinningRate() - (int) testListBeanList.get(lastThreeTest - 2).getGradeWinningRate()) >= 2) {
                                                        str1 = "看到你最近的考试成绩，小博的心情也像在坐过山车，时起时落。要总结经验教训，稳中求进才是王道哦！";
                                                    }
                                                }
                                            }
                                        }
                                        vipTotalHistoryDownEvaluate.setText(str1);

                                        //初始化折线图数据
                                        initLineChart(testListBeanList);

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

    /***
     * 初始化班级散点图数据
     */
    private void initClassScoreScatter(List<Double> classScoreScatter, double score, double classAvgScore, int type) {
        // Draws the class distribution on vipTotalClassScoreChart; type is passed through and only
        // chooses the average line's label.
        setData(vipTotalClassScoreChart, classScoreScatter, score, classAvgScore, type);
    }

    /***
     * 初始化年级散点图数据
     */
    private void initGradeScoreScatter(List<Double> gradeScoreScatter, double score, double gradAvgScore, int type) {
        // Same as the class version, on vipTotalGradeScoreChart.
        setData(vipTotalGradeScoreChart, gradeScoreScatter, score, gradAvgScore, type);
    }

    /**
     * Styles the chart, adds a green limit line at the student's score and a red one at the
     * average to the left axis, then turns the scatter list into entries for setChartData. Styling
     * and limit lines are applied on every call, while setChartData reuses the chart's data set if
     * one exists.
     */
    private void setData(LineChart lineChart, List<Double> classScoreScatter, double score, double avgScore, int type) {

        lineChart.getDescription().setEnabled(false);
        // 没有数据显示文本
        lineChart.setNoDataText("暂无数据");
        lineChart.setScaleEnabled(true);
        // Only the left axis is shown and the legend is hidden, since the chart carries a single
        // unnamed data set.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        // X轴显示轴线
        xAxis.setDrawAxisLine(true);
        // X轴显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(10f);
        // 网格竖线显示
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#E0E0E0"));

        // 个人得分限制线
        LimitLine scoreLimitLine = new LimitLine((float) score, "我的得分 [ " + score + " ]");
        // 自定义限制线宽度
        scoreLimitLine.setLineWidth(1f);
        scoreLimitLine.setLineColor(Color.parseColor("#49AB00"));
        // 自定义限制线位置
        scoreLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        scoreLimitLine.setTextSize(12f);
        // 自定义限制线文字颜色
        scoreLimitLine.setTextColor(Color.parseColor("#49AB00"));

        LimitLine avgLimitLine;
        // type 0 labels the average as the class average; any other value labels it as the grade
        // average. The double is printed as is, so 72.5 appears as "[ 72.5 ]".
        if (type == 0) {
            avgLimitLine = new LimitLine((float) avgScore, "班级平均得分 [ " + avgScore + " ]");
        } else {
            avgLimitLine = new LimitLine((float) avgScore, "年级平均得分 [ " + avgScore + " ]");
        }
        // 自定义限制线宽度
        avgLimitLine.setLineWidth(1f);
        avgLimitLine.setLineColor(Color.parseColor("#FF0000"));
        // 自定义限制线位置
        avgLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        avgLimitLine.setTextSize(12f);
        // 自定义限制线文字颜色
        avgLimitLine.setTextColor(Color.parseColor("#FF0000"));

        // Y轴设置
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#E0E0E0"));
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(10f);
        leftAxis.setYOffset(-3f);
        // The y axis starts at 0, so scores are drawn against zero rather than against the lowest
        // value.
        leftAxis.setAxisMinimum(0f);
        leftAxis.addLimitLine(scoreLimitLine);
        // Both limit lines sit on the left axis, the one the data set is drawn against.
        leftAxis.addLimitLine(avgLimitLine);

        // 图表刷新
        lineChart.invalidate();

        // 散点数据
        List<Entry> values = new ArrayList<>();
        // The x value is the list index and the y value the score, so points appear in list order;
        // [55.0, 72.5] becomes (0, 55) and (1, 72.5).
        for (int i = 0; i < classScoreScatter.size(); i++) {
            values.add(new Entry(i, (float) classScoreScatter.get(i).doubleValue()));
        }
        setChartData(lineChart, values, score, avgScore, type);
    }

    /**
     * Updates the chart in place when it already holds data, replacing the values of its first
     * data set; otherwise it builds and styles a new data set. The line style is therefore set
     * only on the first call for a chart.
     */
    public static void setChartData(LineChart chart, List<Entry> values, double score, double avg, int type) {
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet mScatterDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            mScatterDataSet.setValues(values);

            // Recomputes the data's minimum and maximum and lets the chart recalculate its axes
            // from the new values.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset
            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setColor(Color.parseColor("#5278F4"));
            // Smoothed curve with no point circles, value labels or tap highlighting, so only the
            // line's shape is shown.
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(false);

            lineDataSet.setLineWidth(1f);

            // 将数据插入 create and LineData with the dataset

            LineData lineData = new LineData(lineDataSet);
            chart.setData(lineData);
            chart.invalidate();
        }
    }

    private void setData(LineChart lineChart, List<Double> classScoreScatter) {

        lineChart.getDescription().setEnabled(false);

        List<Entry> values = new ArrayList<>();
        Entry entry;
        for (int i = 0; i < classScoreScatter.size(); i++) {
            entry = new Entry(i, new Random().nextInt(300));
            values.add(entry);
        }
        LineDataSet lineDataSet = new LineDataSet(values, "类别");
        lineDataSet.setColor(Color.parseColor("#ff5500"));
        lineDataSet.setCircleColor(Color.parseColor("#ff5500"));
        lineDataSet.setLineWidth(1f);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
        // 动画
        lineChart.animateY(2000);
    }

    /**
     * 初始化折线图数据
     */
    private void initLineChart(final List<YueJuanStudentTestGradeWinningRateTrendBean.ResultBean.TestListBean> reportList) {
        // The list arrives newest first; reversing it in place puts the oldest test at index 0 so
        // the line reads left to right in time, and the caller's list is reordered too.
        Collections.reverse(reportList);
        if (reportList == null || reportList.size() == 0)
            return;

        // Only the first and last labels are filled. For four tests the labels are "很久以前", "", "",
        // "最近一次"; with a single test both assignments hit index 0 and the second one wins.
        String[] mLabels = new String[reportList.size()];
        float[] mYValues = new float[reportList.size()];

        for (int i = 0; i < reportList.size(); i++) {
            mLabels[i] = "";
            // Each point is the test's grade winning rate as a float.
            mYValues[i] = (float) reportList.get(i).getGradeWinningRate();
        }

        mLabels[0] = "很久以前";
        mLabels[reportList.size() - 1] = "最近一次";

        // Data
        LineSet dataset = new LineSet(mLabels, mYValues);
        dataset.setColor(Color.parseColor("#3fb4e5"))
                // 设置阴影
                .setGradientFill(
                        new int[]{Color.parseColor("#83d3f4"),
                                Color.parseColor("#e9f8ff")}, null)
                .setThickness(4).setDotsRadius(13) // 圆点大小
                .setDotsStrokeThickness(4) // 圆环粗细
                .setDotsStrokeColor(Color.parseColor("#3fb4e5")) // 圆圈边线颜色
                .setDotsColor(Color.parseColor("#ffffff"));
        // Added as the chart's first entry set, which the end-of-animation runnable reads through
        // getEntriesArea(0). The settings below fix the y range to 0 to 130, hide the y labels and
        // format values with a percent sign, so 85 shows as 85%.
        vipTotalHistoryScoreChart.addData(dataset);

        // Chart
        vipTotalHistoryScoreChart
                .setBorderSpacing(Tools.fromDpToPx(30))
                .setAxisBorderValues(0, 130)
                .setLabelsFormat(new DecimalFormat("##'%'"))
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(
                        getActivity().getResources().getColor(
                                R.color.secondary_text_default_material_light))
                .setAxisColor(Color.parseColor("#3fb4e5")) // 边框颜色
                .setXAxis(true).setYAxis(true);

        // ToolTip
        Tooltip mTip = new Tooltip(getActivity(),
                R.layout.tooltip_vip_report, R.id.tooltip_vip_value);

        // The tooltip's bottom is aligned to the top of the point's area, and the
        // tooltip_vip_value view shows the value.
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(100),
                (int) Tools.fromDpToPx(20));

        // Fades and scales in from nothing over 200 ms; the exit animation below reverses it.
        mTip.setEnterAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

        mTip.setExitAnimation(
                PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

        mTip.setPivotX(Tools.fromDpToPx(65) / 2);
        mTip.setPivotY(Tools.fromDpToPx(25));

        // 动画结束后在最后一个点上显示提示
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // Runs after the bounce animation ends, when the entry areas exist: it takes the
                // last point, which after the reversal is the newest test, and shows the tooltip
                // with its value.
                Rect r = vipTotalHistoryScoreChart.getEntriesArea(0).get(reportList.size() - 1);
                mTip.prepare(r, mYValues[reportList.size() - 1]);
                vipTotalHistoryScoreChart.showTooltip(mTip, true);
            }
        };

        // Also registers the tooltip for points the user touches.
        vipTotalHistoryScoreChart.setTooltips(mTip);

        vipTotalHistoryScoreChart.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

        // Animation
        Animation anim = new Animation().setEasing(new BounceEase())
                .setEndAction(action);

        // Starts drawing with a bounce easing; the end action above then shows the tooltip on the
        // newest point.
        vipTotalHistoryScoreChart.show(anim);

    }

    private void initHeader() {
        // userIcon
        CircleImageView userIcon = (CircleImageView) mRootView
                .findViewById(R.id.vip_avatar);
        // The avatar is loaded only when a non-empty icon URL is cached; otherwise the view keeps
        // its layout default.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(userIcon);
        }
        // username
        usernameView = (TextView) mRootView.findViewById(R.id.vip_username);
        // The name comes from the current student in StudentCache, not from the arguments.
        usernameView.setText(StudentCache.getInstance().getStuName());
        // vip_subject
        ((TextView) mRootView.findViewById(R.id.vip_subject))
                .setText(courseName);// 科目名称
        ((TextView) mRootView.findViewById(R.id.vip_exam))
                .setText(testName);// 考试名称
        vipTotalGradeScoreChart = (LineChart) mRootView
                .findViewById(R.id.vip_total_grade_score_chart);
        vipTotalClassScoreChart = (LineChart) mRootView
                .findViewById(R.id.vip_total_class_score_chart);
        // Made visible before data arrives; the contrast callback fills them later through
        // setData.
        vipTotalGradeScoreChart.setVisibility(View.VISIBLE);
        vipTotalClassScoreChart.setVisibility(View.VISIBLE);

        // 历史成绩
        vipTotalHistoryScoreChart = (LineChartView) mRootView
                .findViewById(R.id.vip_report_chart);
        vipTotalHistoryDownEvaluate = (TextView) mRootView
                .findViewById(R.id.vip_class_relative_ratio);
        //隐藏知识点，题型统计，学生识图统计
        mRootView.findViewById(R.id.layout_knowledgepoint).setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout_topictype).setVisibility(View.GONE);
        mRootView.findViewById(R.id.layout_perceive).setVisibility(View.GONE);
        // 按钮点击
        btnItemScore = (Button) mRootView.findViewById(R.id.vip_details_xtdf);
        // Both buttons use this fragment's onClick, which tells them apart by view id.
        btnItemScore.setOnClickListener(this);
        btnExamImg = (Button) mRootView.findViewById(R.id.vip_details_djtx);
        btnExamImg.setOnClickListener(this);
    }

    // 用户考试成绩栏
    private void initScore(YueJuanCourseTestContrastBean.ResultBean resultBean) {
        // 总分、成绩
        ((TextView) mRootView.findViewById(R.id.vip_fullscore)).setText(""
                + Math.round(resultBean.getFullScore()));// 总分
        ((TextView) mRootView.findViewById(R.id.vip_stuscore)).setText(""
                + resultBean.getScore());// 成绩
        ((TextView) mRootView.findViewById(R.id.vip_class_rank)).setText(""
                + resultBean.getClassWinningRate() + "%");// 班级排名
        ((TextView) mRootView.findViewById(R.id.vip_grade_rank)).setText(""
                + resultBean.getGradeWinningRate() + "%");// 年级排名
        ((TextView) mRootView.findViewById(R.id.vip_class_avg)).setText(""
                + resultBean.getClassAvgScore());// 班级平均分
        ((TextView) mRootView.findViewById(R.id.vip_grade_avg)).setText(""
                + resultBean.getGradeAvgScore());// 年级平均分
        ((TextView) mRootView.findViewById(R.id.vip_class_top)).setText(""
                + resultBean.getClassMaxScore());// 班级最高分
        ((TextView) mRootView.findViewById(R.id.vip_grade_top)).setText(""
                + resultBean.getGradeMaxScore());// 年级最高分
    }

}
