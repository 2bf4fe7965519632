/*
 * Shows the current student's message thread and lets the user post to it. onCreate binds the
 * views, rejects emoji-range input and wires the send button, then loads the thread. sendMessage
 * posts a JSON SendMessageBean built from UserInfoCache and the typed text. A reply with code "0"
 * and msg "成功" triggers queryLeaveMessage, which fetches the list by student id, rebuilds the
 * adapter and clears the input. Both requests are asynchronous, so each result is moved back to
 * the UI thread with runOnUiThread before any view or toast is touched.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.LeaveMesageAdapter;
import net.obbelor.boedupar.bean.QueryLeaveMssage;
import net.obbelor.boedupar.bean.SendMessageBean;
import net.obbelor.boedupar.bean.SendMssageSuccessBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 学生留言-leaveMessage
 */
public class StudentLeaveMesageActivity extends Activity{
    /**
     * Title bar helper created in onCreate with a fixed title.
     */
    private TitleAnLoading titleAnLoading;
    private ListView leaveMsgListview;
    private EditText msgEdit; //输入消息的edittext
    private RelativeLayout msgSend; //发送消息按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_leave_mesage);
        // 标题栏
        titleAnLoading = new TitleAnLoading(this, "学生留言");
        titleAnLoading.initTitle();
        // Must run before the filter and click listener are set, since msgEdit and msgSend stay
        // null until then.
        findViews();

        //表情过滤
        msgEdit.setFilters(new InputFilter[] { emojiFilter });

        //发送消息
         msgSend.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // isEmpty only rejects zero-length text, so input made only of spaces still
                 // passes and is sent.
                 if(TextUtils.isEmpty(msgEdit.getText().toString())){
                     ToastUtils.show(StudentLeaveMesageActivity.this, "消息不能为空");
                     return;
                 }
                 sendMessage();
             }
         });

         // Loads the thread once at creation; sendMessage calls it again after each accepted send.
         queryLeaveMessage();
    }

    private void findViews() {
        leaveMsgListview = (ListView) findViewById(R.id.leave_msg_listview);
        msgEdit = (EditText) findViewById(R.id.msg_edit);
        msgSend = (RelativeLayout) findViewById(R.id.msg_send);
    }

    /**
     * 发送消息
     */
    private void sendMessage(){
        // Fields come from the cached user plus the current input; messageType and sendEnd are
        // always 1 and 2 for messages sent here.
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setMessageType(1);
        sendMessageBean.setOrgUuid(UserInfoCache.getInstance().getSchoolCode());
        sendMessageBean.setSendEnd(2);
        sendMessageBean.setStudentName(UserInfoCache.getInstance().getStuName());
        sendMessageBean.setStudentUuid(UserInfoCache.getInstance().getStudent_ID());
        sendMessageBean.setSendMessage(msgEdit.getText().toString());
        // The base from LeaveUrl is joined directly to the relative path, so it needs to end with
        // a slash.
        String path = new LeaveUrl().getLeave_url() + "api/parentMessage/create";
        System.out.print("path");
        // A new client per send with 30-second connect, write and read timeouts; queryLeaveMessage
        // uses a default client instead.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        RequestBody requestBody = getRequestBody(sendMessageBean);
        Request request = new Request.Builder()
                .url(path)
                .post(requestBody)
                .build();
        // enqueue returns at once; OkHttp calls back on a worker thread, which is why both
        // callbacks post their UI work.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StudentLeaveMesageActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread because string() does I/O and can
                // consume the body only once; the captured string is then parsed on the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // A non-2xx status shows the failure toast, but a 2xx reply with any
                            // other code or msg shows nothing and leaves the typed text in place.
                            if(response.isSuccessful()){
                                Gson gson = new Gson();
                                SendMssageSuccessBean sendMssageSuccessBean = gson.fromJson(responseStr,SendMssageSuccessBean.class);
                                // Both code "0" and the exact msg "成功" are required; a null code
                                // or msg throws and ends in the catch below.
                                if(sendMssageSuccessBean!=null&&sendMssageSuccessBean.getCode().equals("0")&&sendMssageSuccessBean.getMsg().equals("成功")){
                                    //发送成功
                                    queryLeaveMessage();
                                }
                            }else{
                                //发送失败
                                Toast.makeText(StudentLeaveMesageActivity.this, "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Parse or null errors are only printed, so the user gets no feedback.
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    //获取request body
    private RequestBody getRequestBody(SendMessageBean sendMessageBean){
        Gson gson = new Gson();
        // Gson's default naming makes the JSON keys match the bean's field names.
        String behaviorDataJson = gson.toJson(sendMessageBean);
        Log.d("commitDimension", "behaviorDataJson: " + behaviorDataJson);

        // Sent with a JSON content type in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);

    }


    /**
     * 查询学生留言
     */
    private void queryLeaveMessage(){
        LeaveUrl leaveUrl = new LeaveUrl();
        // The list is selected by the cached student id, passed as the studentUuid query
        // parameter.
        String url = leaveUrl.getLeave_url() + "api/parentMessage/query" + "?" + "studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d("queryLeaveMssage:",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(response.isSuccessful()){
                                Gson gson = new Gson();
                                QueryLeaveMssage queryLeaveMssage = gson.fromJson(responseStr,QueryLeaveMssage.class);
                                // The list is replaced only when code is "0" and data is
                                // non-empty; an empty result keeps the old adapter and the input
                                // text.
                                if(queryLeaveMssage!=null&&queryLeaveMssage.getCode().equals("0")&& queryLeaveMssage.getData()!=null&& queryLeaveMssage.getData().size()>0){
                                    // A fresh adapter on every load, so each reload replaces the
                                    // whole list rather than appending.
                                    LeaveMesageAdapter adapter = new LeaveMesageAdapter(StudentLeaveMesageActivity.this,R.layout.item_leave_msg, queryLeaveMssage.getData());
                                    leaveMsgListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Passes the item count, one past the last index, to aim at
                                    // the newest entry; with 5 items the position is 5.
                                    leaveMsgListview.setSelection(queryLeaveMssage.getData().size());
                                    // The input is cleared here rather than in sendMessage, so
                                    // after a send it empties only once a non-empty list has
                                    // loaded; the first load also clears anything already typed.
                                    msgEdit.setText("");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * 表情过滤器
     */
    InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Any match anywhere in the inserted text rejects the whole insertion, so pasting "hi"
            // followed by an emoji inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                Toast.makeText(StudentLeaveMesageActivity.this,"不支持输入表情",Toast.LENGTH_SHORT).show();
                return "";
            }
            // Returning null keeps the insertion as typed; the "" above drops it.
            return null;
        }
    };

}
