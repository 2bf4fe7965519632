/*
 * Builds the home screen: a banner carousel, a grid of eight feature tiles and a notice list whose
 * source is switched by two radio buttons. When a cloud-campus address (getYun) is cached,
 * getIntent(-1) first fetches the student's record into UserInfoCache, then loads the school's
 * module list and the selected notice feed; without one, fixed local banners, default icons and a
 * generic notice feed are shown. A tile tap adds one to that name's click count in the "home_icon"
 * preferences and goes to initIntent. initIntent either starts an activity itself or calls
 * getIntent(number), which re-fetches the student record before opening the chosen module and
 * logging the visit via saveLoginRecord. Most requests are enqueued OkHttp calls whose callbacks
 * hop to the UI thread with runOnUiThread and return early once the fragment has no activity; the
 * exam login instead runs on a plain thread and reports back through handler.
 */
package net.obbelor.boedupar.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.AdviceActivity;
import net.obbelor.boedupar.activity.AlbumActivity;
import net.obbelor.boedupar.activity.CJDActivity;
import net.obbelor.boedupar.activity.CJDv1Activity;
import net.obbelor.boedupar.activity.ClassScheduleActivity;
import net.obbelor.boedupar.activity.CompositionActivity;
import net.obbelor.boedupar.activity.ContactSchoolActivity;
import net.obbelor.boedupar.activity.DACXActivity;
import net.obbelor.boedupar.activity.EvaluationActivity;
import net.obbelor.boedupar.activity.ExamActivity;
import net.obbelor.boedupar.activity.FlutterAppActivity;
import net.obbelor.boedupar.activity.HealthActivity;
import net.obbelor.boedupar.activity.HomeIconActivity1;
import net.obbelor.boedupar.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
import net.obbelor.boedupar.activity.STJCErrorCourseActivity;
import net.obbelor.boedupar.activity.SocietySeleteActivity;
import net.obbelor.boedupar.activity.StudentLeaveMesageActivity;
import net.obbelor.boedupar.activity.WJDCActivity;
import net.obbelor.boedupar.activity.XXFBActivity;
import net.obbelor.boedupar.activity.YueJuanCJDActivity;
import net.obbelor.boedupar.activity.ZBPKMainActivity;
import net.obbelor.boedupar.adapter.SchoolNoticeAdapter;
import net.obbelor.boedupar.bean.BannerBean;
import net.obbelor.boedupar.bean.FlutterUserInfuBean;
import net.obbelor.boedupar.bean.IconSortBean;
import net.obbelor.boedupar.bean.SaveLoginRecordBean;
import net.obbelor.boedupar.bean.SchoolNoticeBean;
import net.obbelor.boedupar.bean.SecuritysBean;
import net.obbelor.boedupar.bean.SendedNotice;
import net.obbelor.boedupar.bean.SocirtyLoginBean;
import net.obbelor.boedupar.bean.intelligent.IntelligentHomeworkToken;
import net.obbelor.boedupar.bean.stjc.STJCInfoBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanSchoolYearBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.StuInfo;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.url.BoJiaoYuUrl;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.MyMD5Utils;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 栏目：首页
 */

public class HomeFragment2 extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private ImageView homeTzggImage;
    /**
     * Filled by either SchoolNoticeAdapter or TzggAdapter, depending on which feed last answered,
     * so the adapter type here changes at run time.
     */
    private MyListView homeTzggListview; //通知公告
    /**
     * Its adapter is replaced each time getIconList runs; the tile at a grid position is read back
     * through iconGridViewAdapter in the click listener.
     */
    private MyGridView iconView; //图标部分
    /**
     * One loading overlay shared by several requests; callers show it before enqueueing and the
     * callbacks hide it, so two overlapping requests share a single indicator.
     */
    private TitleAndLoading titleAnLoading;
    private ConvenientBanner convenientBanner;
    private TextView homeSchoolName;
    /**
     * Must stay the adapter currently attached to iconView, because initClickEvent maps a clicked
     * position to its IconInfoBean through this field; setAdapter assigns both together.
     */
    private IconGridViewAdapter iconGridViewAdapter;
    /**
     * Backed by the "home_icon" preferences file, which stores one int click count per tile name;
     * getClickedCount reopens the same file to read a count before editor writes the incremented
     * one.
     */
    private SharedPreferences myPreference;
    private SharedPreferences.Editor editor;
    private RadioGroup tzggRadiogroup;
    private RadioButton xyzxRadiobtn;
    private RadioButton tzggRadiobtn;
    private TextView iconScan;
    /**
     * Remote banner image URLs; when empty, initBanner falls back to bundled drawables.
     * LocalImageHolderView reads the same list, so it must not change between initBanner building
     * the page list and the pages being drawn.
     */
    List<String>  bannerList = new ArrayList<>();
    /**
     * Written by loginExam on a worker thread and read by handler only after message 0 is posted,
     * so the token is in place before the exam screen opens.
     */
    String examToken;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        // The preferences and editor are set up before findViews, because findViews wires the grid
        // click handler indirectly and counts are written through editor.
        myPreference = getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE);  // 存入数据
        editor = myPreference.edit();
        findViews(view);
        // Without a cloud-campus address nothing student-specific can be fetched, so the generic
        // notice feed and the default seven tiles plus "more" are shown at once.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
            getTzgg();
            // An empty module list makes getIconList take its default branch, which yields seven
            // default tiles plus the "more" tile.
            getIconList(new ArrayList<SecuritysBean.DataBean>()); //为空时访问第一个显示图标
        } else {
            // -1 is the getIntent case that only refreshes the cached student record and then
            // loads the tiles and the notice feed for the checked radio button; no activity is
            // opened, and the visit is logged as "login".
            getIntent(-1);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the password prompt reappears each time the fragment becomes
        // visible while the condition holds.
        String phone = UserInfoCache.getInstance().getUser_Phone();
        if(!TextUtils.isEmpty(phone)){
            // The first four characters of the stored phone are dropped and the rest is searched
            // for the default password; for an 11-character phone this checks the last seven
            // characters.
            String subPhone = phone.substring(4,phone.length());
            if(subPhone.contains(UserInfoCache.getInstance().getUser_Default_PassWord())){
                showDeleteDialog(); //弹窗提示修改密码
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose only way out is the agree button, which dismisses it and
     * opens the password-change screen.
     */
    public void showDeleteDialog(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window is configured, so the custom layout and size set
        // below replace the default AlertDialog content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_pwd);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // A transparent window background plus zero decor padding lets the layout's own shape and
        // margins define what the user sees.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Both back-press and outside-touch dismissal are disabled, leaving the agree button as
        // the only exit.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView agree = (TextView) window.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(getActivity(), ModPwdActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void findViews(View view) {
        // A single overlay created with an empty title and reused by every request in the
        // fragment.
        titleAnLoading = new TitleAndLoading(getActivity(), "");
        homeSchoolName = view.findViewById(R.id.home_school_name);
        // The cached school name is the screen title; an empty or missing name falls back to "首页".
        if(!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolName())){
            homeSchoolName.setText(UserInfoCache.getInstance().getSchoolName());
        }else{
            homeSchoolName.setText("首页");
        }
        tzggRadiogroup = view.findViewById(R.id.tzgg_radiogroup);
        xyzxRadiobtn = view.findViewById(R.id.xyzx_radiobtn);
        tzggRadiobtn = view.findViewById(R.id.tzgg_radiobtn);
        // The fragment itself handles radio changes through onCheckedChanged, which swaps the
        // notice feed.
        tzggRadiogroup.setOnCheckedChangeListener(this);
        iconScan = (TextView)view.findViewById(R.id.icon_scan);
        iconScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the camera permission the user is sent to a dialog pointing to app
                // settings instead of the scanner.
                int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialog.showDialogTipUserGoToAppSettting(getActivity(), 0, "扫码登录");
                } else {
                    // The scanner needs a cloud-campus address; without it a toast is shown and
                    // nothing is launched.
                    if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                        Toast.makeText(getActivity(),"未配置云校园地址",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The scan module receives the current student, school, grade and login
                    // password from the cache, with the leave service URL as its base address,
                    // serialized to JSON by Gson.
                    FlutterUserInfuBean bean = new FlutterUserInfuBean(UserInfoCache.getInstance().getStuName(), UserInfoCache.getInstance().getStudent_ID(), UserInfoCache.getInstance().getSchoolCode(),
                            new LeaveUrl().getLeave_url(), UserInfoCache.getInstance().getSchoolName(), UserInfoCache.getInstance().getGradeUUid(), UserInfoCache.getInstance().getLogin_password());
                    // The module name inside the JSON picks which screen FlutterAppActivity opens;
                    // here "module_scan".
                    bean.setModuleName("module_scan");
                    String json = new Gson().toJson(bean);
                    FlutterAppActivity.start(getActivity(), json, 1, 1);
                }
            }
        });

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenient_banner);
        iconView = (MyGridView) view.findViewById(R.id.icon_view);
        homeTzggListview = (MyListView) view.findViewById(R.id.home_tzgg_listview);
        // 去除点击后的半透明变灰颜色
        iconView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // With no address the bundled banners are shown right away; otherwise getBannerInfo
        // fetches URLs and calls initBanner itself once it has an answer or fails.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) { // 无云校园
            initBanner();
        } else {
            getBannerInfo(); //有云校园
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each branch first installs an adapter over an empty list so the previous feed disappears
        // while the new one loads, then starts the request that replaces it.
        switch (i) {
            case R.id.tzgg_radiobtn:
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                // An empty SchoolNoticeAdapter clears the rows before querySchoolNotice answers;
                // if that request fails or returns a non-"0" code, the list stays empty.
                ArrayList<SchoolNoticeBean.DataBean> tzgglist =new ArrayList<>();
                SchoolNoticeAdapter adapter= new SchoolNoticeAdapter(getActivity(), tzgglist);
                homeTzggListview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                querySchoolNotice();

                break;
            case R.id.xyzx_radiobtn:
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                // The xyzx feed uses TzggAdapter, a different row layout, so the adapter type
                // changes along with the data.
                TzggAdapter adapter1= new TzggAdapter(getActivity());
                adapter1.setData(new ArrayList<SendedNotice.ResultBean>());
                homeTzggListview.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                querySendedNoticeAndDrafs();
                break;
        }
    }

    private void querySchoolNotice() {
        // Requests notices for the cached school code with type 1, as an empty-form POST to the
        // leave service base URL.
        String url = new LeaveUrl().getLeave_url()+ "bacs/bootBicp/getEducationFriendship?orgUuid="+UserInfoCache.getInstance().getSchoolCode()+"&type="+1;
        Log.d("querySchoolNotice:",url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // The call is enqueued, so both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the overlay is hidden and the list keeps the empty adapter installed
                // by onCheckedChanged.
                titleAnLoading.hideLoading();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }});
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, before switching threads, because
                // reading it is blocking I/O and a body can be read only once.
                final String res = response.body().string();
                final Activity activity = getActivity();
                // A null activity means the fragment is detached; the result is dropped instead of
                // touching views that no longer exist.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()){
                            try {
                                Gson gson = new Gson();
                                SchoolNoticeBean info = gson.fromJson(res, SchoolNoticeBean.class);
                                // Only a parsed response with code "0" replaces the list; anything
                                // else leaves the empty adapter in place.
                                if(info == null || !info.getCode().equals("0")){
                                    return;
                                }
                                List<SchoolNoticeBean.DataBean> schoolTzgglist = info.getData();
                                SchoolNoticeAdapter adapter =new SchoolNoticeAdapter(getActivity(), schoolTzgglist);
                                homeTzggListview.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } catch (Exception e) {
                            }
                        }
                    }});
            }
        });
    }

    /**
     * 获取图标模块展示顺序
     */
    private void getIconStatus() {
        // Fetches which modules the school enables, as the raw input for the tile order computed
        // in getIconList.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // moduleType=2 and the school UUID select the module list; the UUID is the one
        // getIntent(-1) has just stored from the student record.
        String url = new LeaveUrl().getUuidUrl() + "api/sxqbBaseInfo/queryOrgModules?orgUuid="+UserInfoCache.getInstance().getSchoolUuid()+"&moduleType=2";
        Log.d("getSecuritysByOrgUuid", url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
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
                        // A network failure still fills the grid, falling back to the defaults
                        // through an empty list.
                        getIconList(new ArrayList<SecuritysBean.DataBean>()); //失败时访问第一个显示图标
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if(response.isSuccessful()){
                                Gson gson = new Gson();
                                SecuritysBean info = gson.fromJson(res, SecuritysBean.class);
                                List<SecuritysBean.DataBean> dataBeans = new ArrayList<>();
                                // A response that is not code "0", or that has no data, leaves
                                // dataBeans empty, which also leads to the defaults.
                                if(info != null && info.getCode().equals("0") && info.getData() != null){
                                    dataBeans = info.getData();
                                }
                                getIconList(dataBeans);
                            }else {
                                getIconList(new ArrayList<SecuritysBean.DataBean>()); //失败时访问第一个显示图标
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Turns the enabled-module list into exactly eight tiles: seven feature tiles plus "more"
     * appended by setAdapter. A non-empty list is reordered by stored click counts, cut down or
     * topped up with defaults, and trimmed to seven. An empty list uses the seven defaults
     * directly. The result is also installed into the grid and the click handler is rebound.
     */
    private List<IconInfoBean> getIconList(List<SecuritysBean.DataBean> respondIcon) {
        List<IconInfoBean> iconList = new ArrayList<>();
        // The server list is reordered in place, so the caller's list object is changed too.
        if(respondIcon.size() != 0){
            //判断icon点击数是否被清零，清零后为UserInfoCache.getInstance().setTodayIconName("");
            Date date = new Date();
            //注意格式需要保持这种标准形式,yyyy是年，MM是月，dd是日
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Today's date as yyyy-MM-dd is compared with the date saved through setFormUuid to
            // tell whether the day's snapshot is already set.
            String todayDate= format.format(date);
            String iconName = "";
            // On the same day the stored snapshot from getTodayIconName is reused, so the order
            // stays fixed within a day.
            if(todayDate.equals(UserInfoCache.getInstance().getFormUuid())){//同一天
                iconName = UserInfoCache.getInstance().getTodayIconName();
            }else { //不是同一天，请棵iconname，并且将此次请求的数据进行存储
                // On a new day the current getIconName value becomes today's snapshot and today's
                // date is recorded, so the next call on the same day takes the first branch.
                iconName = UserInfoCache.getInstance().getIconName();
                UserInfoCache.getInstance().setTodayIconName(iconName);
                UserInfoCache.getInstance().setFormUuid(todayDate);
            }

            // With no saved counts, the server's own order is kept and no sorting happens.
            if(!TextUtils.isEmpty(iconName)){
                List<IconSortBean> iconListSort = new ArrayList<>();
                // The snapshot is a JSON array of name and count pairs parsed with fastjson.
                iconListSort = JSONObject.parseArray(iconName,IconSortBean.class);
                // Each saved count is copied onto the first server module with the same name;
                // names the server no longer sends are ignored, and unmatched modules keep
                // whatever count they already had.
                for(int i = 0;i<iconListSort.size();i++){
                    for(int k = 0;k<respondIcon.size();k++){
                        if(iconListSort.get(i).getIconName().equals(respondIcon.get(k).getModuleName())){
                            respondIcon.get(k).setCount(iconListSort.get(i).getIconCount());
                            break;
                        }
                    }
                }
                //按点击次数从高到低排序
                Collections.sort(respondIcon, new Comparator<SecuritysBean.DataBean>() {
                    @Override
                    public int compare(SecuritysBean.DataBean o1, SecuritysBean.DataBean o2) {
                        // Sorts in descending order: counts 5, 2 and 9 give 9, 5, 2.
                        // Collections.sort is stable, so equal counts keep the server's order.
                        return o2.getCount() - o1.getCount();
                    }
                });
            }

            // At most eight names are copied: the break fires once the list holds eight, that is
            // once size exceeds 7.
            for(int i=0;i<respondIcon.size();i++){
                String iconName2 = respondIcon.get(i).getModuleName();
                IconInfoBean bean = new IconInfoBean();
                bean.setIconName(iconName2);
                iconList.add(bean);
                if(iconList.size() >7){ //测试计算点击数一前八为依据
                    break;
                }
            }
            // Fewer than seven server modules are topped up with all seven defaults: three modules
            // give 3 + 7 = 10 entries before trimming.
            if(iconList.size() < 7){ //默认需要请求新的列表时，当请求的数目为指定时需要进行核对多余icon的配置，自动添加应用图标
                iconList.addAll(getFirstIcon());
            }
            // Trims to seven in every case: eight copied names lose the last one, and a topped-up
            // list keeps the server modules first, then defaults in order.
            iconList = iconList.subList(0,7);
        }else {
            // An empty server list gives the seven defaults unchanged; setAdapter then makes them
            // eight with "more".
            iconList = getFirstIcon();
        }
        // The adapter is rebuilt before the click handler is rebound, since the handler reads
        // tiles through the new adapter.
        setAdapter(iconList);
        initClickEvent();
        return iconList;
    }

    private void setAdapter(List<IconInfoBean> iconList){
        // "More" is appended only when exactly seven tiles are passed, which is the count
        // getIconList produces on both of its paths.
        if(iconList.size() == 7){//新增“更多”图标
            IconInfoBean bean = new IconInfoBean();
            bean.setIconName(getString(R.string.home_more));
            iconList.add(bean);
        }
        // The adapter is stored in a field so that the grid click handler can map a position back
        // to its tile.
        iconGridViewAdapter = new IconGridViewAdapter(getActivity(), iconList);
        iconView.setAdapter(iconGridViewAdapter);
    }

    /**
     * 请求icon列表失败，为空默认出现的功能
     */
    private List<IconInfoBean> getFirstIcon() {
        // Seven fallback tiles: four names from string resources, "社团选报", and two names read from
        // UserInfoCache, so those two labels depend on what the cache holds.
        List<IconInfoBean> iconNameList = new ArrayList<>();
        IconInfoBean bean1 = new IconInfoBean();
        bean1.setIconName(getString(R.string.cjd_title));
        iconNameList.add(bean1);
        IconInfoBean bean2 = new IconInfoBean();
        bean2.setIconName(getString(R.string.czds));
        iconNameList.add(bean2);
        IconInfoBean bean3 = new IconInfoBean();
        bean3.setIconName(getString(R.string.home_zhsz));
        iconNameList.add(bean3);
        IconInfoBean bean4 = new IconInfoBean();
        bean4.setIconName(getString(R.string.klsx_title));
        iconNameList.add(bean4);
        IconInfoBean bean5 = new IconInfoBean();
        bean5.setIconName("社团选报");
        iconNameList.add(bean5);
        IconInfoBean bean51 = new IconInfoBean();
        bean51.setIconName(UserInfoCache.getInstance().getCompositionIconName());
        iconNameList.add(bean51);
        IconInfoBean bean6 = new IconInfoBean();
        bean6.setIconName(UserInfoCache.getInstance().getReadIconName());
        iconNameList.add(bean6);

        return iconNameList;
    }

    /**
     * 测试用的图标列表
     */
    private List<IconInfoBean> getFirstIconForTest() {
        List<IconInfoBean> iconNameList = new ArrayList<>();
        IconInfoBean bean1 = new IconInfoBean();
        bean1.setIconName("社团选报");
        iconNameList.add(bean1);
        IconInfoBean bean2 = new IconInfoBean();
        bean2.setIconName("出谋划策");
        iconNameList.add(bean2);
        IconInfoBean bean3 = new IconInfoBean();
        bean3.setIconName("快乐阅读");
        iconNameList.add(bean3);
        IconInfoBean bean4 = new IconInfoBean();
        bean4.setIconName("通知公告");
        iconNameList.add(bean4);
        IconInfoBean bean5 = new IconInfoBean();
        bean5.setIconName(getString(R.string.home_zhsz));
        iconNameList.add(bean5);
        IconInfoBean bean6 = new IconInfoBean();
        bean6.setIconName("每日食谱");
        iconNameList.add(bean6);
        IconInfoBean bean61 = new IconInfoBean();
        bean61.setIconName("班级相册");
        iconNameList.add(bean61);
        IconInfoBean bean7 = new IconInfoBean();
        bean7.setIconName("学生留言");
        iconNameList.add(bean7);
        IconInfoBean bean8 = new IconInfoBean();
        bean8.setIconName("成长大师");
        iconNameList.add(bean8);
        IconInfoBean bean9 = new IconInfoBean();
        bean9.setIconName("我的课表");
        iconNameList.add(bean9);
        IconInfoBean bean10 = new IconInfoBean();
        bean10.setIconName("学校通信录");
        iconNameList.add(bean10);
        IconInfoBean bean11 = new IconInfoBean();
        bean11.setIconName("成绩单");
        iconNameList.add(bean11);
        return iconNameList;
    }

    /**
     * Rebinds both item listeners after each adapter swap; the grid listener counts the tap and
     * then dispatches by tile name.
     */
    private void initClickEvent() {
        iconView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                IconInfoBean bean = iconGridViewAdapter.getIconInfo(i);
                // Taps on "more" are not counted, so only real features gain click counts.
                if(!TextUtils.equals(bean.getIconName(),getString(R.string.home_more))){
                    int clickedCount = getClickedCount(bean.getIconName());
                    // Reads the current count for the tile name and writes it back plus one, for
                    // example 4 becomes 5; commit writes synchronously before navigation starts.
                    editor.putInt(bean.getIconName(), ++clickedCount);
                    editor.commit();
                }
                initIntent(bean.getIconName());
            }
        });

        // Notice rows get a listener that does nothing, so tapping a row has no effect from this
        // screen.
        homeTzggListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Reads from the same "home_icon" file that editor writes to, with 0 for a name never tapped.
     */
    private int getClickedCount(String key) {
        SharedPreferences preferences = getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * Dispatches a tile name through a run of separate if statements, not else-if, so a name equal
     * to one of the cache-provided labels as well as a literal would run both branches. Branches
     * that set intent are started once at the end; branches that call getIntent or a token request
     * start their activity later from a network callback.
     */
    private void initIntent(String iconName) {
        Intent intent = null;

        // The visit is logged under "bcas" before the schedule screen opens; the log request runs
        // in the background and does not delay it.
        if (TextUtils.equals(iconName,"我的课表")) {

            saveLoginRecord("bcas");
            //我的课表
            intent = new Intent(getActivity(), ClassScheduleActivity.class);
        }
        if (TextUtils.equals(iconName,"考勤信息")) {
            Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName,"快乐书写")) {

            if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
            }else {
                // Case 1 of getIntent refreshes the student record and then opens the writing
                // module with the fresh data.
                getIntent(1); //统一处理URL请求
            }

        }


        if (TextUtils.equals(iconName,"问卷调查")) {
            getIntent(5);
        }
        if (TextUtils.equals(iconName,"成长大师")) {
            getIntent(3);
        }
        if (TextUtils.equals(iconName,"相册管理")) {
            getIntent(6);
        }
        if (TextUtils.equals(iconName,"学校通讯录")) {
            getIntent(4);
        }
        if (TextUtils.equals(iconName,"成绩单")) {
            // A sink flag that is set and not "0" sends the report-card tile to the exam-marking
            // service; otherwise the school type picks which local report-card screen opens.
            String stjcflag =UserInfoCache.getInstance().getSinkFlag();
            if (!TextUtils.isEmpty(stjcflag)&&!TextUtils.equals(stjcflag,"0")) {
                getSchoolYearList();
            } else {
                //成绩单
                if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) && TextUtils.equals(UserInfoCache.getInstance().getSchoolType(), "2")) {
                    intent = new Intent(getActivity(), CJDActivity.class);
                } else {
                    intent = new Intent(getActivity(), CJDv1Activity.class);
                }
            }
        }
        if (TextUtils.equals(iconName,"随堂检测")) {
            // Fetches a token and server address first; that screen opens only if both come back
            // non-empty.
            getSTJCInfo();
        }



        if (TextUtils.equals(iconName,"智慧作业")) {
            // The homework screen needs a token obtained by phone number, so the screen is
            // launched from that request's callback.
            getIntelligentHomeworkToken();
        }
        if (TextUtils.equals(iconName,"素质评价")) {
            getIntent(11);
        }
        //考试答案
        if (TextUtils.equals(iconName,"考试答案")) {
            intent = new Intent(getActivity(), DACXActivity.class);
        }
        //学生评教
        if (TextUtils.equals(iconName,"学生评教")) {
            if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
                Toast.makeText(getActivity(),"该学校暂未开通此功能",Toast.LENGTH_SHORT).show();
            }else {
                intent = new Intent(getActivity(), EvaluationActivity.class);
            }

        }
        //走班选科
        if (TextUtils.equals(iconName,"走班选科")) {
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
                intent = new Intent(getActivity(), ZBPKMainActivity.class);
            } else{
                Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
            }
        }
        //常规选课
        if (TextUtils.equals(iconName,"常规选课")) {
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }
        //社团选报
        if (TextUtils.equals(iconName,"社团选报")) {
            getIntent(7);
        }

        // This label is not fixed: it is compared with the composition tile name held in
        // UserInfoCache, the same value getFirstIcon shows.
        if (TextUtils.equals(iconName,UserInfoCache.getInstance().getCompositionIconName())) {
            getIntent(8);
        }
        //健康检测
        if (TextUtils.equals(iconName,"健康检测")) {
            getIntent(9);
        }
        // Likewise compared with the reading tile name from UserInfoCache instead of a literal.
        if (TextUtils.equals(iconName,UserInfoCache.getInstance().getReadIconName())) {
            getIntent(10);
        }

        //卡充值
        if (TextUtils.equals(iconName,"卡充值")) {
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }
        //消费清单
        if (TextUtils.equals(iconName,"消费清单")) {
            Toast.makeText(getActivity(),"该学校尚未开通此功能",Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName,"更多")) {
            intent = new Intent(getActivity(), HomeIconActivity1.class);
        }

        if (TextUtils.equals(iconName,"通知公告")) {
            getIntent(12);
        }
        if (TextUtils.equals(iconName,"每日食谱")) {
            getIntent(13);
        }
        if (TextUtils.equals(iconName,"班级相册")) {
            getIntent(14);
        }
        if (TextUtils.equals(iconName,"学生留言")) {
            getIntent(15);
        }
        if (TextUtils.equals(iconName,"学生请假")) {
            getIntent(17);
        }
        if (TextUtils.equals(iconName,"学校通信录")) {
            getIntent(18);
        }
        if (TextUtils.equals(iconName,"出谋划策")) {
            getIntent(19);
        }
        if (TextUtils.equals(iconName,"走班选课")) {
            getIntent(20);
        }
        if (TextUtils.equals(iconName,"AI心理测评")) {
            getIntent(21);
        }
        if(TextUtils.equals(iconName,"在线考试")){
          // No marking-service address means the exam cannot be reached; the method returns, and
          // intent is still null here.
          if(TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
            ToastUtils.show(getActivity(),"未配置阅卷IP");
            return;
          }
          titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
          // loginExam reads the result of RequestHelper.request directly, so it runs on a new
          // thread and reports back through handler.
          new Thread(new Runnable() {
            @Override
            public void run() {
              loginExam();
            }
          }).start();
        }
        // Only branches that build an Intent directly reach this start; all other branches have
        // already shown a toast or started a request.
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }


    /**
     * Loads the school-year list from the marking service and, on state 1, opens the marking
     * report card with that list as an extra.
     */
    private void getSchoolYearList(){
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
            ToastUtils.show(getActivity(),"未配置云阅卷IP");
            return;
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // The base URL comes from UriTool, while the check above reads getYuejuanRUL from the
        // cache.
        String url= new UriTool().getYuejuanUrl()+ "TeacherQueryAnalysis/GetSchoolYearList";
        Log.d("log_tag",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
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
                        // On a network failure the overlay is hidden and a connection-failure
                        // toast is shown.
                        ToastUtils.show(getActivity(),"网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String json=response.body().string();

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
                                // The body is a JSON string literal wrapping JSON text; fastjson
                                // unwraps that literal, and Gson then parses the inner text into
                                // the bean.
                                String dataString = JSON.parseObject(new String(json.getBytes(), "utf-8"), new TypeReference<String>() {});
                                Log.d("log_tag",dataString);
                                Gson gson = new Gson();
                                YueJuanSchoolYearBean gradeList = gson.fromJson(dataString, YueJuanSchoolYearBean.class);
                                if(gradeList==null){
                                    ToastUtils.show(getActivity(),"网络请求异常");
                                    return;
                                }
                                // State 1 means success; any other state shows the server's error
                                // message instead of opening the screen.
                                if (gradeList.getState() == 1) {
                                    Intent intent =new Intent(getActivity(), YueJuanCJDActivity.class);
                                    // The result list is passed as a Serializable extra, so its
                                    // concrete type must be serializable for the intent to carry
                                    // it.
                                    intent.putExtra("SchoolYearList",(Serializable) gradeList.getResult());
                                    getActivity().startActivity(intent);
                                } else {
                                    ToastUtils.show(getActivity(),gradeList.getErrorMessage());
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
   * Runs off the UI thread. It builds the exam service URL, logs in with the student id and an MD5
   * of id plus school code plus a fixed suffix, and posts message 0 with examToken set on success
   * or 1 on any failure.
   */
  private void loginExam() {
    // The exam base URL is stored in the cache before use, so later exam screens read the same
    // address.
    UserInfoCache.getInstance().setExamUrl("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/service/mobile/ExamingService.svc/");
    String key = StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER";
    // The login path is Login/<student id>/<hex MD5 of the key>.
    String url = MyMD5Utils.StringInMd5(key);
    String examUrl =UserInfoCache.getInstance().getExamUrl() + "Login/" + StudentCache.getInstance().getStuId() + "/" + url;
    RequestResult requestResult = RequestHelper.request(examUrl, null, "GET", null,false);
    // Both the HTTP status and the helper's error code must be 200; any other outcome, including a
    // null result, posts failure message 1.
    if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
      if (TextUtils.isEmpty(requestResult.getResponseText())) {
        handler.sendEmptyMessage(1);
      } else if (requestResult.getResponseText().equals("false")) {
        handler.sendEmptyMessage(1);
      } else if (requestResult.getResponseText().equals("true")) {
        // 登录成功时令牌在响应头 mobiletoken 中
        List<String> list = requestResult.getResponseHeader().get("mobiletoken");
        // The first value of the "mobiletoken" response header becomes the exam token.
        examToken = list.get(0);
        handler.sendEmptyMessage(0);
      } else {
        handler.sendEmptyMessage(1);
      }
    } else {
      handler.sendEmptyMessage(1);
    }
  }
  /**
   * Created with no Looper argument, so it delivers on the looper of the thread that builds the
   * fragment; loginExam's worker thread posts here to reach that thread.
   */
  public Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Hides the overlay that the "在线考试" branch showed before starting the worker thread.
      titleAnLoading.hideLoading();
      if (msg.what == 0) {
        // Success still requires a non-empty token; an empty header value shows the token-failure
        // toast instead of opening the exam.
        if (!TextUtils.isEmpty(examToken)) {
          UserInfoCache.getInstance().setExamToken(examToken);
          Intent intent = new Intent(getActivity(), ExamActivity.class);
          startActivity(intent);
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
     * Posts the cached phone number to the homework service and, on success, stores the first
     * usable student token and opens the homework main screen.
     */
    private void getIntelligentHomeworkToken(){ //获取智慧作业Token
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // Returns before any request when no phone is cached, hiding the overlay it just showed.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getPhone())) {
           titleAnLoading.hideLoading();
           Toast.makeText(getActivity(), "未查询到电话号码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody body = new FormBody.Builder().add("mobile", UserInfoCache.getInstance().getPhone()).build();
        String url = HomeWorkUrl.getUrl() + "getToken";
        Request request = new Request.Builder()
                .url(url)
                .post(body)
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
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String res = response.body().string();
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
                            IntelligentHomeworkToken data = gson.fromJson(res, IntelligentHomeworkToken.class);
                            // Three codes from AppConsts are handled: success, session expired
                            // with a re-login dialog, and failure with the server message; any
                            // other code does nothing after the overlay is hidden.
                            if (data.getCode() == AppConsts.successCode) {
                                List<IntelligentHomeworkToken.DataBean> tokenList = data.getData();
                                if (tokenList != null && tokenList.size() > 0) {
                                    // Only the first entry with a non-empty student id is used; if
                                    // no entry has one, nothing opens and no message is shown.
                                    for (IntelligentHomeworkToken.DataBean student : tokenList) {
                                        if (!TextUtils.isEmpty(student.getStuId())) {
                                            UserInfoCache.getInstance().setTokenByPhone(student.getToken());
                                            Intent intent = new Intent(getActivity(), IntelligentHomeworkMainActivity.class);
                                            getActivity().startActivity(intent);
                                            break;
                                        }
                                    }
                                } else {
                                    //无学生信息 非有效用户
                                    ToastUtils.show(getActivity(), "未查询到学生token");
                                }
                            } else if (data.getCode() == AppConsts.RelandingCode) {
                                //登陆失效
                                RelandingDialog dialog = new RelandingDialog();
                                // An expired login opens the re-login dialog instead of the
                                // homework screen.
                                dialog.showDialog(getActivity());
                            } else if (data.getCode() == AppConsts.failedCode) {
                                Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * Refreshes the cached student record from the server, then acts on number: -1 loads tiles and
     * notices, other values open a module. Each successful pass ends with a saveLoginRecord call
     * using that module's code, or "login" when the case sets none, which covers -1 and unmatched
     * numbers.
     */
    private void getIntent( final int number) {
        // Without a cloud-campus address, a toast is shown and nothing is fetched, including for
        // the -1 refresh.
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
            Toast.makeText(getActivity(),"未配置云校园IP",Toast.LENGTH_SHORT).show();
            return ;
        }

        // 根据ID获取其他必需参数
        String infoUrl = new LeaveUrl().getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action?stuCode=" + UserInfoCache.getInstance().getStudent_ID();
        // The lookup is by the cached Student_ID as stuCode, and the response overwrites that same
        // field with the record's UUID.
        Log.d("getUUid:",infoUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(infoUrl)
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
                        // A failed lookup still fills the grid with default tiles, whatever number
                        // was requested.
                        getIconList(new ArrayList<SecuritysBean.DataBean>()); //失败时访问第一个显示图标
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(response.isSuccessful()) {
                                Gson gson = new Gson();
                                StuInfo info = gson.fromJson(res, StuInfo.class);
                                // Only status "SUCCESS" with a result updates the cache; anything
                                // else falls back to default tiles.
                                if (info.getStatus().equals("SUCCESS") && info.getResult() != null) {
                                    StuInfo.ResultBean bean = info.getResult();
                                    // School UUID and school code are both set from the record's
                                    // orguuid, so later requests keyed by either use the same
                                    // value.
                                    UserInfoCache.getInstance().setSchoolUuid(bean.getOrguuid());
                                    UserInfoCache.getInstance().setStudent_ID(bean.getUuid());
                                    UserInfoCache.getInstance().setStuName(bean.getStuName());
                                    UserInfoCache.getInstance().setSchoolCode(bean.getOrguuid());
                                    UserInfoCache.getInstance().setClassUUid(bean.getClassuuid());
                                    UserInfoCache.getInstance().setGradeUUid(bean.getGradeuuid());
                                    UserInfoCache.getInstance().setGradeName(bean.getGradeName());
                                    UserInfoCache.getInstance().setClassName(bean.getClassName());
                                    // Each module branch sets its own code when it has one, and
                                    // the code is used after the chain for the visit log.
                                    String sysName = "";
                                    Intent intent = null;
                                    // Flutter modules receive a JSON bean with the fresh student,
                                    // school and grade ids; the module name picks the screen
                                    // inside FlutterAppActivity.
                                    if (number == 1) { //书写
                                        sysName = "sxqb";
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("module_write_student");
                                        String json = gson.toJson(flutter);
                                        FlutterAppActivity.start(getActivity(), json, 1,1);
                                    } else if (number == 2) { //排课
                                        sysName = "bpcs";
                                        intent = new Intent(getActivity(), ZBPKMainActivity.class);
                                        getActivity().startActivity(intent);
                                    } else if (number == 3) { //成长大师
                                        sysName = "xsyhds";
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("module_czds_student");
                                        String json = gson.toJson(flutter);
                                        FlutterAppActivity.start(getActivity(), json, 1,1);
                                    } else if (number == 4) { //学校通讯录
                                        intent = new Intent(getActivity(), ContactSchoolActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == 5) { //问卷调查
                                        intent = new Intent(getActivity(), WJDCActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == 6) { //相册管理
                                        intent = new Intent(getActivity(), AlbumActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == -1) { //加载首页图标和通知
                                        getIconStatus();
                                        if (xyzxRadiobtn.isChecked()) {
                                            querySendedNoticeAndDrafs();
                                        } else {
                                            querySchoolNotice();
                                        }
                                    }  else if (number == 7) { //社团选报
                                        sysName = "stgl";
                                        // The club-system password is the MD5 of student id,
                                        // school code and a fixed suffix, sent with the student id
                                        // as username.
                                        String uuidCode = UserInfoCache.getInstance().getStudent_ID() + UserInfoCache.getInstance().getSchoolCode() + "LOGIN_SALT_PLACEHOLDER";
                                        String str = MyMD5Utils.getMD5Str(uuidCode);
                                        // Adds one "0" so a 31-character hex digest becomes 32
                                        // characters; shorter results get only that single
                                        // character.
                                        if (str.length() < 32) {
                                            str = "0" + str;
                                        }
                                        String Socirty_url = new LeaveUrl().getLeave_url()+"stgl/AuthorizeService/login?password="+str+"&username="+  UserInfoCache.getInstance().getStudent_ID();
                                        // The club token is fetched first; the club screen opens
                                        // from that request's callback.
                                        getIntentToSocirty(Socirty_url);
                                    }  else if (number == 8) { //作文&朗读
                                        sysName = "zwqb";
                                        intent = new Intent(getActivity(), CompositionActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == 9) { //健康检测
                                        sysName = "jkjc";
                                        intent = new Intent(getActivity(), HealthActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == 10) { //快乐阅读
                                        sysName = "ydttp";
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("read_stu");
                                        String json = gson.toJson(flutter);
                                        FlutterAppActivity.start(getActivity(), json, 1,1);
                                    }else if (number == 11) { //素质评价
                                        sysName = "szpj";
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("module_zhsz");
                                        String json = gson.toJson(flutter);
                                        FlutterAppActivity.start(getActivity(), json, 1,1);
                                    }  else if (number == 12) { //通知公告
                                        intent = new Intent(getActivity(), XXFBActivity.class);
                                        getActivity().startActivity(intent);
                                    }  else if (number == 13) { //每日食谱
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("module_cooking");
                                        String json = gson.toJson(flutter);
                                        FlutterAppActivity.start(getActivity(), json, 1,1);
                                    } else if (number == 14) { //相册管理
                                        intent = new Intent(getActivity(), AlbumActivity.class);
                                        getActivity().startActivity(intent);
                                    } else if (number == 15) { //学生留言
                                        intent = new Intent(getActivity(), StudentLeaveMesageActivity.class);
                                        getActivity().startActivity(intent);
                                    }else if (number == 17) { //学生请假
                                        sysName = "bglm";
                                        intent = new Intent(getActivity(), LeaveMainActivity.class);
                                        getActivity().startActivity(intent);
                                    }else if (number == 18) { //学校通信录
                                        intent = new Intent(getActivity(), ContactSchoolActivity.class);
                                        getActivity().startActivity(intent);
                                    }else if (number == 19) { //出谋划策
                                        sysName = "cmhc";
                                        intent = new Intent(getActivity(), AdviceActivity.class);
                                        getActivity().startActivity(intent);
                                    }else if (number == 20) { //走班选课
                                        sysName = "bpcs";
                                        intent = new Intent(getActivity(), ZBPKMainActivity.class);
                                        getActivity().startActivity(intent);
                                    }else if (number == 21) { //Ai心理健康
                                        sysName = "xljk";
                                        FlutterUserInfuBean flutter = new FlutterUserInfuBean(bean.getStuName(), bean.getUuid(), bean.getOrguuid(),new LeaveUrl().getUuidUrl(), bean.getOrgName(), bean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
                                        flutter.setModuleName("module_student_xljk");
                                        String json = gson.toJson(flutter);
                                        // Only this launch is guarded; a failure is logged and the
                                        // visit is still recorded below.
                                        try{
                                            FlutterAppActivity.start(getActivity(), json, 1,1);
                                        }catch (Exception e){
                                            Log.d("跳转",e.toString());
                                        }
                                    }
                                    //应用点击量插入
                                    if(!TextUtils.isEmpty(sysName)) {
                                        // The log call runs after the launch and covers both
                                        // direct and Flutter launches.
                                        saveLoginRecord(sysName);
                                    }else {
                                        saveLoginRecord("login");
                                    }
                                }else {
                                    // A non-success record falls back to the default tiles, even
                                    // when a module was requested.
                                    getIconList(new ArrayList<SecuritysBean.DataBean>()); //失败时访问第一个显示图标
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or launching are printed and otherwise
                            // ignored.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs in to the club system with the prepared URL and stores the returned token before
     * opening the club selection screen.
     */
    private void getIntentToSocirty(String url){
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()  // 默认就是GET请求，可以不写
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
                        Toast.makeText(getActivity(),"连接服务器失败，请联系管理员",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if(response.isSuccessful()) {
                                Gson gson =new Gson();
                                SocirtyLoginBean bean = gson.fromJson(res,SocirtyLoginBean.class);
                                // Code "0" with data and a non-empty token is required; other
                                // outcomes show the server's message.
                                if (bean.getCode().equals("0")&&bean.getData()!=null) {
                                    if(!TextUtils.isEmpty(bean.getData().getToken())) {
                                        UserInfoCache.getInstance().setSocietyToken(bean.getData().getToken());
                                        Intent intent = new Intent(getActivity(), SocietySeleteActivity.class);
                                        getActivity().startActivity(intent);
                                    }else {
                                        Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(getActivity(),bean.getMsg(),Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                // A non-2xx status shows the same connection message as a network
                                // failure.
                                Toast.makeText(getActivity(),"连接服务器失败，请联系管理员",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Sends a usage record for one module code; without a cloud-campus address nothing is sent.
     */
    private void saveLoginRecord(String sysName){
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){ //无云校园
            //登录没有点击量
            return;
        }else {
            // 创建允许超时验证
            SaveLoginRecordBean saveLoginRecord = new SaveLoginRecordBean(2,5,UserInfoCache.getInstance().getStudent_ID());
            // The code names which module was opened; "login" is used when getIntent had no
            // module-specific code.
            saveLoginRecord.setSysCode(sysName);
            String examUrl = new LeaveUrl().getUuidUrl() + "bacs/dataCenter/system/saveLoginRecord";
            Log.d("saveLoginRecord", examUrl);
            // A dedicated client with 50-second connect, write and read limits, longer than the
            // other requests in the fragment, which use default clients.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            RequestBody body = getModifyBody(saveLoginRecord);
            final Request request = new Request.Builder()
                    .url(examUrl)
                    .post(body)
                    .build();
            // The result is only logged; neither success nor failure changes the screen.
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
                            Log.d("saveLoginRecord", e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String resq = response.body().string();
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("saveLoginRecord", resq);
                        }
                    });
                }
            });
        }
    }

    /**
     * 创建请求参数
     */
    private RequestBody getModifyBody(SaveLoginRecordBean saveLoginRecord) {
        // Serializes the bean with Gson, logs the JSON, and wraps it as a UTF-8 JSON request body.
        Gson gson = new Gson();
        String jsonBody = gson.toJson(saveLoginRecord);
        LogUtil.log_D("saveLoginRecord", jsonBody);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, jsonBody);
    }
    /**
     * Loads notices received by the cached student id into the TzggAdapter list; callers show the
     * overlay first and this callback hides it.
     */
    private void querySendedNoticeAndDrafs() {
        // 根据ID获取其他必需参数
        String infoUrl = new LeaveUrl().getLeave_url()+ "boas/api/boas/queryReceiveNoticeNew.action?uuid="+UserInfoCache.getInstance().getStudent_ID();
        System.out.print("queryAllDepartmentInfo.action:" + infoUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(infoUrl)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the overlay is hidden, so the list keeps whatever adapter was
                // installed before.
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
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()){
                            Gson gson = new Gson();
                            try {
                                SendedNotice info = gson.fromJson(res,SendedNotice.class);
                                // A null, non-"SUCCESS" or empty result leaves the current list as
                                // it is, usually the empty adapter from onCheckedChanged.
                                if(info == null || !info.getStatus().equals("SUCCESS") || info.getResult() == null || info.getResult().size()<=0){
                                    return;
                                }

                                List<SendedNotice.ResultBean> myData = info.getResult();
                                TzggAdapter adapter = new TzggAdapter(getActivity());
                                adapter.setData(myData);
                                // A new adapter replaces the old one, so no notify call is needed
                                // here.
                                homeTzggListview.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取banner列表
     */
    private void getBannerInfo(){
        // Fetches banner image URLs; every outcome ends in initBanner, so the carousel is always
        // built.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url("https://service.example/payoff/order/queryApiPhotos")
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
                        // On failure bannerList keeps its previous content, which is empty on
                        // first load, so the bundled images are used.
                        initBanner();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is reset before parsing so an unsuccessful response falls back
                        // to bundled images instead of keeping old URLs.
                        bannerList = new ArrayList<>();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            BannerBean bean = gson.fromJson(res,BannerBean.class);
                            if(bean.getCode().equals("0")){
                                List<String> data = bean.getData();
                                for(int i=0;i<data.size();i++){
                                    // Only URLs containing "blx_par" are kept; others in the
                                    // response are skipped.
                                    if(data.get(i).contains("blx_par")){
                                        bannerList.add(data.get(i));
                                    }
                                }
                            }
                        }
                        // Called even for a non-2xx status, leaving bannerList empty and the
                        // bundled images shown.
                        initBanner();
                    }
                });
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner(){
        // The carousel's page data is a list of integers that means one of two things: drawable
        // ids when there are no remote URLs, or positions 0..n-1 into bannerList otherwise.
        List<Integer> localImages = new ArrayList<>();
        // No remote URLs gives the three bundled banner drawables as pages.
        if(bannerList == null || bannerList.size() == 0){
            localImages.add(R.drawable.blx_par_banner1);
            localImages.add(R.drawable.blx_par_banner2);
            localImages.add(R.drawable.blx_par_banner3);
        }else{
            // Two remote URLs give pages [0, 1]; LocalImageHolderView then loads bannerList.get(i)
            // for each.
            for(int i=0;i<bannerList.size();i++){
                localImages.add(i);
            }
        }

        // Each page uses item_localimage and a LocalImageHolderView; the carousel turns every 3000
        // ms with centered page dots.
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new LocalImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        }, localImages).setPointViewVisible(true).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * 请求首页通知公告
     */
    private void getTzgg() {
        // The base URL is a string resource id from BoJiaoYuUrl, resolved here with getString,
        // then fixed query parameters pick the notice operation.
        String url2 = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010201";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url2)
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
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            TzggInfo info = gson.fromJson(res, TzggInfo.class);
                            // Only result code "S00001" with at least one item fills the list;
                            // otherwise, and on failure, the list is left unchanged.
                            if(info.getResultCode().equals("S00001") && info.getData() != null && info.getData().size() > 0){
                                TzggAdapter adapter = new TzggAdapter(getActivity());
                                // setTzggData is used instead of setData because this feed has its
                                // own item type.
                                adapter.setTzggData(info.getData(), 1);
                                homeTzggListview.setAdapter(adapter);
                            }
                        }
                    }
                });
            }
        });
    }

    public void updateFromParent() {
    }

    /**
     * Draws one carousel page: a drawable id when there are no remote URLs, otherwise the URL at
     * the page's position.
     */
    private class LocalImageHolderView extends Holder<Integer> {
        private ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(Integer data, Integer i) {
            // With no URLs, or a position beyond the list, the page value is treated as a drawable
            // resource id.
            if(bannerList == null || bannerList.size() <= 0 || i >= bannerList.size()){
                imageView.setImageResource(data);
            }else{
                // Picasso loads the URL asynchronously and shows the first bundled banner if
                // loading fails.
                Picasso.get().load(bannerList.get(i)).error(R.drawable.blx_par_banner1).into(imageView);
            }

        }
    }

    /**
     * 获取随堂检测信息
     */
    private void getSTJCInfo(){
        // Gets a class-test token and server URL for the cached student, and opens the
        // error-course screen only when both are present.
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){ //无云校园
            ToastUtils.show(getActivity(), "未配置云校园IP");
            return;
        }

        String ip = "";
        String port = "";
        // The cloud-campus address is split at ":" into ip and port: "host:8080" gives "host" and
        // "8080", and a bare "host" gives port "80".
        String[] str = UserInfoCache.getInstance().getYun().split(":");
        ip = str[0];
        port = str.length > 1 ? str[1] : "80"; // an address without a port is on http's 80

        // The full address, port included, forms the host part of the URL, while ip and port are
        // also passed as query parameters.
        String url = "http://"+UserInfoCache.getInstance().getYun()+"/api/app/getStjcToken?account="+StudentCache.getInstance().getStuId()+"&accountType=5&ip="+ip+"&port="+port;
        Log.d("getSTJCInfo",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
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
                // A network failure shows nothing, since no loading overlay was shown for this
                // request.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()) {
                            Gson gson = new Gson();
                            STJCInfoBean ogj = gson.fromJson(res, STJCInfoBean.class);
                            // Code "0" with data is required; any other code does nothing visible.
                            if(ogj.getCode().equals("0") && ogj.getData()!=null){
                                if(!TextUtils.isEmpty(ogj.getData().getToken())){
                                    // The token is stored even when the server URL is missing, in
                                    // which case only a toast follows.
                                    UserInfoCache.getInstance().setStjcToken(ogj.getData().getToken());
                                    if(!TextUtils.isEmpty(ogj.getData().getStjcUrl())){
                                        UserInfoCache.getInstance().setStjcUrl(ogj.getData().getStjcUrl());
                                        startActivity(new Intent(getActivity(), STJCErrorCourseActivity.class));
                                    }else{
                                        ToastUtils.show(getActivity(), "未查询到随堂检测的服务器地址");
                                    }
                                }else{
                                    ToastUtils.show(getActivity(), "未查询到学生token");
                                }
                            }

                        }
                    }
                });

            }
        });
    }

}
