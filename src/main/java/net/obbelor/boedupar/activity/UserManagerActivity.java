/*
 * Lists the student accounts linked to the signed-in user and adds new ones by student number,
 * either typed into the field or returned by the screen opened from the title's right button.
 * onCreate loads the list through findUser. saveUser posts a number and, when the server reports
 * success, clears the field and calls findUser again so the new entry appears. Both requests go
 * through OkHttp's enqueue and post their UI work back with runOnUiThread, hiding the shared
 * loading animation in each callback. Replies are read as a code: success, token expired (relogin
 * dialog) or failure (server message as a toast); other codes change nothing.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.UserManagerAdapter;
import net.obbelor.boedupar.bean.HttpErrorBean;
import net.obbelor.boedupar.bean.StuMultiFindBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements OnClickListener itself so the add button can use this activity as its listener;
 * onClick tells views apart by id.
 */
public class UserManagerActivity extends Activity implements View.OnClickListener{

    private CommonTitleHolder mCommonTitle;
    private ListView userListview;
    private EditText stuNumber;
    private Button stuAddBtn;
    private TitleAnLoading titleAnLoading;//加载动画

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);

        titleAnLoading = new TitleAnLoading(this,"多子女切换");
        initTitle();
        userListview = (ListView) findViewById(R.id.user_listview);
        stuNumber = (EditText) findViewById(R.id.stu_number);
        stuAddBtn = (Button) findViewById(R.id.stu_add_btn);
        stuAddBtn.setOnClickListener(this);
        // Must run after titleAnLoading is created above, because findUser shows the loading
        // animation first.
        findUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used by the title's right button; the returned result code
        // must also be 100, or the result is ignored.
        if (resultCode == 100 && requestCode == 100) {
            String code = data.getStringExtra("StudentCode");
            if (!TextUtils.isEmpty(code)) {
                // A bracketed code keeps only the text between the first "(" and the first ")":
                // "Class A(20180001)" becomes "(20180001" by substring and "20180001" once the "("
                // is removed.
                if (code.contains("(") || code.contains(")")) {
                    saveUser(code.substring(code.indexOf("("),code.indexOf(")")).replace("(",""));
                } else {
                    saveUser(code);
                }
            }
        }
    }

    public void initTitle() {
        // The null check makes repeated calls harmless: the holder and its callback are set up
        // only on the first call.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("账号管理");
            mCommonTitle.setRight("添加账号");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB(){
                @Override
                public void clickRight(View v) {
                    Intent registerIntent = new Intent(UserManagerActivity.this, LoginDetailInfoActivity.class);
                    // The "Intnet_Type" key, spelled as here, and its "change" value are passed to
                    // the launched screen; its result comes back to onActivityResult under request
                    // code 100.
                    registerIntent.putExtra("Intnet_Type","change");
                    startActivityForResult(registerIntent,100);
                }
                @Override
                public void clickLeft(View v) {
                    UserManagerActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stu_add_btn:
                String stuNum = stuNumber.getText().toString();
                // Empty input only shows a toast; text made only of spaces passes here and is
                // reduced by saveUser.
                if (!TextUtils.isEmpty(stuNum)) {
                    saveUser(stuNum);
                } else {
                    ToastUtils.show(this,"请输入学生学籍号");
                }
                break;
        }
    }

    private void saveUser(String stuNum) {
        // Shown before the request; each callback below hides it again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);//弹加载的动画

        // Removes every plain space, so "2018 0001" is sent as "20180001"; tabs and other
        // whitespace are kept.
        String stuId = stuNum.replace(" ","");

        OkHttpClient okHttpClient = new OkHttpClient();
        // The token is read from UserInfoCache on each call, so a refreshed token is used by the
        // next request.
        final RequestBody requestBodyPost = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("stuId",stuId)
                .build();

        Log.d("saveUser", stuId);

        final Request request = new Request.Builder()//创建Request
                .url(HomeWorkUrl.getUrl() + "stu/multi/save")
                .post(requestBodyPost)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why
        // every view change is posted through runOnUiThread.
        call.enqueue(new Callback() {
            //请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();//取消加载框
                        Toast.makeText(UserManagerActivity.this,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //请求成功时回调
            public void onResponse(Call call, final Response response) throws IOException {
                // 请求成功
                final String responseStr = response.body().string();
                // The body is read on the worker thread before posting, because string() reads it
                // from the network; the Runnable only uses the finished string.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();//取消加载框
                        Log.d("saveUser_JSON: ", responseStr);
                        // A non-2xx reply only hides the loading animation, with no message.
                        if (response.isSuccessful()) {
                            //请求成功，数据在response.body()里
                            //使用GSON解析成bean
                            try {
                                // Parse errors, or a null bean from an empty body, land in the
                                // catch below and are only printed.
                                HttpErrorBean fixBean = new Gson().fromJson(responseStr,HttpErrorBean.class);
                                if (fixBean.getCode() == AppConsts.successCode) {
                                    //请求的结果 0：成功
                                    stuNumber.setText("");
                                    // The list is reloaded rather than appended to, so it shows
                                    // what the server now returns.
                                    findUser();
                                } else if (fixBean.getCode() == AppConsts.RelandingCode) {
                                    //token过期 30001：token过期
                                    new RelandingDialog()
                                            .showDialog(UserManagerActivity.this);
                                } else if (fixBean.getCode() == AppConsts.failedCode) {
                                    //操作提示
                                    Toast.makeText(UserManagerActivity.this,fixBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * Fetches the linked accounts with a GET that carries the token in the query string, and on
     * success replaces the list's adapter with one built from the returned data.
     */
    private void findUser() {

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);//弹加载的动画

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBodyPost = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();

        // No method is set, so OkHttp's builder defaults to GET.
        final Request request = new Request.Builder()//创建Request
                .url(HomeWorkUrl.getUrl() + "stu/multi/find?token=" + UserInfoCache.getInstance().getTokenByPhone())
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //请求失败时回调
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();//取消加载框
                        Toast.makeText(UserManagerActivity.this,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            //请求成功时回调
            public void onResponse(Call call, final Response response) throws IOException {
                // 请求成功
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();//取消加载框
                        if (response.isSuccessful()) {
                            //请求成功，数据在response.body()里
                            //使用GSON解析成bean
                            StuMultiFindBean findBean = new Gson().fromJson(responseStr,StuMultiFindBean.class);
                            // Same code branches as saveUser, but on success the list is rebuilt
                            // instead of the field cleared.
                            if (findBean.getCode() == AppConsts.successCode) {
                                //请求的结果 0：成功
                                if (findBean.getData() != null && findBean.getData().size() > 0) {
                                    UserManagerAdapter adapter = new UserManagerAdapter(UserManagerActivity.this,findBean.getData());
                                    userListview.setAdapter(adapter);
                                    // A new adapter is built on each load, so a later load does
                                    // not depend on the old adapter's list.
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (findBean.getCode() == AppConsts.RelandingCode) {
                                //token过期 30001：token过期
                                new RelandingDialog()
                                        .showDialog(UserManagerActivity.this);
                            } else if (findBean.getCode() == AppConsts.failedCode) {
                                //操作提示
                                Toast.makeText(UserManagerActivity.this,findBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }
}
