/*
 * Backs a list of questions where each row shows the title with its page, the answer image in a
 * WebView, and a button that adds the question to or removes it from the wrong-question book. A
 * click sends a request to the server: a GET with query parameters to mark, or a POST form to
 * unmark. The bean's flag is flipped and the list redrawn only when the reply carries the success
 * code, so the button follows the server's answer rather than the click. Both requests share the
 * TitleAndLoading indicator: it is shown before the call is enqueued and hidden on the UI thread
 * in every callback path.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.IntelligenCommon;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeworkAnswerErrorAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, post callback work to the main thread, show toasts and open the
     * re-login dialog.
     */
    private Activity mBaseActivity;
    /**
     * Kept by reference, not copied; the network callbacks change the wrong-question flag of these
     * beans in place.
     */
    private List<FindQuestion.DataBean> data;
    private TitleAndLoading titleAndLoading;

    /**
     * The TitleAndLoading passed here is the only loading indicator the two requests use.
     */
    public HomeworkAnswerErrorAdapter(Activity mBaseActivity, List<FindQuestion.DataBean> data, TitleAndLoading titleAndLoading) {
        this.data = data;
        this.mBaseActivity = mBaseActivity;
        this.titleAndLoading = titleAndLoading;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FindQuestion.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a fresh row; otherwise the holder stored in the tag is reused
        // and every field below is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_answer_error, null);
            holder = new ViewHolder();
            holder.questionNum = convertView.findViewById(R.id.question_num);
            holder.questionImage = convertView.findViewById(R.id.question_image);
            holder.questionError = convertView.findViewById(R.id.question_error);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, title "3" on page 5 renders as "题目：3(第5页)".
        holder.questionNum.setText("题目："+data.get(position).getTitle()+"(第"+data.get(position).getPageNum()+"页)");
        // With an empty answer image the WebView is cleared, so a recycled row does not keep
        // the image of whatever question it held before.
        if(!TextUtils.isEmpty(data.get(position).getAnswerImg())){

            // Wide viewport with overview mode scales the page so the image fits the WebView's
            // width.
            WebSettings settings = holder.questionImage.getSettings();
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            holder.questionImage.loadUrl(data.get(position).getAnswerImg());
        }else {
            holder.questionImage.loadUrl("about:blank");
        }

        // The position goes into the button's tag so the click reads the index this row is bound
        // to now, even after recycling.
        holder.questionError.setTag(position);
        // Label, background and text colour are set on both branches so a recycled row never keeps
        // the other state's look.
        if(!data.get(position).isErrorQuestion()){
            holder.questionError.setText("标记为错题");
            holder.questionError.setBackgroundResource(R.drawable.bg_homework_red);
            holder.questionError.setTextColor(Color.parseColor("#FF6969"));
        }else {
            holder.questionError.setText("移出错题本");
            holder.questionError.setBackgroundResource(R.drawable.bg_homework_green);
            holder.questionError.setTextColor(Color.parseColor("#5278F4"));
        }
        // A new listener replaces the previous one on every bind; it takes the index from the tag,
        // not from the position parameter.
        holder.questionError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int)v.getTag();
                // The current flag picks the request: an unmarked question is saved as wrong, a
                // marked one is deleted.
                if (!data.get(index).isErrorQuestion()) {
                    setErrorQuestions(data.get(index).getId(),index);
                } else {
                    deleteErrorQuestions(data.get(index).getId(),index);
                }
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView questionNum;
        private WebView questionImage;
        private TextView questionError;
    }

    /**
     * 标记为错题
     */
    private void setErrorQuestions(String questionid, final int currentPostion) {
        // The indicator is shown before the request and hidden in each callback, including on
        // failure and on an unmatched code.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = HomeWorkUrl.getUrl() + "homework/saveWrong";
        // The token and question id travel as query parameters of a GET; the key here is the
        // plural questionIds.
        url += "?token=" + UserInfoCache.getInstance().getTokenByPhone() + "&questionIds=" + questionid;
        // The logged URL leaves out the token.
        Log.d("setErrorQuestions", HomeWorkUrl.getUrl() + "homework/saveWrong?questionIds=" + questionid);
        // A fresh OkHttpClient is built for each click.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the view and toast work is posted
                // to the UI thread.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before posting, because string() does
                // blocking I/O and can be consumed only once.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx response only hides the indicator; no message is shown.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            IntelligenCommon intelligenCommon = gson.fromJson(responseStr, IntelligenCommon.class);
                            // Codes other than the success, re-login and failure codes are
                            // ignored, and the row stays as it was.
                            if (intelligenCommon.getCode()== AppConsts.successCode) {
                                // currentPostion is the index captured when the button was
                                // clicked, not looked up again when the reply arrives.
                                data.get(currentPostion).setErrorQuestion(true);
                                // Redrawing makes getView switch the button to its "移出错题本" state.
                                notifyDataSetChanged();
                            }else if (intelligenCommon.getCode() == AppConsts.RelandingCode) {
                                //token失效
                                new RelandingDialog().showDialog(mBaseActivity);
                            } else if (intelligenCommon.getCode() == AppConsts.failedCode) {
                                Toast.makeText(mBaseActivity,intelligenCommon.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 移出错本
     */
    private void deleteErrorQuestions(String questionid, final int deletePostion) {
        // Runs the same sequence as marking, except that the request is a POST.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = HomeWorkUrl.getUrl() + "homework/deleteWrong";
        OkHttpClient client = new OkHttpClient();
        // The token and the singular questionId are sent as a form body.
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("questionId", questionid)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        //异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // Only a 2xx reply is parsed; the JSON must map to IntelligenCommon for
                        // the code checks below.
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            IntelligenCommon intelligenCommon = gson.fromJson(responseStr, IntelligenCommon.class);
                            if (intelligenCommon.getCode() == AppConsts.successCode) {
                                // Clearing the flag and redrawing returns the button to its
                                // "标记为错题" state.
                                data.get(deletePostion).setErrorQuestion(false);
                                notifyDataSetChanged();
                            }else if (intelligenCommon.getCode() == AppConsts.RelandingCode) {
                                //token失效
                                new RelandingDialog().showDialog(mBaseActivity);
                            } else if (intelligenCommon.getCode() == AppConsts.failedCode) {
                                Toast.makeText(mBaseActivity,intelligenCommon.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

}
