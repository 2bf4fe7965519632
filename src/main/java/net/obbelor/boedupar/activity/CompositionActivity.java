/*
 * Builds a student's composition screen with two tabs, chosen by text_approve and text_approved.
 * One tab shows statistics: star counts, a pie chart of star ratings, a top-five star ranking and
 * the grade's best composition. The other shows a list of composition titles for a chosen term.
 * initViews wires the listeners and fires three asynchronous requests. When getTermInfo succeeds
 * it sets termUuid and termList, which every loader reads, and then starts the four data loaders.
 * Each loader builds its URL from UserInfoCache and termUuid and POSTs an empty form through
 * OkHttp. It then parses the JSON with Gson on the UI thread and fills views only when the reply's
 * code is "0".
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ComStuAnylseDataAdapter;
import net.obbelor.boedupar.adapter.CompositionListAdapter;
import net.obbelor.boedupar.adapter.CompositionTermSelectAdapter;
import net.obbelor.boedupar.bean.AiStateBean;
import net.obbelor.boedupar.bean.ArticleStarBean;
import net.obbelor.boedupar.bean.ComGoodBean;
import net.obbelor.boedupar.bean.CompositionAlyseBean;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.bean.CompostionTitleInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.utils.URLEncodeing;
import net.obbelor.boedupar.view.MenuWritePopWindow;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles every clickable view itself through onClick, and the star time range through
 * onCheckedChanged; both feed the shared request fields declared below.
 */
public class CompositionActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private String TAG = "CompositionActivity";
    private TextView compositionTerm;
    private View commonBack;
    private RelativeLayout commonMore;
    private MenuWritePopWindow menuMore_PopupWindow;
    private LinearLayout titleLy;
    private TextView textApproved;
    private TextView textApprove;
    private LinearLayout courseLy;
    private TextView courseLeft;
    private TextView courseRight;
    private TextView courseCenter;
    private ScrollView comDataLy;
    private TextView comGrade;
    private RadioGroup comRadiogroup;
    private RadioButton comChangeBy;
    private RadioButton comChangeBxq;
    private RadioButton comChangeBxn;
    private TextView stuName;
    private TextView stuCounts;
    private TextView stuStar5;
    private TextView stuStar4;
    private TextView stuStar3;
    private TextView stuGrade;
    private TextView comStar5;
    private TextView comStar4;
    private TextView comStar3;
    private MyListView comStuListview;
    private ListView compositionListview;
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;
    private CompositionListAdapter adapter;
    private LinearLayout comPubLy;
    private ScrollView scrollLy;
    private FrameLayout frameLy;
    private Button fab;
    /**
     * Range code sent as the type parameter by getArticleStart; "2" matches the com_change_by
     * button, and onCheckedChanged switches it to "3" or "4".
     */
    private String timeChangeType = "2";
    /**
     * Terms from the server; getTermInfo replaces the list, and both tab handlers treat element 0
     * as the default term. It is passed whole to the menu screens and to CompositionListAdapter.
     */
    private List<CompositionTermInfoBean.DataBean> termList;
    /**
     * Term every loader puts in its URL; it stays empty until getTermInfo, a tab click or the term
     * dialog sets it, and onStart skips its reload while it is empty.
     */
    private String termUuid;
    private List<CompostionTitleInfoBean.DataBean> titleList;
    /**
     * Star ranking rows; getArticleStart resets it before each request, and refreshStuCountVOS
     * sorts it and cuts it to at most five entries.
     */
    private List<ArticleStarBean.DataBean.StarStuCountVOSBean> starStuCountVOS;
    private TitleAnLoading titleAnLoading;
    private TextView comStuName;
    private TextView comStuGrade;
    private TextView stuTermTotal;
    private TextView stuStart5;
    private TextView stuStart4;
    private TextView stuStart3;
    private TextView stuStart2;
    private TextView stuAllTotal;
    private TextView stuStar5Count;
    /**
     * Width in pixels handed to ComStuAnylseDataAdapter, computed in onCreate as (screen width −
     * 200dp) / 3. For example, 1080px at density 3 gives (1080 − 600) / 3 = 160.
     */
    private int starWidth;
    private TextView stuStar4Count;
    private TextView stuStar3Count;
    private MyListView zwzxListview;
    private TextView zwzxMore;

    /**
     * Forces fontScale back to 1.0 whenever the system font size differs, so that sp text keeps
     * its designed size. For example, a user setting of 1.3 is reset to 1.0 before the resources
     * are returned. dp2px also goes through this override.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Only updates the configuration when the scale is off, so repeated calls at 1.0 do no
        // work.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * titleAnLoading must exist before initViews, because initViews starts requests that call
     * showLoading on it immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition);
        titleAnLoading = new TitleAnLoading(CompositionActivity.this, "");
        titleList = new ArrayList<>();
        termList = new ArrayList<>();
        // Worked once here, before any star list is built, because refreshStuCountVOS passes it to
        // every new adapter.
        starWidth = (ScreenUtils.getScreenWidth(CompositionActivity.this) - dp2px(200))/3;
        initViews();
    }

    /**
     * Converts density-independent pixels using the current display metrics; the int cast
     * truncates, so 200dp at density 2.75 gives 550 pixels.
     */
    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    /**
     * Maps the three range buttons to type codes 2, 3 and 4. Only the star ranking is refetched;
     * the counts, pie chart and best composition keep their current range.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.com_change_by:
                timeChangeType = "2";
                break;
            case R.id.com_change_bxq:
                timeChangeType = "3";
                break;
            case R.id.com_change_bxn:
                timeChangeType = "4";
                break;
        }
        //更新数据
        getArticleStart();
    }

    /**
     * Reloads the title list each time the screen becomes visible again, for example after
     * returning from a menu screen. While termUuid is still empty, as before getTermInfo has
     * answered, it does nothing and leaves the first load to getTermInfo.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(termUuid)) {
            // Clears the list before the request; getComponentData replaces it again on a
            // successful reply.
            titleList = new ArrayList<>();
            getComponentData();
        }
    }

    /**
     * Single dispatcher for every view registered with this in initViews; ids without a case, such
     * as the com_star views, fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more:
                // Guards against a click arriving before initViews has built the popup.
                if (menuMore_PopupWindow == null)
                    return;
                //显示菜单弹窗
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item listener is reset each time the menu opens; the row position picks the
                // target screen in the same order as menuData, and every target receives the full
                // termList.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        menuMore_PopupWindow.dismiss();
                        Intent intent;
                        // Position 0 also sends SelectState 1 to the collections screen.
                        if (position == 0) {
                            intent = new Intent(CompositionActivity.this,CompositionCollectionsActivity.class);
                            intent.putExtra("SelectState",1);
                        } else if (position == 1) {
                            intent = new Intent(CompositionActivity.this, CompositionGoodCollectionsActivity.class);
                        }  else if (position == 2){
                            intent = new Intent(CompositionActivity.this, CompositionScoreAnalyseActivity.class);
                        } else {
                            intent = null;
                        }
                        intent.putExtra("TermList", (Serializable) termList);
                        startActivity(intent);
                    }
                });
                //设置弹窗消失监听器
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.composition_term:
                showCompositionTermSelectDialog();
                break;
            case R.id.fab:
                // Scrolls the statistics scroll view, comDataLy, back to its top.
                comDataLy.scrollTo(0,0);//ScrollView滚动回到顶部
                break;
            // Statistics tab: hides the title list, shows the scroll content, and disables the
            // term picker so the statistics always use termList element 0. Element 0 is the first
            // term returned, not necessarily the status-1 term that getTermInfo picked.
            case R.id.text_approve:
                comPubLy.setVisibility(View.GONE);
                courseLeft.setVisibility(View.VISIBLE);
                courseCenter.setVisibility(View.INVISIBLE);
                textApprove.setTextColor(Color.parseColor("#524F4F"));
                textApproved.setTextColor(Color.parseColor("#999999"));
                scrollLy.setVisibility(View.VISIBLE);
                compositionListview.setVisibility(View.GONE);
                compositionTerm.setClickable(false);
                //恢复默认学年学期
                if (termList != null && termList.size()>0){
                    // The three statistics loaders run only when at least one term is known;
                    // otherwise the previous figures stay on screen.
                    termUuid = termList.get(0).getUuid();
                    compositionTerm.setText(termList.get(0).getSchoolYear() +"第" +
                            termList.get(0).getSchoolTerm() + "学期");//恢复选择学期
                    //刷新
                    getArticleStart();
                    getComAnlyseData();
                    getComGoodData();
                }
                break;
            // List tab: shows the title list and enables the term picker. It resets to termList
            // element 0, then reloads the titles even when termList is empty, in which case the
            // previous termUuid is used.
            case R.id.text_approved:
                comPubLy.setVisibility(View.VISIBLE);
                courseLeft.setVisibility(View.INVISIBLE);
                courseCenter.setVisibility(View.VISIBLE);
                textApprove.setTextColor(Color.parseColor("#999999"));
                textApproved.setTextColor(Color.parseColor("#524F4F"));
                scrollLy.setVisibility(View.GONE);
                compositionListview.setVisibility(View.VISIBLE);
                compositionTerm.setClickable(true);
                //恢复默认学年学期
                if (termList != null && termList.size()>0){
                    termUuid = termList.get(0).getUuid();
                    compositionTerm.setText(termList.get(0).getSchoolYear() +"第" +
                            termList.get(0).getSchoolTerm() + "学期");//恢复选择学期
                }
                getComponentData();
                break;
            // Opens the full star ranking for the term currently in termUuid.
            case R.id.zwzx_more://作文之星
                Intent intent = new Intent(CompositionActivity.this,CompositionStarActivity.class);
                intent.putExtra("TermUuid",termUuid);
                startActivity(intent);
                break;
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        // All lookups must finish before the listeners and requests below, because callbacks write
        // straight into these views.
        compositionTerm = findViewById(R.id.composition_term);
        commonBack = findViewById(R.id.common_back);
        commonMore = findViewById(R.id.common_more);
        titleLy = findViewById(R.id.title_ly);
        textApprove = findViewById(R.id.text_approve);
        textApproved = findViewById(R.id.text_approved);
        courseLy = findViewById(R.id.course_ly);
        courseLeft = findViewById(R.id.course_left);
        courseRight = findViewById(R.id.course_right);
        courseCenter = findViewById(R.id.course_center);
        comDataLy = findViewById(R.id.com_data_ly);
        comGrade = findViewById(R.id.com_grade);
        comRadiogroup = findViewById(R.id.com_radiogroup);
        comChangeBy = findViewById(R.id.com_change_by);
        comChangeBxq = findViewById(R.id.com_change_bxq);
        comChangeBxn = findViewById(R.id.com_change_bxn);
        stuName = findViewById(R.id.stu_name);
        stuCounts = findViewById(R.id.stu_counts);
        stuStar5 = findViewById(R.id.stu_star5);
        stuStar4 = findViewById(R.id.stu_star4);
        stuStar3 = findViewById(R.id.stu_star3);
        stuGrade = findViewById(R.id.stu_grade);
        comStar5 = findViewById(R.id.com_star5);
        comStar4 = findViewById(R.id.com_star4);
        comStar3 = findViewById(R.id.com_star3);
        comStuListview = findViewById(R.id.com_stu_listview);
        compositionListview = findViewById(R.id.composition_listview);
        comPubLy = findViewById(R.id.com_pub_ly);
        scrollLy = findViewById(R.id.scroll_ly);
        frameLy = findViewById(R.id.frame_ly);
        fab = findViewById(R.id.fab);
        comStuName = findViewById(R.id.com_stu_name);
        comStuGrade = findViewById(R.id.com_stu_grade);
        stuTermTotal = findViewById(R.id.stu_term_total);
        stuStart5 = findViewById(R.id.stu_start5);
        stuStart4 = findViewById(R.id.stu_start4);
        stuStart3 = findViewById(R.id.stu_start3);
        stuStart2 = findViewById(R.id.stu_start2);
        stuAllTotal = findViewById(R.id.stu_all_total);
        stuStar5Count = findViewById(R.id.stu_star5_count);
        stuStar4Count = findViewById(R.id.stu_star4_count);
        stuStar3Count = findViewById(R.id.stu_star3_count);
        zwzxMore = findViewById(R.id.zwzx_more);
        zwzxListview = findViewById(R.id.zwzx_listview);
        // These four views and the chart are fields declared further down, next to getComGoodData,
        // which fills them.
        compositionStuTitle = findViewById(R.id.composition_stu_title);
        compositionStuName = findViewById(R.id.composition_stu_name);
        compositionLength = findViewById(R.id.composition_length);
        compositionMessage = findViewById(R.id.composition_message);
        pieChart = findViewById(R.id.pieChart);
        //作文之星
        zwzxMore.setOnClickListener(this);
        //改变学期情况
        comRadiogroup.setOnCheckedChangeListener(this);
        //学生信息
        stuName.setText(UserInfoCache.getInstance().getStuName());
        // Name and grade come from the cached login data, so they show before any request returns.
        stuGrade.setText(UserInfoCache.getInstance().getGradeName());
        comGrade.setText(UserInfoCache.getInstance().getGradeName());
        comStuName.setText(UserInfoCache.getInstance().getStuName());
        // The grade-and-class suffix is added only when a grade name is cached; otherwise
        // comStuGrade keeps its layout text.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getGradeName()))
            comStuGrade.setText("(" + UserInfoCache.getInstance().getGradeName()
                    + UserInfoCache.getInstance().getClassName() + ")");
        //设置监听器
        fab.setOnClickListener(this);
        comStar5.setOnClickListener(this);
        comStar4.setOnClickListener(this);
        comStar3.setOnClickListener(this);
        textApprove.setOnClickListener(this);
        textApproved.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);
        compositionTerm.setOnClickListener(this);
        //PopupWindow
        List<String> menuData = new ArrayList<>();
        menuData.add("我的作文集");
        menuData.add("优秀作文集");
        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(menuData);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);

        // Starts in the same state text_approve sets, so the term picker responds only after
        // text_approved is chosen.
        compositionTerm.setClickable(false);//不能点击

        // The three requests run at the same time, and each shows and hides the loading view on
        // its own. Only getTermInfo leads on to the data loaders.
        queryAiState();//AI能力是否有权限
        queryAiBeautyState();//AI美化是否有权限
        getTermInfo();
    }

    /**
     * Fetches this student's counts for termUuid, writes them to nine text views and draws a pie
     * chart of five-star, four-star and three-star-or-lower compositions.
     */
    private void getComAnlyseData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // A new client with 10-second connect and read timeouts is built for each call; the AI and
        // term queries use a default client instead.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .build();//创建OkHttpClient对象
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryArticleDays?" +
                "orgUuid=" + UserInfoCache.getInstance().getSchoolCode() +
                "&termUuid=" + termUuid  +"&studentUuid=" +
                UserInfoCache.getInstance().getStudent_ID();

        Log.d(TAG, url);
        // An empty form makes this a POST; all parameters travel in the query string.
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs the callback on a background thread, so every view change is posted back
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because string() consumes it
                // and may block. Only the finished string crosses to the UI thread.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();
                        Log.d("getComAnlyseData",responseStr);
                        try {
                            // Non-2xx replies are ignored silently, apart from hiding the loading
                            // view.
                            if (response.isSuccessful()) {
                                CompositionAlyseBean bean = new Gson().fromJson(responseStr,CompositionAlyseBean.class);
                                // Gson leaves fields null when the JSON lacks them; a null code
                                // throws here and is caught below.
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    CompositionAlyseBean.DataBean data = bean.getData();
                                    if (data != null) {
                                        stuTermTotal.setText(data.getTermTotal()+"");
                                        stuStart5.setText(data.getAistar5Count()+"");
                                        stuStart4.setText(data.getAistar4Count()+"");
                                        stuStart3.setText(data.getAistar3Count()+"");
                                        stuStart2.setText(data.getAistar2Count()+"");
                                        stuAllTotal.setText(data.getAllTotal()+"");
                                        stuStar5Count.setText(data.getStar5Count()+"");
                                        stuStar4Count.setText(data.getStar4Count()+"");
                                        stuStar3Count.setText(data.getStar3Count()+"");
                                        //初始化显示
                                        ArrayList<PieEntry> yValues = new ArrayList<>();
                                        List<Integer> colorList = new ArrayList<>();
                                        // Slices are added only for positive counts, and the color
                                        // list grows in the same order, so slice i gets color i.
                                        // For example, counts 3, 0 and 2 give two slices:
                                        // five-star and three-star-or-lower.
                                        if (data.getStar5Count()>0){
                                            yValues.add(new PieEntry(data.getStar5Count(), "五星"));
                                            colorList.add(Color.parseColor("#5278F4"));
                                        }
                                        if (data.getStar4Count()>0) {
                                            yValues.add(new PieEntry(data.getStar4Count(), "四星"));
                                            colorList.add(Color.parseColor("#f45221"));
                                        }
                                        if (data.getStar3Count()>0) {
                                            yValues.add(new PieEntry(data.getStar3Count(), "三星及以下"));
                                            colorList.add(Color.parseColor("#d5d5d5"));
                                        }
                                        PieDataSet pieDataSet = new PieDataSet(yValues,"");
                                        PieData pieData = new PieData(pieDataSet);
                                        // Labels each slice through MyValueFormatter, which rounds
                                        // to one decimal and adds a percent sign.
                                        pieDataSet.setValueFormatter(new MyValueFormatter());//更改显示样式
                                        pieChart.setData(pieData);//初始化
                                        pieChart.setBackgroundColor(Color.WHITE);  //设置饼状图背景颜色
                                        pieChart.setExtraOffsets(10, 10, 10, 10);   //设置饼图到上下左右边界的距离


                                        //设置五颜六色
                                        pieDataSet.setColors(colorList);

                                        //饼图内部空白处是否填充颜色
                                        pieChart.setDrawHoleEnabled(false);
                                        pieChart.setEntryLabelTextSize(11);//每块字体大小
                                        pieChart.setEntryLabelColor(Color.BLACK);//设置每块中心字的颜色


                                        pieDataSet.setValueTextSize(11);//设置每块中显示的 数据 字体大小
                                        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 设置 X 轴数据的位置
                                        pieDataSet.setValueLinePart1Length(0.6f);// 设置 -- 连线第一段 -- 的长度
                                        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 设置 Y 轴数据的位置
                                        pieDataSet.setValueLinePart2Length(0.6f);// 设置 -- 折线 -- 的长度
                                        pieDataSet.setValueLineColor(Color.BLACK);


                                        pieChart.getDescription().setEnabled(false);//是否显示描述

                                        Legend legend = pieChart.getLegend();
                                        legend.setEnabled(false);//设置图例  false的话  颜色和描述隐藏
                                        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例位置

                                        pieChart.notifyDataSetChanged();//更新
                                        pieChart.invalidate();//刷新
                                        pieChart.animateY(1000);//设置饼图进入效果
                                        pieChart.setDrawEntryLabels(true);//在饼块中心是否显示文字
                                        // With percent values on, counts 3 and 2 are shown as
                                        // 60.0% and 40.0%.
                                        pieChart.setUsePercentValues(true);//设置使用百分比（使用百分比对应值时，值将乘以100以进行格式化
                                        pieChart.setRotationAngle(0);//设置旋转角度
                                        pieChart.setRotationEnabled(true);//设置旋转效果
                                        // Returning true for MOVE and UP keeps those events from
                                        // the chart's own touch handling, so dragging does not
                                        // rotate it and a tap does not select a slice. DOWN still
                                        // passes through.
                                        pieChart.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                if (event.getAction() == MotionEvent.ACTION_MOVE
                                                        || event.getAction() == MotionEvent.ACTION_UP){
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            }
                                        });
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
    class MyValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            value = round(value,1);
            return value + "%";
        }
    }

    /**
     * 把参数v四舍五入保留scale位小数
     * @param v 待处理的数值
     * @param scale 保留的小数位数
     * @return 处理后的数值
     */
    public static float round(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal b = BigDecimal.valueOf(v);
        return b.setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    private TextView compositionStuTitle;
    private TextView compositionStuName;
    private TextView compositionLength;
    private TextView compositionMessage;
    PieChart pieChart;
    /**
     * Fetches the grade's best compositions for termUuid and shows only the first entry: its
     * title, author with grade and class, text and character count. An empty list leaves the
     * previous entry on screen.
     */
    private void getComGoodData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .build();//创建OkHttpClient对象
        String url = new LeaveUrl().getUuidUrl() + "api/show/queryArticleBest?" +
                "orgUuid=" + UserInfoCache.getInstance().getSchoolCode() +
                "&termUuid=" + termUuid + "&gradeUuid=" +
                UserInfoCache.getInstance().getGradeUUid();

        Log.d(TAG, url);
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();
                        Log.d("getComAnlyseData",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                ComGoodBean bean = new Gson().fromJson(responseStr,ComGoodBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    List<ComGoodBean.DataBean> data = bean.getData();
                                    if (data.size()>0) {
                                        ComGoodBean.DataBean dataBean = data.get(0);
                                        compositionStuTitle.setText(dataBean.getArticleTitle());
                                        String studentName = "";
                                        // A missing or empty student name becomes an empty string,
                                        // so the line starts directly with the bracketed grade and
                                        // class.
                                        if (!TextUtils.isEmpty(dataBean.getStudentName())) {
                                            studentName = dataBean.getStudentName();
                                        }
                                        compositionStuName.setText(studentName + " ( " + dataBean.getGradeName() +
                                                dataBean.getClassName() + " ) ");
                                        String content = dataBean.getContent();
                                        // Content with no CJK ideograph is treated as URL-encoded
                                        // and decoded first; content that already contains one is
                                        // used as it is.
                                        if (!containsChinese(content)) {
                                            content = URLEncodeing.toURLDecoder(dataBean.getContent());
                                        }
                                        // Collapses every run of whitespace, newlines included,
                                        // into one space before HTML parsing.
                                        content = content.replaceAll("\\s+", " ");
                                        compositionMessage.setText(Html.fromHtml(content));
                                        // The count is the length of the rendered text after
                                        // Html.fromHtml strips tags, so spaces and punctuation
                                        // count too.
                                        compositionLength.setText("字数:" + compositionMessage.getText().toString().length());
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



    /**
     * 判断字符串中是否包含中文
     * @param str 待校验字符串
     * @return 是否包含中文
     */
    public boolean containsChinese(String str) {
        final String regex = "[\\u4e00-\\u9fff]";
        final Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).find();
    }
    /**
     * Fetches per-student star counts for termUuid, the cached grade and the selected range, then
     * shows the top five by five-star count. The list is emptied before the request, so a failed
     * reply leaves an empty list field.
     */
    private void getArticleStart() {
        starStuCountVOS = new ArrayList<>();
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS)
                .build();//创建OkHttpClient对象
        // type is the range the radio group has selected (2 this month, 3 this term, 4 this year).
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryArticleStar?" +
                "orgUuid=" + UserInfoCache.getInstance().getSchoolCode() +
                "&termUuid=" + termUuid + "&gradeUuid=" +
                UserInfoCache.getInstance().getGradeUUid() + "&type=" + timeChangeType + "&studentUuid=" +
                UserInfoCache.getInstance().getStudent_ID();

        Log.d(TAG, url);
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getComponentData",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                ArticleStarBean bean = new Gson()
                                        .fromJson(responseStr,ArticleStarBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {

                                    // Replaces the emptied list with the server's rows; a null
                                    // list keeps the old adapter on screen.
                                    starStuCountVOS = bean.getData().getStarStuCountVOS();
                                    if (starStuCountVOS != null) {
                                        //按五星数目降序排列
                                        refreshStuCountVOS(0);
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

    /**
     * Sorts the ranking by five-star count, highest first, keeps at most five rows and binds them
     * to a new adapter. Collections.sort is stable, so rows with equal counts keep the server's
     * order. For example, counts 2, 7, 4 become 7, 4, 2.
     */
    private void refreshStuCountVOS(final int type) {
        //按五星数目降序排列
        Collections.sort(starStuCountVOS, new Comparator<ArticleStarBean.DataBean.StarStuCountVOSBean>() {
            @Override
            public int compare(ArticleStarBean.DataBean.StarStuCountVOSBean o1, ArticleStarBean.DataBean.StarStuCountVOSBean o2) {
                return o2.getAistar5Count() - o1.getAistar5Count();
            }
        });
        //大于五条截取前五条
        if (starStuCountVOS.size() > 5) {
            // subList returns a view backed by the full list, which the field now holds only
            // through that view.
            starStuCountVOS = starStuCountVOS.subList(0, 5);
        }
        //刷新列表
        final ComStuAnylseDataAdapter adapter = new ComStuAnylseDataAdapter(
                CompositionActivity.this,starStuCountVOS,starWidth);
        zwzxListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();//刷新适配器
    }

    /**
     * 获取Ai美化的状态
     */
    private void queryAiBeautyState() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryBeautyState?"
                + "orgUuid=" + UserInfoCache.getInstance().getSchoolCode();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoCache.getInstance().setAiBeautyState("0");
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("queryAiBeautyState",responseStr);
                        if (response.isSuccessful()) {
                            try {
                                if (response.isSuccessful()) {
                                    AiStateBean bean = new Gson().
                                            fromJson(responseStr,AiStateBean.class);
                                    if (bean != null && bean.getCode().equals("0")) {
                                        // A reply with a code other than "0" leaves the cached
                                        // value as it was.
                                        UserInfoCache.getInstance().setAiBeautyState(bean.getData() + "");
                                    }
                                } else {
                                    Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            UserInfoCache.getInstance().setAiBeautyState("0");
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取Ai能力的状态
     */
    private void queryAiState() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryAiState?"
                + "orgUuid=" + UserInfoCache.getInstance().getSchoolCode();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("queryAiState",responseStr);
                        if (response.isSuccessful()) {
                            try {
                                if (response.isSuccessful()) {
                                    AiStateBean bean = new Gson().
                                            fromJson(responseStr,AiStateBean.class);
                                    if (bean != null && bean.getCode().equals("0")) {
                                        UserInfoCache.getInstance().setAiState(bean.getData() + "");
                                    }
                                } else {
                                    Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            UserInfoCache.getInstance().setAiState("0");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取学年数据
     */
    private void getTermInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/querySchoolTerm?"
                + "orgUuid=" + UserInfoCache.getInstance().getSchoolCode();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getTermInfo",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompositionTermInfoBean bean = new Gson()
                                        .fromJson(responseStr,CompositionTermInfoBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null
                                        && bean.getData().size() > 0) {
                                    termList = bean.getData();
                                    // There is no break, so the last term with status 1 wins. For
                                    // statuses 0, 1, 0 the second term is chosen. If no term has
                                    // status 1, termUuid and the label keep their previous values,
                                    // but the loaders still run.
                                    for (int i = 0; i < termList.size(); i++) {
                                        if (termList.get(i).getStatus() == 1) {//拿到状态为1即为当前学期
                                            termUuid = bean.getData().get(i).getUuid();
                                            compositionTerm.setText(bean.getData().get(i).getSchoolYear() +
                                                    "第" + bean.getData().get(i).getSchoolTerm() + "学期");
                                        }
                                    }
                                    //刷新
                                    getArticleStart();
                                    getComAnlyseData();
                                    getComGoodData();
                                    getComponentData();
                                }
                            } else {
                                Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
     * 学期选择弹窗
     */
    private void showCompositionTermSelectDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(CompositionActivity.this).create();
        /* 在调用属性之前一定要先show出来 */
        dialog.show();
        Window window = dialog.getWindow();
        /* 设置内容 */
        window.setContentView(R.layout.dialog_tea_info);
        /* 清除内边距 */
        window.getDecorView().setPadding(0, 0, 0, 0);
        /* 设置位置 */
        window.setGravity(Gravity.BOTTOM);
        /* 设置大小 */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度适应
        window.setAttributes(lp);
        // Only the cancel button or a row click closes the sheet.
        dialog.setCanceledOnTouchOutside(false);//设置为点击Dialog外部不消失

        TextView selectTitle = window.findViewById(R.id.select_title);
        Button selectCancle = window.findViewById(R.id.select_cancle);
        ListView infoListview = window.findViewById(R.id.info_listview);
        selectTitle.setText("请选择学年学期");

        CompositionTermSelectAdapter adapter = new CompositionTermSelectAdapter(CompositionActivity.this,
                termList,compositionTerm.getText().toString());
        infoListview.setAdapter(adapter);

        infoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes termList directly, which relies on the adapter showing the
                // terms in list order.
                termUuid = termList.get(position).getUuid();//学期的uuid
                compositionTerm.setText(termList.get(position).getSchoolYear() +
                        "第" + termList.get(position).getSchoolTerm() + "学期");
                //刷新数据
                getComponentData();
                dialog.dismiss();
            }
        });
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the composition titles for termUuid and this student, then binds them to a new
     * CompositionListAdapter. The adapter also gets termUuid and termList for its rows. It is
     * called from onStart, the list tab, the term dialog and getTermInfo.
     */
    private void getComponentData() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();//创建OkHttpClient对象
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryArticleTitle?" +
                "orgUuid=" + UserInfoCache.getInstance().getSchoolCode() +
                "&termUuid=" + termUuid + "&uuid="+UserInfoCache.getInstance().getStudent_ID()
                + "&titleName";
        Log.d(TAG, url);
        FormBody build = new FormBody.Builder()
                .build();
        Request request = new Request.Builder()//创建Request 对象
                .url(url)
                .post(build)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getComponentData",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompostionTitleInfoBean bean = new Gson().
                                        fromJson(responseStr,CompostionTitleInfoBean.class);
                                if (bean != null && bean.getCode().equals("0") && bean.getData() != null) {
                                    // The new list replaces titleList outright; a failed or
                                    // non-"0" reply leaves the current adapter and rows in place.
                                    titleList = bean.getData();

                                    adapter = new CompositionListAdapter(CompositionActivity.this,
                                            titleList,termUuid,termList,0);
                                    compositionListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();//刷新适配器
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
