/*
 * Loads the list of exams the current user can take and shows it in a list with the first exam's
 * test name as the header. onCreate shows a loading view and starts a worker thread that runs
 * getExamList, which sends a GET request built from the exam URL and token held in the
 * UserInfoCache singleton. The worker stores the response body in jsonResult and posts a message
 * code to handler. The handler parses the body on the main thread and fills the list.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ExamListAdapter;
import net.obbelor.boedupar.bean.exam.ExamList;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAndLoading;

public class ExamActivity extends Activity {
    private TextView examName;
    private ListView examList;
    private TitleAndLoading titleAndLoading;
    /**
     * The worker thread writes the raw response body here just before posting code 0, and the
     * handler reads it back on the main thread.
     */
    String jsonResult;
    /**
     * This is created while the activity is constructed on the main thread, so handleMessage runs
     * there and may touch views. Code 0 means jsonResult holds a non-empty body. Code 1 only hides
     * the loading view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();
            if (msg.what == 0) {
                try {
                    Gson gson = new Gson();
                    // The body is read as a JSON array of ExamList. If parsing throws, the
                    // exception is dropped and the list stays empty.
                    Type type = new TypeToken<ArrayList<ExamList>>() {
                    }.getType();
                    List<ExamList> partList = gson.fromJson(jsonResult, type);
                    if (partList != null && partList.size() > 0) {
                        // The header shows the test name of the first entry only, even when
                        // several exams are listed.
                        examName.setText(partList.get(0).getTestName());
                        ExamListAdapter examListAdapter = new ExamListAdapter(ExamActivity.this, partList);
                        examList.setAdapter(examListAdapter);

                    } else {
                        ToastUtils.show(ExamActivity.this, "暂无考试列表");
                    }

                } catch (Exception e) {
                }
            } else if (msg.what == 1) {

            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        titleAndLoading = new TitleAndLoading(this, "在线考试");
        examName = (TextView) findViewById(R.id.exam_name);
        examList = (ListView) findViewById(R.id.exam_list);
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // The network call runs off the main thread, and its outcome reaches the UI only through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getExamList();
            }
        }).start();
    }

    private void getExamList() {

            String url = UserInfoCache.getInstance().getExamUrl() + "Examings";
        Log.d("ExamURL", url);
        RequestResult result = RequestHelper.request(url,
                UserInfoCache.getInstance().getExamToken(), "GET", null, false);
        // Both the HTTP status and the result's error code must be 200. Anything else, including a
        // null result, sends code 1, just as an empty body does.
        if (result != null && result.getStatusCode() == 200
                && result.getErrorCode().equals("200")) {

                jsonResult = result.getResponseText();
                if (TextUtils.isEmpty(jsonResult)) {
                handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
        } else {
            handler.sendEmptyMessage(1);
        }

    }

}
