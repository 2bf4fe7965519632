/*
 * Builds the app's home screen. It shows the school name, fills an icon grid with feature entries
 * plus a trailing "more" cell, and counts taps per label in the "home_icon" preferences. Each
 * tapped label is sent to a screen, a toast, or a network step. Network steps run on OkHttp
 * callback threads or a plain Thread, then return to the UI through runOnUiThread or the handler
 * field. Their results, such as tokens, IDs and server addresses, are written into the
 * UserInfoCache singleton for the screens they open. On creation, getIntent(-1) resolves the
 * student's details and then loads received notices into the list.
 */
package net.obbelor.boedupar.activity.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AdviceActivity;
import net.obbelor.boedupar.activity.AlbumActivity;
import net.obbelor.boedupar.activity.CJDActivity;
import net.obbelor.boedupar.activity.CJDv1Activity;
import net.obbelor.boedupar.activity.ClassScheduleActivity;
import net.obbelor.boedupar.activity.ContactSchoolActivity;
import net.obbelor.boedupar.activity.DACXActivity;
import net.obbelor.boedupar.activity.EvaluationActivity;
import net.obbelor.boedupar.activity.ExamActivity;
import net.obbelor.boedupar.activity.GloryWallActivity;
import net.obbelor.boedupar.activity.HomeIconActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.activity.STJCErrorCourseActivity;
import net.obbelor.boedupar.activity.SocietySeleteActivity;
import net.obbelor.boedupar.activity.WJDCActivity;
import net.obbelor.boedupar.activity.ZBPKMainActivity;
import net.obbelor.boedupar.bean.SendedNotice;
import net.obbelor.boedupar.bean.SocirtyLoginBean;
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
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment1 extends Fragment {
    private TextView homeSchoolName;
    private MyGridView iconView;
    private MyListView homeTzggListview;
    private ViewPager convenientBanner;
    /**
     * Points to the same "home_icon" preference file that getClickedCount reads. The editor below
     * is kept so the click listener can write counts without reopening the file.
     */
    private SharedPreferences myPreference;
    private SharedPreferences.Editor editor;
    /**
     * Replaced on every setAdapter call. The grid click listener reads entries from it by
     * position, so it must be set before any tap can arrive.
     */
    private IconGridViewAdapter iconGridViewAdapter;
    private TitleAndLoading titleAnLoading;
    /**
     * Written by loginExam on its worker thread before it sends message 0. The handler reads it on
     * the UI thread after that message arrives.
     */
    String examToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main1, null);
        // The preferences and editor must exist before initClickEvent installs the listener that
        // uses editor.
        myPreference = getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        editor = myPreference.edit();
        // The order matters. findViews assigns iconView, which setIconSort (through setAdapter)
        // and initClickEvent both use. getIntent(-1) comes last and starts the asynchronous
        // student lookup that ends in the notice list.
        findViews(view);
        setIconSort();
        initClickEvent();
        getIntent(-1);
        return view;
    }

    public void updateFromParent() {

    }

    private void findViews(View view) {
        titleAnLoading = new TitleAndLoading(getActivity(), "");
        homeSchoolName = (TextView) view.findViewById(R.id.home_school_name);
        // An empty or null cached school name falls back to a fixed title, so the header is never
        // blank.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolName())) {
            homeSchoolName.setText((UserInfoCache.getInstance().getSchoolName()));
        } else {
            homeSchoolName.setText("首页");
        }
        convenientBanner = (ViewPager) view.findViewById(R.id.convenient_banner);
        iconView = (MyGridView) view.findViewById(R.id.icon_view);
        homeTzggListview = (MyListView) view.findViewById(R.id.home_tzgg_listview);
        iconView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The banner list is stored as a JSON array of strings under one key. Gson turns it back
        // into a List<String> using the TypeToken.
        SharedPreferences bannerSP = getActivity().getSharedPreferences("SP_Banner_List", Context.MODE_PRIVATE);

        String bannerString = bannerSP.getString("KEY_Banner_LIST_DATA", "");
        List<String> bannerInfoList = new ArrayList<>();

        if (bannerString != "") {
            bannerInfoList = new Gson().fromJson(bannerString, new TypeToken<List<String>>(){}.getType());
        }

        if (bannerInfoList == null || bannerInfoList.size() <= 0) {
            List<Integer> imageList = new ArrayList<>();
            imageList.add(R.drawable.bolexue_banner);
            imageList.add(R.drawable.home_banner1);
            imageList.add(R.drawable.home_banner2);

        }

    }

    private void setIconSort() {
        //show default icons
        initAdapter();
    }

    /**
     * Ranks icons by stored tap count and passes the result to setAdapter. Every entry in the
     * "home_icon" file is cast to int, so any non-integer value there would throw
     * ClassCastException. Only labels tapped at least once (count > 0) enter the ranking.
     */
    private void getIconCount() {
        List<IconInfoBean> iconInfoBeans = new ArrayList<>();
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("home_icon",
                Context.MODE_PRIVATE);
        Map<String, ?> maps = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : maps.entrySet()) {
            String key = entry.getKey();
            int value = (int) entry.getValue();
            if (value > 0) {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(key);
                iconInfoBean.setIconCount(value);
                iconInfoBeans.add(iconInfoBean);
            }
        }
        // Sorts in descending order by count. Collections.sort is stable, so equal counts
        // (comparator returns 0) keep their map iteration order. For example, {A:5, B:9, C:5}
        // becomes B, then A and C in map order.
        Collections.sort(iconInfoBeans, new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean iconInfoBean, IconInfoBean t1) {
                if (iconInfoBean.getIconCount() > t1.getIconCount()) {
                    return -1;
                } else if (iconInfoBean.getIconCount() == t1.getIconCount()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // The ranked list is brought to seven entries. Exactly seven is used as it is. More than
        // seven is cut to the top seven; clearing the subList view removes those items from the
        // backing list, so ten entries lose indexes 7 to 9.
        if (iconInfoBeans.size() == 7) {
            setAdapter(iconInfoBeans);
        } else if (iconInfoBeans.size() > 7) {
            iconInfoBeans.subList(7, iconInfoBeans.size()).clear();
            setAdapter(iconInfoBeans);
        } else if (iconInfoBeans.size() < 7 && iconInfoBeans.size() > 0) {
            List<IconInfoBean> iconInfoBeens = getFirstIcon();
            for (int i = 0; i < iconInfoBeans.size(); i++) {
                for (int j = 0; j < iconInfoBeens.size(); j++) {
                    if (!TextUtils.equals(iconInfoBeens.get(j).getIconName(), iconInfoBeans.get
                            (i).getIconName())) {
                        iconInfoBeans = removeDuplicateOrder(iconInfoBeans);
                        if (iconInfoBeans.size() < 7) {
                            iconInfoBeans.add(iconInfoBeens.get(j));
                        }

                    }
                }
            }
            setAdapter(iconInfoBeans);
        } else if (iconInfoBeans.size() == 0) {
            setAdapter(getFirstIcon());
        }
    }

    /**
     * Deduplicates by name using a TreeSet keyed on getIconName. TreeSet.add keeps the first entry
     * seen for each name. The returned list is ordered by String.compareTo on the names, not by
     * the input order. An entry with a null name would throw NullPointerException inside the
     * comparator.
     */
    private static List<IconInfoBean> removeDuplicateOrder(List<IconInfoBean> iconInfoBeans) {
        Set<IconInfoBean> set = new TreeSet<IconInfoBean>(new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean iconInfoBean, IconInfoBean t1) {
                return iconInfoBean.getIconName().compareTo(t1.getIconName());
            }
        });
        set.addAll(iconInfoBeans);
        return new ArrayList<IconInfoBean>(set);

    }

    /**
     * Displays the fixed default set with no ranking applied.
     */
    private void initAdapter() {
        setAdapter(getFirstIcon());
    }

    /**
     * Appends a name-only "more" entry to the caller's list, so the grid shows list size plus one
     * cells; for example, seven defaults give eight cells. The list is changed in place, so each
     * caller must pass a fresh list. The click listener compares against this same label so that
     * the "more" cell is never counted.
     */
    private void setAdapter(List<IconInfoBean> iconInfoBeanList) {
        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.home_more));
        iconInfoBeanList.add(iconInfoBean);
        iconGridViewAdapter = new IconGridViewAdapter(getActivity(), iconInfoBeanList);
        iconView.setAdapter(iconGridViewAdapter);

    }

    /**
     * Returns a new list of seven entries on every call. Because the list is fresh each time,
     * setAdapter's appended "more" entry never builds up across calls. Counts are left at their
     * defaults; only the names come from string resources.
     */
    private List<IconInfoBean> getFirstIcon() {
        List<IconInfoBean> iconLists = new ArrayList<>();
        IconInfoBean iconInfoBean1 = new IconInfoBean();
        iconInfoBean1.setIconName(getString(R.string.cjd_title));
        iconLists.add(iconInfoBean1);

        IconInfoBean iconInfoBean2 = new IconInfoBean();
        iconInfoBean2.setIconName(getString(R.string.home_zhzy));
        iconLists.add(iconInfoBean2);

        IconInfoBean iconInfoBean3 = new IconInfoBean();
        iconInfoBean3.setIconName(getString(R.string.advice_title));
        iconLists.add(iconInfoBean3);

        IconInfoBean iconInfoBean4 = new IconInfoBean();
        iconInfoBean4.setIconName(getString(R.string.home_kebiao));
        iconLists.add(iconInfoBean4);

        IconInfoBean iconInfoBean5 = new IconInfoBean();
        iconInfoBean5.setIconName(getString(R.string.wjdc_title));
        iconLists.add(iconInfoBean5);

        IconInfoBean iconInfoBean6 = new IconInfoBean();
        iconInfoBean6.setIconName(getString(R.string.bxxt_title));
        iconLists.add(iconInfoBean6);

        IconInfoBean iconInfoBean7 = new IconInfoBean();
        iconInfoBean7.setIconName(getString(R.string.album_title));
        iconLists.add(iconInfoBean7);
        return iconLists;
    }

    /**
     * A tap on any cell other than "more" raises its stored count by one before navigating. For
     * example, a label stored at 2 becomes 3. commit writes synchronously, so the new count is
     * saved before initIntent runs. The count is keyed by the label text, so renaming a string
     * resource starts that icon from zero again.
     */
    private void initClickEvent() {
        iconView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                IconInfoBean iconInfoBean = iconGridViewAdapter.getIconInfo(i);
                if (!TextUtils.equals(iconInfoBean.getIconName(), getString(R.string.home_more))) {
                    int count = getClickedCount(iconInfoBean.getIconName()) + 1;
                    editor.putInt(iconInfoBean.getIconName(), count);
                    editor.commit();
                }
                initIntent(iconInfoBean.getIconName());

            }
        });
        homeTzggListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }

    /**
     * A label that has never been tapped returns the default 0.
     */
    private int getClickedCount(String s) {
        return getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE).getInt(s, 0);
    }

    /**
     * Matches the tapped label against literal label texts, so the display strings must match
     * these literals exactly. A branch may set intent, which is started at the end; start an
     * asynchronous flow that opens its own screen later; or show a toast. A label that matches no
     * branch does nothing.
     */
    private void initIntent(String iconName) {
        Intent intent = null;
        if (TextUtils.equals(iconName, "我的课表")) {
            intent = new Intent(getActivity(), ClassScheduleActivity.class);
        }
        // Requires a configured marking server address. loginExam calls RequestHelper.request and
        // waits for the result, so it runs on a new Thread. Its outcome comes back through the
        // handler, which also hides the loading view shown here.
        if (TextUtils.equals(iconName, "在线考试")) {
            if (TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())) {
                ToastUtils.show(getActivity(), "未配置阅卷IP");
                return;
            }
            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loginExam();
                }
            }).start();
        }
        if (TextUtils.equals(iconName, "考勤信息")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        // The leave flow needs a non-empty campus address from getYun; without one, only the toast
        // appears.
        if (TextUtils.equals(iconName, "学生请假")) {
            if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
            } else {
                getIntent(1);
            }
        }
        // The getIntent codes used here map as follows: 1 leave, 3 advice, 4 school contacts, 5
        // WJDCActivity, 6 album, and 7 or 8 the society login. Each code may first pass through
        // the student-info lookup.
        if (TextUtils.equals(iconName, "问卷调查")) {
            getIntent(5);
        }
        if (TextUtils.equals(iconName, "家长建议")) {
            getIntent(3);
        }
        if (TextUtils.equals(iconName, "班级荣誉")) {
            intent = new Intent(getActivity(), GloryWallActivity.class);
        }
        if (TextUtils.equals(iconName, "相册管理")) {
            getIntent(6);
        }
        if (TextUtils.equals(iconName, "学校通讯录")) {
            getIntent(4);
        }
        if (TextUtils.equals(iconName, "俱乐部选报")) {
            getIntent(7);
        }
        // School type "2" opens CJDActivity. Any other value, including empty or null, opens
        // CJDv1Activity.
        if (TextUtils.equals(iconName, "成绩单")) {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) && TextUtils.equals(UserInfoCache.getInstance().getSchoolType(), "2")) {
                intent = new Intent(getActivity(), CJDActivity.class);
            } else {
                intent = new Intent(getActivity(), CJDv1Activity.class);
            }
        }
        // These two branches leave intent null. The screens they open are started from their
        // network callbacks.
        if (TextUtils.equals(iconName, "随堂检测")) {
            getSTJCInfo();
        }
        if (TextUtils.equals(iconName, "智慧作业")) {
            getIntelligentHomeworkToken();
        }
        if (TextUtils.equals(iconName, "素质评价")) {
            getIntent(8);
        }
        if (TextUtils.equals(iconName, "考试答案")) {
            intent = new Intent(getActivity(), DACXActivity.class);
        }
        if (TextUtils.equals(iconName, "学生评教")) {
            if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(getActivity(), EvaluationActivity.class);
            }
        }
        if (TextUtils.equals(iconName, "走班选课")) {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                intent = new Intent(getActivity(), ZBPKMainActivity.class);
            } else {
                Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
            }
        }
        if (TextUtils.equals(iconName, "常规选课")) {
            Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "俱乐部选报")) {
            Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "卡充值")) {
            Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "消费清单")) {
            Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
        }

        if (TextUtils.equals(iconName, "更多")) {
            intent = new Intent(getActivity(), HomeIconActivity.class);
        }

        // Only branches that opened a screen directly reach this call; toast and asynchronous
        // branches leave intent null.
        if (intent != null) {
            getActivity().startActivity(intent);
        }

    }

    private void loginExam() {

        UserInfoCache.getInstance().setExamUrl("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/service/mobile/ExamingService.svc/");
        String password = StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER";
        String password1 = MyMD5Utils.StringInMd5(password);
        String url = UserInfoCache.getInstance().getExamUrl() + "Login/" + StudentCache.getInstance().getStuId() + "/" + password1;
        RequestResult result = RequestHelper.request(url, null, "GET", null, false);
        // The null check comes first so the later calls never run on a missing result. Success
        // needs HTTP 200 and an errorCode of "200".
        if (result == null || result.getStatusCode() != 200 || !result.getErrorCode().equals("200")) {
            handler.sendEmptyMessage(1);
        } else {
            if (TextUtils.isEmpty(result.getResponseText())) {
                handler.sendEmptyMessage(1);
            } else if (result.getResponseText().equals("false")) {
                handler.sendEmptyMessage(1);
            } else if (result.getResponseText().equals("true")) {
                // The session token is taken from the first value of the "mobiletoken" response
                // header. It is stored in the field before message 0 is sent, so the handler sees
                // it.
                examToken = result.getResponseHeader().get("mobiletoken").get(0);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the fragment. Messages are therefore handled there, not on loginExam's worker
     * thread. Every message hides the loading view first. Message 0 stores the token and opens
     * ExamActivity, and message 1 shows a network error.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                if (!TextUtils.isEmpty(examToken)) {
                    UserInfoCache.getInstance().setExamToken(examToken);
                    startActivity(new Intent(getActivity(), ExamActivity.class));
                } else {
                    ToastUtils.show(getActivity(), "获取token失败");
                }
            } else if (msg.what == 1) {
                ToastUtils.show(getActivity(), "网络请求异常");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Needs a cached phone number. Without one, the loading view is hidden again and the method
     * returns before any request. With one, it POSTs a form field "mobile" to the homework base
     * URL plus "getToken".
     */
    private void getIntelligentHomeworkToken() {

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // 创建OkHttpClient对象。
        OkHttpClient okHttpClient = new OkHttpClient();

        if (TextUtils.isEmpty(UserInfoCache.getInstance().getPhone())) {
            titleAnLoading.hideLoading();
            Toast.makeText(getActivity(), "未查询到电话号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            FormBody formBody = new FormBody.Builder()
                    .add("mobile", UserInfoCache.getInstance().getPhone())
                    .build();
            Request request = new Request.Builder()
                    .url(HomeWorkUrl.getUrl() + "getToken")
                    .post(formBody)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // getActivity returns null once the fragment is detached. In that case the
                    // callback skips all UI work, and the loading view is left as it was.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleAnLoading.hideLoading();
                            Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the OkHttp callback thread, before switching to the UI
                    // thread. string() performs the I/O and can consume the body only once.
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

                                Gson gson = new Gson();
                                IntelligentHomeworkToken tokenInfo = gson.fromJson(responseStr, IntelligentHomeworkToken.class);
                                // On the success code, the first data entry with a non-empty stuId
                                // supplies the token. That token is stored and
                                // IntelligentHomeworkMainActivity is opened; the break ensures at
                                // most one launch. The relogin code shows RelandingDialog, and the
                                // failure code shows the server message. Any other code, or an
                                // unsuccessful HTTP status, only hides the loading view.
                                if (tokenInfo.getCode() == AppConsts.successCode) {

                                    if (tokenInfo.getData() != null && tokenInfo.getData().size() > 0) {
                                        for (IntelligentHomeworkToken.DataBean dataBean : tokenInfo.getData()) {
                                            if (!TextUtils.isEmpty(dataBean.getStuId())) {
                                                UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                                Intent intent = new Intent(getActivity(), IntelligentHomeworkMainActivity.class);
                                                getActivity().startActivity(intent);
                                                break;
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(getActivity(), "未查询到学生token");
                                    }

                                } else if (tokenInfo.getCode() == AppConsts.RelandingCode) {
                                    new RelandingDialog().showDialog(getActivity());
                                } else if (tokenInfo.getCode() == AppConsts.failedCode) {
                                    Toast.makeText(getActivity(), tokenInfo.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });
        }


    }


    /**
     * mark selects the destination: -1 is the notice list, 1 to 6 are plain screens, and 7 or 8 is
     * the society login. When the cached user student ID equals StudentCache's stuId, the
     * student's details are fetched first. Otherwise the cached values are used directly.
     * getStudent_ID is dereferenced with equals, so it must not be null.
     */
    private void getIntent(final int mark) {

        if (UserInfoCache.getInstance().getStudent_ID().equals(StudentCache.getInstance()
                .getStuId())) {
            // The student is looked up by stuCode, using the current cached student ID.
            String getUuidUrl = new LeaveUrl().getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action?stuCode=" + UserInfoCache.getInstance().getStudent_ID();
            System.out.print("getUUid:" + getUuidUrl);
            // 创建OkHttpClient对象。
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建一个Request

            final Request request = new Request.Builder()
                    .get()
                    .url(getUuidUrl)
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "查询学生信息失败", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseStr = response.body().string();

                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (response.isSuccessful()) {
                                Gson mGson = new Gson();

                                StuInfo stuInfo = mGson.fromJson(responseStr, StuInfo.class);
                                // The cached values change only when status is "SUCCESS" and a
                                // result is present. The class uuid, student ID, name and school
                                // code are overwritten with the server's values. Because the
                                // student ID becomes the returned uuid, later calls take the
                                // direct branch below unless that uuid happens to equal
                                // StudentCache's stuId. Any other status produces no message.
                                if (stuInfo.getStatus().equals("SUCCESS")) {
                                    if (stuInfo.getResult() != null) {
                                        StuInfo.ResultBean resultBean = stuInfo.getResult();
                                        UserInfoCache.getInstance().setClassUUid(resultBean.getClassuuid());
                                        UserInfoCache.getInstance().setStudent_ID(resultBean.getUuid());
                                        UserInfoCache.getInstance().setStuName(resultBean.getStuName());
                                        UserInfoCache.getInstance().setSchoolCode(resultBean.getOrguuid());
                                        if (mark == -1) {
                                            querySendedNoticeAndDrafs();
                                        } else if (mark == 1) {
                                            Intent intent = new Intent(getActivity(), LeaveMainActivity.class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 2) {
                                            Intent intent = new Intent(getActivity(), ZBPKMainActivity.class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 3) {
                                            Intent intent = new Intent(getActivity(), AdviceActivity
                                                    .class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 4) {
                                            Intent intent = new Intent(getActivity(),
                                                    ContactSchoolActivity.class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 5) {
                                            Intent intent = new Intent(getActivity(), WJDCActivity
                                                    .class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 6) {
                                            Intent intent = new Intent(getActivity(), AlbumActivity
                                                    .class);
                                            getActivity().startActivity(intent);
                                        } else if (mark == 7) {
                                            // The society login password is the MD5, via
                                            // getMD5Str, of the newly cached student ID plus
                                            // school code plus a fixed suffix. It is sent as a
                                            // query parameter with the student ID as username.
                                            // Marks 7 and 8 build the same URL.
                                            String password = MyMD5Utils.getMD5Str(UserInfoCache.getInstance().getStudent_ID() + UserInfoCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER");
                                            final String Socirty_url = new LeaveUrl().getLeave_url() + "stgl/AuthorizeService/login?password=" + password + "&username=" + UserInfoCache.getInstance().getStudent_ID();
                                            getIntentToSocirty(Socirty_url);
                                        } else if (mark == 8) {
                                            String password = MyMD5Utils.getMD5Str(UserInfoCache.getInstance().getStudent_ID() + UserInfoCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER");
                                            final String Socirty_url = new LeaveUrl().getLeave_url() + "stgl/AuthorizeService/login?password=" + password + "&username=" + UserInfoCache.getInstance().getStudent_ID();
                                            getIntentToSocirty(Socirty_url);
                                        }
                                    }
                                }

                            } else {
                                Toast.makeText(getActivity(), "返回数据异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        } else {
            // Uses the same mark-to-destination mapping as the callback above, but reads the
            // already cached IDs without a lookup.
            if (mark == 1) {
                Intent intent = new Intent(getActivity(), LeaveMainActivity.class);
                getActivity().startActivity(intent);
            } else if (mark == 2) {
                Intent intent = new Intent(getActivity(), ZBPKMainActivity.class);
                getActivity().startActivity(intent);
            } else if (mark == 3) {
                Intent intent = new Intent(getActivity(), AdviceActivity
                        .class);
                getActivity().startActivity(intent);
            } else if (mark == 4) {
                Intent intent = new Intent(getActivity(),
                        ContactSchoolActivity.class);
                getActivity().startActivity(intent);
            } else if (mark == 5) {
                Intent intent = new Intent(getActivity(), WJDCActivity
                        .class);
                getActivity().startActivity(intent);
            } else if (mark == 6) {
                Intent intent = new Intent(getActivity(), AlbumActivity
                        .class);
                getActivity().startActivity(intent);
            } else if (mark == -1) {
                querySendedNoticeAndDrafs();
            } else if (mark == 7 || mark == 8) {
                String password = MyMD5Utils.getMD5Str(UserInfoCache.getInstance().getStudent_ID() + UserInfoCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER");
                final String Socirty_url = new LeaveUrl().getLeave_url() + "stgl/AuthorizeService/login?password=" + password + "&username=" + UserInfoCache.getInstance().getStudent_ID();
                getIntentToSocirty(Socirty_url);
            }
        }
    }

    /**
     * GETs the prepared login URL. It succeeds only when the HTTP status is successful, code is
     * "0", data is non-null and the token is non-empty. Then the token is stored as the society
     * token and SocietySeleteActivity is opened. A missing token or another code shows the
     * server's msg. A transport failure or a non-2xx status shows the connection error.
     */
    private void getIntentToSocirty(String url) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // 创建OkHttpClient对象。
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request

        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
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
                            Gson gson = new Gson();

                            SocirtyLoginBean socirtyLoginBean = gson.fromJson(responseStr, SocirtyLoginBean.class);
                            if (socirtyLoginBean.getCode().equals("0") && socirtyLoginBean.getData() != null) {
                                if (!TextUtils.isEmpty(socirtyLoginBean.getData().getToken())) {
                                    UserInfoCache.getInstance().setSocietyToken(socirtyLoginBean.getData().getToken());
                                    Intent intent = new Intent(getActivity(), SocietySeleteActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), socirtyLoginBean
                                            .getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), socirtyLoginBean
                                        .getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes counts for the listed labels into the "home_icon" file. The wjdc_title key is put
     * twice; the editor keeps the later value, so that label ends at 80 while the rest are 0. That
     * places it first in getIconCount's descending sort, and the zero entries are then filtered
     * out there.
     */
    private void initIconCount() {
        editor.putInt(getString(R.string.cjd_title), 0);
        editor.putInt(getString(R.string.home_zhzy), 0);
        editor.putInt(getString(R.string.home_kebiao), 0);
        editor.putInt(getString(R.string.bxxt_title), 0);
        editor.putInt(getString(R.string.wjdc_title), 0);
        editor.putInt(getString(R.string.advice_title), 0);
        editor.putInt(getString(R.string.home_school_txl), 0);
        editor.putInt(getString(R.string.evaluation_title), 0);
        editor.putInt(getString(R.string.wjdc_title), 80);
        editor.commit();
    }

    /**
     * Fetches notices received by the current student ID. A new TzggAdapter replaces the list's
     * adapter only when the HTTP call succeeds, the status is "SUCCESS" and the result is
     * non-empty. In every other case the list keeps its previous content.
     */
    private void querySendedNoticeAndDrafs() {
        String url = new LeaveUrl().getLeave_url() + "boas/api/boas/queryReceiveNoticeNew.action?uuid=" + UserInfoCache.getInstance().getStudent_ID();
        System.out.print("queryAllDepartmentInfo.action:" + url);
        // 创建OkHttpClient对象。
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request

        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // This failure path shows nothing to the user. It only hides the loading view and checks
        // whether the fragment is still attached.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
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
                            Gson gson = new Gson();
                            SendedNotice sendedNotice = gson.fromJson(responseStr, SendedNotice.class);
                            if (sendedNotice != null) {
                                if (sendedNotice.getStatus().equals("SUCCESS")) {
                                    if (sendedNotice.getResult() != null && sendedNotice.getResult().size() > 0) {
                                        List<SendedNotice.ResultBean> MyNotice = sendedNotice.getResult();
                                        TzggAdapter tzggAdapter = new TzggAdapter(getActivity());
                                        tzggAdapter.setData(MyNotice);
                                        homeTzggListview.setAdapter(tzggAdapter);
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
     * Needs the campus address from getYun in "host" or "host:port" form. The host and port are
     * split out and sent as query parameters alongside the full address. For example, "host:8080"
     * gives ip=host and port=8080, while "host" alone gives port=80. account is StudentCache's
     * stuId, with accountType fixed at 5.
     */
    private void getSTJCInfo() {
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            ToastUtils.show(getActivity(), "未配置云校园IP");
            return;
        }
        String[] data = UserInfoCache.getInstance().getYun().split(":");
        String ip = data[0];
        String port = data.length > 1 ? data[1] : "80"; // an address without a port is on http's 80
        String url = "http://" + UserInfoCache.getInstance().getYun()
                + "/api/app/getStjcToken?account=" + StudentCache.getInstance().getStuId() + "&accountType=5"
                + "&ip=" + ip + "&port=" + port;
        Log.d("getSTJCInfo", url);
        // 创建OkHttpClient对象。
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request

        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getActivity(), "网络请求异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {

                            Gson gson = new Gson();
                            STJCInfoBean tokenInfo = gson.fromJson(responseStr, STJCInfoBean.class);
                            // Success needs code "0" and non-null data. A non-empty token is then
                            // stored before the URL is checked, so a reply without stjcUrl still
                            // leaves the new token cached. STJCErrorCourseActivity opens only when
                            // both token and URL are present. Any other code shows the server's
                            // msg.
                            if (tokenInfo.getCode().equals("0") && tokenInfo.getData() != null) {

                                if (TextUtils.isEmpty(tokenInfo.getData().getToken())) {
                                    ToastUtils.show(getActivity(), "未查询到学生token");
                                    return;
                                }
                                UserInfoCache.getInstance().setStjcToken(tokenInfo.getData().getToken());

                                if (TextUtils.isEmpty(tokenInfo.getData().getStjcUrl())) {
                                    ToastUtils.show(getActivity(), "未查询到随堂检测的服务器地址");
                                    return;
                                }
                                UserInfoCache.getInstance().setStjcUrl(tokenInfo.getData().getStjcUrl());

                                Intent intent = new Intent(getActivity(),
                                        STJCErrorCourseActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(getActivity(), tokenInfo.getMsg());
                            }
                        } else {
                            ToastUtils.show(getActivity(), "网络请求异常");
                        }
                    }
                });
            }
        });
    }

}
