/*
 * onCreate builds four time-range rows and an empty course list. Choosing a preset row clears the
 * courses and calls getYueJuanErrorCourse with a begin date from getBeginTime and today as the
 * end. The custom row instead waits for AddErrorAdapter to call the same public method. The
 * asynchronous answer, unwrapped from a JSON string, appends courses on the UI thread. onClick
 * checks the time range, the course and the rate, in that order, before starting the detail
 * screen. showRateDialog writes the rate into top_textview, where onClick reads it back.
 * clearCourses keeps courses, selectedCourse and the list's checked row in step.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.AddErrorAdapter;
import net.obbelor.boedupar.adapter.STJCRateAdapter;
import net.obbelor.boedupar.adapter.YueJuanCourseAdapter;
import net.obbelor.boedupar.bean.stjc.DateSelectBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanErrorCourseBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 生成错题本 of the cloud-marked tests (VIP only; YueJuanCJDActivity checks that before opening
 * it). Like STJCErrorActivity: the user picks a time range (the last one, 本学期 or a custom range
 * from AddErrorAdapter's date row), then the courses that have wrong questions in it are listed,
 * then a score rate; "生成错题本" opens YueJuanCJDErrorDetailActivity with beginTime, endTime (ms),
 * rete ("10".."90"), courseCode and courseName.
 */
public class YueJuanCJDErrorActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "YueJuanCJDErrorActivity";

    private TitleAnLoading titleAnLoading;
    private MyListView addErrorList;
    private ListView courseList;
    private TextView courseEmpty;
    private TextView topTextview;
    private Button btnError;
    /**
     * The four range rows. The row click listener leaves at most one with isSelected true, and
     * onClick reads which one.
     */
    private List<DateSelectBean> list;
    private AddErrorAdapter addErrorAdapter;
    /**
     * Shared with courseAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<YueJuanErrorCourseBean.ResultBean> courses = new ArrayList<>();
    private YueJuanCourseAdapter courseAdapter;
    /**
     * Index into courses of the tapped course. A value of -1 means none, and clearCourses resets
     * it whenever the list is emptied.
     */
    private int selectedCourse = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuejuan_cjd_error);
        titleAnLoading = new TitleAnLoading(this, "错题本");
        titleAnLoading.initTitle();

        addErrorList = (MyListView) findViewById(R.id.add_error_list);
        courseList = (ListView) findViewById(R.id.error_course_list);
        courseEmpty = (TextView) findViewById(R.id.error_course_empty);
        topTextview = (TextView) findViewById(R.id.top_textview);
        btnError = (Button) findViewById(R.id.btn_error);
        topTextview.setOnClickListener(this);
        btnError.setOnClickListener(this);

        // Same order as STJCErrorActivity: one month, three months, 本学期 (six months), custom.
        list = new ArrayList<DateSelectBean>();
        String[] names = {"最近一个月", "最近三个月", "本学期", "自定义日期范围"};
        for (String name : names) {
            DateSelectBean bean = new DateSelectBean();
            bean.setName(name);
            list.add(bean);
        }
        addErrorAdapter = new AddErrorAdapter(this, list);
        addErrorAdapter.setActivity(this);
        addErrorList.setAdapter(addErrorAdapter);
        addErrorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as selected, so onClick finds a single range.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(i == position);
                }
                addErrorAdapter.notifyDataSetChanged();
                // Courses from an earlier range are removed before asking again, because the
                // response handler appends rather than replaces.
                clearCourses();
                if (position < 3) {
                    // The preset ranges ask for the courses at once; the custom range asks once
                    // both of its dates are picked (AddErrorAdapter.getCourse).
                    getYueJuanErrorCourse(format(getBeginTime(position)), format(System.currentTimeMillis()), 0);
                }
            }
        });

        courseAdapter = new YueJuanCourseAdapter(this, courses);
        courseList.setAdapter(courseAdapter);
        // Single-choice mode lets the list draw the checked course, while selectedCourse keeps the
        // same index for onClick.
        courseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCourse = position;
                courseList.setItemChecked(position, true);
            }
        });
    }

    /**
     * Lists the courses that have wrong questions between the two dates ("yyyy-MM-dd", a time part
     * after the date is ignored). flag tells who asks: 1 the custom-range row of AddErrorAdapter,
     * 0 a preset range.
     */
    public void getYueJuanErrorCourse(String beginTime, String endTime, int flag) {
        // flag is only logged; both callers get the same request and the same handling.
        Log.d(TAG, "getYueJuanErrorCourse flag " + flag);
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The school code is appended right after the GetStudentTestCourseInfo path. The student
        // id follows as schoolNumber, then both dates in server form.
        String url = new UriTool().getYuejuanUrl() + AppConsts.GetStudentTestCourseInfo
                + StudentCache.getInstance().getSchoolCode() + "&schoolNumber=" + StudentCache.getInstance().getStuId()
                + "&startDate=" + toServerDate(beginTime) + "&endDate=" + toServerDate(endTime);
        Log.d(TAG, url);
        Request request = new Request.Builder().get().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDErrorActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx answer only hides the loading view; no toast and no empty view
                        // are shown.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        try {
                            // The body is a JSON string literal that wraps the real JSON.
                            String s = JSON.parseObject(responseStr, new TypeReference<String>() {
                            });
                            // fastjson unwraps the outer string, then Gson maps the inner JSON. A
                            // body that is not a JSON string throws into the catch below and shows
                            // 网络请求异常.
                            YueJuanErrorCourseBean bean = new Gson().fromJson(s, YueJuanErrorCourseBean.class);
                            if (bean == null) {
                                ToastUtils.show(YueJuanCJDErrorActivity.this, "网络请求异常");
                                return;
                            }
                            // Rows are added only for state 1 with at least one course. State 1
                            // with no courses shows the empty view without a toast; any other
                            // state also shows the server's errorMessage.
                            if (bean.getState() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                                // Appends to the list that was cleared when the range was chosen.
                                courses.addAll(bean.getResult());
                                courseAdapter.notifyDataSetChanged();
                                courseEmpty.setVisibility(View.GONE);
                            } else {
                                courseEmpty.setVisibility(View.VISIBLE);
                                if (bean.getState() != 1) {
                                    ToastUtils.show(YueJuanCJDErrorActivity.this, bean.getErrorMessage());
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.show(YueJuanCJDErrorActivity.this, "网络请求异常");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_textview:
                showRateDialog();
                break;
            case R.id.btn_error:
                // Zero marks an unset time; both stay zero when no range row is selected.
                long beginTime = 0, endTime = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isSelected()) {
                        continue;
                    }
                    // Preset times are recomputed here, so they can differ by a few milliseconds
                    // from the ones used to list the courses.
                    if (i < 3) {
                        beginTime = getBeginTime(i);
                        endTime = System.currentTimeMillis();
                    } else {
                        beginTime = addErrorAdapter.getTime(0);
                        endTime = addErrorAdapter.getTime(1);
                    }
                }
                if (beginTime == 0 || endTime == 0) {
                    ToastUtils.show(this, "请选择所导出错题本的时间");
                    return;
                }
                // Equal begin and end times are rejected too, so a valid range needs a later end.
                if (beginTime >= endTime) {
                    ToastUtils.show(this, "开始时间不能等于或者小于结束时间");
                    return;
                }
                // Catches both no choice and an out-of-range index: clearCourses resets
                // selectedCourse to -1, and the bound check keeps courses.get below in range.
                if (selectedCourse < 0 || selectedCourse >= courses.size()) {
                    ToastUtils.show(this, "请选择科目");
                    return;
                }
                String rate = topTextview.getText().toString();
                // The placeholder 请点击选择 counts as no rate; any other text is taken as the rate
                // chosen in showRateDialog.
                if (TextUtils.isEmpty(rate) || TextUtils.equals(rate, "请点击选择")) {
                    ToastUtils.show(this, "请选择得分率。");
                    return;
                }
                Intent intent = new Intent(this, YueJuanCJDErrorDetailActivity.class);
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                // The rate goes as text, such as "60", not as a number.
                intent.putExtra("rete", rate);
                // The code comes from the adapter and the name from courses, both at the same
                // index.
                intent.putExtra("courseCode", courseAdapter.getCourseCode(selectedCourse));
                intent.putExtra("courseName", courses.get(selectedCourse).getCourseName());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The score-rate picker of STJCErrorActivity: the chosen rate ("10".."90") goes into
     * top_textview.
     */
    private void showRateDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The dialog is shown first. Its window is then given the custom layout, bottom gravity, a
        // transparent background and the full display width.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_rate);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Display.getWidth gives the screen width in pixels, so the sheet spans the whole screen.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        ListView rateList = (ListView) window.findViewById(R.id.rate_list);
        String[] data = {"10", "20", "30", "40", "50", "60", "70", "80", "90"};
        rateList.setAdapter(new STJCRateAdapter(this, data));
        rateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's text is written into top_textview, which onClick later reads
                // as the rate.
                topTextview.setText(parent.getItemAtPosition(position).toString());
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.rate_canale).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private void clearCourses() {
        // Data, index and the list's checked state are reset together, so a checked row cannot
        // point past the new data.
        courses.clear();
        selectedCourse = -1;
        courseList.clearChoices();
        courseAdapter.notifyDataSetChanged();
        // The empty view stays hidden until an answer arrives, so a running request shows neither
        // courses nor the empty message.
        courseEmpty.setVisibility(View.GONE);
    }

    /**
     * Start of preset range index (0: one month, 1: three months, 2: 本学期 as six months) back
     * from now, in ms.
     */
    private long getBeginTime(int index) {
        int[] months = {1, 3, 6};
        Calendar calendar = Calendar.getInstance();
        // Calendar subtracts whole months. A day past the end of the target month is clamped to
        // that month's last day, and the time of day is kept.
        calendar.add(Calendar.MONTH, -months[index]);
        return calendar.getTimeInMillis();
    }

    private static String format(long time) {
        // Formats as yyyy-MM-dd in the device's default time zone, the shape toServerDate expects.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * "yyyy-MM-dd[ HH:mm]" to the server's "yyyy/MM/dd".
     */
    private static String toServerDate(String date) {
        // Keeps the first ten characters, the date part; a string of ten characters or fewer
        // passes through whole before its dashes become slashes.
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return day.replace("-", "/");
    }
}
