/*
 * Shows, for the cached user's school, the articles from a statistics endpoint that have a
 * non-zero star count, filtered by grade and a date range. Startup reads a term list from the
 * launching Intent and then requests the grades. When the first grade arrives it becomes the
 * selection, and the first article request follows. Each later choice in the bottom selector
 * dialogs rewrites gradeUuid, beginTime or endTime, and then requests again. Both OkHttp callbacks
 * read the body on the network thread and pass only the string to the UI thread, which hides the
 * loading indicator and updates the views.
 */
package net.obbelor.boedupar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CompositionGoodListAdapter;
import net.obbelor.boedupar.adapter.CompositionGradeAdapter;
import net.obbelor.boedupar.adapter.OATimeListAdapter;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.bean.CompositionTitleStatisticsBean;
import net.obbelor.boedupar.bean.CompostionAnalyseGradeInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.TimeAndDateUtils;
import net.obbelor.boedupar.view.MyCalendarView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CompositionGoodCollectionsActivity extends Activity implements View.OnClickListener{

    private String TAG = "CompositionGoodActivity";
    private TitleAnLoading titleAnLoading;
    private TextView compositionSelect1;
    private TextView compositionSelect2;
    private TextView compositionSelect3;
    private ListView compositionListview;
    /**
     * Grade entries from the last grade response with code "0" and a non-empty list. Position i2
     * in the grade dialog indexes straight into this list, so the dialog adapter must be built
     * from this same list.
     */
    private List<CompostionAnalyseGradeInfoBean.DataBean> arrayList;
    /**
     * Terms passed in by the caller under "TermList". They are handed unchanged to every list
     * adapter built in getGoodComponentData.
     */
    private List<CompositionTermInfoBean.DataBean> termList;
    /**
     * Grade sent with every article request; it starts as the first entry of the grade response.
     */
    private String gradeUuid;
    /**
     * Always the uuid of the first term in termList, and it is never changed by a selection.
     */
    private String termUuid;


    @Override
    public Resources getResources() {
        // Forces the font scale back to 1 each time resources are fetched. As a result, the system
        // font-size setting never changes text sizes in this screen.
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != (float)1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale=(float) 1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics() );
        }
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_good_collections);
        titleAnLoading = new TitleAnLoading(this, "优秀作文集");
        titleAnLoading.initTitle();

        arrayList = new ArrayList<>();
        // The default range ends today and begins at the text before the first "&" in what
        // TimeAndDateUtils.getFirstWeek returns for today. This is the same range as the first
        // time-range choice.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date();
        String start = simpleDateFormat.format(date1);
        try {
             beginTime = TimeAndDateUtils.getFirstWeek(start).split("&")[0];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endTime = start;

        initView();
    }

    private void initView() {
        compositionSelect1 = (TextView) findViewById(R.id.composition_select1);
        compositionSelect2 = (TextView) findViewById(R.id.composition_select2);
        compositionListview = (ListView) findViewById(R.id.composition_listview);
        compositionSelect3 = (TextView) findViewById(R.id.composition_select3);

        Intent intent = getIntent();
        // Without a usable term list the screen stays inert: no selector gets a listener and no
        // request is sent.
        termList = (List<CompositionTermInfoBean.DataBean>) intent.getSerializableExtra("TermList");
        if (termList == null || termList.size() == 0) {
            return;
        }
        compositionSelect1.setOnClickListener(this);
        compositionSelect2.setOnClickListener(this);
        compositionSelect3.setOnClickListener(this);
        termUuid = termList.get(0).getUuid();

        // Only this path starts loading. The article request waits for the grade response, because
        // the URL needs gradeUuid.
        getGradeInfo();

    }


    @Override
    public void onClick(View view) {
        // Maps each of the three selector labels to a dialog mode: 0 grade, 1 time range, 2 star
        // level.
        switch (view.getId()) {
            case R.id.composition_select1:
                showCompositionTermSelectDialog(0);
                break;
            case R.id.composition_select2:
                showCompositionTermSelectDialog(1);
                break;
            case R.id.composition_select3:
                showCompositionTermSelectDialog(2);
                break;
        }
    }

    /**
     * 获取年级信息
     */
    private void getGradeInfo(){
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Sends a POST with an empty form body; the school code travels only in the query string.
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryGradeInfo?orgUuid=" + UserInfoCache.getInstance().getSchoolCode();
        Log.d(TAG,url);
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionGoodCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reading the body performs network I/O, so it happens here on the callback
                // thread. Only the finished string crosses to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getTermInfo",responseStr);
                        try {
                            // Non-2xx responses show a toast. A 2xx response whose code is not
                            // "0", or that has an empty list, changes nothing and is silent.
                            if (response.isSuccessful()) {
                                CompostionAnalyseGradeInfoBean bean = new Gson().fromJson(responseStr, CompostionAnalyseGradeInfoBean.class);
                                if (bean != null) {
                                    if (bean.getCode().equals("0") && bean.getData() != null) {
                                        if (bean.getData().size() > 0) {
                                             // The grade list is replaced only here. Until this
                                             // succeeds, the grade dialog shows an empty list.
                                             arrayList = bean.getData();
                                            gradeUuid = bean.getData().get(0).getUuid();
                                            compositionSelect1.setText(bean.getData().get(0).getGradeTypeName());

                                            // Chains the first article load so that it uses the
                                            // grade just chosen.
                                            getGoodComponentData();

                                        }
                                    }

                                }
                            } else {
                                Toast.makeText(CompositionGoodCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // 0 选年级 1 时间范围 2 选择星级
    private void showCompositionTermSelectDialog(final int i) {
        // show() comes before setContentView because AlertDialog installs its own layout while it
        // is shown. Setting the content afterward replaces that layout with the custom bottom
        // sheet.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Only the cancel button or a row tap closes the sheet.
        dialog.setCanceledOnTouchOutside(false);
        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);

        if (i == 0) {
            selectTitle.setText("请选择年级");
        } else if (i == 1) {
            selectTitle.setText("请选择时间范围");
        } else {
            selectTitle.setText("请选择星级");
        }
        // Holds the option labels for modes 1 and 2. The click listener captures it, so row index
        // i2 maps back to the same label.
        final List<String> arrayList2 = new ArrayList<>();
        if (i == 0) {
            // The grade mode lists the loaded grades directly. The other modes list fixed strings.
            listView.setAdapter(new CompositionGradeAdapter(this,arrayList));
        } else {
            if (i == 1) {
                arrayList2.add("本周");
                arrayList2.add("近两周");
                arrayList2.add("近一个月");
                arrayList2.add("近三个月");
                arrayList2.add("近六个月");
                arrayList2.add("自定义");
            } else {
                arrayList2.add("教师五星");
                arrayList2.add("AI五星");
            }

            listView.setAdapter(new OATimeListAdapter(this, arrayList2));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i2, long l) {
                // Mode 0 copies the tapped grade's name into the first label, stores its uuid, and
                // reloads.
                if (i == 0) {
                    compositionSelect1.setText(arrayList.get(i2).getGradeTypeName());
                    gradeUuid = arrayList.get(i2).getUuid();
                    getGoodComponentData();
                } else if (i == 1) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date();
                    // "Today" is recomputed at tap time, so a dialog left open across midnight
                    // still uses the current date.
                    String start = simpleDateFormat.format(date);
                    if (i2 == 0) {
                        compositionSelect2.setText(arrayList2.get(i2));
                        try {
                            // This-week range: the same start as onCreate, through today.
                            beginTime = TimeAndDateUtils.getFirstWeek(start).split("&")[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endTime = start;
                        getGoodComponentData();

                    } else if (i2 == 1) {
                        compositionSelect2.setText(arrayList2.get(i2));
                        try {
                            beginTime = TimeAndDateUtils.getFirstWeek(start).split("&")[0];
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The two-week option reuses the this-week start and moves it back seven
                        // days. The result is that start minus seven days, through today.
                        beginTime = dateForLastWeek(beginTime);
                        endTime = start;
                        getGoodComponentData();
                    } else if (i2 == 2) {
                        compositionSelect2.setText(arrayList2.get(i2));
                        // The fixed options count back 30, 90 or 180 days from this moment through
                        // today. Because of this, the length is in days, not calendar months.
                        beginTime = beforeAfterDate(-30);
                        endTime = start;
                        getGoodComponentData();
                    } else if (i2 == 3) {
                        compositionSelect2.setText(arrayList2.get(i2));
                        beginTime = beforeAfterDate(-90);
                        endTime = start;
                        getGoodComponentData();
                    } else if (i2 == 4) {
                        compositionSelect2.setText(arrayList2.get(i2));
                        beginTime = beforeAfterDate(-180);
                        endTime = start;
                        getGoodComponentData();
                    } else {
                        // The last option, custom, sets no dates here. The calendar dialog sets
                        // them when it is confirmed.
                        showTimeDialog();
                    }
                } else {
                    // The star choice only updates its label. The reload then runs with the
                    // current grade and dates.
                    compositionSelect3.setText(arrayList2.get(i2));
                    getGoodComponentData();
                }
                // Runs for every mode and row, so the custom option's calendar dialog stays open
                // alone after this sheet closes.
                dialog.dismiss();
            }
        });

        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 获取上周日期
     * @param data yyyy-MM-dd
     * @return yyyy-MM-dd
     */
    public static String dateForLastWeek(String data) {
        //一周的毫秒数 = 1000（毫秒）* 60（秒）* 60（分）* 24（小时）* 7（天）
        long WEEK_MILLISECOND = (long) 1000 * 60 * 60 * 24 * 7;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // If parsing fails, the timestamp stays 0 and the result is seven days before the epoch,
        // shown in the device's time zone.
        long timeStamp = 0;
        try {
            timeStamp = dateFormat.parse(data).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Subtracts 1000*60*60*24*7 = 604,800,000 ms from local midnight of the parsed day. The
        // result is formatted back, so an input of day D returns D minus seven days.
        timeStamp += -WEEK_MILLISECOND;

        return getStrTime(String.valueOf(timeStamp), "yyyy-MM-dd");
    }
    /**
     * 获取当前日期n天之前的日期
     * @param dayNum 天数
     * @return yyyy-MM-dd
     */
    public static String beforeAfterDate(int dayNum) {

        // Long arithmetic is needed: for -180, the offset is -180 * 86,400,000 = -15,552,000,000
        // ms, which would overflow an int.
        long DAY_MILLISECOND = (long) 1000 * 60 * 60 * 24;

        long timeStamp = System.currentTimeMillis();
        // The offset is added to the current instant, not to midnight, so only the date part of
        // the formatted result matters.
        timeStamp += dayNum * DAY_MILLISECOND;

        return getStrTime(String.valueOf(timeStamp), "yyyy-MM-dd");
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String getStrTime(String cc_time, String formatType) {
        String re_StrTime;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // The input must be a decimal count of epoch milliseconds; anything else throws
        // NumberFormatException. Formatting uses the device's default time zone.
        long lCc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lCc_time));
        return re_StrTime;
    }
    /**
     * 使用日历选择日期 时间段 对话框
     */
    public void showTimeDialog() {
        // The same show-then-setContentView order as the selector dialog applies here.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_time_range);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background lets the layout's own shape show around the calendar.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        final TextView tvResult = window.findViewById(R.id.tv_result);
        final TextView timeBtn = window.findViewById(R.id.time_btn);
        TextView cancleBtn = window.findViewById(R.id.cancle_btn);

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = simpleDate.format(new Date());
        // The result starts as today's date. A confirm without any calendar tap therefore selects
        // just today.
        tvResult.setText(currentTime);
        final SimpleDateFormat simpleDate2 = new SimpleDateFormat("yyyy-MM-dd");
        final MyCalendarView calendarView = window.findViewById(R.id.calendarList);
        calendarView.setMonthScrollable(true);
        calendarView.setItemClickable(true);
        calendarView.setDate(new Date());
        calendarView.setInterval(true);
        // Limits selection to the given minimum and maximum date strings.
        calendarView.setMinTime("2020-01-01");
        calendarView.setMaxTime("2050-12-01");
        // 下一个月
        calendarView.nextMonth();
        // 上一个月
        calendarView.lastMonth();
        // 选择日期
        calendarView.setOnIntervalSelectListener((view, startDate, endDate) -> {
            // Interval selection writes "start ~ end". The confirm handler later splits on exactly
            // this " ~ " separator.
            String result = simpleDate2.format(startDate) + " ~ " + simpleDate2.format(endDate);
            tvResult.setText(result);
        });
        calendarView.setOnCalendarChangeListener((view, date) -> {
            // A single-date change writes one date with no separator.
            String result = simpleDate.format(date);
            tvResult.setText(result);
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before validation, so an empty result shows the toast with the
                // dialog already gone.
                if (TextUtils.isEmpty(tvResult.getText().toString())) {
                    ToastUtils.show(CompositionGoodCollectionsActivity.this, "请选择时间范围");
                } else {
                    compositionSelect2.setText(tvResult.getText().toString());
                    // Splitting gives two parts for an interval and one for a single date.
                    String[] range = tvResult.getText().toString().split(" ~ ");
                     beginTime = range[0];
                     // a single selected date is used as both start and end
                     endTime = range.length > 1 ? range[1] : range[0];
                    getGoodComponentData();
                }
            }
        });
    }

    /**
     * 判断日期 大小
     * @param dateStr1 yyyy-MM-dd
     * @param dateStr2 yyyy-MM-dd
     * @return  dateStr1 <= dateStr2 true
     */
    public static boolean compareDate(String dateStr1,String dateStr2){
        // Both arguments must be yyyy-MM-dd; if either fails to parse, the result is false.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(dateStr1);
            Date date2 = sdf.parse(dateStr2);
            // Equality is tested on the strings, not on the parsed dates. Two spellings of the
            // same day that differ in zero-padding therefore return false unless the first is
            // strictly earlier.
            if (date1.before(date2) || dateStr1.equals(dateStr2)){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These fields hold yyyy-MM-dd strings shared by onCreate, both dialogs, and the request
     * builder.
     */
    private String beginTime;
    private String endTime;


    /**
     * 获取 优秀作文集
     */
    private void getGoodComponentData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // Dashes in both dates are turned into slashes for the query, so a yyyy-MM-dd value is
        // sent as yyyy/MM/dd.
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryArticleTotal?orgUuid=" + UserInfoCache.getInstance().getSchoolCode()
                + "&startTime=" + beginTime.replaceAll("-","/") + "&endTime=" + endTime.replaceAll("-","/")
                + "&gradeUuid=" + gradeUuid;
        Log.d(TAG,url);
        RequestBody body = new FormBody.Builder().build();
        final Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionGoodCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in the grade request, the body is read off the UI thread before the callback
                // switches threads.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getComponentData",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompositionTitleStatisticsBean bean = new Gson().fromJson(responseStr, CompositionTitleStatisticsBean.class);
                                if (bean != null) {
                                    // The list is rebuilt only when the code is "0" with a data
                                    // list. In any other case, the previously shown articles stay
                                    // on screen.
                                    if (bean.getCode().equals("0") && bean.getData() != null) {
                                        List<CompositionTitleStatisticsBean.DataBean> data = bean.getData();
                                        List<CompositionTitleStatisticsBean.DataBean> arrayList1= new ArrayList<>();
                                        for (int i = 0;i< data.size();i++) {
                                            // Drops entries whose star count is 0, keeping the
                                            // server's order. An all-zero response therefore
                                            // leaves an empty list.
                                            if (data.get(i).getStarCount() != 0) {
                                                arrayList1.add(data.get(i));
                                            }
                                        }
                                        // A fresh adapter is built on every load instead of
                                        // updating the old one. It receives the filtered entries
                                        // plus termUuid and termList.
                                        CompositionGoodListAdapter adapter = new CompositionGoodListAdapter(CompositionGoodCollectionsActivity.this,arrayList1,termUuid,termList);
                                        compositionListview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }
}
