/*
 * Shows one student's score breakdown per question for an exam and course, fetched from the
 * marking server. onCreateView reads identifiers from the arguments and starts an OkHttp GET. The
 * callback runs on a background thread, so it returns early if the fragment is detached and
 * otherwise posts back to the UI thread. There the body is unwrapped by fastjson from a JSON
 * string into raw JSON, mapped by Gson into the bean, and passed to initContent. initContent fills
 * the summary line and hands the rows built by getDataList to a pinned-section list adapter.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.XTDFXDDetailListAdapter;
import net.obbelor.boedupar.bean.YueJuanStudentMinorQuestionScoreListBean;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.XTDFXDDetailRowItem;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.PinnedSectionListView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YueJuanCJD_XTDFXDDetailsFragment extends Fragment {
    private String TAG = YueJuanCJD_XTDFXDDetailsFragment.class.getSimpleName();

    private View mRootView;
    private Map<String, SAReportItem> data;
    private String testCode, courseCode, classCode, className;
    private String gradeName, testName, courseName, schoolNumber;
    private TitleAnLoading titleAnLoading;
    private Button btnExamImg, btnItemScore;
    private TextView usernameView;

    /**
     * The report map is only stored here. The no-argument constructor lets the system re-create
     * the fragment by itself after process death; the map is then not set.
     */
    public YueJuanCJD_XTDFXDDetailsFragment() {
    }

    public YueJuanCJD_XTDFXDDetailsFragment(Map<String, SAReportItem> data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_cjd_xtdfxddetails, null);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        // The arguments bundle must be set before the view is created; if it is null, the first
        // getString throws. Keys are case-sensitive: the class code comes from "classNumber" and
        // the school from "SchoolNumber".
        Bundle bundle = getArguments();

        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        schoolNumber = bundle.getString("SchoolNumber");

        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);
        // The request is sent each time the view is created, so a re-created view fetches the data
        // again.
        getStudentMinorQuestionScoreList();
        return mRootView;
    }

    private void getStudentMinorQuestionScoreList() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Values are concatenated as they are, so a missing argument appears in the query as the
        // text "null".
        String apiName = "TeacherQueryAnalysis/GetStudentMinorQuestionScoreList?testCode=" + testCode
                + "&courseCode=" + courseCode + "&classNumber=" + classCode + "&schoolNumber=" + schoolNumber;
        String url = new UriTool().getYuejuanUrl() + apiName;
        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached; without this check the
                // UI post would throw.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(getActivity(), "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, because it can be consumed only
                // once and must not be read on the UI thread.
                final String responseStr = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx status the loading view is hidden and nothing else
                        // happens, with no toast.
                        if (response.isSuccessful()) {
                            // Any exception inside this block, including a null list in
                            // getDataList, ends in the empty catch: the loading view is already
                            // hidden and no message is shown.
                            try {
                                String jsonString = null;
                                // The server returns a JSON string literal whose content is itself
                                // JSON. Parsing it as a String removes the outer quotes and
                                // escapes, so "\"{\\\"State\\\":1}\"" becomes {"State":1} for
                                // Gson.
                                jsonString = JSON.parseObject(new String(responseStr.getBytes(), "utf-8"), new TypeReference<String>() {
                                });
                                Log.d(TAG, jsonString);
                                Gson gson = new Gson();
                                YueJuanStudentMinorQuestionScoreListBean bean = gson.fromJson(jsonString, YueJuanStudentMinorQuestionScoreListBean.class);
                                if (bean == null) {
                                    ToastUtils.show(getActivity(), "网络请求异常");
                                    return;
                                }
                                // Only state 1 with a result counts as success. Any other state
                                // shows the server's error message.
                                if (bean.getState() == 1 && bean.getResult() != null) {
                                    YueJuanStudentMinorQuestionScoreListBean.ResultBean resultBean = bean.getResult();
                                    initContent(resultBean);
                                } else {
                                    ToastUtils.show(getActivity(), bean.getErrorMessage());
                                }


                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });
    }


    // 初始化数据
    private void initContent(YueJuanStudentMinorQuestionScoreListBean.ResultBean bean) {
        // The full score is rounded with Math.round, so 149.6 becomes 150. The earned score is
        // printed as concatenated, so 98.5 stays "98.5".
        String sumContent = String.format("班级：%1$s%2$s\t\t满分：%3$s分\t\t得分：%4$s分", gradeName, className,
                Math.round(bean.getFullScore()) + "", bean.getScore() + "");
        TextView sumView = (TextView) mRootView.findViewById(R.id.cjd_xtdfxd_summary_value);
        // A null grade or class name is formatted as "null". Each "null" is replaced by tabs, so a
        // null gradeName with class "3班" gives "班级：\t\t3班".
        sumView.setText(sumContent.replace("null", "\t\t"));

        List<XTDFXDDetailRowItem> list = getDataList(bean);

        PinnedSectionListView listView = (PinnedSectionListView) mRootView.findViewById(R.id.cjd_xtdfxddetail_list);
        XTDFXDDetailListAdapter adapter = new XTDFXDDetailListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }


    // 分析项目中的题目
    private List<XTDFXDDetailRowItem> getDataList(YueJuanStudentMinorQuestionScoreListBean.ResultBean bean) {
        // The rows come in a fixed order: an objective header, then each objective question, then
        // a subjective header, then each subjective question. The adapter relies on this order for
        // its pinned sections.
        List<XTDFXDDetailRowItem> list = new ArrayList<>();
        // This header row is pinned and shows the section total in the same rounded-full-score
        // format as the summary.
        XTDFXDDetailRowItem rowItem = new XTDFXDDetailRowItem();
        rowItem.setPinned(String.format("客观题    满分：%1$s分    得分：%2$s分",
                Math.round(bean.getObjFullScore()) + "", bean.getObjScore() + ""));
        // 0: header row, 1: objective row, 2: subjective row
        rowItem.setViewType(0);
        rowItem.setCol1("题号");
        rowItem.setCol2("标准\n答案");
        rowItem.setCol3("学生\n选项");
        rowItem.setCol4("满分");
        rowItem.setCol5("得分");
        rowItem.setCol6("班级\n平均");
        rowItem.setCol7("年级\n平均");
        rowItem.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        list.add(rowItem);
        List<YueJuanStudentMinorQuestionScoreListBean.ResultBean.ObjMinorQuestionScoreListBean> mObjList = bean.getObjMinorQuestionScoreList();
        // The list must be non-null. An empty list gives just the header row.
        for (int i = 0; i < mObjList.size(); i++) {
            XTDFXDDetailRowItem mRowItem = new XTDFXDDetailRowItem();
            mRowItem.setCol1(mObjList.get(i).getMajorQuestionID() + "");
            mRowItem.setCol2(mObjList.get(i).getStardardAnswer() + "");
            // The answer is set directly, not concatenated, so a null answer stays null rather
            // than becoming the text "null".
            mRowItem.setCol3(mObjList.get(i).getAnswer());
            mRowItem.setCol4(mObjList.get(i).getStardardScore() + "");
            mRowItem.setCol5(mObjList.get(i).getScore() + "");
            mRowItem.setCol6(mObjList.get(i).getClassAvgScore() + "");
            mRowItem.setCol7(mObjList.get(i).getGradeAvgScore() + "");
            mRowItem.setViewType(1);
            // Striping restarts in each section: index 0 gets common_bgcolor, index 1 gets
            // xtdfxd_list_row, and so on.
            if (i % 2 != 0) {
                mRowItem.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                mRowItem.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));
            }
            list.add(mRowItem);
        }

        // The variable is reused for the second header. The first header object is already in the
        // list, so it is not changed.
        rowItem = new XTDFXDDetailRowItem();
        rowItem.setPinned(String.format("主观题    满分：%1$s分    得分：%2$s分",
                Math.round(bean.getSubFullScore()) + "", bean.getSubScore() + ""));
        // The subjective header fills only five columns, so col6 and col7 stay unset, matching the
        // five-column rows of view type 2.
        rowItem.setViewType(0);
        rowItem.setCol1("题号");
        rowItem.setCol2("满分");
        rowItem.setCol3("得分");
        rowItem.setCol4("班级平均");
        rowItem.setCol5("年级平均");
        rowItem.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        list.add(rowItem);
        List<YueJuanStudentMinorQuestionScoreListBean.ResultBean.SubMinorQuestionScoreListBean> mSubList = bean.getSubMinorQuestionScoreList();
        for (int i = 0; i < mSubList.size(); i++) {
            XTDFXDDetailRowItem mRowItem = new XTDFXDDetailRowItem();
            mRowItem.setCol1(mSubList.get(i).getMajorQuestionID() + "");
            mRowItem.setCol2(mSubList.get(i).getStardardScore() + "");
            mRowItem.setCol3(mSubList.get(i).getScore() + "");
            mRowItem.setCol4(mSubList.get(i).getClassAvgScore() + "");
            mRowItem.setCol5(mSubList.get(i).getGradeAvgScore() + "");
            // View type 2 marks subjective rows, which have no answer columns, only the score
            // columns.
            mRowItem.setViewType(2);
            if (i % 2 != 0) {
                mRowItem.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                mRowItem.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));

            }
            list.add(mRowItem);
        }

        return list;
    }

}
