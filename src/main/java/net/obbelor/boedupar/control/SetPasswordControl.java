/*
 * Runs the set-password screen: it fills in the title bar and input fields, and it empties the
 * "SP_Society_List" preferences on every init. The submit button leads through onClick and
 * onChangePsw into registerStu. registerStu sends a GET request with OkHttp and puts the result on
 * the UI thread. On success it stores the returned token and moves to LoginActivity. postServer is
 * a second request path built on AsynServerManager, whose callbacks react only to the service_flag
 * value.
 */
package net.obbelor.boedupar.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bean.StuRegirstBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SetPasswordControl extends BaseControl implements View.OnClickListener {

    private EditText mNew;
    private EditText mConfirm;
    private Button mSubmit;
    private CommonTitleHolder mCommonTitle;
    private String mParams;
    /**
     * Set in onUserInit from the "phone" intent extra; it is null when the extra is absent.
     */
    private String phoneNum;

    /**
     * Every postServer callback compares the flag it receives with this value, 32, and ignores
     * calls for any other flag.
     */
    private int service_flag = 32;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View $RootView) {
        phoneNum = mBaseActivity.getIntent().getStringExtra("phone");
        initTitle();
        initView();
        // 清空 SP_Society_List 缓存
        SharedPreferences sp = mBaseActivity.getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.clear();
        // commit writes synchronously and drops every key in that preferences file before the
        // screen is used.
        e.commit();
    }

    @Override
    protected void onUserRecycle() {
        // Removing the submit listener and recycling the title holder means neither can call back
        // into this control after it is recycled.
        recycleView();
    }


    private void initTitle() {
        // The null check lets initTitle run more than once without building a second holder; the
        // left button backs out through scrollToFinishActivity.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.VISIBLE);
            mCommonTitle.setTitle(R.string.setpsw_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View $Self) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View $Self) {
                }
            });
        }
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }


    private void initView() {
        mNew = (EditText) mRootView.findViewById(R.id.setdata_new);
        mConfirm = (EditText) mRootView.findViewById(R.id.setdata_confirm);
        mSubmit = (Button) mRootView.findViewById(R.id.setpsw_submit);
        // Both the submit button and onClick route through this control, so a click on
        // setpsw_submit reaches onChangePsw.
        mSubmit.setOnClickListener(this);
    }

    private void recycleView() {
        recycleTitle();
        if (mSubmit != null) {
            mSubmit.setOnClickListener(null);
            mSubmit = null;
        }
    }


    @Override
    public void onClick(View $V) {
        switch ($V.getId()) {
            case R.id.setpsw_submit:
                onChangePsw();
                break;
        }
    }

    //确定按钮点击事件
    private void onChangePsw() {
        String password = mNew.getText().toString();
        String confirm = mConfirm.getText().toString();
        // Both fields must be non-empty and identical. For example, "abc" and "abd" show the toast
        // and stop here, and no request is sent.
        if (password == null || "".equals(password) || confirm == null || "".equals(confirm) || !password.equals(confirm)) {
            Toast.makeText(mBaseActivity, "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        registerStu(password);
    }

    @Override
    public void onEventMainThread(Object $Event) {

    }

    private void registerStu(String pwd) {
        String stuId = UserInfoCache.getInstance().getStudent_ID();
        // The loading indicator shown here is hidden only inside the response callbacks, so every
        // outcome passes through hideLoading.
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "http://www.eduserver.example/stu/reg/reg?stuId="+stuId+"&"+
                "mobilephone="+UserInfoCache.getInstance().getPhone();
        // The URL is logged before the password is appended, so the log holds only stuId and the
        // phone number.
        Log.d("getStuNameInfo",url);
        // 密码不写入日志，单独拼接并编码
        url = url + "&" + "pwd=" + Uri.encode(pwd);
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once and OkHttp calls back on a worker thread, which is why both
        // callbacks post their UI work with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once, on the worker thread, before the hop to the UI, so no
                // network read happens on the main thread.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // A non-2xx response only hides the loading indicator and shows no
                        // message.
                        if (response.isSuccessful()) {
//得到服务器返回的具体内容
                            Gson gson = new Gson();
                            StuRegirstBean stuNameBean = gson.fromJson(responseStr, StuRegirstBean.class);
                            // Only successCode and failedCode are handled; any other code just
                            // ends with the loading indicator hidden.
                            if (stuNameBean.getCode() == AppConsts.successCode) {
                                if (stuNameBean.getData() != null) {
                                    StuRegirstBean.DataBean data = stuNameBean.getData();
                                    String token = data.getRegistToken();
                                    // The token is cached before LoginActivity starts, and finish
                                    // takes this screen off the back stack.
                                    UserInfoCache.getInstance().setToken(token);
                                    Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                                    mBaseActivity.startActivity(intent);
                                    mBaseActivity.finish();
                                } else {
                                    ToastUtils.show(mBaseActivity, "注册接口未返回token");
                                }
                            } else if (stuNameBean.getCode() == AppConsts.failedCode) {
                                ToastUtils.show(mBaseActivity, stuNameBean.getMsg());
                            }
                        }
                    }
                });

            }
        });
    }

    private void postServer(AsynEntity $Entity) {
        // Loading is shown and hidden by the manager's callbacks, but only for this control's
        // service_flag.
        AsynServerManager.getInstance().postServer($Entity, new AsynCallBack() {
            @Override
            public void onServerComplete(int $ServiceFlag) {

            }

            @Override
            public void showLoading(int $ServiceFlag) {
                if ($ServiceFlag == service_flag) {
                    SetPasswordControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }


            @Override
            public void onServerSuc(Object $Result, int $ServiceFlag) {
                if ($ServiceFlag == service_flag) {
                    BaseAsynResult baseAsynResult = (BaseAsynResult) $Result;
                    // On result code "S00001" the password typed in mNew is cached and
                    // LoginActivity is opened, while this activity stays open; any other code
                    // shows a failure toast.
                    if (baseAsynResult.getResultCode().equals("S00001")) {
                        UserInfoCache.getInstance().setUserPsw(mNew.getText().toString());
                        Intent intent = new Intent(mBaseActivity, LoginActivity.class);
                        mBaseActivity.startActivity(intent);
                    } else {
                        Toast.makeText(mBaseActivity,"设置密码失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void hiddenLoading(int $ServiceFlag) {
                if ($ServiceFlag == service_flag) {
                    SetPasswordControl.this.hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int $ServiceFlag) {
                // Exceptions and empty results both fall back to the manager's default prompt.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int $ServiceFlag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }

}
