/*
 * Lets the user type a server address, test it with an HTTP POST on a background thread, and then
 * save it as the app's address. The connect-test button runs requestNetWorkTask off the UI thread
 * and posts the result to myHandler, which sets isConnected on success. The OK button works only
 * after a test has passed; it repeats the request and posts to myHandler2, which stores the
 * trimmed text under "App_Url" in the "App_Url_Sp" preferences when the request succeeds. It then
 * closes the screen whether or not the save happened.
 */
package net.obbelor.boedupar.control;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BoJiaoYuUrl;

public class NetWorkSetControl extends BaseControl implements View.OnClickListener {

    /*网络*/
    private boolean isConnected;
    private Button mCancel;
    private Button mOk;
    private Button mReset;
    private CommonTitleHolder mCommonTitle;
    /**
     * Result of the most recent request, written by both handlers on the main thread.
     */
    private boolean responseResult;
    private EditText mContent;

    @Override
    public void onEventMainThread(Object o) {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        initContent();
    }

    private void initContent() {
        mContent = (EditText) mRootView.findViewById(R.id.network_set_content);
        mOk = (Button) mRootView.findViewById(R.id.network_set_ok);
        mCancel = (Button) mRootView.findViewById(R.id.network_set_cancel);
        mReset = (Button) mRootView.findViewById(R.id.network_set_reset);
        // Pre-fills the field with a configured test host so the user can test it at once.
        mContent.setText(mBaseActivity.getString(R.string.test_host_config));
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mReset.setOnClickListener(this);
    }


    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // The back arrow is hidden, so the clickLeft callback below cannot be reached through
            // it.
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.network_set);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button with id network_set_cancel runs the connection test and saves nothing.
            case R.id.network_set_cancel:
                if ("".equals(mContent.getText().toString())) {
                    ToastUtils.show(mBaseActivity, "请输入接口连接地址");
                } else {
                    // The network call must not run on the UI thread, so it runs on a fresh thread
                    // and hands its boolean back through a Message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.obj = requestNetWorkTask();
                            msg.what = 0;
                            myHandler.sendMessage(msg);
                        }
                    }).start();
                }
                break;
            case R.id.network_set_ok:
                // Saving is allowed only after a test has succeeded once in this control's
                // lifetime.
                if (isConnected) {

                    if ("".equals(mContent.getText().toString())) {
                        ToastUtils.show(mBaseActivity, "请输入接口连接地址");
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.obj = requestNetWorkTask();
                                msg.what = 0;
                                myHandler2.sendMessage(msg);
                            }
                        }).start();
                    }
                } else {
                    ToastUtils.show(mBaseActivity, "请连接测试");
                }
                break;
            case R.id.network_set_reset:
                String url = mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl());
                // Keeps everything before the first "app", so a resource value of the form base +
                // "app/..." fills the field with just base; the resource must contain "app", or
                // indexOf returns -1 and substring throws.
                mContent.setText(url.substring(0, url.indexOf("app")));
                break;
        }
    }

    /**
     * Plain Handler bound to the looper of the thread that builds this control, so handleMessage
     * runs there and may touch views.
     */
    private Handler myHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                responseResult = (boolean) msg.obj;
                if (responseResult) {

                    SharedPreferences preferences = mBaseActivity.getSharedPreferences("App_Url_Sp", mBaseActivity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("App_Url", mContent.getText().toString().trim());
                    editor.commit();
                    ToastUtils.show(mBaseActivity, "接口连接保存成功");
                }
                // Closes the screen even when the request failed, in which case nothing is saved.
                mBaseActivity.finish();
            }
        }
    };
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                responseResult = (boolean) msg.obj;

                if (responseResult) {
                    isConnected = true;
                }

                // The toast needs a Context, so it is skipped if the activity reference is gone;
                // isConnected has already been set by then.
                if (mBaseActivity == null) {
                    return;
                }
                ToastUtils.show(mBaseActivity, responseResult ? "接口连接测试成功" : "接口连接测试失败，请重新输入");
            }
        }
    };

    /**
     * Blocking call that must run off the main thread, and it reads the current field text as the
     * URL. Only a response code of exactly 200 counts as success, so 201 or a redirect code
     * returns false. Any exception, such as a malformed URL or an I/O failure, is printed and also
     * returns false, so callers only ever get a boolean.
     */
    public boolean requestNetWorkTask() {

        boolean requestSuc = false;
        try {
            URL url = new URL(mContent.getText().toString());
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST"); // 设置请求方法
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.connect();  // 连接
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 200) {
                requestSuc = true;
            } else {
                requestSuc = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestSuc = false;
        }
        return requestSuc;
    }
}
