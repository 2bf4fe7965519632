/*
 * Runs a questionnaire one question at a time: it fetches the question list with an OkHttp GET,
 * shows each question's options through a WJQuestionDetailAdapter, and posts the saved answers as
 * JSON. The fetch callback stores the questions in list and calls initData(0). After that, each
 * button press stores the adapter's current answer into the shown question with setData, and then
 * refreshUI picks the next index or calls submitWJ. The shown 1-based question number is kept only
 * as the text of currentQuestion. isLastQue tells initData whether to show exactly the given index
 * or to skip ahead to the first unanswered question.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.WJQuestionDetailAdapter;
import net.obbelor.boedupar.bean.QuestionContentInfoList;
import net.obbelor.boedupar.bean.QuestionList;
import net.obbelor.boedupar.bean.SubmitResltBean;
import net.obbelor.boedupar.bean.WJSubmitBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WJQuestionListActivity extends Activity implements View.OnClickListener{

    private Button wjExit;
    private TitleAndLoading titleAndLoading;
    private TextView currentQuestion, allQuestion, wjQueContent;
    private ListView wjAnswerList;
    private WJQuestionDetailAdapter adapter;
    /**
     * Questions from the first data entry of the fetch response, null until that response arrives;
     * each entry also carries the user's saved answer string through setThisQuestionAnswer.
     */
    private List<QuestionContentInfoList.DataBean.ContentListBean> list;
    private Button queLast, queNext;
    /**
     * Both navigation buttons set this just before refreshUI, so the next initData call shows the
     * exact index it is given; initData clears it again, and while it is false initData skips to
     * the first question without a saved answer.
     */
    private boolean isLastQue;
    /**
     * One request object reused for every submit; submitWJ refills its question id, user id and
     * answer list each time.
     */
    private WJSubmitBean wjSubmitBean;
    /**
     * Answers for the questions that have a non-empty saved answer, rebuilt by submitWJ before
     * each post.
     */
    private List<WJSubmitBean.AnswerListBean> answerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjquestion_list);
        titleAndLoading = new TitleAndLoading(this, "问卷调查");

        wjSubmitBean = new WJSubmitBean();
        answerList = new ArrayList<>();

        currentQuestion = findViewById(R.id.current_question);
        allQuestion = findViewById(R.id.all_question);
        wjQueContent = findViewById(R.id.wj_que_content);
        wjAnswerList = findViewById(R.id.wj_answer_list);
        queLast = findViewById(R.id.que_last);
        queNext = findViewById(R.id.que_next);
        wjExit = findViewById(R.id.wj_exit);

        wjExit.setOnClickListener(this);
        queLast.setOnClickListener(this);
        queNext.setOnClickListener(this);
        // The question list arrives asynchronously, so list and adapter stay null until its
        // callback runs, and onClick ignores every button in the meantime.
        getQuestionContentInfoList();
    }

    @Override
    public void onClick(View view) {
        String questionNoStr = currentQuestion.getText().toString();
        // Every button, exit included, does nothing until the questions have loaded, and the shown
        // number is within the list size; parseInt throws if the text is not a decimal integer.
        if (list == null || list.size() < Integer.parseInt(questionNoStr)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // Read before the switch so the next button can refuse to advance on an empty answer.
        String thisQuestionAnswer = adapter.getThisQuestionAnswer();
        switch (view.getId()) {
            case R.id.wj_exit:
                finish();
                break;
            case R.id.que_last:
                // On the first question there is nothing earlier to show, so the press returns
                // before the current answer is saved.
                if (TextUtils.equals("1", questionNoStr)) {
                    return;
                }
                // Going back saves the current answer even when it is empty, then refreshUI(0)
                // shows the previous question with its saved selections restored.
                isLastQue = true;
                setData(Integer.parseInt(questionNoStr));
                refreshUI(0);
                break;
            case R.id.que_next:
                if (TextUtils.isEmpty(thisQuestionAnswer)) {
                    ToastUtils.show(this, "请选择答案");
                    return;
                }
                // Next needs a non-empty answer; isLastQue makes initData show the following index
                // directly instead of scanning for unanswered questions.
                isLastQue = true;
                setData(Integer.parseInt(questionNoStr));
                refreshUI(1);
                break;
        }
    }

    /**
     * Works from the shown 1-based number n: flag 0 shows index n - 2, the previous question; any
     * other flag shows index n, the next question, or submits once n equals the list size. With
     * four questions, pressing next on question 3 sets the label 提交 because 3 + 1 == 4 and shows
     * index 3, question 4; pressing next there gives n == 4 and calls submitWJ.
     */
    private void refreshUI(int flag) {
        int i = Integer.parseInt(currentQuestion.getText().toString());
        if (flag == 0) {
            // Going back always leaves at least one later question, so the label returns to 下一题.
            queNext.setText("下一题");
        } else {
            if (i + 1 == list.size()) {
                queNext.setText("提交");
            } else {
                queNext.setText("下一题");
            }
        }

        if (flag == 0) {
            i = i - 2;
            initData(i);
        } else {
            if (i == list.size()) {
                submitWJ();
            } else {
                initData(i);
            }
        }
    }

    /**
     * index is the 1-based number currently shown, so the answer goes to list position index - 1;
     * it runs before refreshUI, whose initData call changes the shown number.
     */
    private void setData(int index) {
        String thisQuestionAnswer = adapter.getThisQuestionAnswer();
        QuestionContentInfoList.DataBean.ContentListBean contentListBean = list.get(index - 1);
        contentListBean.setThisQuestionAnswer(thisQuestionAnswer);
    }

    /**
     * i is a 0-based index. Each question's options arrive as one string split on %, and each part
     * becomes an AnswerBean; a new adapter is built per question and given the options, the
     * selection cap and the saved answer string.
     */
    private void initData(int i) {
        // A survey with a single question shows 提交 from the start, because refreshUI only sets
        // that label when moving onto the last question from an earlier one.
        if (list.size() == 1) {
            queNext.setText("提交");
        }
        if (isLastQue) {
            // Cleared at once, so a later call falls back to skipping answered questions unless a
            // button sets it again.
            isLastQue = false;
            QuestionContentInfoList.DataBean.ContentListBean contentListBean = list.get(i);
            currentQuestion.setText("" + (i + 1));
            // multiFlag 1 marks a single-choice question and 2 a multiple-choice one capped at
            // getMaxSelect; any other value leaves the previous question text in place.
            if (contentListBean.getMultiFlag() == 1) {
                wjQueContent.setText("题目：" + contentListBean.getDescription() + "(单选)");
            } else if (contentListBean.getMultiFlag() == 2) {
                wjQueContent.setText("题目：" + contentListBean.getDescription() + "(多选，最多选"
                        + contentListBean.getMaxSelect() + "个)");
            }

            // When the option string is empty, this block is skipped, and the adapter and list
            // view keep the options they already had.
            if (!TextUtils.isEmpty(contentListBean.getAnswer())) {
                // Example: options A%B%C with the saved answer 1,3 give three beans with A and C
                // ticked.
                String[] answerList = contentListBean.getAnswer().split("%");
                List<AnswerBean> stringList = new ArrayList<>();
                String[] answer = new String[0];
                //处理已经选过的答案
                if (!TextUtils.isEmpty(contentListBean.getThisQuestionAnswer())) {
                    answer = contentListBean.getThisQuestionAnswer().split(",");
                }
                for (int j = 0; j < answerList.length; j++) {
                    AnswerBean answerBean = new AnswerBean();
                    answerBean.setAnswer(answerList[j]);
                    if (answer != null) {
                        for (int k = 0; k < answer.length; k++) {
                            // A saved answer is a 1-based option number, so option j is ticked
                            // when one of them is j + 1. The adapter also receives the raw saved
                            // answer string.
                            if (String.valueOf(j + 1).equals(answer[k])) {
                                // This toggles rather than sets, so an option number that appears
                                // twice in the saved string ends up unticked.
                                answerBean.setSelected(!answerBean.isSelected());
                            }
                        }
                    }
                    stringList.add(answerBean);
                }

                adapter = new WJQuestionDetailAdapter(this, stringList,
                        contentListBean.getMaxSelect(),
                        contentListBean.getThisQuestionAnswer());
                adapter.notifyDataSetChanged();
                wjAnswerList.setAdapter(adapter);
            }
            // Returning here skips the total-count update at the end; the first load sets that
            // count through the scanning path.
            return;
        } else {
            // Starts at i and shows the first question with no saved answer; answered questions
            // are passed over, and if every question from i on is answered, nothing new is shown.
            for (int j = i; j < list.size(); j++) {
                QuestionContentInfoList.DataBean.ContentListBean contentListBean = list.get(j);
                if (!TextUtils.isEmpty(contentListBean.getThisQuestionAnswer())) {
                    continue;
                }
                currentQuestion.setText("" + (j + 1));
                if (contentListBean.getMultiFlag() == 1) {
                    wjQueContent.setText("题目：" + contentListBean.getDescription() + "(单选)");
                } else if (contentListBean.getMultiFlag() == 2) {
                    wjQueContent.setText("题目：" + contentListBean.getDescription() + "(多选，最多选"
                            + contentListBean.getMaxSelect() + "个)");
                }

                if (!TextUtils.isEmpty(contentListBean.getAnswer())) {
                    String[] answerList = contentListBean.getAnswer().split("%");
                    List<AnswerBean> stringList = new ArrayList<>();
                    // No option is ticked here, because only questions without a saved answer
                    // reach this point.
                    for (int k = 0; k < answerList.length; k++) {
                        AnswerBean answerBean = new AnswerBean();
                        answerBean.setAnswer(answerList[k]);
                        stringList.add(answerBean);
                    }

                    adapter = new WJQuestionDetailAdapter(this, stringList,
                            contentListBean.getMaxSelect(),
                            contentListBean.getThisQuestionAnswer());
                    adapter.notifyDataSetChanged();
                    wjAnswerList.setAdapter(adapter);
                }
                break;
            }

        }
        // Runs on every pass through the scanning path, including the first load from initData(0).
        allQuestion.setText("" + list.size());
    }

    /**
     * One option of the shown question, holding its text and whether it is ticked, in the form the
     * adapter receives.
     */
    public class AnswerBean {
        private String answer;
        private boolean isSelected;

        public String getAnswer() {
            return answer;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }


    /**
     * 获取问卷内容
     */
    private void getQuestionContentInfoList() {
        // The intent must carry a QuestionList.DataBean under the key QuestionList; its question
        // id and the cached student id form the query string.
        QuestionList.DataBean questionList = (QuestionList.DataBean)
                getIntent().getSerializableExtra("QuestionList");

        LeaveUrl url = new LeaveUrl();
        String getQuestionListUrl = url.getLeave_url() +
                "api/bqisInfo/getQuestionContentInfoList?uuid=" +
                UserInfoCache.getInstance().getStudent_ID() +
                "&questionUuid=" + questionList.getQuestionId();

        Log.d("getQuestionList : ",getQuestionListUrl);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(getQuestionListUrl)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so every view and field update is posted
        // with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WJQuestionListActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed off the main thread, before the HTTP status is
                // checked.
                String str = response.body().string();
                Gson gson = new Gson();
                final QuestionContentInfoList stuInfo = gson.fromJson(str, QuestionContentInfoList.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // Only a code of 0 with at least one data entry is used, and only that
                            // first entry's question list; any other reply leaves the screen
                            // without questions and shows no message.
                            if (stuInfo.getCode().equals("0") && stuInfo.getData() != null && stuInfo.getData().size() > 0) {
                                List<QuestionContentInfoList.DataBean> dataBeans = stuInfo.getData();
                                list = dataBeans.get(0).getContentList();
                                if (list == null) {
                                    return;
                                }

                                initData(0);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Collects each question with a non-empty saved answer, keyed by its sequence number, and
     * posts the set to submitContentInfo. The activity closes on a code-0 reply and otherwise
     * stays open with a toast, so the submit can be tried again.
     */
    private void submitWJ() {
        answerList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getThisQuestionAnswer())) {
                WJSubmitBean.AnswerListBean answerListBean = new WJSubmitBean.AnswerListBean();
                answerListBean.setAnswer(list.get(i).getThisQuestionAnswer());
                // getSequence must hold a decimal integer, or parseInt throws
                // NumberFormatException.
                answerListBean.setAnswerId(Integer.parseInt(list.get(i).getSequence()));
                // answerList is a field that is cleared at the start of each call, so a second
                // call, for example after a failed submit, rebuilds it rather than appending.
                answerList.add(answerListBean);
            }
        }

        // With no saved answers at all, the activity closes without sending anything.
        if (answerList == null || answerList.size() == 0) {
            finish();
            return;
        }
        QuestionList.DataBean questionList = (QuestionList.DataBean)
                getIntent().getSerializableExtra("QuestionList");
        wjSubmitBean.setQuestionUuid(questionList.getQuestionId());
        wjSubmitBean.setUuid(UserInfoCache.getInstance().getStudent_ID());
        wjSubmitBean.setAnswerList(answerList);

        // Every branch of the callback below hides this loading view again.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getLeave_url() + "api/bqisInfo/submitContentInfo";
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .build();

        RequestBody requestBody = getRequestBody(wjSubmitBean);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(WJQuestionListActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A successful HTTP status with a non-zero code is handled like a network
                        // failure: the same toast is shown, and the activity stays open.
                        if (response.isSuccessful()) {
                            SubmitResltBean result = new Gson().fromJson(responseStr, SubmitResltBean.class);
                            if (result.getCode().equals("0")) {
                                Toast.makeText(WJQuestionListActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(WJQuestionListActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(WJQuestionListActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serializes the submit bean to a JSON request body with Gson.
     */
    private RequestBody getRequestBody(WJSubmitBean wjSubmitBean) {

        //Gson implementation
        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(wjSubmitBean);

        // The serialized answers are logged under the tag commitDimension before they are sent.
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                behaviorDataJson);
    }


    //=======================show dialog=====================
    public void showExitDialog() {
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace a layout set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_wj_exit);
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);    //设置居中显示
        WindowManager.LayoutParams params = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);    //外部点击取消

        //设置弹出框失去焦点
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView close = (TextView) window.findViewById(R.id.dialog_wj_close);
        TextView confirm = (TextView) window.findViewById(R.id.dialog_wj_cofirm);

        // The view with id dialog_wj_close dismisses the dialog and then submits whatever answers
        // are saved, which closes the activity if there are none; the view with id
        // dialog_wj_cofirm only dismisses it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                submitWJ();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

}
