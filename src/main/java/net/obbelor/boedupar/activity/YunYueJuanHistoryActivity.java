/*
 * Shows the school years passed in through the "SchoolYearList" intent extra as expandable groups,
 * each listing that year's tests, and returns the test the user picks. onCreate gives every year
 * an empty test list, builds the adapter over the shared `data` list and requests the first year's
 * tests. A later group click requests a year only while its list is still empty. Each HTTP reply
 * is turned into grade beans that replace that year's list before the adapter is refreshed. A
 * child click hands testCode, testName and gradeName back to the caller with result code 100 and
 * closes the screen.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.YueJuanTestInfoBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanSchoolYearBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YunYueJuanHistoryActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private ExpandableListView elv;
    private ExpandableAdapter exAdapter;
    private List<YueJuanSchoolYearBean.ResultBean> data;
    /**
     * Log tag for the request URL and the unwrapped response text.
     */
    private String TAG = "YunYueJuanHistoryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_reports);

        titleAnLoading = new TitleAnLoading(this, "历次报告");
        titleAnLoading.initTitle();

        data = new ArrayList<>();

        // Unchecked cast: the extra must be a serializable List of ResultBean, and the empty list
        // assigned just above is replaced by it.
        List<YueJuanSchoolYearBean.ResultBean> list = (List<YueJuanSchoolYearBean.ResultBean>) getIntent().getSerializableExtra("SchoolYearList");
        this.data = list;
        // With no years the method returns before initContent, so the list view never gets an
        // adapter or listeners.
        if (data == null || data.size() < 1) return;

        // Every year starts with an empty, non-null test list. This keeps getChildrenCount from
        // dereferencing null, and it is what makes the group-click check start a fetch.
        for (int i = 0; i < data.size(); i++) {
            List<YueJuanSchoolYearBean.GradeResultBean> gradeResult = new ArrayList<>();
            data.get(i).setGradeResult(gradeResult);
        }

        initContent();
        // Only the first year is fetched up front; index 0 exists because the size check above
        // passed.
        getTestInfoList(data.get(0).getSchoolYearCode(), 0);

    }

    private void initContent() {
        elv = (ExpandableListView) findViewById(R.id.historyReport_listView);
        exAdapter = new ExpandableAdapter();
        elv.setAdapter(exAdapter);

        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A fetch starts only while the year's list is empty. A year whose reply held no
                // tests keeps its empty list, so every click on it sends the request again.
                if (data.get(groupPosition).getGradeResult() == null
                        || data.get(groupPosition).getGradeResult().size() < 1)
                    getTestInfoList(data.get(groupPosition).getSchoolYearCode(), groupPosition);
                // Returning false lets ExpandableListView carry on with its own expand or
                // collapse.
                return false;
            }
        });

        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                YueJuanSchoolYearBean.GradeResultBean gradeResultBean = exAdapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent();
                intent.putExtra("testCode", gradeResultBean.getTestCode());
                intent.putExtra("testName", gradeResultBean.getTestName());
                intent.putExtra("gradeName", gradeResultBean.getGradeName());
                // The caller reads the three extras from its result under code 100.
                setResult(100, intent);
                finish();
                return false;
            }
        });
        // The first group opens at once, but it shows no children until the request started in
        // onCreate answers and notifyDataSetChanged runs.
        elv.expandGroup(0);
    }

    /**
     * Reads straight from the activity's `data`, so any change to that list must be followed by
     * notifyDataSetChanged. Ids are plain positions, not stable ids.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getGradeResult().size();
        }

        @Override
        public String getGroup(int groupPosition) {
            return data.get(groupPosition).getSchoolYear();
        }

        @Override
        public YueJuanSchoolYearBean.GradeResultBean getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getGradeResult().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View layout = LayoutInflater.from(YunYueJuanHistoryActivity.this).inflate(R.layout.row_group_history_reports, null);
            TextView tv = (TextView) layout.findViewById(R.id.row_group_historyReports);
            tv.setText(getGroup(groupPosition));
            ImageView im = (ImageView) layout.findViewById(R.id.row_group_indicator_historyReports);
            // The selected state follows expansion, so a state-list drawable on the indicator can
            // switch its icon.
            im.setSelected(isExpanded);
            return layout;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView tv = (TextView) LayoutInflater.from(YunYueJuanHistoryActivity.this).inflate(R.layout.row_child_history_reports, null);
            tv.setText(getTestName(getChild(groupPosition, childPosition).getTestName()));
            // Only the first test of the first year is drawn red and bold. Every other row is
            // reset explicitly.
            if (childPosition == 0 && groupPosition == 0) {
                tv.setTextColor(getResources().getColor(R.color.common_red));
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.setTextColor(getResources().getColor(R.color.common_textcolor));
                tv.getPaint().setFakeBoldText(false);
            }
            return tv;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Drops everything up to and including the first "学年", and then any later "学年" as well.
         * For example, "X学年期中考试" gives substring "学年期中考试", which becomes "期中考试". Empty names and
         * names without the marker come back unchanged.
         */
        private String getTestName(String testName) {
            if (TextUtils.isEmpty(testName) || testName.indexOf("学年") < 0) {
                return testName;
            }
            return testName.substring(testName.indexOf("学年")).replace("学年", "");
        }

    }

    //根据学年获取考试列表
    private void getTestInfoList(String schoolYearCode, final int posstion) {
        // The loading overlay stays up until one of the callbacks hides it. The URL is the yuejuan
        // base plus the query path, with school code, student id and year code appended as they
        // are.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String stuId = StudentCache.getInstance().getStuId();
        UriTool uriTool = new UriTool();
        StringBuilder sb = new StringBuilder();
        sb.append(uriTool.getYuejuanUrl());
        sb.append("TeacherQueryAnalysis/GetTestInfoListByStudent?schoolCode=");
        sb.append(StudentCache.getInstance().getSchoolCode());
        sb.append("&schoolNumber=");
        sb.append(stuId);
        sb.append("&schoolYear=");
        sb.append(schoolYearCode); //学年代码
        String urlStr = sb.toString();
        Log.d(TAG, urlStr);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(urlStr).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so every view and toast update is
        // posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YunYueJuanHistoryActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, because string() does blocking I/O
                // and the body can be consumed only once.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx reply only hides the loading overlay, with no message.
                        if (response.isSuccessful()) {
                            try {
                                // The body is treated as a JSON string literal. fastjson parses it
                                // as a String to unwrap the inner JSON text, and Gson then maps
                                // that text onto YueJuanTestInfoBean.
                                String str = new String(responseStr.getBytes(), "utf-8");
                                //fastJson 解析
                                str = JSON.parseObject(str, new TypeReference<String>() {
                                });
                                Log.d(TAG, str);
                                //json转化成bean
                                Gson gson = new Gson();
                                YueJuanTestInfoBean bean = gson.fromJson(str, YueJuanTestInfoBean.class);
                                if (bean == null) {
                                    ToastUtils.show(YunYueJuanHistoryActivity.this, "网络请求异常");
                                    return;
                                }
                                // State 1 is the only state treated as success. Any other state
                                // shows the server's errorMessage.
                                if (bean.getState() == 1) {
                                    List<YueJuanTestInfoBean.ResultBean> resultBeanList = bean.getResult();
                                    List<YueJuanSchoolYearBean.GradeResultBean> list = new ArrayList<YueJuanSchoolYearBean.GradeResultBean>();
                                    // Only a non-empty result replaces the year's list. An empty
                                    // or missing result leaves the old list in place and shows
                                    // errorMessage.
                                    if (resultBeanList != null && resultBeanList.size() > 0) {
                                        for (int i = 0; i < resultBeanList.size(); i++) {
                                            YueJuanSchoolYearBean.GradeResultBean gb = new YueJuanSchoolYearBean.GradeResultBean();
                                            gb.setGradeName(resultBeanList.get(i).getGradeName());
                                            gb.setTestCode(resultBeanList.get(i).getTestCode());
                                            gb.setTestName(resultBeanList.get(i).getTestName());
                                            list.add(gb);
                                        }
                                        // posstion is the group index captured when the request
                                        // was made. It indexes the same `data` list the adapter
                                        // reads.
                                        data.get(posstion).setGradeResult(list);
                                        exAdapter.notifyDataSetChanged();
                                    } else
                                        ToastUtils.show(YunYueJuanHistoryActivity.this, bean.getErrorMessage());
                                } else
                                    ToastUtils.show(YunYueJuanHistoryActivity.this, bean.getErrorMessage());
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });
    }
}
