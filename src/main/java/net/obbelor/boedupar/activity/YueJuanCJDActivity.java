/*
 * Shows a student's report card from the online marking service, with a total score and per-course
 * scores laid out two per row. onCreate takes the school-year list from the intent and loads that
 * year's tests. The first test's code, name and grade become shared fields, and
 * getStudentScoreReport then fetches the scores and setAllCourse renders them. The title's right
 * button and the pay dialog start other screens for a result, and onActivityResult uses that
 * result to reload scores or open the diagnosis report. Both action buttons first check the cached
 * VIP flag, then whether the school allows payment.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.YueJuanVipAdapter;
import net.obbelor.boedupar.bean.YueJuanStudentScoreReportBean;
import net.obbelor.boedupar.bean.YueJuanTestInfoBean;
import net.obbelor.boedupar.bean.YueJuanVipBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanSchoolYearBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanTestCourseBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：云阅卷---成绩单
 */
public class YueJuanCJDActivity extends Activity {
    private String TAG = "YueJuanCJDActivity";

    private CommonTitleHolder mCommonTitle;
    /**
     * School years passed in by the caller under "SchoolYearList"; only the first is loaded here,
     * and the whole list is forwarded to the history screen.
     */
    private List<YueJuanSchoolYearBean.ResultBean> yearList;
    /**
     * Tests returned for the loaded year; only element 0 is read, to seed testCode, testName and
     * gradeName.
     */
    private List<YueJuanTestInfoBean.ResultBean> testInfoList;
    private TextView test_Name, stuName;
    private TextView course0;
    private LinearLayout courseCtn;
    private Button cjdV1CreateError;
    private Button createReport;

    /**
     * Shared query state: testCode, testName and gradeName are set by getTestInfoList or by a
     * history pick in onActivityResult. Every later request and the report intent read these
     * fields.
     */
    private String schoolNumber, testCode, testName, gradeName, classCode, className, courseCode, courseName;
    private TitleAnLoading titleAnLoading;
    /**
     * Indexed directly by course code in getDrawableId, so codes 0 to 8 each map to a fixed icon.
     */
    private int iconIds[] = {R.drawable.icon_course0, R.drawable.icon_course1, R.drawable.icon_course2, R.drawable.icon_course3, R.drawable.icon_course4,
            R.drawable.icon_course5, R.drawable.icon_course_o1, R.drawable.icon_course7, R.drawable.icon_course8};
    /**
     * Pool for course codes at or above iconIds.length; getDrawableId picks one of these three at
     * random.
     */
    private int iconOrIds[] = {R.drawable.icon_course_o1, R.drawable.icon_course_o2, R.drawable.icon_course_o3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cjd_v1);
        titleAnLoading = new TitleAnLoading(this, "成绩单");
        initTitle();

        // getExtras() is dereferenced directly, so this screen must be started with extras
        // present; the list itself may be absent, and the load below is then skipped.
        yearList = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getExtras().getSerializable("SchoolYearList");
        //获取学生编号
        schoolNumber = StudentCache.getInstance().getStuId();

        test_Name = findViewById(R.id.cjd_v1_testName);
        stuName = findViewById(R.id.cjd_v2_testName);
        course0 = findViewById(R.id.cjd_v1_course0);
        courseCtn = findViewById(R.id.cjd_v1_allCourse);
        cjdV1CreateError = findViewById(R.id.cjd_v1_createError);
        cjdV1CreateError.setText("生成错题本");
        cjdV1CreateError.setVisibility(View.VISIBLE);
        //生成详细诊断报告按钮
        createReport = findViewById(R.id.cjd_v1_createreport);
        createReport.setVisibility(View.VISIBLE);
        createReport.setText("查看详细诊断报告");
        // The report opens only when the cached VIP flag equals the exact literal compared below.
        // Otherwise the pay dialog appears if isPayable() is 1, and a toast explains that payment
        // is off in any other case.
        createReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //生成详细诊断报告

                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
                    getTestCourseList();
                } else {
                    if (UserInfoCache.getInstance().isPayable() == 1) {
                        showVipTips();
                    } else {
                        ToastUtils.show(YueJuanCJDActivity.this, "学校未开启会员支付，请联系客服");
                    }
                }
            }
        });

        // Same three-way VIP, payable and toast gate as the report button, but a member goes
        // straight to the wrong-question screen without any request.
        cjdV1CreateError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
                    Intent intent = new Intent(YueJuanCJDActivity.this, YueJuanCJDErrorActivity.class);
                    startActivity(intent);
                } else {
                    if (UserInfoCache.getInstance().isPayable() == 1) {
                        showVipTips();
                    } else {
                        ToastUtils.show(YueJuanCJDActivity.this, "学校未开启会员支付，请联系客服");
                    }
                }

            }
        });
        //默认加载第一个学年的考试
        if (yearList != null && yearList.size() > 0) {
            // Starts the chain test list, then first test, then score report; with an empty or
            // missing year list, nothing is fetched and the score area stays blank.
            getTestInfoList(yearList.get(0).getSchoolYearCode());
        }
    }

    /**
     * 展示购买VIP会员弹窗
     */
    public void showVipTips() {
        // The dialog is shown before its window is configured, because the window content and
        // layout attributes set below apply to the created dialog window.
        final AlertDialog dialog = new AlertDialog.Builder(YueJuanCJDActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_yunyuejuan_vip);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);

        // Set the dialog to not focusable.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_buy = (TextView) window.findViewById(R.id.btn_buy);
        TextView tv_cancle = (TextView) window.findViewById(R.id.btn_cancle);
        MyListView listView = (MyListView) window.findViewById(R.id.yuejuan_vip_listview);
        // Three fixed packages with codes "1", "2" and "3"; the adapter records which one the user
        // selects, and its code is sent to the payment screen.
        List<YueJuanVipBean> mDatas = new ArrayList<>();
        YueJuanVipBean tipsBean = new YueJuanVipBean();
        tipsBean.setDescprtion("购买一个月VIP服务");
        tipsBean.setCode("1");
        mDatas.add(tipsBean);

        YueJuanVipBean tipsBean2 = new YueJuanVipBean();
        tipsBean2.setDescprtion("购买半年VIP服务");
        tipsBean2.setCode("2");
        mDatas.add(tipsBean2);

        YueJuanVipBean tipsBean3 = new YueJuanVipBean();
        tipsBean3.setDescprtion("购买全年VIP服务");
        tipsBean3.setCode("3");
        mDatas.add(tipsBean3);

        YueJuanVipAdapter adapter = new YueJuanVipAdapter(YueJuanCJDActivity.this, mDatas);
        listView.setAdapter(adapter);

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no package picked, getVipCode() is empty and the dialog stays open with a
                // prompt. Request code 101 makes onActivityResult retry the report after a
                // successful payment.
                if (!TextUtils.isEmpty(adapter.getVipCode())) {
                    //跳转支付
                    Intent intent = new Intent(YueJuanCJDActivity.this, VipPayActivity.class);
                    intent.putExtra("PayCode", adapter.getVipCode());
                    intent.putExtra("activity_params1", testCode);
                    startActivityForResult(intent, 101);
                    dialog.dismiss();
                } else {
                    ToastUtils.show(YueJuanCJDActivity.this, "请选择VIP套餐类型");
                }

            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取考试课程列表
     */
    private void getTestCourseList() {
        // Requests the courses of the current testCode, so it reflects whichever test was last
        // loaded or picked from history; the sorted list is handed on to the VIP report screen.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestCourseListByStudent?testCode=" + testCode;

        Log.d(TAG, uri);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's worker thread, because string() does blocking I/O.
                // Only the finished text is passed to the UI thread, which is the only thread
                // allowed to touch views.
                final String str = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                // The body is first parsed as a JSON string value, and Gson then
                                // parses that string's contents. The service therefore wraps its
                                // JSON document inside a JSON string. If parsing fails, the
                                // exception is caught below and nothing is shown.
                                String logtext = JSON.parseObject(new String(str.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, logtext);
                                final YueJuanTestCourseBean courseBean = new Gson().fromJson(logtext, YueJuanTestCourseBean.class);
                                if (courseBean == null) {
                                    ToastUtils.show(YueJuanCJDActivity.this, "网络请求异常");
                                    return;
                                }
                                if (courseBean.getState() == 1 && courseBean.getResult() != null && courseBean.getResult().size() > 0) {
                                    //解析数据
                                    List<YueJuanTestCourseBean.ResultBean> courseListBeans = courseBean.getResult();
                                    //根据CourseCode排序
                                    Collections.sort(courseListBeans, new Comparator<YueJuanTestCourseBean.ResultBean>() {
                                        @Override
                                        public int compare(YueJuanTestCourseBean.ResultBean o1, YueJuanTestCourseBean.ResultBean o2) {
                                            // Ascending by course code, using comparisons instead
                                            // of subtraction so large codes cannot overflow; for
                                            // example, codes 3, 1 and 2 come out as 1, 2 and 3.
                                            return o1.getCourseCode() < o2.getCourseCode() ? -1 : (o1.getCourseCode() == o2.getCourseCode() ? 0 : 1);
                                        }
                                    });

                                    // Forwards the shared query fields plus the sorted course
                                    // list; the list is cast to Serializable so the bundle can
                                    // carry it.
                                    Intent intent = new Intent(YueJuanCJDActivity.this, YueJuanVIPReportActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("testCode", testCode);
                                    bundle.putString("classNumber", classCode);
                                    bundle.putString("courseCode", courseCode);
                                    bundle.putString("className", className);
                                    bundle.putString("gradeName", gradeName);
                                    bundle.putString("testName", testName);
                                    bundle.putString("courseName", courseName);
                                    bundle.putString("SchoolNumber", schoolNumber);
                                    bundle.putSerializable("courseList", (Serializable) courseListBeans);
                                    intent.putExtras(bundle);

                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(YueJuanCJDActivity.this, courseBean.getErrorMessage());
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
     * 获取考试列表
     */
    private void getTestInfoList(String schoolYearCode) {
        // Loads the tests of one school year for the cached school code and student id. A
        // non-empty result selects the first test and triggers the score request.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetTestInfoListByStudent?" + "schoolCode=" + StudentCache
                .getInstance().getSchoolCode() + "&schoolNumber=" + StudentCache.getInstance().getStuId() + "&schoolYear=" + schoolYearCode;

        Log.d(TAG, uri);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String str = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String logtext = JSON.parseObject(new String(str.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                //把请求的内容在控制台打印出来
                                Log.d(TAG, logtext);

                                //直接转换成相同类型的对象
                                final YueJuanTestInfoBean testinfoBean = new Gson().fromJson(logtext, YueJuanTestInfoBean.class);
                                if (testinfoBean == null) {
                                    ToastUtils.show(YueJuanCJDActivity.this, "网络请求异常");
                                    return;
                                }
                                // With state 1 but an empty result, no test is selected, no toast
                                // is shown and the earlier scores stay on screen.
                                if (testinfoBean.getState() == 1) {
                                    testInfoList = testinfoBean.getResult();
                                    if (testInfoList != null && testInfoList.size() > 0) {
                                        // The first test returned is treated as the default one to
                                        // display, so the server's order decides which test opens.
                                        testCode = testInfoList.get(0).getTestCode();
                                        testName = getTestName(testInfoList.get(0).getTestName());
                                        gradeName = testInfoList.get(0).getGradeName();
                                        test_Name.setText(testName);
                                        stuName.setText(UserInfoCache.getInstance().getStuName());
                                        getStudentScoreReport();
                                    }


                                } else {
                                    ToastUtils.show(YueJuanCJDActivity.this, testinfoBean.getErrorMessage());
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult: ", requestCode + "," + resultCode);
        // Request code 100 is the history screen: a non-empty testCode replaces the current test
        // and reloads scores. Request code 101 is payment: the VIP flag is checked again before
        // opening the report. In both cases resultCode 100 means success.
        if (requestCode == 100 && resultCode == 100) {
            String testCode_ = data.getStringExtra("testCode");
            if (!TextUtils.isEmpty(testCode_)) {
                testCode = testCode_;
                testName = data.getStringExtra("testName");
                gradeName = data.getStringExtra("gradeName");
                test_Name.setText(getTestName(testName));
                getStudentScoreReport();
            }
        } else if (requestCode == 101 && resultCode == 100) {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
                getTestCourseList();
            }
        }
    }

    /**
     * 获取成绩
     * 只需学号和考试编码，获取当次考试下学生的成绩。
     */
    private void getStudentScoreReport() {
        // Fetches scores for the current testCode and the student id captured in onCreate, then
        // either renders them or clears the score area.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String uri = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentScoreReport?testCode=" + testCode + "&schoolNumber=" + schoolNumber;
        Log.d(TAG, uri);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String str = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String logtext = JSON.parseObject(new String(str.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                //把请求的内容在控制台打印出来
                                Log.d(TAG, logtext);

                                //直接转换成相同类型的对象
                                final YueJuanStudentScoreReportBean scoreReportBean = new Gson().fromJson(logtext, YueJuanStudentScoreReportBean.class);
                                if (scoreReportBean == null) {
                                    ToastUtils.show(YueJuanCJDActivity.this, "网络请求异常");
                                    return;
                                }
                                // Rendering needs state 1 and a non-empty course score list.
                                // Anything else falls through to clearing the old rows, so scores
                                // from a previously shown test are never left on screen.
                                if (scoreReportBean.getState() == 1 && scoreReportBean.getResult() != null && scoreReportBean.getResult().getCourseScoreList() != null
                                        && scoreReportBean.getResult().getCourseScoreList().size() > 0) {
                                    //填充数据
                                    List<YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean> courseScoreListBean = scoreReportBean.getResult().getCourseScoreList();
                                    setAllCourse(courseScoreListBean);
                                } else {
                                    // Removes the course rows and empties the total line; the -1
                                    // passed below sends setDrawableLeft down its clearing branch.
                                    courseCtn.removeAllViews();
                                    course0.setText("");
                                    setDrawableLeft(course0, -1);
                                    ToastUtils.show(YueJuanCJDActivity.this, scoreReportBean.getErrorMessage());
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
     * 设置各科成绩
     */
    protected void setAllCourse(List<YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean> courseScoreListBean) {
        // Sorts the list in place and takes its first element as the total, so the total must
        // carry the lowest course code; for example, code 0 maps to iconIds[0], the same icon used
        // here.
        if (courseScoreListBean != null && courseScoreListBean.size() > 0) {

            //根据CourseCode排序
            Collections.sort(courseScoreListBean, new Comparator<YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean>() {
                @Override
                public int compare(YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean o1, YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean o2) {
                    return o1.getCourseCode() < o2.getCourseCode() ? -1 : (o1.getCourseCode() == o2.getCourseCode() ? 0 : 1);
                }
            });
            // After sorting, element 0 is shown as "总分" (total score) on the separate course0
            // view, not in the grid.
            YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean totalBean = courseScoreListBean.get(0);
            course0.setText("总分  " + totalBean.getScore());

            // The rows are rebuilt from scratch on each call, so the container is emptied first;
            // otherwise reloading after a history pick would append duplicate rows.
            courseCtn.removeAllViews();//防止重叠渲染View
            setDrawableLeft(course0, iconIds[0]);
            //---------------中间部分需要进行两个题目一行的添加
            //creat layout

            courseScoreListBean.remove(0);
            // The total was removed from the caller's list in place, so the loop below sees only
            // the individual courses. For example, six entries become five courses, laid out in
            // rows at i = 0, 2 and 4.
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // Steps by two so each row holds a pair. With an odd count, the last row's second
            // TextView is still added, but with no text or icon, so both columns keep equal width.
            for (int i = 0; i < courseScoreListBean.size(); i = i + 2) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT));
                linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.spacer_1px));
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                // Width 0 with weight 1 splits the row evenly between the two views; both views
                // share this one params object.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                //set textview
                int margin0 = (int) getResources().getDimension(R.dimen.common_margin);
                textParams.setMargins(margin0, margin0, margin0, margin0);
                TextView textView0 = (TextView) layoutInflater.inflate(R.layout.item_cjd_course, null);
                textView0.setLayoutParams(textParams);
                YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean scoreListBean0 = courseScoreListBean.get(i);
                textView0.setText(scoreListBean0.getCourseName() + "  " + scoreListBean0.getScore());
                //设置Lefticon/根据ID
                setDrawableLeft(textView0, getDrawableId(scoreListBean0.getCourseCode()));
                //set textview
                TextView textView1 = (TextView) layoutInflater.inflate(R.layout.item_cjd_course, null);
                textView1.setLayoutParams(textParams);
                //如果两个数据
                if ((i + 1) < courseScoreListBean.size()) {
                    // Filled only when a partner exists at i + 1; for example, with five courses,
                    // i = 4 has none.
                    YueJuanStudentScoreReportBean.ResultBean.CourseScoreListBean scoreListBean1 = courseScoreListBean.get(i + 1);
                    textView1.setText(scoreListBean1.getCourseName() + "  " + scoreListBean1.getScore());
                    //设置Lefticon/根据ID
                    setDrawableLeft(textView1, getDrawableId(courseScoreListBean.get(i + 1).getCourseCode()));
                }
                linearLayout.addView(textView0);
                linearLayout.addView(textView1);

                courseCtn.addView(linearLayout);
            }
        } else {
            ToastUtils.show(YueJuanCJDActivity.this, "暂时没有成绩，请稍后查询！");
        }

    }


    /**
     * 设置左侧图标，resId小于0时清除背景
     *
     * @param textView
     * @param resId
     */
    private void setDrawableLeft(TextView textView, int resId) {
        // A negative id sets the background to null; otherwise the drawable is placed on the left.
        // setCompoundDrawables draws at the bounds set beforehand, so those bounds are set first.
        if (resId < 0) {
            textView.setBackground(null);
        } else {
            Drawable drawable = getResources().getDrawable(resId);
            // Uses the drawable's minimum size as its intrinsic box; without bounds,
            // setCompoundDrawables would draw nothing visible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 根据ID获取ID数组的样式
     */
    private int getDrawableId(int resId) {
        Log.d("getDrawableId", resId + "");
        // Course code 4 maps to iconIds[4]; code 9 or higher (the array holds nine entries) gets a
        // random one of the three iconOrIds, so the same course can change icon between reloads.
        if (resId >= iconIds.length) {
            resId = new Random().nextInt(3);
            resId = iconOrIds[resId];
        } else {
            resId = iconIds[resId];
        }
        return resId;
    }

    /**
     * 初始化标题
     */
    public void initTitle() {
        // The null check makes repeated calls harmless, so the title holder and its callbacks are
        // created only once per activity instance.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(YueJuanCJDActivity.this);
            mCommonTitle.setTitle("成绩单");
            mCommonTitle.setRight("历次报告");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View child) {
                    Intent intent = new Intent(YueJuanCJDActivity.this, YunYueJuanHistoryActivity.class);
                    intent.putExtra("SchoolYearList", (Serializable) yearList);
                    // Request code 100 routes the chosen test back through onActivityResult, which
                    // reloads the scores for it.
                    startActivityForResult(intent, 100);
                }

                @Override
                public void clickLeft(View child) {
                    finish();
                }
            });
        }
    }

    /**
     * 处理考试的名称，去掉“学年”及其之前的部分
     *
     * @param testName
     */
    private String getTestName(String testName) {
        if (!TextUtils.isEmpty(testName)) {
            // Keeps the text from "学年" (school year) on, then strips every "学年". For example,
            // "高一学年期中考试" becomes "期中考试"; names without "学年", and null or empty names, come back
            // unchanged.
            int start = testName.indexOf("学年");
            if (start >= 0) {
                testName = testName.substring(start).replace("学年", "");
            }
        }
        return testName;
    }
}
