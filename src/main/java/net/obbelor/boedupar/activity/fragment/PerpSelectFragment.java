/*
 * Shows a student's course-selection record fetched from a server and lets the student pick and
 * submit subjects. getPerpSelectInfo loads the record with a GET. If the record has no course
 * abbreviation, initData builds the picker; otherwise refreshData shows the finished result. In
 * type 2 the grid leaves out 物理 and 历史, which are chosen with two exclusive buttons that set
 * isWuliSelect or isLiShiSelect, and onItemClick caps grid picks so grid plus button picks stay
 * within the limit. Submitting posts the picks as JSON through savePerpSelect, and on code "0" the
 * record is reloaded with getPerpSelectInfo.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.SelectedAdapter;
import net.obbelor.boedupar.bean.PerpSelectInfo;
import net.obbelor.boedupar.bean.PrepSelectSubmitBean;
import net.obbelor.boedupar.bean.SelectCourseBean;
import net.obbelor.boedupar.bean.SelectSubmitResultBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The fragment is its own click listener for the submit button and the two subject buttons, and
 * its own item listener for the subject grid.
 */
public class PerpSelectFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String TAG = "PerpSelectFragment";

    private TitleAnLoading titleAnLoading;

    private TextView selectName, selectSchoolYear, selectClass, selectType, selectSchoolStatus, selectBegin;
    private TextView selectEnd, selectInfo;

    private MyGridView selectGridview;
    private Button selectSubmit;
    private LinearLayout selectSuccessLy, selectLy;
    private TextView selectWuli, selectLishi;

    /**
     * These are set only by the two subject buttons in onClick, and at most one of them is true
     * after any click. Each true flag adds one to the pick count in type 2 and appends its subject
     * on submit. initData does not reset them.
     */
    private boolean isWuliSelect, isLiShiSelect;

    private SelectedAdapter adapter;
    private LinearLayout prepLy;

    /**
     * Grid entries backing the adapter. initData clears and refills the list, and each entry's
     * selected flag is the grid's selection state, which onItemClick and onClick read.
     */
    private List<SelectCourseBean> selectList;

    /**
     * The last record returned by getPerpSelectInfo. It is null until the first successful load
     * and is read by initData, refreshData and the submit path for its id.
     */
    private PerpSelectInfo.DataBean data;

    //=1是3+3，=2是3+1+2
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prep_select, null);
        // This indicator is shared by both network calls: each call shows it before enqueueing and
        // hides it on the UI thread when the call returns.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        prepLy = (LinearLayout) view.findViewById(R.id.prep_ly);
        selectName = (TextView) view.findViewById(R.id.select_name);
        selectSchoolYear = (TextView) view.findViewById(R.id.select_school_year);
        selectClass = (TextView) view.findViewById(R.id.select_class);
        selectType = (TextView) view.findViewById(R.id.select_type);
        selectSchoolStatus = (TextView) view.findViewById(R.id.select_school_status);
        selectBegin = (TextView) view.findViewById(R.id.select_begin);
        selectEnd = (TextView) view.findViewById(R.id.select_end);
        selectInfo = (TextView) view.findViewById(R.id.select_info);
        selectGridview = (MyGridView) view.findViewById(R.id.select_gridview);
        selectSubmit = (Button) view.findViewById(R.id.select_submit);
        selectSubmit.setOnClickListener(this);
        selectSuccessLy = (LinearLayout) view.findViewById(R.id.select_success_ly);
        selectLy = (LinearLayout) view.findViewById(R.id.select_ly);

        selectWuli = (TextView) view.findViewById(R.id.select_wuli);
        selectLishi = (TextView) view.findViewById(R.id.select_lishi);
        selectWuli.setOnClickListener(this);
        selectLishi.setOnClickListener(this);

        // The list must exist before the request starts, because initData clears it when the
        // response arrives.
        selectList = new ArrayList<>();
        getPerpSelectInfo();
        return view;
    }

    /**
     * Switches the views to the completed state and reuses the year and grade rows for the status
     * and the server's course abbreviation. In type 2 only the first 物 and the first 历 in the text
     * are coloured blue, one character each. For example, in "选课结果：物化生" the prefix is five
     * characters, so 物 sits at index 5 and gets the span 5 to 6.
     */
    private void refreshData() {
        selectName.setText(data.getName());
        selectSuccessLy.setVisibility(View.GONE);
        selectSchoolYear.setText("选课状态：完成");

        String result = "选课结果：" + data.getCourseAbbr();
        if (type == 2) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(result);

            if (result.contains("物")) {
                int index = result.indexOf("物");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                ssb.setSpan(blueSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (result.contains("历")) {
                int index = result.indexOf("历");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
                ssb.setSpan(blueSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            selectClass.setText(ssb);
        }else {
            selectClass.setText(result);
        }
    }

    /**
     * Builds the picking state from data. It fills the header rows, stores type, rebuilds
     * selectList from the comma-separated subject string, and then attaches a fresh adapter. A
     * null or empty subject string leaves the grid empty. In type 2 the exact names 物理 and 历史 are
     * dropped, because the buttons choose them. For example, "物理,化学,生物,历史" yields a grid of 化学 and
     * 生物.
     */
    private void initData() {
        selectList.clear();
        selectName.setText(data.getName());
        // Any term value other than 1 is shown as the second term.
        if (data.getSchoolTerm() == 1) {
            selectSchoolYear.setText("学年：" + data.getSchoolYear() + " 第一学期");
        } else {
            selectSchoolYear.setText("学年：" + data.getSchoolYear() + " 第二学期");
        }

        String gradeTypeName = data.getGradeTypeName();
        selectClass.setText("年级：" + gradeTypeName);

        // type is kept in the field because onItemClick and refreshData branch on it later.
        type = data.getType();
        if (type == 1) {
            selectType.setText("选课模式：3+3模式");
            selectInfo.setText("请从下面科目中任选三门");

            // In the 3+3 mode the button row for 物理 and 历史 is hidden, so both flags stay false
            // unless set earlier.
            selectLy.setVisibility(View.GONE);
        } else {
            selectType.setText("选课模式：3+1+2模式");
            selectInfo.setText("请从下面科目中任选两门");
            selectLy.setVisibility(View.VISIBLE);
        }

        selectSchoolStatus.setText("选课状态：未选");
        selectBegin.setText("开始时间：" + data.getStartTime());
        selectEnd.setText("结束时间：" + data.getEndTime());

        if (!TextUtils.isEmpty(data.getSubject())) {
            String[] subjects = data.getSubject().split(",");

            for (int i = 0; i < subjects.length; i++) {
                SelectCourseBean bean = new SelectCourseBean();
                if (type == 1) {
                    bean.setName(subjects[i]);
                    selectList.add(bean);
                } else {
                    // Names are compared exactly, with no trimming around the commas.
                    if (!TextUtils.equals(subjects[i], "物理") && !TextUtils.equals(subjects[i], "历史")) {
                        bean.setName(subjects[i]);
                        selectList.add(bean);
                    }
                }
            }
        }

        // A new adapter is created on each call, so the grid shows the list that was just rebuilt.
        adapter = new SelectedAdapter(getActivity(), selectList);
        selectGridview.setAdapter(adapter);
        selectGridview.setOnItemClickListener(this);
    }


    /**
     * Toggles the tapped grid entry within a cap on total picks, then redraws the grid. num counts
     * the entries selected before the tap. A selected entry can always be unselected, while an
     * unselected entry is selected only when num is below the cap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int num = 0;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).isSelected()) {
                num++;
            }
        }

        // Type 1 allows three grid picks. At the cap, tapping an unselected entry does nothing and
        // shows no message.
        if (type == 1) {
            if (num < 3) {
                selectList.get(position).setSelected(!selectList.get(position).isSelected());
            } else if (num == 3 && selectList.get(position).isSelected()) {
                boolean selected = selectList.get(position).isSelected();
                selectList.get(position).setSelected(!selected);
            }
        } else {
            // In the other mode each chosen button subject counts as one pick toward the cap.
            if (isLiShiSelect) {
                num = num + 1;
            }

            if (isWuliSelect) {
                num = num + 1;
            }

            if (isWuliSelect && isLiShiSelect) {
                if (num < 3) {
                    selectList.get(position).setSelected(!selectList.get(position).isSelected());
                } else if (num == 3 && selectList.get(position).isSelected()) {
                    boolean selected = selectList.get(position).isSelected();
                    selectList.get(position).setSelected(!selected);
                } else {
                    ToastUtils.show(getActivity(), "最多能选三门课");
                }
            } else if (!isWuliSelect && !isLiShiSelect) {
                if (num < 2) {
                    selectList.get(position).setSelected(!selectList.get(position).isSelected());
                } else if (num == 2 && selectList.get(position).isSelected()) {
                    boolean selected = selectList.get(position).isSelected();
                    selectList.get(position).setSelected(!selected);
                } else {
                    ToastUtils.show(getActivity(), "请从物理或历史中任意选一门");
                }
            } else {
                if (num < 3) {
                    selectList.get(position).setSelected(!selectList.get(position).isSelected());
                } else if (num == 3 && selectList.get(position).isSelected()) {
                    boolean selected = selectList.get(position).isSelected();
                    selectList.get(position).setSelected(!selected);
                } else {
                    ToastUtils.show(getActivity(), "最多能选三门课");
                }
            }
        }
        // The adapter reads the selected flags from this same list, so redrawing shows the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int num = getSelectedCount();
        switch (v.getId()) {
            case R.id.select_submit:

                // Grid picks are collected in list order and the chosen button subject is appended
                // after them.
                List<String> courses = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).isSelected()) {
                        courses.add(selectList.get(i).getName());
                    }
                }

                if (isLiShiSelect) {
                    courses.add("历史");
                }

                if (isWuliSelect) {
                    courses.add("物理");
                }

                // Any count other than three only shows the prompt. In type 1 the three must all
                // come from the grid; in type 2 they are two grid picks plus one button subject.
                if (courses.size() == 3) {
                    PrepSelectSubmitBean bean = new PrepSelectSubmitBean();
                    // The id comes from the loaded record, and the student id comes from the user
                    // cache.
                    bean.setId(data.getId());
                    bean.setStudentUuid(UserInfoCache.getInstance().getStudent_ID());
                    bean.setCourse(courses);
                    savePerpSelect(bean);
                } else {
                    ToastUtils.show(getActivity(), "至少要选三门课才能提交");
                }
                break;

            case R.id.select_wuli:
                // Choosing this button clears the other flag and swaps the two buttons'
                // backgrounds and text colours. Grid picks are left unchanged.
                isWuliSelect = true;
                isLiShiSelect = false;
                selectWuli.setBackgroundResource(R.drawable.teach_behavior_select);
                selectWuli.setTextColor(Color.parseColor("#ffffff"));
                selectLishi.setBackgroundResource(R.drawable.teach_behavior_unselect);
                selectLishi.setTextColor(Color.parseColor("#7b7b7b"));
                break;

            case R.id.select_lishi:
                isWuliSelect = false;
                isLiShiSelect = true;
                selectLishi.setBackgroundResource(R.drawable.teach_behavior_select);
                selectLishi.setTextColor(Color.parseColor("#ffffff"));
                selectWuli.setBackgroundResource(R.drawable.teach_behavior_unselect);
                selectWuli.setTextColor(Color.parseColor("#7b7b7b"));
                break;
        }
    }


    /**
     * Returns the total picks: the selected grid entries plus one for each chosen button subject.
     * It is the same count that onItemClick computes inline.
     */
    private int getSelectedCount() {
        int num = 0;
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).isSelected()) {
                num++;
            }
        }

        if (isLiShiSelect) {
            num = num + 1;
        }

        if (isWuliSelect) {
            num = num + 1;
        }

        return num;
    }

    //提交选课信息
    private void savePerpSelect(PrepSelectSubmitBean bean) {
        // Each callback path hides this indicator on the UI thread, unless the fragment has
        // detached.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String leave_url = new LeaveUrl().getLeave_url();
        String url = leave_url + "api/bpcs/perp/savePerpSelect";
        Log.d("submitResult",url);

        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)  // 设置连接超时时间
                .writeTimeout(30, TimeUnit.SECONDS)    // 设置写数据超时时间
                .readTimeout(30, TimeUnit.SECONDS)  // 设置读数据超时时间
                .build();

        // The body is the bean serialized to JSON by getRequestBody.
        RequestBody formBoy = getRequestBody(bean);

        Request request = new Request.Builder()
                .url(url).post(formBoy)
                .build();

        Call call = client.newCall(request);
        // Callbacks run off the main thread, so view work is posted with runOnUiThread. If
        // getActivity returns null the fragment is detached and the result is dropped.
        call.enqueue(new Callback() {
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
                        Toast.makeText(getActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, so the UI runnable only parses the
                // string.
                final String responseStr = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Only a successful HTTP status is parsed. The response maps to
                        // SelectSubmitResultBean, and any other code is reported with the server's
                        // message.
                        if (response.isSuccessful()) {
                            try {
                                Log.d("Json: ", responseStr);

                                Gson gson = new Gson();
                                SelectSubmitResultBean submitResultBean = gson.fromJson(responseStr, SelectSubmitResultBean.class);

                                if (submitResultBean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                String code = submitResultBean.getCode();
                                if (TextUtils.equals(code, "0")) {
                                    // Reloading runs the course-abbreviation check again, and that
                                    // check switches to refreshData when the record now carries an
                                    // abbreviation.
                                    getPerpSelectInfo();
                                } else {
                                    ToastUtils.show(getActivity(), submitResultBean.getMsg());
                                }

                            } catch (Exception e) {

                            }
                        } else {
                            Toast.makeText(getActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serializes the bean with Gson and wraps it as a UTF-8 JSON request body.
     */
    private RequestBody getRequestBody(PrepSelectSubmitBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    //查询预科选课信息
    private void getPerpSelectInfo() {

        // This is called when the view is created and again after each submission that returns
        // code "0".
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String leave_url = new LeaveUrl().getLeave_url();
        // The cached student id is the only query parameter.
        String url = leave_url + "api/bpcs/perp/getPerpSelectInfo?studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d(TAG, url);

        final OkHttpClient client = new OkHttpClient();
        //创建一个Request
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the whole selection layout is hidden.
                        prepLy.setVisibility(View.GONE);
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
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
                        // A non-success HTTP status only hides the indicator and shows no message.
                        if (response.isSuccessful()) {
                            try {
                                // fastjson first turns the body into a String, and Gson then maps
                                // that string to PerpSelectInfo. Any exception from parsing or
                                // from the view updates below is caught and printed.
                                String json = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, json);
                                Gson gson = new Gson();
                                PerpSelectInfo info = gson.fromJson(json, PerpSelectInfo.class);

                                if (info == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }

                                String code = info.getCode();
                                // The record is used only when the code is "0" and data is
                                // present. Otherwise the layout is hidden and the server's message
                                // is shown.
                                if (TextUtils.equals(code, "0") && info.getData() != null) {
                                    data = info.getData();

                                    // An empty abbreviation is taken as "not yet submitted", so
                                    // the picker is built. Otherwise type is set first because
                                    // refreshData reads it for colouring.
                                    if (TextUtils.isEmpty(data.getCourseAbbr())) {
                                        initData();
                                    } else {
                                        type = data.getType();
                                        refreshData();
                                    }
                                } else {
                                    prepLy.setVisibility(View.GONE);
                                    ToastUtils.show(getActivity(), info.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
}
