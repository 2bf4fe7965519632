/*
 * Builds a home screen of icon grids in four sections and routes each icon tap to a feature
 * screen, a toast, or a network step that runs first. onCreate fills two sections with fixed icons
 * at once, then asks the server which modules the school has enabled. The other two sections are
 * filled from that answer, or from null when the request fails. Every tap first bumps a per-icon
 * counter in the "home_icon" preferences, then dispatches on the icon's display name. Feature
 * steps read hosts, ids and the phone number from the UserInfoCache and StudentCache singletons
 * and write tokens and student ids back into UserInfoCache before starting the next activity; the
 * exam login hands its token from a worker thread to the main thread through the examToken field
 * and the handler.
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
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.SecuritysBean;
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
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Keeps no icon list as a field; each section method holds its list in a local that its grid's
 * click listener captures, so a section's items and its click dispatch come from the same list.
 */
public class HomeIconActivity3 extends Activity {


    /**
     * Backing store for tap counts: the "home_icon" file maps an icon's display name to how many
     * times it was tapped, so changing an icon's string resource starts a new counter.
     */
    private SharedPreferences myPreference;
    /**
     * A single editor opened in onCreate and reused by every getClickedCount call, so no tap
     * handler may run before onCreate has assigned it.
     */
    private SharedPreferences.Editor editor;
    private TitleAnLoading titleAnLoading;

    /**
     * Order matters here. The title helper must exist before getIconStatus shows its loading
     * indicator, and the editor must exist before any grid can be tapped. The icon_oa and
     * icon_xyaq sections built first do not depend on the server, while the icon_jxhd and
     * icon_jxgl sections are filled only when the module request returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_icon1);
        titleAnLoading = new TitleAnLoading(this, UserInfoCache
                .getInstance().getSchoolName());
        titleAnLoading.initTitle();

        myPreference = getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        editor = myPreference.edit();


        // Null is enough here because this method never reads its list argument, so its ten icons
        // are shown whatever the school has enabled.
        initSchool_OAcommunicating(null);
        initSchool_pay();

        getIconStatus();
    }

    /**
     * 获取学校已开通的功能模块
     */
    private void getIconStatus() {

        // The loading indicator shown here is hidden on the UI thread in both the failure and the
        // response callback, so every outcome of the request dismisses it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        LeaveUrl leaveUrl=new LeaveUrl();
        String url = leaveUrl.getUuidUrl()+"api/app/getSecuritysByOrgUuid?schooleCode=" + UserInfoCache.getInstance().getSchoolCode();
        System.out.print("getUUid:" + url);
        // Each network method in this activity builds its own OkHttpClient, so the requests share
        // no connection pool or client settings.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, which is why each branch moves to
        // runOnUiThread before touching the title helper or building views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();
                        // On a network failure both server-driven sections are still built with a
                        // null list, so the icon_jxhd grid keeps its four unconditional icons and
                        // the icon_jxgl section ends up hidden.
                        initSchool_diagnose(null);
                        initSchool_select(null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body with blocking IO, so it is done here on the
                // callback thread and only the finished string is handed to the UI thread.
                final String responseStr = response.body().string();
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            SecuritysBean securitysBean = new Gson().fromJson(responseStr, SecuritysBean.class);
                            // Only code "0" with a non-null data list counts as success; any other
                            // code, a missing list, or a non-2xx status takes the same null-list
                            // path as a network failure.
                            if (securitysBean.getCode().equals("0") && securitysBean.getData() != null) {

                                List<SecuritysBean.DataBean> securitysBeanList = securitysBean.getData();

                                initSchool_diagnose(securitysBeanList);
                                initSchool_select(securitysBeanList);
                            } else {

                                initSchool_diagnose(null);
                                initSchool_select(null);
                            }
                        } else {
                            initSchool_diagnose(null);
                            initSchool_select(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断图标是否显示
     *
     * @param type 模块名称
     * @return 学校是否开通了该模块
     */
    private boolean getSecurityIcons(List<SecuritysBean.DataBean> list, String type) {
        // Returns true as soon as one module name equals or contains type, and false for a null or
        // empty list. Entries with a null or empty module name are skipped before contains is
        // called. Example: for module names "评教管理" and "排课" and type "排课", the first entry does
        // not contain it, the second matches, and the loop stops with true.
        boolean flag = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getModuleName())) {
                    if (TextUtils.equals(list.get(i).getModuleName(), type) || list.get(i).getModuleName().contains(type)) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 初始化了家校通信
     */
    private void initSchool_OAcommunicating(List<SecuritysBean.DataBean> list) {
        // Builds the ten fixed icons of the icon_oa section in display order. Taps are dispatched
        // by comparing the tapped name to each string resource: the class schedule screen opens
        // directly, the home_kaoqin icon only shows a not-opened toast, and the rest go through
        // getIntent with a numeric type code.
        LinearLayout ll_school_oa = findViewById(R.id.icon_oa);
        TextView tv_title = ll_school_oa.findViewById(R.id.icon_title);
        MyGridView gv_oa = ll_school_oa.findViewById(R.id.icon_gridview);
        gv_oa.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tv_title.setText(getString(R.string.home_jxgt));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();

        IconInfoBean iconInfoBean_c = new IconInfoBean();
        iconInfoBean_c.setIconName(getString(R.string.home_kebiao));
        iconInfoBean_c.setIconResource(R.drawable.home_icon_kebiao);
        iconInfoBeanList.add(iconInfoBean_c);

        IconInfoBean iconInfoBean_a = new IconInfoBean();
        iconInfoBean_a.setIconName(getString(R.string.home_kaoqin));
        iconInfoBean_a.setIconResource(R.drawable.home_icon_kaoqin);
        iconInfoBeanList.add(iconInfoBean_a);

        IconInfoBean iconInfoBean_l = new IconInfoBean();
        iconInfoBean_l.setIconName(getString(R.string.bxxt_title));
        iconInfoBean_l.setIconResource(R.drawable.home_icon_leave);
        iconInfoBeanList.add(iconInfoBean_l);

        IconInfoBean iconInfoBean_w = new IconInfoBean();
        iconInfoBean_w.setIconName(getString(R.string.wjdc_title));
        iconInfoBean_w.setIconResource(R.drawable.home_icon_wenjuan);
        iconInfoBeanList.add(iconInfoBean_w);

        IconInfoBean iconInfoBean_adv = new IconInfoBean();
        iconInfoBean_adv.setIconName(getString(R.string.advice_title));
        iconInfoBean_adv.setIconResource(R.drawable.home_icon_advice);
        iconInfoBeanList.add(iconInfoBean_adv);

        IconInfoBean iconInfoBean_p = new IconInfoBean();
        iconInfoBean_p.setIconName(getString(R.string.album_title));
        iconInfoBean_p.setIconResource(R.drawable.home_icon_phone);
        iconInfoBeanList.add(iconInfoBean_p);

        IconInfoBean iconInfoBean_con = new IconInfoBean();
        iconInfoBean_con.setIconName(getString(R.string.home_school_txl));
        iconInfoBean_con.setIconResource(R.drawable.home_icon_txl);
        iconInfoBeanList.add(iconInfoBean_con);

        IconInfoBean iconInfoBean_t = new IconInfoBean();
        iconInfoBean_t.setIconName(getString(R.string.xxfb_title));
        iconInfoBean_t.setIconResource(R.drawable.home_icon_tz);
        iconInfoBeanList.add(iconInfoBean_t);

        IconInfoBean iconInfoBean_video = new IconInfoBean();
        iconInfoBean_video.setIconName(getString(R.string.home_vedios));
        iconInfoBean_video.setIconResource(R.drawable.home_icon_vedio);
        iconInfoBeanList.add(iconInfoBean_video);

        IconInfoBean iconInfoBean_live = new IconInfoBean();
        iconInfoBean_live.setIconName(getString(R.string.homework_icon_name_leave));
        iconInfoBean_live.setIconResource(R.drawable.home_icon_live);
        iconInfoBeanList.add(iconInfoBean_live);

        final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(this, iconInfoBeanList);
        gv_oa.setAdapter(oaAdapter);
        gv_oa.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tap is counted before dispatch, so icons that only show a toast are counted
                // too.
                getClickedCount(iconInfoBeanList.get(position).getIconName());

                String tempString = oaAdapter.getIconName(position);
                Intent intent = null;
                if (TextUtils.equals(tempString, getString(R.string.home_kebiao))) {
                    intent = new Intent(HomeIconActivity3.this, ClassScheduleActivity.class);
                } else if (TextUtils.equals(tempString, getString(R.string.home_kaoqin))) {
                    Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(tempString, getString(R.string.bxxt_title))) {
                    // The leave screen needs a configured yun address; without one the user only
                    // gets the not-opened toast.
                    if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                        Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                    }else{
                        // These codes must match the branches in getIntent: 1 LeaveMainActivity, 5
                        // WJDCActivity, 3 AdviceActivity, 6 AlbumActivity, 4
                        // ContactSchoolActivity, 7 XXFBActivity, 8 VideoCourseActivity and 10
                        // LiveTelecastActivity.
                        getIntent(1);
                    }
                } else if (TextUtils.equals(tempString, getString(R.string.wjdc_title))) {
                    getIntent(5);
                } else if (TextUtils.equals(tempString, getString(R.string.advice_title))) {
                    getIntent(3);
                } else if (TextUtils.equals(tempString, getString(R.string.album_title))) {
                    getIntent(6);
                } else if (TextUtils.equals(tempString, getString(R.string.home_school_txl))) {
                    getIntent(4);
                } else if (TextUtils.equals(tempString, getString(R.string.xxfb_title))) {
                    getIntent(7);
                } else if (TextUtils.equals(tempString, getString(R.string.home_vedios))) {
                    getIntent(8);
                } else if (TextUtils.equals(tempString, getString(R.string.homework_icon_name_leave))) {
                    getIntent(10);
                }
                // Only the class schedule branch assigns intent; the getIntent branches start
                // their own activity, possibly after a network round trip, so they leave intent
                // null here.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the current count from the same "home_icon" file with a default of 0 and writes count
     * plus one through the shared editor, so the first tap on an icon stores 1 and the second
     * stores 2. commit writes synchronously on the UI thread, so the next tap reads the updated
     * value.
     */
    private void getClickedCount(String iconType) {

        SharedPreferences myPreference = getSharedPreferences("home_icon", Context.MODE_PRIVATE);

        int count = myPreference.getInt(iconType, 0) + 1;

        editor.putInt(iconType, count);
        editor.commit();

    }


    /**
     * 初始化教学诊断
     */
    private void initSchool_diagnose(List<SecuritysBean.DataBean> list) {
        // Builds the icon_jxhd section in the order cjd_title, home_stjc if enabled, home_zhzy,
        // home_zhsz if enabled, dacx_title, zxks_title. With a null or unmatched module list the
        // grid shows only the four unconditional icons.
        LinearLayout ll_school_diagnose = findViewById(R.id.icon_jxhd);
        TextView tv_title = ll_school_diagnose.findViewById(R.id.icon_title);
        MyGridView gv_diagnose = ll_school_diagnose.findViewById(R.id.icon_gridview);
        gv_diagnose.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tv_title.setText(getString(R.string.home_title1));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean iconInfoBean_s = new IconInfoBean();
        iconInfoBean_s.setIconName(getString(R.string.cjd_title));
        iconInfoBean_s.setIconResource(R.drawable.home_icon_cjd);
        iconInfoBeanList.add(iconInfoBean_s);

        // The match uses the displayed home_stjc text itself, so a server module name must contain
        // that localized string for the icon to appear.
        if (getSecurityIcons(list, getString(R.string.home_stjc))) {
            IconInfoBean iconInfoBean_c = new IconInfoBean();
            iconInfoBean_c.setIconName(getString(R.string.home_stjc));
            iconInfoBean_c.setIconResource(R.drawable.home_icon_stjc);
            iconInfoBeanList.add(iconInfoBean_c);
        }

        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.home_zhzy));
        iconInfoBean.setIconResource(R.drawable.home_icon_zhzy);
        iconInfoBeanList.add(iconInfoBean);

        if (getSecurityIcons(list, getString(R.string.home_zhsz))) {
            IconInfoBean iconInfoBean_y = new IconInfoBean();
            iconInfoBean_y.setIconName(getString(R.string.home_zhsz));
            iconInfoBean_y.setIconResource(R.drawable.home_icon_zhsz);
            iconInfoBeanList.add(iconInfoBean_y);
        }

        IconInfoBean iconInfoBean_y = new IconInfoBean();
        iconInfoBean_y.setIconName(getString(R.string.dacx_title));
        iconInfoBean_y.setIconResource(R.drawable.home_icon_answer);
        iconInfoBeanList.add(iconInfoBean_y);

        IconInfoBean iconInfoBean_z = new IconInfoBean();
        iconInfoBean_z.setIconName(getString(R.string.zxks_title));
        iconInfoBean_z.setIconResource(R.drawable.home_icon_exam);
        iconInfoBeanList.add(iconInfoBean_z);

        final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(this, iconInfoBeanList);
        gv_diagnose.setAdapter(oaAdapter);

        gv_diagnose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getClickedCount(iconInfoBeanList.get(position).getIconName());

                String tempString = oaAdapter.getIconName(position);
                Intent intent = null;
                if (TextUtils.equals(tempString, getString(R.string.cjd_title))) {
                    // A school type of exactly "2" opens CJDActivity; any other value, including
                    // an empty one, opens CJDv1Activity.
                    if(!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType())&&TextUtils.equals(UserInfoCache.getInstance().getSchoolType(),"2")){
                        intent = new Intent(HomeIconActivity3.this, CJDActivity.class);
                    }else{
                        intent = new Intent(HomeIconActivity3.this, CJDv1Activity.class);
                    }

                } else if (TextUtils.equals(tempString, getString(R.string.home_stjc))) {
                    // This entry and home_zhzy leave intent null and start their screen later from
                    // a network callback, and only when the token request succeeds.
                    getSTJCInfo();
                } else if (TextUtils.equals(tempString, getString(R.string.home_zhzy))) {

                    getIntelligentHomeworkToken();

                } else if (TextUtils.equals(tempString, getString(R.string.home_zhsz))) {

                    // Like the leave icon, the home_zhsz screen needs a configured yun address.
                    if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                        ToastUtils.show(HomeIconActivity3.this, "该学校暂未开通此功能");
                    }else{
                        intent = new Intent(HomeIconActivity3.this, ComprehensiveQualityAssessmentActivity.class);
                    }
                } else if (TextUtils.equals(tempString, getString(R.string.dacx_title))) {
                    intent = new Intent(HomeIconActivity3.this, DACXActivity.class);
                } else if (TextUtils.equals(tempString, getString(R.string.zxks_title))) {
                    // Returning here skips the final intent check, which changes nothing because
                    // intent is still null on this path.
                    if(TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
                        ToastUtils.show(HomeIconActivity3.this, "未配置阅卷IP");
                        return;
                    }
                    // The loading indicator is hidden by the handler after loginExam posts its
                    // result; loginExam uses the returned RequestResult at once, so it runs on a
                    // new plain thread rather than the UI thread.
                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loginExam();
                        }
                    }).start();
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Set on the worker thread in loginExam just before message 0 is sent, and read by the handler
     * on the main thread.
     */
    String examToken;
    /**
     * Stores an exam base URL built from the configured yuejuan host, then logs in with the
     * student id and an MD5 digest of student id, school code and a fixed suffix as path segments.
     * Message 0 is sent only when the HTTP status is 200, the error code is "200" and the body is
     * exactly "true"; any other outcome, including a null result or an empty body, sends message
     * 1.
     */
    private void loginExam() {
        // The base URL is cached first because the login URL below reads it back from
        // UserInfoCache.
        UserInfoCache.getInstance().setExamUrl("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/service/mobile/ExamingService.svc/");
        String passwd = MyMD5Utils.StringInMd5(StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "<EXAM_LOGIN_SALT>");
        String postUrl = UserInfoCache.getInstance().getExamUrl() + "Login/" + StudentCache.getInstance().getStuId() + "/" + passwd;
        Log.d("ExamURL",postUrl);
        RequestResult requestResult = RequestHelper.request(postUrl, null, "GET", null, false);
        if (requestResult != null) {
            if (requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
                if (TextUtils.isEmpty(requestResult.getResponseText())) {
                    handler.sendEmptyMessage(1);
                }else {
                    if (requestResult.getResponseText().equals("false")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if (requestResult.getResponseText().equals("true")) {
                            // On success the token comes from the first value of the "mobiletoken"
                            // response header, not from the body.
                            List<String> mobileTokens = requestResult.getResponseHeader().get("mobiletoken");
                            examToken = mobileTokens.get(0);
                            Log.d("examToken",examToken);
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }
    /**
     * Created by the no-argument Handler constructor while the activity is constructed on the main
     * thread, so handleMessage runs on the main thread and may touch views. Every message hides
     * the loading indicator; what 0 with a non-empty examToken caches it and opens ExamActivity,
     * what 0 with an empty token shows a token error, and what 1 shows the network error toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {// 成功
                if (!TextUtils.isEmpty(examToken)) {
                    UserInfoCache.getInstance().setExamToken(examToken);
                    Intent intent = new Intent(HomeIconActivity3.this, ExamActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(HomeIconActivity3.this, "获取token失败");
                }
            } else if (msg.what == 1) {// 失败
                ToastUtils.show(HomeIconActivity3.this, "网络请求异常");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取随堂检测的学生token和服务器地址
     */
    private void getSTJCInfo() {

        // The yun value has the form host or host:port; for example "host:8080" splits into ip
        // "host" and port "8080". The full yun value is also the request host, and the split parts
        // are repeated as the ip and port query parameters next to the student id and a fixed
        // accountType of 5.
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
            ToastUtils.show(this, "未配置云校园IP");
            return;
        }
        String [] yunArr=UserInfoCache.getInstance().getYun().split(":");
        String ip=yunArr[0];
        String port=yunArr.length > 1 ? yunArr[1] : "80"; // an address without a port is on http's 80

        String postUrl = "http://" + UserInfoCache.getInstance().getYun()
                + "/api/app/getStjcToken?account=" + StudentCache.getInstance().getStuId() + "&accountType=5&ip="+ip+"&port="+port;
        Log.d("getSTJCInfo", postUrl);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(postUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the callback thread for the same reason as in getIconStatus.
                final String responseStr = response.body().string();
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            STJCInfoBean stjcInfoBean = new Gson().fromJson(responseStr, STJCInfoBean.class);
                            // Reaching the next screen needs code "0", non-null data, a non-empty
                            // token and a non-empty stjcUrl.
                            if (stjcInfoBean.getCode().equals("0")) {
                                if (stjcInfoBean.getData() != null) {
                                    if (TextUtils.isEmpty(stjcInfoBean.getData().getToken())) {
                                        ToastUtils.show(HomeIconActivity3.this, "未查询到学生token");
                                    } else {
                                        // The token is cached before the URL is checked, so a
                                        // response with a token but no URL still replaces the
                                        // cached STJC token.
                                        UserInfoCache.getInstance().setStjcToken(stjcInfoBean.getData().getToken());
                                        if (TextUtils.isEmpty(stjcInfoBean.getData().getStjcUrl())) {
                                            ToastUtils.show(HomeIconActivity3.this, "未查询到随堂检测的服务器地址");
                                            return;
                                        }
                                        UserInfoCache.getInstance().setStjcUrl(stjcInfoBean.getData().getStjcUrl());
                                        Intent intent = new Intent(HomeIconActivity3.this, STJCErrorCourseActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取智慧作业用户token
     */
    private void getIntelligentHomeworkToken() {

        // Posts the cached phone number as the form field "mobile" to the getToken endpoint under
        // HomeWorkUrl's base URL. The response code is compared with three AppConsts values:
        // success caches a token and opens IntelligentHomeworkMainActivity, the relanding code
        // shows a RelandingDialog, and the failed code toasts the server's message. A non-2xx
        // status or any other code only dismisses the loading indicator.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "getToken")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();

                        Toast.makeText(HomeIconActivity3.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                HomeIconActivity3.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            IntelligentHomeworkToken intelligentHomeworkToken = new Gson().fromJson(responseStr, IntelligentHomeworkToken.class);
                            if(intelligentHomeworkToken.getCode() == AppConsts.successCode){
                                // A null or empty data list is reported as a missing student
                                // token.
                                if(intelligentHomeworkToken.getData() != null && intelligentHomeworkToken.getData().size() > 0){

                                    // Takes the first entry that has a non-empty stuId and stops
                                    // there, so at most one activity is started; an entry without
                                    // a stuId is skipped even if it carries a token.
                                    for(IntelligentHomeworkToken.DataBean dataBean : intelligentHomeworkToken.getData()){
                                        if(!TextUtils.isEmpty(dataBean.getStuId())){
                                            UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                            Intent intent = new Intent(HomeIconActivity3.this, IntelligentHomeworkMainActivity.class);
                                            startActivity(intent);
                                            break;
                                        }
                                    }

                                }else {
                                    ToastUtils.show(HomeIconActivity3.this, "未查询到学生token");
                                }
                            }else if(intelligentHomeworkToken.getCode() == AppConsts.RelandingCode){

                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(HomeIconActivity3.this);

                            }else if(intelligentHomeworkToken.getCode() == AppConsts.failedCode){

                                // The server-supplied msg is shown as it is, with no local
                                // fallback text.
                                Toast.makeText(HomeIconActivity3.this, intelligentHomeworkToken.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 初始化教学管理
     */
    private void initSchool_select(List<SecuritysBean.DataBean> list) {
        // Every icon in the icon_jxgl section is optional and gated on a literal module keyword
        // rather than a string resource, so the displayed text and the server keyword can differ.
        // Example: with modules "评教" and "选课" only, the grid shows the evaluation_title and
        // home_cgxk icons at positions 0 and 1.
        LinearLayout ll_school_s = findViewById(R.id.icon_jxgl);
        TextView tv_title = ll_school_s.findViewById(R.id.icon_title);
        MyGridView gv_s = ll_school_s.findViewById(R.id.icon_gridview);
        gv_s.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tv_title.setText(getString(R.string.home_zxpx));
        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();

        if (getSecurityIcons(list, "评教")) {
            IconInfoBean iconInfoBean_s = new IconInfoBean();
            iconInfoBean_s.setIconName(getString(R.string.evaluation_title));
            iconInfoBean_s.setIconResource(R.drawable.home_icon_pingjiao);
            iconInfoBeanList.add(iconInfoBean_s);
        }

        if (getSecurityIcons(list, "排课")) {
            IconInfoBean iconInfoBean_c = new IconInfoBean();
            iconInfoBean_c.setIconName(getString(R.string.zbpk_title));
            iconInfoBean_c.setIconResource(R.drawable.home_icon_zbxk);
            iconInfoBeanList.add(iconInfoBean_c);
        }

        if (getSecurityIcons(list, "选课")) {

            IconInfoBean iconInfoBean = new IconInfoBean();
            iconInfoBean.setIconName(getString(R.string.home_cgxk));
            iconInfoBean.setIconResource(R.drawable.home_icon_xuanke);
            iconInfoBeanList.add(iconInfoBean);
        }

        if (getSecurityIcons(list, "俱乐部")) {
            // 社团活动
            IconInfoBean iconInfoBeanStudent_club = new IconInfoBean();
            iconInfoBeanStudent_club.setIconName(getString(R.string.home_shetuan));
            iconInfoBeanStudent_club.setIconResource(R.drawable.home_icon_shetuan);
            iconInfoBeanList.add(iconInfoBeanStudent_club);
        }

        // With a null module list, which happens whenever the module request fails, no icon
        // matches and the whole section is hidden.
        if(iconInfoBeanList.size() == 0){
            ll_school_s.setVisibility(View.GONE);
        }

        // The adapter is attached even when the list is empty, so the hidden grid still has an
        // adapter with zero items.
        IconGridViewAdapter oaAdapter = new IconGridViewAdapter(this, iconInfoBeanList);
        gv_s.setAdapter(oaAdapter);
        gv_s.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getClickedCount(iconInfoBeanList.get(position).getIconName());

                // 图标按学校开通情况显示，按名称而非位置区分
                String tempString = iconInfoBeanList.get(position).getIconName();
                // The evaluation and zbpk screens open only when a yun address is configured; the
                // home_cgxk and home_shetuan icons only show a not-opened toast.
                if (TextUtils.equals(tempString, getString(R.string.evaluation_title))) {

                    if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                        Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                    }else{
                        Intent intent = new Intent(HomeIconActivity3.this, EvaluationActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(tempString, getString(R.string.zbpk_title))) {
                    if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {

                        Intent intent = new Intent(HomeIconActivity3.this, ZBPKMainActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(HomeIconActivity3.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                    }
                } else if (TextUtils.equals(tempString, getString(R.string.home_cgxk))) {
                    Toast.makeText(HomeIconActivity3.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(tempString, getString(R.string.home_shetuan))) {
                    Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 初始化校园安全
     */
    private void initSchool_pay() {
        // Builds the icon_xyaq section with two fixed icons; after the tap is counted, both
        // positions show the not-opened toast.
        LinearLayout ll_school_safe = findViewById(R.id.icon_xyaq);
        TextView tv_title = ll_school_safe.findViewById(R.id.icon_title);
        MyGridView gv_safe = ll_school_safe.findViewById(R.id.icon_gridview);
        gv_safe.setSelector(new ColorDrawable(Color.TRANSPARENT));

        tv_title.setText(getString(R.string.home_xyzf));

        final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();

        IconInfoBean iconInfoBean_t = new IconInfoBean();
        iconInfoBean_t.setIconName(getString(R.string.home_chongzhi));
        iconInfoBean_t.setIconResource(R.drawable.home_icon_recharge);
        iconInfoBeanList.add(iconInfoBean_t);

        IconInfoBean iconInfoBean_x = new IconInfoBean();
        iconInfoBean_x.setIconName(getString(R.string.home_xiaofei));
        iconInfoBean_x.setIconResource(R.drawable.home_icon_xiaofei);
        iconInfoBeanList.add(iconInfoBean_x);

        IconGridViewAdapter oaAdapter = new IconGridViewAdapter(this, iconInfoBeanList);
        gv_safe.setAdapter(oaAdapter);
        gv_safe.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getClickedCount(iconInfoBeanList.get(position).getIconName());

                // Dispatching by position holds only because this list is fixed; a conditional
                // icon here would need name matching as in the other sections.
                if (position == 0) {
                    Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                } else if (position == 1) {
                    Toast.makeText(HomeIconActivity3.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 按需查询学生信息后跳转到对应功能页面
     */
    private void getIntent(final int type) {

        // When the cached Student_ID still equals StudentCache's stuId, the student record is
        // fetched first, and its uuid, name, org uuid and class uuid replace the cached values
        // before navigating; otherwise the screen for type opens at once. Example: with both ids
        // "S1", the first call fetches and sets Student_ID to the returned uuid, say "U1"; a later
        // call compares "U1" with "S1", finds them different and skips the request. Type codes 1
        // to 8 and 10 each map to one activity, and any other value starts nothing.
        if (UserInfoCache.getInstance().getStudent_ID().equals(StudentCache.getInstance().getStuId())) {

            LeaveUrl leaveUrl=new LeaveUrl();
            String url = leaveUrl.getUuidUrl()+"bicp/api/bsrs/queryStudentInfoByMobileBets.action?stuCode=" + UserInfoCache.getInstance().getStudent_ID();
            System.out.print("getUUid:" + url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(url).build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    HomeIconActivity3.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            Toast.makeText(HomeIconActivity3.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    // Parsing happens on the callback thread. A JsonSyntaxException is only logged
                    // and leaves stuInfo null, which a successful response then reports as a
                    // failed student lookup.
                    final String responseStr = response.body().string();
                    StuInfo parsed = null;
                    try {
                        parsed = new Gson().fromJson(responseStr, StuInfo.class);
                    } catch (JsonSyntaxException e) {
                        Log.d("getIntent", "parse StuInfo failed");
                    }
                    final StuInfo stuInfo = parsed;
                    HomeIconActivity3.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            if (response.isSuccessful()) {
                                // The lookup counts as successful only when the status is exactly
                                // "SUCCESS" and a result object is present.
                                if (stuInfo != null && "SUCCESS".equals(stuInfo.getStatus()) && stuInfo.getResult() != null) {

                                    StuInfo.ResultBean result = stuInfo.getResult();
                                    // The cached school code is replaced by the result's org uuid.
                                    UserInfoCache.getInstance().setStudent_ID(result.getUuid());
                                    UserInfoCache.getInstance().setStuName(result.getStuName());
                                    UserInfoCache.getInstance().setSchoolCode(result.getOrguuid());
                                    UserInfoCache.getInstance().setClassUUid(result.getClassuuid());

                                    // This chain and the one in the else branch below hold the
                                    // same type-to-activity mapping and must be kept in step when
                                    // a code is added or changed.
                                    if (type == 1) {
                                        Intent intent = new Intent(HomeIconActivity3.this, LeaveMainActivity.class);
                                        startActivity(intent);
                                    } else if (type == 2) {
                                        Intent intent = new Intent(HomeIconActivity3.this, ZBPKMainActivity.class);
                                        startActivity(intent);
                                    } else if (type == 3) {
                                        Intent intent = new Intent(HomeIconActivity3.this, AdviceActivity.class);
                                        startActivity(intent);
                                    } else if (type == 4) {
                                        Intent intent = new Intent(HomeIconActivity3.this, ContactSchoolActivity.class);
                                        startActivity(intent);
                                    } else if (type == 5) {
                                        Intent intent = new Intent(HomeIconActivity3.this, WJDCActivity.class);
                                        startActivity(intent);
                                    } else if (type == 6) {
                                        Intent intent = new Intent(HomeIconActivity3.this, AlbumActivity.class);
                                        startActivity(intent);
                                    } else if (type == 7) {
                                        Intent intent = new Intent(HomeIconActivity3.this, XXFBActivity.class);
                                        startActivity(intent);
                                    } else if (type == 8) {
                                        Intent intent = new Intent(HomeIconActivity3.this, VideoCourseActivity.class);
                                        startActivity(intent);
                                    } else if (type == 10) {
                                        Intent intent = new Intent(HomeIconActivity3.this, LiveTelecastActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(HomeIconActivity3.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(HomeIconActivity3.this, "返回数据异常", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            });
        } else {
            // Here the cached ids are used as they are, with no request.
            if (type == 1) {
                Intent intent = new Intent(HomeIconActivity3.this, LeaveMainActivity.class);
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(HomeIconActivity3.this, ZBPKMainActivity.class);
                startActivity(intent);
            } else if (type == 3) {
                Intent intent = new Intent(HomeIconActivity3.this, AdviceActivity.class);
                startActivity(intent);
            } else if (type == 4) {
                Intent intent = new Intent(HomeIconActivity3.this, ContactSchoolActivity.class);
                startActivity(intent);
            } else if (type == 5) {
                Intent intent = new Intent(HomeIconActivity3.this, WJDCActivity.class);
                startActivity(intent);
            } else if (type == 6) {
                Intent intent = new Intent(HomeIconActivity3.this, AlbumActivity.class);
                startActivity(intent);
            } else if (type == 7) {
                Intent intent = new Intent(HomeIconActivity3.this, XXFBActivity.class);
                startActivity(intent);
            } else if (type == 8) {
                Intent intent = new Intent(HomeIconActivity3.this, VideoCourseActivity.class);
                startActivity(intent);
            } else if (type == 10) {
                Intent intent = new Intent(HomeIconActivity3.this, LiveTelecastActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * gridview的适配器
     */
    class IconGridViewAdapter extends BaseAdapter {
        /**
         * The adapter keeps the caller's list itself, so the click listeners and getView read the
         * same entries.
         */
        private Activity activity;
        private List<IconInfoBean> infoBeanList;

        public IconGridViewAdapter(Activity activity, List<IconInfoBean> infoBeanList) {
            this.activity = activity;
            this.infoBeanList = infoBeanList;
        }

        @Override
        public int getCount() {
            return infoBeanList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        public IconInfoBean getIconInfo(int position) {
            return infoBeanList.get(position);
        }

        /**
         * Used by the click listeners to dispatch on the tapped icon's name.
         */
        public String getIconName(int position) {
            return infoBeanList.get(position).getIconName();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused; image and text are rebound on every call
            // below, so a recycled view never shows a previous item.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_home_icon, null, false);
            }
            RelativeLayout rl = convertView.findViewById(R.id.home_icon_ry);
            ImageView iconImage = convertView.findViewById(R.id.home_icon_image);
            TextView iconName = convertView.findViewById(R.id.home_icon_name);

            iconImage.setImageResource(infoBeanList.get(position).getIconResource());
            iconName.setText(infoBeanList.get(position).getIconName());

            return convertView;
        }

    }

    /**
     * 首页icon实体类
     */
    class IconInfoBean {

        /**
         * The name is both the key for dispatching taps and the key for the tap counter in
         * preferences, so two icons with the same name would share a counter and a branch.
         */
        private String iconName;
        /**
         * A drawable resource id, passed to setImageResource in getView.
         */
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
}
