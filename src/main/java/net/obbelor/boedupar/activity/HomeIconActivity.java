/*
 * Builds a home screen of icon grids and sends each tap to a feature screen. Each section is a
 * titled MyGridView filled by IconGridViewAdapter from a list of IconInfoBean labels and
 * drawables. In every grid listener, a tap first adds one to a per-label counter in the
 * "home_icon" preferences, then either starts an activity at once or runs a network step that ends
 * by starting one. Most network steps use OkHttp callbacks that return to the main thread with
 * runOnUiThread. The exam login instead runs on a plain thread and reports through handler,
 * sharing examToken with it. An "ActivityType" intent extra lets onCreate jump straight to one
 * feature, reusing the same paths as the grid taps.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.IntelligentHomeworkToken;
import net.obbelor.boedupar.bean.stjc.STJCInfoBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.StuInfo;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.MyMD5Utils;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Activity that owns the icon sections and the launch logic shared by grid taps and the
 * ActivityType extra.
 */
public class HomeIconActivity extends Activity {
    /**
     * Loading overlay and title bar; it is shown before the exam login and the homework-token
     * request, and hidden by handler or by the request callbacks.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * myPreference and editor both point at the "home_icon" preferences file that holds the
     * per-icon click counts; the same editor is reused for every count write.
     */
    private SharedPreferences myPreference;
    private SharedPreferences.Editor editor;
    /**
     * Exam login token written by loginExam on its worker thread and read by handler on the main
     * thread; failures never clear it, so it keeps its last value across attempts.
     */
    String examToken;
    /**
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the activity; this lets loginExam post results from its
     * background thread. Message 0 means the login answered "true", message 1 means any failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so both outcomes end the loading state started before
            // loginExam.
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                // A success message can still carry an empty token if the mobiletoken header was
                // blank, which gives the failure toast instead of opening the exam screen.
                if (!TextUtils.isEmpty(examToken)) {
                    UserInfoCache.getInstance().setExamToken(examToken);
                    Intent intent = new Intent(HomeIconActivity.this, ExamActivity.class);
                    HomeIconActivity.this.startActivity(intent);
                } else {
                    ToastUtils.show(HomeIconActivity.this, "获取token失败");
                }
            } else if (msg.what == 1) {
                ToastUtils.show(HomeIconActivity.this, "网络请求异常");
            }
            super.handleMessage(msg);
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_icon);
        titleAnLoading = new TitleAnLoading(this, UserInfoCache.getInstance().getSchoolName());
        titleAnLoading.initTitle();
        myPreference =getSharedPreferences("home_icon",MODE_PRIVATE );
        editor=myPreference.edit();
        findViews();
        // Matching uses contains rather than equals, and the branches are tested in order, so the
        // first code found anywhere in the string wins. For example "121" does not contain "11"
        // but does contain "12", so it opens the grade report even though it also contains "21". A
        // null or empty value opens nothing and just leaves the grid on screen.
        String ActivityType = getIntent().getStringExtra("ActivityType");
        if (!TextUtils.isEmpty(ActivityType)) {
            if (ActivityType.contains("11")) { //跳转智能作业
                getIntelligentHomeworkToken();
            } else if (ActivityType.contains("12")) { //跳转成绩单
                // Placeholder intent; every branch below replaces it. CJDActivity is picked only
                // when the school type is exactly "2"; any other value, or an empty type, gives
                // CJDv1Activity.
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType())) {
                    if (TextUtils.equals(UserInfoCache.getInstance().getSchoolType(), "2")) {
                        intent = new Intent(HomeIconActivity.this, CJDActivity.class);
                    } else {
                        intent = new Intent(HomeIconActivity.this, CJDv1Activity.class);
                    }
                } else {
                    intent = new Intent(HomeIconActivity.this, CJDv1Activity.class);
                }
                startActivity(intent);
            } else if (ActivityType.contains("21")) { //跳转请假
                // Leave requests need the cloud-campus address from getYun; without it only a
                // toast is shown and no lookup runs. Codes 25 to 29 go through getIntent with no
                // such check.
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                    getIntent(1);
                } else {
                    Toast.makeText(HomeIconActivity.this, "未配置云校园IP", Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityType.contains("25")) { //公告通知
                // Indexes follow getIntent's table: 7 XXFBActivity, 8 VideoCourseActivity, 5
                // WJDCActivity, 3 AdviceActivity, 10 LiveTelecastActivity.
                getIntent(7);
            } else if (ActivityType.contains("26")) { //跳转视频点播
                getIntent(8);
            } else if (ActivityType.contains("27")) { //跳转问卷调查
                getIntent(5);
            } else if (ActivityType.contains("28")) { //跳转 校长信箱
                getIntent(3);
            } else if (ActivityType.contains("29")) { //跳转 在线直播
                getIntent(10);
            }
        }

    }

    /**
     * Fills three sections in turn; each looks up its own container id and wires its own click
     * listener.
     */
    private void findViews() {
        initSchool_OAcommunicating();
        initSchool_diagnose();
        initSchool_select();
    }


    /**
     * Each section layout reuses the same child ids icon_title and icon_gridview, so those lookups
     * are scoped to the container view rather than to the activity.
     */
    private void initSchool_OAcommunicating() {
        LinearLayout llOA = (LinearLayout) findViewById(R.id.icon_oa);
        TextView tvOA = (TextView) llOA.findViewById(R.id.icon_title);
        MyGridView iconOA = (MyGridView) llOA.findViewById(R.id.icon_gridview);
        iconOA.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvOA.setText(getString(R.string.home_jxgt));
        // The add order is the contract with the click listener below: position 0 is the timetable
        // and positions 1 to 8 follow this order, so inserting or reordering an item shifts every
        // mapping after it.
        List<IconInfoBean> iconInfoBeanList = new ArrayList<IconInfoBean>();

        IconInfoBean leaveBean = new IconInfoBean();
        leaveBean.setIconName(getString(R.string.home_kebiao));
        leaveBean.setIconResource(R.drawable.home_icon_kebiao);
        iconInfoBeanList.add(leaveBean);


        IconInfoBean bxxtBean = new IconInfoBean();
        bxxtBean.setIconName(getString(R.string.bxxt_title));
        bxxtBean.setIconResource(R.drawable.home_icon_leave);
        iconInfoBeanList.add(bxxtBean);

        IconInfoBean questionnaireBean = new IconInfoBean();
        questionnaireBean.setIconName(getString(R.string.wjdc_title));
        questionnaireBean.setIconResource(R.drawable.home_icon_wenjuan);
        iconInfoBeanList.add(questionnaireBean);

        IconInfoBean advice = new IconInfoBean();
        advice.setIconName(getString(R.string.advice_title));
        advice.setIconResource(R.drawable.home_icon_advice);
        iconInfoBeanList.add(advice);

        IconInfoBean stuContacts = new IconInfoBean();
        stuContacts.setIconName(getString(R.string.home_school_txl));
        stuContacts.setIconResource(R.drawable.home_icon_txl);
        iconInfoBeanList.add(stuContacts);

        IconInfoBean schoolAlbum = new IconInfoBean();
        schoolAlbum.setIconName(getString(R.string.album_title));
        schoolAlbum.setIconResource(R.drawable.home_icon_phone);
        iconInfoBeanList.add(schoolAlbum);
        IconInfoBean newsRelease = new IconInfoBean();
        newsRelease.setIconName(getString(R.string.xxfb_title));
        newsRelease.setIconResource(R.drawable.home_icon_tz);
        iconInfoBeanList.add(newsRelease);

        IconInfoBean vedioCourse = new IconInfoBean();
        vedioCourse.setIconName(getString(R.string.home_vedios));
        vedioCourse.setIconResource(R.drawable.home_icon_vedio);
        iconInfoBeanList.add(vedioCourse);
        IconInfoBean onlineHall = new IconInfoBean();
        onlineHall.setIconName(getString(R.string.homework_icon_name_leave));
        onlineHall.setIconResource(R.drawable.home_icon_live);
        iconInfoBeanList.add(onlineHall);

        // The adapter keeps this same list, and the listener reads labels from it by position
        // because the adapter's getItem returns null.
        iconOA.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));

        iconOA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is recorded before any check, so a tap that ends in a missing-address
                // toast still counts.
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                // Only position 0 builds an intent here. The other positions call getIntent, which
                // starts its own activity, so intent stays null and the final startActivity is
                // skipped for them.
                Intent intent = null;
                if(position == 0){
                    intent = new  Intent(HomeIconActivity.this, ClassScheduleActivity.class);
                } else if (position == 1) {
                    // Same guard as the "21" ActivityType path: no cloud-campus address means a
                    // toast and an early return.
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                        getIntent(1);
                    } else {
                        Toast.makeText(HomeIconActivity.this, "未配置云校园IP", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (position == 2) {
                    // The remaining positions map to getIntent indexes 3→3, 4→4, 5→6, 6→7, 7→8 and
                    // 8→10.
                    getIntent(5);
                } else if (position == 3) {
                    getIntent(3);
                } else if (position == 4) {
                        getIntent(4);
                } else if (position == 5) {
                    getIntent(6);
                } else if (position == 6) {
                    getIntent(7);
                } else if (position == 7) {
                    getIntent(8);
                } else if (position == 8) {
                    getIntent(10);
                }
                if(intent != null){
                    startActivity(intent);

                }


            }
        });
    }


    /**
     * Increments a counter keyed by the icon's display label. A label missing from the file reads
     * as 0 and is stored as 1; the next tap reads 1 and stores 2. Because the key is the localized
     * string, a changed string resource or a different locale starts a new counter.
     */
    private void getClickedCount(String iconName) {
        // Reads through a fresh handle to the same "home_icon" file that editor writes, so the
        // read sees the last committed count.
        SharedPreferences sharedPreferences = getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        int oldCount = sharedPreferences.getInt(iconName, 0);
        oldCount++;
        editor.putInt(iconName,oldCount);
        // commit writes synchronously and returns only when done, so the next tap reads the
        // updated value.
        editor.commit();
    }

    /**
     * Fills the diagnosis section in R.id.icon_jxhd with the grade report at position 0 and smart
     * homework at position 1. The listener also has branches for position 2 (quality assessment)
     * and position 3 (exam login).
     */
    private void initSchool_diagnose() {
        LinearLayout llOA = (LinearLayout) findViewById(R.id.icon_jxhd);
        TextView tvOA = (TextView) llOA.findViewById(R.id.icon_title);
        MyGridView iconOA = (MyGridView) llOA.findViewById(R.id.icon_gridview);
        iconOA.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvOA.setText(getString(R.string.home_title1));
        List<IconInfoBean> iconInfoBeanList = new ArrayList<IconInfoBean>();

        IconInfoBean cjd = new IconInfoBean();
        cjd.setIconName(getString(R.string.cjd_title));
        cjd.setIconResource(R.drawable.home_icon_cjd);
        iconInfoBeanList.add(cjd);

        IconInfoBean homeWork = new IconInfoBean();
        homeWork.setIconName(getString(R.string.home_zhzy));
        homeWork.setIconResource(R.drawable.home_icon_zhzy);
        iconInfoBeanList.add(homeWork);
        iconOA.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));

        iconOA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                Intent intent = null;
                if (position == 0) {
                    // Unlike the "12" ActivityType path, a tap here always opens CJDActivity,
                    // whatever the school type.
                    intent = new Intent(HomeIconActivity.this, CJDActivity.class);
                } else if (position == 1) {
                    // Starts an asynchronous token request; intent stays null, and the screen is
                    // opened from the request callback.
                    getIntelligentHomeworkToken();
                } else if (position == 2) {
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                        intent = new Intent(HomeIconActivity.this, ComprehensiveQualityAssessmentActivity.class);
                    } else {
                        ToastUtils.show(HomeIconActivity.this, "未配置云校园IP");
                        return;
                    }
                } else if (position == 3) {
                    // Exam login needs the marking-server address from getYuejuanRUL. The overlay
                    // is shown here and hidden by handler once loginExam posts its result.
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())) {
                        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                        // loginExam calls RequestHelper.request inline and waits for its return
                        // value, so it runs on a new thread to keep that wait off the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loginExam();
                            }
                        }).start();
                    } else {
                        ToastUtils.show(HomeIconActivity.this, "未配置阅卷IP");
                        return;
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Logs in to the exam server and reports through handler. Message 0 is sent only when the
     * result is non-null, the HTTP status is 200, the error code is "200" and the body is exactly
     * "true"; every other outcome sends message 1. It runs on a worker thread, so it only posts
     * messages and touches no views.
     */
    private void loginExam() {
        // Stores the exam service base URL in UserInfoCache as a side effect, so it is rebuilt
        // from the current marking-server address on every login.
        UserInfoCache.getInstance().setExamUrl("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/service/mobile/ExamingService.svc/");
        // The signature input is student id, then school code, then a fixed suffix, joined without
        // separators before hashing. For example, id "S1" and code "C9" hash "S1C9" followed by
        // the suffix, so changing the order or the suffix changes the hash.
        String md5Str = StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "EXAM_LOGIN_SALT";
        md5Str = MyMD5Utils.StringInMd5(md5Str);
        // Final form is base + "Login/" + student id + "/" + hash.
        String examLoginUrl = UserInfoCache.getInstance().getExamUrl() + "Login/" + StudentCache.getInstance().getStuId() + "/" + md5Str;
        Log.d("ExamURL",examLoginUrl);
        RequestResult result = RequestHelper.request(examLoginUrl
                , null, "GET", null, false);
        // getErrorCode is only reached after result is known non-null and the status is 200,
        // because || stops at the first true test.
        if (result == null || result.getStatusCode() != HttpURLConnection.HTTP_OK || !result.getErrorCode().equals("200")) {
            handler.sendEmptyMessage(1);
            return;
        }
        if (TextUtils.isEmpty(result.getResponseText())) {
            handler.sendEmptyMessage(1);
            return;
        }
        if (result.getResponseText().equals("false")) {
            handler.sendEmptyMessage(1);
            return;
        } else if (result.getResponseText().equals("true")) {
            // The token travels in the mobiletoken response header, not the body, and the first
            // value of that header is taken. It is written to the shared field before the message
            // is posted, so handler reads the new value.
            examToken = result.getResponseHeader().get("mobiletoken").get(0);
            Log.d("examToken", "token received");
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
            return;
        }
    }

    /**
     * Fetches the in-class test token and server address from the cloud-campus server, and opens
     * STJCErrorCourseActivity once both are stored.
     */
    private void getSTJCInfo() {
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            ToastUtils.show(this, "未配置云校园IP");
            return;
        }
        // The cloud-campus value is a host with an optional port. Splitting on ":" turns
        // "host:8080" into ip "host" and port "8080", while a bare "host" falls to the default
        // port.
        String ips[] = UserInfoCache.getInstance().getYun().split(":");
        String ip = ips[0];
        String port = ips.length > 1 ? ips[1] : "80"; // an address without a port is on http's 80
        String params = "?account=" + StudentCache.getInstance().getStuId() + "&accountType=5&ip=" + ip + "&port=" + port;
        // The URL host is the whole unsplit value, while ip and port go separately in the query
        // along with the student id and accountType 5.
        String stjcUrl = "http://" +UserInfoCache.getInstance().getYun() + "/api/app/getStjcToken" + params;
        Log.d("getSTJCInfo",stjcUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(stjcUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(HomeIconActivity.this, "网络请求异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's callback thread, since reading it may block on
                // the network; only the finished string is handed to the main thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            final STJCInfoBean data = gson.fromJson(responseStr, STJCInfoBean.class);
                            // Code "0" with a data block is success; any other code shows the
                            // server's msg text.
                            if (data.getCode().equals("0") && data.getData() != null) {
                                if (!TextUtils.isEmpty(data.getData().getToken())) {
                                    // The token is stored before the server address is checked. A
                                    // reply with a token but no address still updates the cached
                                    // token, then shows a toast and does not open the screen.
                                    UserInfoCache.getInstance().setStjcToken(data.getData().getToken());
                                } else {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到学生token");
                                    return;
                                }
                                if (!TextUtils.isEmpty(data.getData().getStjcUrl())) {
                                    UserInfoCache.getInstance().setStjcUrl(data.getData().getStjcUrl());
                                } else {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到随堂检测的服务器地址");
                                    return;
                                }
                                Intent intent = new Intent(HomeIconActivity.this, STJCErrorCourseActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(HomeIconActivity.this, data.getMsg());
                            }

                        } else {
                            ToastUtils.show(HomeIconActivity.this, "网络请求异常");
                        }
                    }
                });
            }
        });

    }

    /**
     * Requests the smart-homework token for the cached phone number and opens
     * IntelligentHomeworkMainActivity on success. Both callbacks hide the overlay shown at the
     * start, on the main thread.
     */
    private void getIntelligentHomeworkToken() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The single form field mobile is posted to the getToken endpoint under HomeWorkUrl's
        // base.
        FormBody formBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "getToken")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HomeIconActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read off the main thread; the string is captured for the UI
                // runnable.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A reply outside the 2xx range only hides the overlay, with no toast.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            final IntelligentHomeworkToken token = gson.fromJson(json, IntelligentHomeworkToken.class);
                            // The parsed code is compared with three AppConsts values: success,
                            // re-login and failure. A code matching none of them shows nothing.
                            if (token.getCode() == AppConsts.successCode) {
                                if (token.getData() != null && token.getData().size() > 0) {
                                    List<IntelligentHomeworkToken.DataBean> listData = token.getData();
                                    // Uses the first entry with a non-empty student id and stops
                                    // there; if no entry has one, nothing is stored, opened or
                                    // shown.
                                    for (IntelligentHomeworkToken.DataBean dataBean : listData) {
                                        if (!TextUtils.isEmpty(dataBean.getStuId())) {
                                            UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                            Log.d("TokenByPhone", "token received");
                                            Intent intent = new Intent(HomeIconActivity.this, IntelligentHomeworkMainActivity.class);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                } else {
                                    ToastUtils.show(HomeIconActivity.this, "未查询到学生token");
                                }
                            } else if (token.getCode() == AppConsts.RelandingCode) {
                                // The re-login code opens RelandingDialog rather than a toast.
                                RelandingDialog remindDialog = new RelandingDialog();
                                remindDialog.showDialog(HomeIconActivity.this);
                            } else if (token.getCode() == AppConsts.failedCode) {
                                Toast.makeText(HomeIconActivity.this, token.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

        });
    }

    /**
     * 在线评课
     */
    private void initSchool_select() {
        // Fills the section in R.id.icon_jxgl with one item. Position 0 opens EvaluationActivity
        // when a cloud-campus address is set, and otherwise shows a not-enabled toast. The
        // listener also maps position 1 to ZBPKMainActivity and positions 2 and 3 to toasts.
        LinearLayout llOA = (LinearLayout) findViewById(R.id.icon_jxgl);
        TextView tvOA = (TextView) llOA.findViewById(R.id.icon_title);
        MyGridView iconOA = (MyGridView) llOA.findViewById(R.id.icon_gridview);
        iconOA.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvOA.setText(getString(R.string.home_zxpx));
        final List<IconInfoBean> iconInfoBeanList = new ArrayList<IconInfoBean>();

        IconInfoBean pingkeBean = new IconInfoBean();
        pingkeBean.setIconName(getString(R.string.evaluation_title));
        pingkeBean.setIconResource(R.drawable.home_icon_pingjiao);
        iconInfoBeanList.add(pingkeBean);
        iconOA.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));

        iconOA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                Intent intent = null;
                if (position == 0) {
                    if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                        Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(HomeIconActivity.this, EvaluationActivity.class);
                    }
                } else if (position == 1) {
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                        intent = new Intent(HomeIconActivity.this, ZBPKMainActivity.class);
                    } else {
                        Toast.makeText(HomeIconActivity.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                    }
                } else if (position == 2) {
                    Toast.makeText(HomeIconActivity.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (position == 3) {
                    Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills a payment section in R.id.icon_xyaq with recharge and spending items; both taps are
     * counted and then only show a not-enabled toast.
     */
    private void initSchool_pay() {
        LinearLayout llOA = (LinearLayout) findViewById(R.id.icon_xyaq);
        TextView tvOA = (TextView) llOA.findViewById(R.id.icon_title);
        MyGridView iconOA = (MyGridView) llOA.findViewById(R.id.icon_gridview);
        iconOA.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvOA.setText(getString(R.string.home_xyzf));
        final List<IconInfoBean> iconInfoBeanList = new ArrayList<IconInfoBean>();

        IconInfoBean bureauBean = new IconInfoBean();
        bureauBean.setIconName(getString(R.string.home_chongzhi));
        bureauBean.setIconResource(R.drawable.home_icon_recharge);
        iconInfoBeanList.add(bureauBean);


        IconInfoBean educationBean = new IconInfoBean();
        educationBean.setIconName(getString(R.string.home_xiaofei));
        educationBean.setIconResource(R.drawable.home_icon_xiaofei);
        iconInfoBeanList.add(educationBean);

        iconOA.setAdapter(new IconGridViewAdapter(this, iconInfoBeanList));

        iconOA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getClickedCount(iconInfoBeanList.get(position).getIconName());
                if (position == 0) {
                    Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (position == 1) {
                    Toast.makeText(HomeIconActivity.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Adapter shared by the sections; it renders each IconInfoBean as an icon and label from
     * layout_home_icon, and keeps the caller's list by reference.
     */
    class IconGridViewAdapter extends BaseAdapter {

        private Activity activity;
        private List<IconInfoBean> infoBeanList;

        public IconGridViewAdapter(Activity activity, List<IconInfoBean> infoBeanList) {
            this.activity = activity;
            this.infoBeanList = infoBeanList;
        }


        /**
         * Typed accessor to the backing list, since getItem below returns null.
         */
        public IconInfoBean getIconInfo(int position) {
            return infoBeanList.get(position);
        }

        @Override
        public int getCount() {
            return infoBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so the click listeners read from their own list instead of using
            // parent.getItemAtPosition.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell items apart; the listeners switch on
            // position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid passes one, otherwise inflates a new one without
            // attaching it to the parent. Either way, the image and label are set again for this
            // position, so no stale content remains.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.layout_home_icon, null,
                        false);
            }
            RelativeLayout llIcon = (RelativeLayout) view.findViewById(R.id.home_icon_ry);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.home_icon_image);
            TextView tvIcon = (TextView) view.findViewById(R.id.home_icon_name);
            ivIcon.setImageResource(infoBeanList.get(position).getIconResource());
            tvIcon.setText(infoBeanList.get(position).getIconName());
            return view;
        }
    }

    /**
     * Holder for one grid item: a display label, which is also the click-count key, and a drawable
     * resource id.
     */
    class IconInfoBean {
        private String iconName;
        private int iconResource;

        public String getIconName() {
            return iconName;
        }

        public int getIconResource() {
            return iconResource;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconResource(int iconResource) {
            this.iconResource = iconResource;
        }
    }

    /**
     * Opens the screen for a feature index: 1 LeaveMainActivity, 2 ZBPKMainActivity, 3
     * AdviceActivity, 4 ContactSchoolActivity, 5 WJDCActivity, 6 AlbumActivity, 7 XXFBActivity, 8
     * VideoCourseActivity, 10 LiveTelecastActivity; any other index starts nothing. The table
     * appears twice, once for the direct path and once after the student lookup, so a new index
     * must be added to both.
     */
    private void getIntent(final int index) {
        // Equal ids mean the student record has not been resolved yet. A successful lookup below
        // replaces Student_ID with the server's uuid, so later calls skip the network step unless
        // that uuid equals the stuId.
        if (!UserInfoCache.getInstance().getStudent_ID().equals(StudentCache.getInstance().getStuId())) {
            if (index == 1) {
                Intent intent = new Intent(HomeIconActivity.this, LeaveMainActivity.class);
                startActivity(intent);
            } else if (index == 2) {
                Intent intent = new Intent(HomeIconActivity.this, ZBPKMainActivity.class);
                startActivity(intent);
            } else if (index == 3) {
                Intent intent = new Intent(HomeIconActivity.this, AdviceActivity.class);
                startActivity(intent);
            } else if (index == 4) {
                Intent intent = new Intent(HomeIconActivity.this, ContactSchoolActivity.class);
                startActivity(intent);
            } else if (index == 5) {
                Intent intent = new Intent(HomeIconActivity.this, WJDCActivity.class);
                startActivity(intent);
            } else if (index == 6) {
                Intent intent = new Intent(HomeIconActivity.this, AlbumActivity.class);
                startActivity(intent);
            } else if (index == 7) {
                Intent intent = new Intent(HomeIconActivity.this, XXFBActivity.class);
                startActivity(intent);
            } else if (index == 8) {
                Intent intent = new Intent(HomeIconActivity.this, VideoCourseActivity.class);
                startActivity(intent);
            } else if (index == 10) {
                Intent intent = new Intent(HomeIconActivity.this, LiveTelecastActivity.class);
                startActivity(intent);
            }
            return;
        }
        // The lookup sends the current Student_ID as stuCode to the base address from LeaveUrl.
        String uuidUrl = new LeaveUrl().getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action?" + "stuCode=" + UserInfoCache.getInstance().getStudent_ID();
        System.out.print("getUUid:" + uuidUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(uuidUrl).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HomeIconActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeIconActivity.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Read and parsed on the callback thread; only the parsed object is passed to the
                // main thread.
                final String probably = response.body().string();

                Gson gson = new Gson();
                StuInfo parsed = null;
                // A body that Gson cannot parse into StuInfo becomes null instead of throwing. For
                // a successful HTTP reply, that null then ends in the lookup-failed toast.
                try {
                    parsed = gson.fromJson(probably, StuInfo.class);
                } catch (JsonParseException e) {
                    parsed = null;
                }
                // Copied to a final local so the anonymous Runnable can capture it.
                final StuInfo data = parsed;
                HomeIconActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The HTTP status is checked first, so a reply outside the 2xx range shows
                        // the bad-data toast even when its body parsed.
                        if (response.isSuccessful()) {
                            // Success needs status exactly "SUCCESS" and a result block; all four
                            // cached fields are updated before the screen for index starts.
                            if (data != null && "SUCCESS".equals(data.getStatus()) && data.getResult() != null) {
                                StuInfo.ResultBean result = data.getResult();
                                UserInfoCache.getInstance().setStudent_ID(result.getUuid());
                                UserInfoCache.getInstance().setStuName(result.getStuName());
                                UserInfoCache.getInstance().setClassUUid(result.getClassuuid());
                                UserInfoCache.getInstance().setSchoolCode(result.getOrguuid());
                                if (index == 1) {
                                    Intent intent = new Intent(HomeIconActivity.this, LeaveMainActivity.class);
                                    startActivity(intent);
                                } else if (index == 2) {
                                    Intent intent = new Intent(HomeIconActivity.this, ZBPKMainActivity.class);
                                    startActivity(intent);
                                } else if (index == 3) {
                                    Intent intent = new Intent(HomeIconActivity.this, AdviceActivity.class);
                                    startActivity(intent);
                                } else if (index == 4) {
                                    Intent intent = new Intent(HomeIconActivity.this, ContactSchoolActivity.class);
                                    startActivity(intent);
                                } else if (index == 5) {
                                    Intent intent = new Intent(HomeIconActivity.this, WJDCActivity.class);
                                    startActivity(intent);
                                } else if (index == 6) {
                                    Intent intent = new Intent(HomeIconActivity.this, AlbumActivity.class);
                                    startActivity(intent);
                                } else if (index == 7) {
                                    Intent intent = new Intent(HomeIconActivity.this, XXFBActivity.class);
                                    startActivity(intent);
                                } else if (index == 8) {
                                    Intent intent = new Intent(HomeIconActivity.this, VideoCourseActivity.class);
                                    startActivity(intent);
                                } else if (index == 10) {
                                    Intent intent = new Intent(HomeIconActivity.this, LiveTelecastActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                Toast.makeText(HomeIconActivity.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(HomeIconActivity.this, "返回数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }
}
