/*
 * Builds the home screen: it shows the school name, fills a shortcut grid with seven default
 * entries plus a trailing "more" entry, and loads a notice list. onCreateView sets up the shared
 * preferences file "home_icon" and its editor, builds the grid, resets the per-shortcut click
 * counters, then calls getIntent(-1), which may refresh the student record before loading notices.
 * Grid taps raise the counter for the tapped label and route by label text in initIntent, either
 * straight to an activity or through a network helper whose reply is moved onto the UI thread
 * before a screen opens or a message shows. The network callbacks return early when getActivity()
 * is null, so a detached fragment does not act on late replies.
 */
package net.obbelor.boedupar.activity.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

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
import net.obbelor.boedupar.activity.ComprehensiveQualityAssessmentActivity;
import net.obbelor.boedupar.activity.ContactSchoolActivity;
import net.obbelor.boedupar.activity.DACXActivity;
import net.obbelor.boedupar.activity.EvaluationActivity;
import net.obbelor.boedupar.activity.ExamActivity;
import net.obbelor.boedupar.activity.HomeIconActivity3;
import net.obbelor.boedupar.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.activity.STJCErrorCourseActivity;
import net.obbelor.boedupar.activity.WJDCActivity;
import net.obbelor.boedupar.activity.ZBPKMainActivity;
import net.obbelor.boedupar.bean.SendedNotice;
import net.obbelor.boedupar.bean.intelligent.IntelligentHomeworkToken;
import net.obbelor.boedupar.bean.stjc.STJCInfoBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.StuInfo;
import net.obbelor.boedupar.url.BoJiaoYuUrl;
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
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页
 */

public class HomeFragment3 extends Fragment{
    //图片轮播
    private ViewPager convenientBanner;
    /**
     * Notice list below the grid; its adapter is replaced each time a notice query returns a
     * non-empty result, from either querySendedNoticeAndDrafs or getTzgg.
     */
    private MyListView homeTzggListview;
    /**
     * Shortcut grid; every setAdapter call replaces its adapter, and the click listener reads
     * entries back through iconGridViewAdapter.
     */
    private MyGridView iconView;
    private TextView homeSchoolName;
    private ImageView homeTzggImage;
    /**
     * Both refer to the "home_icon" file, keyed by shortcut label with an int click count; the
     * editor is created once in onCreateView and shared by initIconCount and the grid click
     * listener.
     */
    private SharedPreferences myPreference;
    private SharedPreferences.Editor editor;
    /**
     * Current grid adapter; the click listener turns a position into an entry through it, so it
     * must be the adapter last set on iconView.
     */
    private IconGridViewAdapter iconGridViewAdapter;
    /**
     * Loading overlay shown around the exam login, the homework token request and the notice
     * request, and hidden on their result paths.
     */
    private TitleAndLoading titleAnLoading;

    /**
     * The editor is kept in a field and committed later, in initIconCount and on grid taps, which
     * is why the lint warning about an uncommitted edit is suppressed here.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_main, null);
        myPreference =getActivity().getSharedPreferences("home_icon",Context.MODE_PRIVATE); //私有数据
        editor = myPreference.edit();//获取编辑器
        // Order matters: findViews must assign iconView and homeTzggListview before setIconSort
        // sets the grid adapter and initClickEvent attaches listeners, or both would work on null
        // views.
        findViews(view);
        setIconSort();
        initClickEvent();

        //获取StuInfo
        getIntent(-1);

        return view;
    }

    /**
     * 找控件
     * @param view
     */
    private void findViews(View view) {
        // Created here so the exam login and homework token paths can show and hide it; it gets an
        // empty second argument.
        titleAnLoading = new TitleAndLoading(getActivity(),"");
        homeSchoolName = (TextView)view.findViewById(R.id.home_school_name);
        // Falls back to a fixed title when the cached school name is null or empty.
        if(!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolName())){
            homeSchoolName.setText(UserInfoCache.getInstance().getSchoolName());
        }else{
            homeSchoolName.setText("首页");
        }
        //图片轮播控件
        convenientBanner = (ViewPager) view.findViewById(R.id.convenient_banner);
        //快捷入口
        iconView = (MyGridView) view.findViewById(R.id.icon_view);
        //通知公告
        homeTzggListview = (MyListView)view.findViewById(R.id.home_tzgg_listview);


        //取消默认情况下item的默认背景色--黄色
        iconView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        //本地图片例子
         List<Integer> networkImages= new ArrayList<>();
         networkImages.add(R.drawable.bolexue_banner);
         networkImages.add(R.drawable.home_banner1);
         networkImages.add(R.drawable.home_banner2);
    }

    //初始化快捷入口并重置点击次数
    private void setIconSort() {
        SharedPreferences clickedPreference =getActivity().getSharedPreferences("home_icon",Context.MODE_PRIVATE); //私有数据
        clickedPreference.contains(getString(R.string.cjd_title));//成绩单键key
        // Shows the seven default shortcuts plus the more entry, then resets the stored click
        // counters through initIconCount.
        initAdapter();
        initIconCount();
    }

    //统计数据大于0的快捷入口
    private void getIconCount() {
        // Reads every entry of "home_icon", keeps those with a count above zero, sorts them from
        // highest to lowest and fits the list to seven entries before setAdapter appends the more
        // entry. The cast relies on the stored values being ints; this class writes the file only
        // with putInt.
        List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        SharedPreferences clickedPreference =getActivity().getSharedPreferences("home_icon",Context.MODE_PRIVATE);
        Map<String, Integer> all= (Map<String, Integer>) clickedPreference.getAll();
        for (Map.Entry<String, Integer> entry : all.entrySet()) {
            int value = entry.getValue();
            if(value > 0){
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(entry.getKey());
                iconInfoBean.setIconCount(value);
                iconInfoBeanList.add(iconInfoBean);
            }
        }
        // Descending by count, with ties comparing equal; Collections.sort is stable, so tied
        // entries keep the map's iteration order. Example: counts 5, 9, 5 sort to 9, 5, 5.
        Collections.sort(iconInfoBeanList, new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean o1, IconInfoBean o2) {
                if (o1.getIconCount() > o2.getIconCount()){
                    return -1;
                }else if (o1.getIconCount() == o2.getIconCount()) {
                    return 0;
                }else {
                    return 1;
                }
            }
        });

        // Exactly seven fills the grid as is; more than seven is cut down to the seven most
        // clicked.
        if(iconInfoBeanList.size() == 7){
            setAdapter(iconInfoBeanList);
        }else if(iconInfoBeanList.size() > 7){
            //除去大于7的部分
            iconInfoBeanList.subList(7,iconInfoBeanList.size()).clear();
            setAdapter(iconInfoBeanList);
        }else if(iconInfoBeanList.size() < 7 && iconInfoBeanList.size() > 0){
            // Fewer than seven: defaults are added to reach seven. For each counted entry and
            // default whose names differ, the list is first rebuilt by removeDuplicateOrder, then
            // the default is added if there is still room. The loop bound reads size() each pass,
            // so added defaults are visited too. Example: one counted entry not among the defaults
            // gets the first six defaults during its own pass, and the seventh is never added
            // because the list is already full.
            List<IconInfoBean> firstIcon = getFirstIcon();
            for (int i=0;i<iconInfoBeanList.size();i++){
                for (int j=0;j<firstIcon.size();j++){
                    if(!TextUtils.equals(firstIcon.get(j).getIconName(),iconInfoBeanList.get(i).getIconName())){
                        iconInfoBeanList =  removeDuplicateOrder(iconInfoBeanList);
                        if(iconInfoBeanList.size() < 7){
                            iconInfoBeanList.add(firstIcon.get(j));
                        }
                    }
                }
            }
            setAdapter(iconInfoBeanList);
        }else if(iconInfoBeanList.size() ==0){
            setAdapter(getFirstIcon());
        }
    }

    //去重
    private static List<IconInfoBean> removeDuplicateOrder(List<IconInfoBean> list) {
        Set set = new TreeSet(new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean o1, IconInfoBean o2) {
                return o1.getIconName().compareTo(o2.getIconName());//按icon的name排序

            }
        });
        set.addAll(list);
        return new ArrayList<IconInfoBean>(set);
    }

    private void initAdapter() {
        setAdapter(getFirstIcon());
    }

    /**
     * Appends the more entry to the list it is given, so callers pass a list they own; a list of
     * seven becomes eight grid cells.
     */
    private void setAdapter(List<IconInfoBean> data){
        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.home_more));
        data.add(iconInfoBean);
        iconGridViewAdapter = new IconGridViewAdapter(getActivity(), data);
        iconView.setAdapter(iconGridViewAdapter);
    }

    //默认创建7个快捷入口
    private List<IconInfoBean> getFirstIcon() {
        // Builds a new list on every call holding the seven default labels from string resources
        // in fixed order; because it is new each time, setAdapter can append to it without
        // changing any other caller's list.
        List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
        IconInfoBean iconInfoBeanCjd = new IconInfoBean();
        iconInfoBeanCjd.setIconName(getString(R.string.cjd_title));
        iconInfoBeanList.add(iconInfoBeanCjd);

        IconInfoBean iconInfoBeanTzgg = new IconInfoBean();
        iconInfoBeanTzgg.setIconName(getString(R.string.advice_title));
        iconInfoBeanList.add(iconInfoBeanTzgg);

        IconInfoBean iconInfoBeanHdlz = new IconInfoBean();
        iconInfoBeanHdlz.setIconName(getString(R.string.home_zhzy));
        iconInfoBeanList.add(iconInfoBeanHdlz);

        IconInfoBean iconInfoBeanGsjs = new IconInfoBean();
        iconInfoBeanGsjs.setIconName(getString(R.string.home_zhsz));
        iconInfoBeanList.add(iconInfoBeanGsjs);

        IconInfoBean iconInfoBeanKbcx = new IconInfoBean();
        iconInfoBeanKbcx.setIconName(getString(R.string.home_kebiao));
        iconInfoBeanList.add(iconInfoBeanKbcx);

        IconInfoBean iconInfoBeanKqxx = new IconInfoBean();
        iconInfoBeanKqxx.setIconName(getString(R.string.home_kaoqin));
        iconInfoBeanList.add(iconInfoBeanKqxx);

        IconInfoBean iconInfoBeanBxxt = new IconInfoBean();
        iconInfoBeanBxxt.setIconName(getString(R.string.bxxt_title));
        iconInfoBeanList.add(iconInfoBeanBxxt);

        return iconInfoBeanList;
    }

    private void initClickEvent(){
        //快捷入口点击事件
        iconView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions map onto the list last passed to setAdapter, so the final cell is the
                // more entry.
                IconInfoBean iconInfoBean = iconGridViewAdapter.getIconInfo(position);
                // Every entry except more has its counter raised by one and committed
                // synchronously before routing; a stored 3 becomes 4.
                if(!TextUtils.equals(iconInfoBean.getIconName(),getString(R.string.home_more))){
                    int newCount = getClickedCount(iconInfoBean.getIconName()) + 1;
                    editor.putInt(iconInfoBean.getIconName(),newCount);
                    editor.commit();
                }
                // Routing runs for every tap, the more entry included.
                initIntent(iconInfoBean.getIconName());
            }
        });
        //通知公告列表点击事件
        homeTzggListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    //获取选中次数
    private int getClickedCount(String iconName){
        // A missing key reads as 0, so a label that initIconCount never seeded starts at 1 on its
        // first tap.
        SharedPreferences clickedPreference =getActivity().getSharedPreferences("home_icon",Context.MODE_PRIVATE);
        return clickedPreference.getInt(iconName,0);
    }

    //根据不同的icon名字跳到不同的页面
    private void initIntent(String iconName){
        // Each label is tested in its own if, not an else chain. Branches that need a network
        // reply call a helper and leave intent null; only a branch that assigns intent reaches
        // startActivity at the end. Labels are matched against literal text while the grid takes
        // its labels from string resources, so a shortcut routes only when the two texts are
        // equal.
        Intent intent = null;
        if(TextUtils.equals(iconName,"我的课表")){
            intent = new Intent(getActivity(),ClassScheduleActivity.class);
        }

        if(TextUtils.equals(iconName,"考勤信息")){
            Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
        }


        if(TextUtils.equals(iconName,"学生请假")){
            // An empty getYun() value shows the not-available toast; otherwise getIntent(1) may
            // refresh the student record before opening LeaveMainActivity.
            if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
            }else{
                getIntent(1);
            }
        }


        // These branches use getIntent codes 5, 3, 6 and 4; each opens its screen, possibly after
        // the student record refresh.
        if(TextUtils.equals(iconName,"问卷调查")){
            getIntent(5);
        }

        if(TextUtils.equals(iconName,"家长建议")){
            getIntent(3);
        }
        if(TextUtils.equals(iconName,"相册管理")){
            getIntent(6);
        }

        if(TextUtils.equals(iconName,"学校通讯录")){
            getIntent(4);


        }

        if(TextUtils.equals(iconName,"成绩单")){
            // A school type of exactly "2" picks CJDActivity; any other value, empty included,
            // picks CJDv1Activity.
            if(!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) && TextUtils.equals(UserInfoCache.getInstance().getSchoolType(),"2")){
                intent = new Intent(getActivity(),CJDActivity.class);
            }else{
                intent = new Intent(getActivity(),CJDv1Activity.class);
            }

        }
        if(TextUtils.equals(iconName,"随堂检测")){
            // The reply arrives asynchronously, and getSTJCInfo starts the activity itself.
            getSTJCInfo();
        }

        if(TextUtils.equals(iconName,"智慧作业")){
            getIntelligentHomeworkToken();
        }

        if(TextUtils.equals(iconName,"素质评价")){
            intent = new Intent(getActivity(),ComprehensiveQualityAssessmentActivity.class);
        }

        if(TextUtils.equals(iconName,"考试答案")){
            intent = new Intent(getActivity(),DACXActivity.class);
        }


        if(TextUtils.equals(iconName,"学生评教")){
            if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
            }else{
                intent = new Intent(getActivity(),EvaluationActivity.class);
            }
        }

        if(TextUtils.equals(iconName,"走班选课")){
            if(!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                intent = new Intent(getActivity(),ZBPKMainActivity.class);
            }else{
                Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
            }
        }

        if(TextUtils.equals(iconName,"常规选课")){
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }

        if(TextUtils.equals(iconName,"俱乐部选报")){
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }

        if(TextUtils.equals(iconName,"卡充值")){
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }

        if(TextUtils.equals(iconName,"消费清单")){
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }

        if(TextUtils.equals(iconName,"更多")){
            // The more entry opens HomeIconActivity3.
            intent = new Intent(getActivity(), HomeIconActivity3.class);
        }

        //在线考试
        if (TextUtils.equals(iconName,"在线考试")){
            // Without getYuejuanRUL() the exam URL cannot be built, so the branch stops before the
            // loading overlay is shown.
            if(TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
                ToastUtils.show(getActivity(),"未配置阅卷IP");
                return;
            }
            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            // loginExam makes a blocking request through RequestHelper, so it runs on a new thread
            // and reports back through handler, which hides the overlay shown just above.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loginExam();
                }
            }).start();



        }

        if(intent != null){
            getActivity().startActivity(intent);
        }
    }

    //登录考试的token
    String examToken;
    /**
     * Runs off the main thread. It stores the exam base URL in UserInfoCache first, since the
     * login URL below and the exam screen read it from there, then signs in with GET
     * Login/{stuId}/{MD5 of stuId + schoolCode + fixed suffix}. Only HTTP 200 with error code
     * "200" and body "true" counts as success; every other outcome posts message 1.
     */
    private void loginExam() {
        UserInfoCache.getInstance().setExamUrl("http://"+UserInfoCache.getInstance().getYuejuanRUL()+"/OMS/service/mobile/ExamingService.svc/");
        String md5Psd =MyMD5Utils.StringInMd5(StudentCache.getInstance().getStuId()+ StudentCache.getInstance().getSchoolCode() + "<exam-login-salt>");
        String postUrl = UserInfoCache.getInstance().getExamUrl() + "Login/"+StudentCache.getInstance().getStuId()+"/"+md5Psd;
        Log.d("ExamURL",postUrl);
        RequestResult result= RequestHelper.request(postUrl, null, "GET", null, false);
        if(result != null){
            if(result.getStatusCode()==200 && result.getErrorCode().equals("200") ){
                // An empty body, "false" or any text other than exactly "true" is treated as a
                // failed login.
                if(TextUtils.isEmpty(result.getResponseText())){
                    handler.sendEmptyMessage(1);
                    return;
                }
                if (result.getResponseText().equals("false")){
                    handler.sendEmptyMessage(1);
                }
                else if(result.getResponseText().equals("true")){
                    // The token comes in the response header, not the body; the first value of
                    // "mobiletoken" is kept in examToken for the handler to read.
                    List<String> mobiletoken = result.getResponseHeader().get("mobiletoken");
                    examToken = mobiletoken.get(0);
                    handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(1);
                }
            }else{
                handler.sendEmptyMessage(1);
            }

        }else{
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Built with the no-argument constructor when the fragment object is created, so messages run
     * on the looper of the thread that created it. Message 0 means the login succeeded and message
     * 1 means it failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The overlay is hidden for both outcomes, before the detached check.
            titleAnLoading.hideLoading();
            // The fragment may have left its screen while the exam login ran.
            if (getActivity() == null) return;
            if (msg.what == 0){
                // examToken was set by loginExam before message 0 was posted; an empty one shows
                // the token failure toast instead of opening ExamActivity.
                if (!TextUtils.isEmpty(examToken)){
                    UserInfoCache.getInstance().setExamToken(examToken);
                    Intent intent =new Intent(getActivity(),ExamActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtils.show(getActivity(),"获取token失败");
                }

            }else if(msg.what ==1){
                ToastUtils.show(getActivity(),"网络请求异常");
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 获取学生的token
     */
    private void getIntelligentHomeworkToken() {
        // The overlay is shown before the phone check, so the empty-phone path must hide it again.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getPhone())){
            titleAnLoading.hideLoading();
            Toast.makeText(getActivity(),"未查询到电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the cached phone number as form field "mobile" in a POST to HomeWorkUrl.getUrl() +
        // "getToken".
        RequestBody mRequestBody = new FormBody.Builder()
                .add("mobile",UserInfoCache.getInstance().getPhone())
                .build();
        Request myrequest = new Request.Builder()
                .url(HomeWorkUrl.getUrl()+"getToken")
                .post(mRequestBody)//传参数、post的方式
                .build();
        Call call2 = client.newCall(myrequest);
        call2.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(),"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread, because string() does blocking I/O and
                // can be consumed only once, and the text is then handed to the UI thread.
                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            IntelligentHomeworkToken inToken =  gson.fromJson(responseStr,IntelligentHomeworkToken.class);
                            // On the success code, the first data entry with a non-empty stuId
                            // supplies the token saved through setTokenByPhone and opens
                            // IntelligentHomeworkMainActivity; if entries exist but none has a
                            // stuId, no message is shown. The relanding code opens
                            // RelandingDialog, the failed code shows the server message, and other
                            // codes show nothing.
                            if(inToken.getCode()== AppConsts.successCode){
                                if(inToken.getData() != null && inToken.getData().size() > 0){
                                    for(IntelligentHomeworkToken.DataBean dataBean:inToken.getData()){
                                        if(!TextUtils.isEmpty(dataBean.getStuId())){
                                            UserInfoCache.getInstance().setTokenByPhone(dataBean.getToken());
                                            Intent intent = new Intent(getActivity(),IntelligentHomeworkMainActivity.class);
                                            getActivity().startActivity(intent);
                                            return;
                                        }
                                    }
                                }else{
                                    ToastUtils.show(getActivity(),"未查询到学生token");
                                    return;
                                }
                            }else {
                                if(inToken.getCode()==AppConsts.RelandingCode){
                                    RelandingDialog relandingDialog = new RelandingDialog();
                                    relandingDialog.showDialog(getActivity());
                                }else if(inToken.getCode()== AppConsts.failedCode){
                                    Toast.makeText(getActivity(), inToken.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }


                        }
                    }
                });
            }
        });
    }

    /**
     * value selects the follow-up: -1 loads notices, and 1 to 6 open LeaveMainActivity,
     * ZBPKMainActivity, AdviceActivity, ContactSchoolActivity, WJDCActivity and AlbumActivity.
     * While the cached Student_ID still equals StudentCache's stuId, the student record is fetched
     * first and Student_ID, name, school code and class uuid are overwritten from it; Student_ID
     * then holds the returned uuid, so later calls skip the fetch unless that uuid equals the
     * stuId.
     */
    private void getIntent(final int value){
        //判断是否是本人UUID，是重新获取StuInfo
        if(UserInfoCache.getInstance().getStudent_ID().equals(StudentCache.getInstance().getStuId())){
            LeaveUrl leaveUrl = new LeaveUrl();
            String url = leaveUrl.getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action?stuCode="+UserInfoCache.getInstance().getStudent_ID();
            System.out.print("getUUid:"+url);
            final OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().get().url(url).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),"查询学生信息失败",Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    final String responseStr = response.body().string();
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(response.isSuccessful()){
                                Gson gson = new Gson();
                                try{
                                    StuInfo stuInfo = gson.fromJson(responseStr,StuInfo.class);
                                    // Only status SUCCESS with a result updates the cache and
                                    // continues; a parse exception is caught and printed, and the
                                    // user sees no message in that case.
                                    if(stuInfo.getStatus().equals("SUCCESS") && stuInfo.getResult()!=null){
                                        StuInfo.ResultBean stinfo = stuInfo.getResult();
                                        UserInfoCache.getInstance().setStudent_ID(stinfo.getUuid());
                                        UserInfoCache.getInstance().setStuName(stinfo.getStuName());
                                        UserInfoCache.getInstance().setSchoolCode(stinfo.getOrguuid());
                                        UserInfoCache.getInstance().setClassUUid(stinfo.getClassuuid());


                                        if(value == 1){
                                            Intent intent = new Intent(getActivity(),LeaveMainActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if (value ==2){
                                            Intent intent = new Intent(getActivity(),ZBPKMainActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if(value ==3){
                                            Intent intent = new Intent(getActivity(),AdviceActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if (value == 4){
                                            Intent intent = new Intent(getActivity(),ContactSchoolActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if(value ==5){
                                            Intent intent = new Intent(getActivity(),WJDCActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if(value ==6){
                                            Intent intent = new Intent(getActivity(),AlbumActivity.class);
                                            getActivity().startActivity(intent);
                                        }else if(value == -1){
                                            //通知公告
                                            querySendedNoticeAndDrafs();
                                        }
                                    }else{
                                        // For the startup call (-1), a failed lookup still shows
                                        // notices by falling back to getTzgg; other values show a
                                        // toast.
                                        if(value == -1){
                                            //通知公告
                                            getTzgg();
                                        }else{
                                            Toast.makeText(getActivity(),"查询学生信息失败",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }else{
                                if(value == -1){
                                    //通知公告
                                    getTzgg();
                                }else{
                                    Toast.makeText(getActivity(),"返回数据异常",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
                }
            });
        }else{
            // Student_ID already differs from stuId, so no refresh is made: the same value mapping
            // runs at once, and -1 goes straight to querySendedNoticeAndDrafs.
            if(value == 1){
                Intent intent = new Intent(getActivity(),LeaveMainActivity.class);
                getActivity().startActivity(intent);
            }else if (value ==2){
                Intent intent = new Intent(getActivity(),ZBPKMainActivity.class);
                getActivity().startActivity(intent);
            }else if(value ==3){
                Intent intent = new Intent(getActivity(),AdviceActivity.class);
                getActivity().startActivity(intent);
            }else if (value == 4){
                Intent intent = new Intent(getActivity(),ContactSchoolActivity.class);
                getActivity().startActivity(intent);
            }else if(value ==5){
                Intent intent = new Intent(getActivity(),WJDCActivity.class);
                getActivity().startActivity(intent);
            }else if(value ==6){
                Intent intent = new Intent(getActivity(),AlbumActivity.class);
                getActivity().startActivity(intent);
            }else if(value == -1){
                querySendedNoticeAndDrafs();
            }
        }
    }


    //通知公告
    private void querySendedNoticeAndDrafs() {
        // Fetches the notices received by the cached Student_ID from the leave server and shows
        // them only when the status is SUCCESS and the list is non-empty; otherwise the current
        // list adapter stays as it is.
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getLeave_url() + "boas/api/boas/queryReceiveNoticeNew.action?uuid="+UserInfoCache.getInstance().getStudent_ID();
        System.out.print("queryAllDepartmentInfo.action:"+url);
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay is hidden on every response, whether or not it succeeded.
                        titleAnLoading.hideLoading();
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            try{
                                SendedNotice sendedNotice = gson.fromJson(responseStr,SendedNotice.class);
                                if(sendedNotice != null && sendedNotice.getStatus().equals("SUCCESS") && sendedNotice.getResult()!=null && sendedNotice.getResult().size()>0){
                                    List<SendedNotice.ResultBean> data = sendedNotice.getResult();
                                    TzggAdapter tzggAdapter = new TzggAdapter(getActivity());
                                    tzggAdapter.setData(data);
                                    homeTzggListview.setAdapter(tzggAdapter);
                                }


                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });
    }


    //初始化快捷入口点击次数
    private void initIconCount(){
        // Runs on every onCreateView, so counts stored by earlier taps are reset each time the
        // view is built. A later put for the same key wins before commit: wjdc_title is written 0
        // and then 80, so it ends at 80. Right after this commit, glorywall_title 100, dacx_title
        // 90, wjdc_title 80 and home_cgxk 80 are the only seeded keys above zero, and getIconCount
        // would order them 100, 90, 80, 80.
        editor.putInt(getString(R.string.cjd_title), 0);
        editor.putInt(getString(R.string.home_stjc), 0);
        editor.putInt(getString(R.string.home_zhzy), 0);
        editor.putInt(getString(R.string.home_zhsz), 0);
        editor.putInt(getString(R.string.home_kebiao), 0);
        editor.putInt(getString(R.string.home_kaoqin), 0);
        editor.putInt(getString(R.string.bxxt_title), 0);
        editor.putInt(getString(R.string.wjdc_title), 0);
        editor.putInt(getString(R.string.advice_title), 0);
        editor.putInt(getString(R.string.album_title), 0);
        editor.putInt(getString(R.string.home_school_txl), 0);
        editor.putInt(getString(R.string.evaluation_title), 0);
        editor.putInt(getString(R.string.zbpk_title), 0);
        editor.putInt(getString(R.string.home_chongzhi), 0);
        editor.putInt(getString(R.string.home_xiaofei), 0);
        editor.putInt(getString(R.string.glorywall_title), 100);
        editor.putInt(getString(R.string.dacx_title), 90);
        editor.putInt(getString(R.string.wjdc_title), 80);
        editor.putInt(getString(R.string.home_cgxk), 80);
        editor.commit();
    }

    /**
     * 校园通知公告
     */
    private void getTzgg() {
        // Fallback notice source: the base URL is a string resource id from BoJiaoYuUrl resolved
        // with getString, followed by fixed query parameters. The list is replaced only when
        // resultCode is "S00001" and the data is non-empty.
        String url = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) +"?appKbn=1&protocolCode=0001&bussinessCode=00010201";
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            TzggInfo tzggInfo = gson.fromJson(responseStr,TzggInfo.class);
                            if(tzggInfo.getResultCode().equals("S00001") && tzggInfo.getData()!=null&&tzggInfo.getData().size()>0){
                                TzggAdapter tzggAdapter = new TzggAdapter(getActivity());
                                tzggAdapter.setTzggData(tzggInfo.getData(),1);
                                homeTzggListview.setAdapter(tzggAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取随堂检测的token
     */
    private void getSTJCInfo() {
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
            ToastUtils.show(getActivity(),"未配置云校园IP");
            return;
        }
        // Splits the configured address at colons: "host:8080" gives ip "host" and port "8080".
        // The request host still uses the full address, port included.
        String[] ipPort = UserInfoCache.getInstance().getYun().split(":");
        String ip = ipPort[0];
        String port = ipPort.length > 1 ? ipPort[1] : "80"; // an address without a port is on http's 80
        // account is the student id and accountType is fixed at 5.
        String url = "http://" +UserInfoCache.getInstance().getYun()+ "/api/app/getStjcToken?account=" + StudentCache.getInstance().getStuId() + "&accountType=" + 5 +"&ip=" + ip + "&port=" + port;
        Log.d("getSTJCInfo",url);
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            STJCInfoBean stjcInfoBean =  gson.fromJson(responseStr,STJCInfoBean.class);
                            // Requires code "0" with data. The token is stored before the URL
                            // check, so a reply with a token but no URL still updates the cached
                            // token while showing the missing-address toast.
                            if(stjcInfoBean.getCode().equals("0") && stjcInfoBean.getData()!=null){
                                if(TextUtils.isEmpty(stjcInfoBean.getData().getToken())){
                                    ToastUtils.show(getActivity(),"未查询到学生token");
                                    return;
                                }
                                UserInfoCache.getInstance().setStjcToken(stjcInfoBean.getData().getToken());
                                if(TextUtils.isEmpty(stjcInfoBean.getData().getStjcUrl())){
                                    ToastUtils.show(getActivity(),"未查询到随堂检测的服务器地址");
                                    return;
                                }
                                UserInfoCache.getInstance().setStjcUrl(stjcInfoBean.getData().getStjcUrl());
                                startActivity(new Intent(getActivity(), STJCErrorCourseActivity.class));
                            }
                        }
                    }
                });
            }
        });
    }

    public void updateFromParent(){
    }

}
