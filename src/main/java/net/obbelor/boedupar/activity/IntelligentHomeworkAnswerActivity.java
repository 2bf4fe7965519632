/*
 * Shows the questions of one homework, taken from the homework record passed in the starting
 * intent, and lets the user mark questions as wrong or open their answers. onCreate builds the
 * title and calls findQuestionInfo, which posts the token and homework id; on a non-empty result
 * it chains to findWrogQuestions, which fetches the user's wrong questions, flags matching ids and
 * only then installs HomeWorkQusetionInfoAdapter on the list. The adapter field stays null until
 * that second request returns, and the password dialog opened from the errors entry checks it
 * before handing the whole question list to IntelligentHomeworkAnswerAndErrorActivity. Network
 * callbacks run off the main thread and pass every view change through runOnUiThread.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.FindWrong;
import net.obbelor.boedupar.bean.intelligent.HomeWorkList;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.function.secret.DES3Secret;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.DateUtils;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;
import net.obbelor.boedupar.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：智能作业 - 作业答案
 *
 */
public class IntelligentHomeworkAnswerActivity extends Activity implements View.OnClickListener {

    /**
     * 查看答案和错题入口
     */
    private LinearLayout errorsLy;
    /**
     * 题目列表
     */
    private ListView questionInfoList;

    /**
     * 标题栏
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Null until findWrogQuestions installs it; showAnswerDialog reads it to decide whether there
     * is anything to open.
     */
    private HomeWorkQusetionInfoAdapter adapter;
    private int homeworkId;
    private int allNumber;
    private int wrongNumber;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_answer);
        // The starting intent must carry a HomeWorkList.DataBean under "homeworkInfo"; its
        // creation date string becomes the title and its id drives the question request.
        HomeWorkList.DataBean dataBean = (HomeWorkList.DataBean) getIntent().getSerializableExtra("homeworkInfo");
        title = dataBean.getCreateDateStr();
        String week = DateUtils.getWeek(title);
        // Strings shorter than 10 characters fall back to the generic title below, so the
        // substring can never run past the end.
        if (!TextUtils.isEmpty(title) && title.length() >= 10) {
            // The end index works out to 10 for any length, so the title keeps characters 5 to 9;
            // for a 19-character string the end is 19 - (19 - 10) = 10.
            title = title.substring(5, title.length() - (title.length() - 10));
            titleAnLoading = new TitleAnLoading(this, title + " (" + week + ")作业");
        } else {
            titleAnLoading = new TitleAnLoading(this, "题目信息");
        }
        titleAnLoading.initTitle();

        errorsLy = (LinearLayout) findViewById(R.id.errors_ly);
        questionInfoList = (ListView) findViewById(R.id.question_info_list);
        errorsLy.setOnClickListener(this);
        homeworkId = dataBean.getId();
        findQuestionInfo(homeworkId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.errors_ly:
                showAnswerDialog();
                break;
        }
    }

    /**
     * 作业答案界面点击作业答案和错误弹出对话框进行密码重新输入
     */
    private void showAnswerDialog() {
        // The dialog is shown first, then its window content is replaced with the custom password
        // layout, so none of the standard AlertDialog views are used.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_homework_passworld);
        window.setGravity(Gravity.CENTER);
        //点击外部不可取消
        alertDialog.setCanceledOnTouchOutside(false);
        // Without clearing this flag, an AlertDialog with custom content keeps the soft keyboard
        // from opening for the EditText.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView textView = (TextView) window.findViewById(R.id.textView);

        final EditText inputEdit = (EditText) window.findViewById(R.id.input_edit);
        Button buttonCancle = (Button) window.findViewById(R.id.button_cancle);
        Button buttonComfirm = (Button) window.findViewById(R.id.button_comfirm);
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        buttonComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputEdit.getText().toString();
                // The answers open only for the password the user signed in with.
                String decryString = DES3Secret.decryptMode(PreferencesUtils.getString(IntelligentHomeworkAnswerActivity.this, DES3Secret.encryptMode("_password"), ""));
                // Empty input is rejected before the comparison, so an empty field never reaches
                // the stored-password check.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(IntelligentHomeworkAnswerActivity.this, "请输入密码");
                } else if (!TextUtils.equals(decryString, input)) {
                    ToastUtils.show(IntelligentHomeworkAnswerActivity.this, "密码不正确，请重新输入");
                } else {
                    alertDialog.dismiss();
                    Intent intent = new Intent(IntelligentHomeworkAnswerActivity.this, IntelligentHomeworkAnswerAndErrorActivity.class);
                    // The adapter is still null if the question request failed, returned no
                    // questions or got a non-2xx response.
                    if (adapter != null) {
                        // Passes the adapter's own list, including any wrong-question marks made
                        // on this screen, plus the shortened date title.
                        intent.putExtra("QuestionInfo", (Serializable) adapter.getAllQUestion());
                        intent.putExtra("QuestionTime", title);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(IntelligentHomeworkAnswerActivity.this, "暂无答案");
                    }
                }

            }
        });
    }

    private void findQuestionInfo(int homeworkId) {
        // The loading indicator is hidden again in both the failure and the response callbacks.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("homeworkId", homeworkId + "")
                .build();

        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findQuestion")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligentHomeworkAnswerActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread before posting to the UI thread;
                // it is read once and captured as a final string.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx response only hides the loading indicator: no toast, no list,
                        // adapter left null.
                        if (response.isSuccessful()) {
                            FindQuestion findQuestion = new Gson().fromJson(string, FindQuestion.class);
                            // Codes other than success, re-login and failure are silently ignored.
                            if (findQuestion.getCode() == AppConsts.successCode) {
                                if (findQuestion.getData() != null && findQuestion.getData().size() > 0) {
                                    // Only a non-empty question list moves on to the
                                    // wrong-question request; that request is what finally fills
                                    // the list.
                                    findWrogQuestions(findQuestion.getData());
                                } else {
                                    ToastUtils.show(IntelligentHomeworkAnswerActivity.this, "暂无题目信息");
                                }
                            } else if (findQuestion.getCode() == AppConsts.RelandingCode) {
                                RelandingDialog dialog = new RelandingDialog();
                                dialog.showDialog(IntelligentHomeworkAnswerActivity.this);
                            } else if (findQuestion.getCode() == AppConsts.failedCode) {
                                Toast.makeText(IntelligentHomeworkAnswerActivity.this, findQuestion.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the user's wrong questions and flags the matching entries of dataBeans before
     * showing them in the list.
     */
    private void findWrogQuestions(final List<FindQuestion.DataBean> dataBeans) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // Only the token is sent; matching by id against dataBeans below is what limits the result
        // to this homework's questions.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();

        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findWrong")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // On network failure the questions are still shown, just without any
                        // wrong-question marks.
                        adapter = new HomeWorkQusetionInfoAdapter(IntelligentHomeworkAnswerActivity.this, dataBeans);
                        questionInfoList.setAdapter(adapter);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            FindWrong findWrong = new Gson().fromJson(string, FindWrong.class);
                            if (findWrong.getCode() == AppConsts.successCode) {
                                if (findWrong.getData() != null && findWrong.getData().size() > 0) {
                                    // Every pair of question and wrong entry is compared, and each
                                    // id match flips the flag; for example, if questions 3 and 7
                                    // both appear once in the wrong list, both end up marked,
                                    // while an id listed twice is flipped back to its previous
                                    // state.
                                    for (int i = 0; i < dataBeans.size(); i++) {
                                        for (int j = 0; j < findWrong.getData().size(); j++) {
                                            if (dataBeans.get(i).getId().equals(findWrong.getData().get(j).getId())) {
                                                dataBeans.get(i).setErrorQuestion(!dataBeans.get(i).isErrorQuestion());
                                            }
                                        }
                                    }
                                }
                            } else if (findWrong.getCode() == AppConsts.RelandingCode) {
                                RelandingDialog dialog = new RelandingDialog();
                                dialog.showDialog(IntelligentHomeworkAnswerActivity.this);
                            }
                            // The list is installed after a success or a re-login code alike, so
                            // questions show even when the wrong marks could not be loaded.
                            adapter = new HomeWorkQusetionInfoAdapter(IntelligentHomeworkAnswerActivity.this, dataBeans);
                            questionInfoList.setAdapter(adapter);
                        }
                    }
                });
            }

        });
    }

    /**
     * Binds FindQuestion.DataBean items to rows showing title, page, question image in a WebView,
     * an answer link and a wrong-question toggle; it works on the list passed in directly, so
     * marks made here are visible to the activity.
     */
    class HomeWorkQusetionInfoAdapter extends BaseAdapter {
        private Activity mContext;
        private List<FindQuestion.DataBean> items;
        private LoadingHolder mLoadingHolder;

        /**
         * The LoadingHolder is created lazily on first use and reused afterwards; hideLoading does
         * nothing if showLoading was never called.
         */
        public final void showLoading(LoadingView.LoadingCB cb, int textRes) {
            if (mLoadingHolder == null) {
                mLoadingHolder = new LoadingHolder();
            }
            mLoadingHolder.showLoading(cb, textRes, mContext);
        }

        public final void hideLoading() {
            if (mLoadingHolder != null) {
                mLoadingHolder.hideLoading();
            }
        }

        public HomeWorkQusetionInfoAdapter(Activity context, List<FindQuestion.DataBean> findQuestions) {
            mContext = context;
            items = findQuestions;
        }

        /**
         * Builds a query fragment from items marked in this screen; with items 4 and 9 flagged it
         * returns "&questionIds=4&questionIds=9", and with none flagged it returns an empty
         * string.
         */
        public String getAddData() {
            String questionIds = "";
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).isAddError()) {
                    questionIds += ("&questionIds=" + items.get(i).getId());
                }
            }
            return questionIds;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FindQuestion.DataBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across changes to the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_homework_question_info, null);
                holder = new ViewHolder();
                holder.homeworkTitle = (TextView) convertView.findViewById(R.id.homework_title_info);
                holder.questionImg = (WebView) convertView.findViewById(R.id.question_img);
                holder.homeworkAnswer = (TextView) convertView.findViewById(R.id.homework_answer);
                holder.homeworkError = (TextView) convertView.findViewById(R.id.homework_error);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.homeworkTitle.setText("题目：" + items.get(position).getTitle() + "(第" + items.get(position).getPageNum() + "页)");
            holder.homeworkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            WebSettings settings = holder.questionImg.getSettings();
            // Wide viewport together with overview mode scales the loaded question image page to
            // fit the row's width.
            settings.setUseWideViewPort(true);// 设定支持viewport
            settings.setLoadWithOverviewMode(true);

            // The URL is loaded again on every bind, including when a recycled row is reused for
            // the same position.
            holder.questionImg.loadUrl(items.get(position).getQuestionImg());

            // The button's text, background and color reflect whether the question is already
            // counted as wrong, from the server or from a tap here.
            if (!items.get(position).isErrorQuestion()) {
                holder.homeworkError.setText("标记为错题");
                holder.homeworkError.setBackgroundResource(R.drawable.bg_homework_red);
                holder.homeworkError.setTextColor(Color.parseColor("#FF6969"));
            } else {
                holder.homeworkError.setText("已提交错题");
                holder.homeworkError.setBackgroundResource(R.drawable.bg_homework_green);
                holder.homeworkError.setTextColor(Color.parseColor("#5278F4"));
            }

            // The position is stored as a tag so the click handler reads the row's current
            // position rather than one captured from an earlier bind of a recycled view.
            holder.homeworkAnswer.setTag(position);
            holder.homeworkAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    Intent intent = new Intent(mContext, IntelligentHomeworkAnswerDetailActivity.class);
                    intent.putExtra("findQuestion", (Serializable) items.get(tag));
                    mContext.startActivity(intent);
                }
            });
            holder.homeworkError.setTag(position);
            holder.homeworkError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    // Marking is one-way: only an unmarked question reacts, and it sets both the
                    // display flag and the addError flag that getAddData collects, then redraws
                    // the list.
                    if (!items.get(tag).isErrorQuestion()) {
                        items.get(tag).setErrorQuestion(!items.get(tag).isErrorQuestion());
                        items.get(tag).setAddError(!items.get(tag).isAddError());
                        notifyDataSetChanged();
                    }
                }
            });

            return convertView;
        }

        /**
         * Returns the adapter's own list rather than a new one, so later changes to it also reach
         * the adapter.
         */
        public List<FindQuestion.DataBean> getAllQUestion() {
            return items;
        }

        class ViewHolder {
            private TextView homeworkTitle;
            private WebView questionImg;
            private TextView homeworkAnswer;
            private TextView homeworkError;
        }
    }
}
