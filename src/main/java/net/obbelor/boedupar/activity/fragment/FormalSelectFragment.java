/*
 * Shows a student's course-wish record and lets them pick a first and a second choice and submit
 * them to the server. onCreateView binds the views and starts getFormalSelectInfo, whose response
 * stores the record in data. It then draws either the finished result (refreshData), when a first
 * choice already exists, or the two selection grids (initData). Taps in each grid set firstResult
 * or secondResult, and the submit button sends both with the record id and the cached student ID
 * through saveFormalSelect. A successful submit reloads the record, which then takes the finished
 * path. Both requests run on OkHttp threads and post all view work back to the UI thread, skipping
 * it once the fragment has no activity.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentActivity;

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
import net.obbelor.boedupar.bean.FormalSelectInfo;
import net.obbelor.boedupar.bean.FormalSelectedSubmitBean;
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

public class FormalSelectFragment extends Fragment implements View.OnClickListener {
    private String TAG = "FormalSelectFragment";
    /**
     * Record from the last successful load, replaced on each reload. onClick, refreshData and
     * initData all read it, and it stays null until a load succeeds with code "0" and data.
     */
    private FormalSelectInfo.DataBean data;
    /**
     * Shared loading indicator: each request shows it before sending and hides it inside its
     * UI-thread callbacks.
     */
    private TitleAnLoading titleAnLoading;

    private TextView selectName;
    private TextView selectSchoolYear;
    private TextView selectClass;
    private LinearLayout selectSuccessLy;
    private TextView selectSchoolStatus;
    private TextView selectBegin;
    private TextView selectEnd;
    private MyGridView selectFirstGridview;
    private MyGridView selectSecondGridview;
    private Button selectSubmit;
    private LinearLayout foramlLy;


    /**
     * Each list holds its own SelectCourseBean per course, so each grid keeps its own mark.
     */
    private List<SelectCourseBean> selectFirstList;
    private List<SelectCourseBean> selectSecondList;

    /**
     * Name of the course last tapped in the first grid, and secondResult the same for the second
     * grid. Submit is refused while either is empty.
     */
    private String firstResult;
    private String secondResult;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View root = inflater.inflate(R.layout.fragment_formal_select, null);


        titleAnLoading = new TitleAnLoading(getActivity(), "");
        selectName = root.findViewById(R.id.select_name);
        selectSchoolYear = root.findViewById(R.id.select_school_year);
        selectClass = root.findViewById(R.id.select_class);
        selectSuccessLy = root.findViewById(R.id.select_success_ly);
        selectSchoolStatus = root.findViewById(R.id.select_school_status);
        selectBegin = root.findViewById(R.id.select_begin);
        selectEnd = root.findViewById(R.id.select_end);
        selectFirstGridview = root.findViewById(R.id.select_first_gridview);
        selectSecondGridview = root.findViewById(R.id.select_second_gridview);
        selectSubmit = root.findViewById(R.id.select_submit);
        selectSubmit.setOnClickListener(this);
        foramlLy = root.findViewById(R.id.foraml_ly);


        // Both lists must exist before the load's response reaches initData, which clears and
        // refills them.
        selectFirstList = new ArrayList<>();
        selectSecondList = new ArrayList<>();

        // The request is asynchronous, so the views keep their layout defaults until the response
        // is drawn.
        getFormalSelectInfo();

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_submit: {
                // Both choices are required. Each check stops at the first empty one with a toast,
                // so no request is sent.
                if (TextUtils.isEmpty(firstResult)) {
                    ToastUtils.show(getActivity(), "请选择第一志愿");
                    return;
                }
                if (TextUtils.isEmpty(secondResult)) {
                    ToastUtils.show(getActivity(), "请选择第二志愿");
                    return;
                }
                // The body joins the two chosen course names with the loaded record's id and the
                // cached student ID.
                FormalSelectedSubmitBean body = new FormalSelectedSubmitBean();
                body.setFirstCourseAbbr(firstResult);
                body.setSecondCourseAbbr(secondResult);
                body.setId(data.getId());
                body.setStudentUuid(UserInfoCache.getInstance().getStudent_ID());

                //提交接口
                saveFormalSelect(body);

                break;
            }
        }
    }


    /**
     * 已选过课
     */
    private void refreshData() {
        // The year and class lines are reused to show the finished state and both recorded
        // choices; for example, first A and second B gives "选课结果：(第一志愿)A,(第二志愿)B".
        selectName.setText(data.getName());
        //提交成功布局
        selectSuccessLy.setVisibility(View.GONE);
        //选择状态
        selectSchoolYear.setText("选课状态：完成");
        //选择结果
        selectClass.setText("选课结果：" + "(第一志愿)" + data.getFirstCourseAbbr() + ","
                + "(第二志愿)" + data.getSecondCourseAbbr());
    }

    /**
     * 未选过课
     */
    private void initData() {
        // Clearing first keeps a reload from appending a second copy of each course to the grids.
        selectFirstList.clear();
        selectSecondList.clear();

        selectName.setText(data.getName());

        // Term 1 shows the first-term label. Any other value, including 0, shows the second-term
        // label.
        if (data.getSchoolTerm() == 1) {
            selectSchoolYear.setText("学年：" + data.getSchoolYear() + " " + "第一学期");
        } else {
            selectSchoolYear.setText("学年：" + data.getSchoolYear() + " " + "第二学期");
        }

        selectClass.setText("年级：" + data.getGradeTypeName());
        selectSchoolStatus.setText("选课状态：" + "未选");
        selectBegin.setText("开始时间：" + data.getStartTime());
        selectEnd.setText("结束时间：" + data.getEndTime());

        // Each comma-separated course gets one bean in each list. "A,B,C" yields three entries per
        // grid, while "A,B," yields two because String.split drops trailing empty parts. An empty
        // combination leaves both grids empty, so neither choice can be set and submit stays
        // blocked.
        if (!TextUtils.isEmpty(data.getCombination())) {
            String[] split = data.getCombination().split(",");
            for (int i = 0; i < split.length; i++) {
                SelectCourseBean selectCourseBean = new SelectCourseBean();
                selectCourseBean.setName(split[i]);
                selectFirstList.add(selectCourseBean);
                SelectCourseBean secondCourseBean = new SelectCourseBean();
                secondCourseBean.setName(split[i]);
                selectSecondList.add(secondCourseBean);
            }
        }

        // After each tap the marks are changed on the beans in selectFirstList and the adapter is
        // told to refresh. With [A,B,C], tapping position 2 marks C, clears A and B, and sets
        // firstResult to C.
        final SelectedAdapter selectedAdapter = new SelectedAdapter(getActivity(), selectFirstList);
        selectFirstGridview.setAdapter(selectedAdapter);
        selectFirstGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This keeps exactly one item marked in the list: the tapped one is marked and all
                // others are cleared.
                for (int i = 0; i < selectFirstList.size(); i++) {
                    if (i == position) {
                        selectFirstList.get(i).setSelected(true);
                        firstResult = selectFirstList.get(i).getName();
                    } else {
                        selectFirstList.get(i).setSelected(false);
                    }
                }
                selectedAdapter.notifyDataSetChanged();
            }
        });

        // Same rule as the first grid, but writing to selectSecondList and secondResult, so the
        // two choices are picked independently.
        final SelectedAdapter selectedAdapter2 = new SelectedAdapter(getActivity(), selectSecondList);
        selectSecondGridview.setAdapter(selectedAdapter2);
        selectSecondGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the single-selection rule for the second grid.
                for (int i = 0; i < selectSecondList.size(); i++) {
                    if (i == position) {
                        selectSecondList.get(i).setSelected(true);
                        secondResult = selectSecondList.get(i).getName();
                    } else {
                        selectSecondList.get(i).setSelected(false);
                    }
                }
                selectedAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * 提交选课结果
     */
    private void saveFormalSelect(FormalSelectedSubmitBean body) {
        // The indicator stays up until one of the callbacks below hides it on the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // The endpoint is the configured base URL with the relative path appended directly.
        String url = new LeaveUrl().getLeave_url();
        url = url + "api/bpcs/formal/saveFormalSelect";

        Log.d("submitResult", url);
        // A client is built per call with 30-second connect, write and read timeouts. A timeout
        // arrives as onFailure.
        OkHttpClient mOkHttpClient = new
                OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        RequestBody requestBody = getRequestBody(body);

        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Callbacks run on an OkHttp thread. Once the fragment is detached there is no
                // activity to post to, so the result is dropped.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr;
                // The body is read here on the background thread, before switching threads,
                // because reading does I/O and the body can be read only once.
                responseStr = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        // A non-2xx status skips parsing and shows the generic failure toast.
                        if (response.isSuccessful()) {
                            try {
                                Log.d("Json: ", responseStr);
                                Gson gson = new Gson();

                                SelectSubmitResultBean resultBean = gson.fromJson(responseStr,
                                        SelectSubmitResultBean.class);
                                if (resultBean == null) {
                                    ToastUtils.show(activity, "网络请求异常");
                                    return;
                                }
                                // Code "0" means the save succeeded, and reloading makes
                                // getFormalSelectInfo find a first choice and draw the finished
                                // view. Any other code shows the server's message.
                                if (TextUtils.equals(resultBean.getCode(), "0")) {
                                    getFormalSelectInfo();
                                } else {
                                    ToastUtils.show(activity, resultBean.getMsg());
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * 将提交数据转为 JSON 请求体
     */
    private RequestBody getRequestBody(FormalSelectedSubmitBean body) {
        Gson gson = new Gson();
        // Gson maps the bean's fields to JSON keys, and the body is sent as UTF-8 JSON.
        String jsonStr = gson.toJson(body);

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }


    private void getFormalSelectInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String url = new LeaveUrl().getLeave_url();
        // The student is identified only by the cached student ID in the query string.
        url = url + "api/bpcs/formal/getFormalSelectInfo?studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d(TAG, url);

        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        // Uses a default client, so OkHttp's default timeouts apply here rather than the 30-second
        // ones used for saving.
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure hides the whole selection layout as well as the
                        // indicator.
                        foramlLy.setVisibility(View.GONE);
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();

                        // A non-2xx status only hides the indicator, and nothing else on screen
                        // changes.
                        if (response.isSuccessful()) {
                            try {
                                String jsonResult = new String(string.getBytes(), "utf-8");
                                // fastjson first converts the decoded body to a String, and Gson
                                // then maps that text to FormalSelectInfo.
                                String json = JSON.parseObject(jsonResult, new TypeReference<String>() {
                                });
                                Log.d(TAG, json);
                                Gson gson = new Gson();
                                FormalSelectInfo responseResult = gson.fromJson(json, FormalSelectInfo.class);
                                if (responseResult == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // A code of "0" with data stores the record. A non-empty first
                                // choice means the student already chose, so the result view is
                                // drawn; otherwise the selection grids are built.
                                if (TextUtils.equals(responseResult.getCode(), "0") &&
                                        responseResult.getData() != null) {
                                    data = responseResult.getData();

                                    if (!TextUtils.isEmpty(data.getFirstCourseAbbr())) {
                                        refreshData();
                                    } else {
                                        initData();
                                    }

                                } else {
                                    //数据获取失败
                                    foramlLy.setVisibility(View.GONE);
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
