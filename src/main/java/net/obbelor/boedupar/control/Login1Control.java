/*
 * Runs a login screen and routes the user to the next screen based on what the server returns.
 * onUserInit does one of three things: it forwards an already logged-in, activated user to
 * MainActivity, submits straight away when the launching intent carries an AppStatus extra, or
 * shows the form filled from credentials saved in preferences. submitLogin records the input in
 * UserInfoCache, may tag the account for the demo environment, hashes the password and posts a
 * login request through AsynServerManager. MyAsynCallBack receives the reply under flag_login;
 * saveUserInfo copies the returned user into UserInfoCache and StudentCache, and then redirectTo
 * picks the next activity from login status, activation and role. The login type, the test-IP flag
 * and the tips marker live in UserInfoCache, where several of these methods read and rewrite them.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.MD5Utils;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CustomerServiceActivity;
import net.obbelor.boedupar.activity.ForgetPswActivity;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.LoginDetailInfoActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.PrivacyPolicyActivity;
import net.obbelor.boedupar.activity.SubParInfoActivity;
import net.obbelor.boedupar.activity.SubStuInfoActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bean.JPushBindBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ResultUserInfo;
import net.obbelor.boedupar.entity.enumtype.ActivtionType;
import net.obbelor.boedupar.entity.enumtype.OSType;
import net.obbelor.boedupar.entity.enumtype.RoleType;
import net.obbelor.boedupar.entity.notification.RequestSerialNumberItem;
import net.obbelor.boedupar.entity.safety.LoginUser;
import net.obbelor.boedupar.entity.safety.User;
import net.obbelor.boedupar.function.secret.DES3Secret;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.function.upgrade.APKUpdateManager;
import net.obbelor.boedupar.function.upgrade.VersionInfo;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.ParamsValidUtils;
import net.obbelor.boedupar.utils.VersionUtils;
import net.obbelor.boedupar.view.window.ConfirmWindow;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Login1Control extends BaseControl {
    public static String url;
    /**
     * These plain strings are never stored as keys. They are passed through DES3Secret.encryptMode
     * to form the preference keys, so initView and submitLogin must apply the same transform or
     * saved credentials will not be found again.
     */
    private String _username = "_username";
    private String _password = "_password";
    private CommonTitleHolder mCommonTitle;
    private EditText mAccount;// 账号
    private EditText mPsw;// 密码
    private TextView mForgetPsw;// 忘记密码
    private Button mSubmit;// 登录按钮
    /**
     * Shown only while the test IP value in UserInfoCache is exactly "true". Clicking it writes
     * "flase" and hides it.
     */
    private Button loginIstest;// 退出IP测试登录按钮
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    private TextView mNewUser;// 新用户注册
    /**
     * Tag set on the login AsynEntity and passed back into every MyAsynCallBack method. Only calls
     * carrying this tag toggle the loading view or are handled in onServerSuc.
     */
    private final int flag_login = 17;
    private final int flag_serial_number = 18;
    /**
     * Starts true. redirectTo sets it to false when no target activity was chosen, which keeps the
     * login screen open. Nothing in this class sets it back to true.
     */
    private boolean needFinish = true;
    private ConfirmWindow mUpgradeWindow;// 更新弹窗
    boolean hasNew = false;// 是否有更新
    private TextView customer;//在线客服

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    /**
     * After this runs, mAccount and mPsw are null, so submitLogin must not be called until
     * onUserInit has run initView again.
     */
    @Override
    protected void onUserRecycle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
        mAccount = null;
        mPsw = null;
        if (mForgetPsw != null) {
            mForgetPsw.setOnClickListener(null);
        }
        mForgetPsw = null;
        if (mSubmit != null) {
            mSubmit.setOnClickListener(null);
        }
        mSubmit = null;
    }

    @Override
    protected void onUserInit(View view) {
        // Must run first, because the auto-submit branch below reads mAccount and mPsw, which
        // initView fills from preferences.
        initView(view);
        // Any non-empty AppStatus submits at once with the saved credentials. With an empty
        // AppStatus, a logged-in user whose activation equals Act goes to MainActivity and this
        // screen finishes. A logged-in user who is not activated, or a logged-out user, simply
        // sees the form.
        String AppStatus = mBaseActivity.getIntent().getStringExtra("AppStatus");
        // 翻译：已经登录
        if (TextUtils.isEmpty(AppStatus) && (UserInfoCache.getInstance().isLoginStatus())) {
            if (UserInfoCache.getInstance().getActivation() == ActivtionType.Act.value()) {
                Intent mainIntent = new Intent(mBaseActivity, MainActivity.class);
                mBaseActivity.startActivity(mainIntent);
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        } else if (!TextUtils.isEmpty(AppStatus)) {
            submitLogin();//登录方法
        }
    }

    private void exitJPUSH() {
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .build();
        Log.i("MainManager_regId", "ID:" + UserInfoCache.getInstance().getJpushRegId());
        final Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "mobile/device/unbind")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Log.i("MainManager_json", responseStr);
                        if (response.isSuccessful()) {
                            JPushBindBean mJPushBindBean = new Gson().fromJson(responseStr, JPushBindBean.class);
                            if (mJPushBindBean.getCode() == 0) {
                                UserInfoCache.getInstance().setIsJpushBind("");//解绑
                            }
                        }
                    }
                });
            }
        });
    }

    private void doUpgrade() {
        if (mBaseActivity == null) {
            return;
        }
        APKUpdateManager.getInstance().checkAPP(false, mBaseActivity,
                new APKUpdateManager.APKUpgradeCB() {

                    @Override
                    public void getServerUpgrade(final VersionInfo info) {
                        if (VersionUtils.getVersionCode(mBaseActivity) < info
                                .getVersionCode()) {
                            hasNew = true;// 有新版本
                        }
                        PreferencesUtils.putBoolean(mBaseActivity,
                                "newversion_prompt", hasNew);
                        if (VersionUtils.getVersionCode(mBaseActivity) < info
                                .getVersionCode()) {
                            showUpgrade(info);
                        }
                    }

                    @Override
                    public void onDownLoading() {
                    }

                    @Override
                    public void undoUpgrade() {
                    }

                });
    }

    private void showUpgrade(final VersionInfo info) {
        if (mUpgradeWindow == null) {
            mUpgradeWindow = new ConfirmWindow(mBaseActivity,
                    new ConfirmWindow.ConfirmWindowCB() {
                        @Override
                        public void onClickItem1() {

                        }

                        @Override
                        public void onClickItem2() {
                            APKUpdateManager.getInstance().downLoadApk(
                                    info.getUrlAddress(), mBaseActivity);
                        }
                    });
            mUpgradeWindow.hasUpgrade(true);
            mUpgradeWindow.setStr1(mBaseActivity.getString(R.string.apk_confirm), info.getVersionDesc());
            mUpgradeWindow.hasCancelable(false);
        }
        mUpgradeWindow.show();
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        // The title is built only once across re-inits. The left button is hidden and no event
        // callback is set, so the title offers no navigation on this screen.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            // Views are looked up in mRootView, not in the view parameter.
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.login_title);
            mCommonTitle.setEventCB(null);
        }
        mAccount = (EditText) mRootView.findViewById(R.id.login_name);
        mPsw = (EditText) mRootView.findViewById(R.id.login_psw);
        mForgetPsw = (TextView) mRootView.findViewById(R.id.login_forget);
        mSubmit = (Button) mRootView.findViewById(R.id.login_submit);
        mNewUser = ((TextView) mRootView.findViewById(R.id.login_newuser));
        loginIstest = ((Button) mRootView.findViewById(R.id.login_istest));
        //服务热线
        customer = ((TextView) mRootView.findViewById(R.id.customer));
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.startActivity(new Intent(mBaseActivity, CustomerServiceActivity.class));

            }
        });
        // Only the exact string "true" shows the test button. An empty value, "flase" or any other
        // value hides it.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getTestIp())) {
            if (TextUtils.equals(UserInfoCache.getInstance().getTestIp(), "true")) {
                loginIstest.setVisibility(View.VISIBLE);
            } else {
                loginIstest.setVisibility(View.GONE);
            }
        } else {
            loginIstest.setVisibility(View.GONE);
        }
        // Both the key and the stored value are encrypted, so reading back needs encryptMode for
        // the key and decryptMode for the value. This mirrors what submitLogin writes.
        String username = DES3Secret.decryptMode(PreferencesUtils.getString(
                mBaseActivity, DES3Secret.encryptMode(_username), ""));
        mAccount.setText(username);
        String password = DES3Secret.decryptMode(PreferencesUtils.getString(
                mBaseActivity, DES3Secret.encryptMode(_password), ""));
        mPsw.setText(password);
        // Each view gets its own MyClickListener instance; the single onClick dispatches on the
        // view id.
        loginIstest.setOnClickListener(new MyClickListener());
        mForgetPsw.setOnClickListener(new MyClickListener());
        mSubmit.setOnClickListener(new MyClickListener());
        mNewUser.setOnClickListener(new MyClickListener());

        // The tips dialog appears on every init until the user accepts it. Only btn_intent stores
        // a marker, while cancelling finishes the activity and tapping outside just dismisses it.
        if (TextUtils.isEmpty(UserInfoCache.getInstance().getSystemTypeForginLogin())) {
            showTipsDialog();
        }
    }

    /**
     * 提示框
     */
    private void showTipsDialog() {
        // show() runs before the window content is replaced, so the dialog's own layout is swapped
        // for dialog_login_tip. The views below are looked up in that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_login_tip);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // With FLAG_NOT_FOCUSABLE the dialog window never takes key input focus.
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);// 弹出窗口非模态
        TextView tip_back = (TextView) window.findViewById(R.id.tip_back);
        TextView tip_content = (TextView) window.findViewById(R.id.tip_content);
        TextView tip_detail = (TextView) window.findViewById(R.id.tip_detail);
        Button btn_cancle = (Button) window.findViewById(R.id.btn_cancle);
        Button btn_intent = (Button) window.findViewById(R.id.btn_intent);
        // The body text comes from the constant AppConsts.yhxy. tip_detail opens
        // PrivacyPolicyActivity without closing the dialog.
        tip_content.setText(AppConsts.yhxy);
        tip_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.startActivity(new
                        Intent(mBaseActivity, PrivacyPolicyActivity.class));
            }
        });
        btn_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing any non-empty value here stops initView from showing this dialog again.
                UserInfoCache.getInstance().setSystemTypeForginLogin("tips");
                alertDialog.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Declining closes the whole login activity, not just the dialog.
                mBaseActivity.finish();
            }
        });
    }

    public void submitLogin() {
        String loginId = mAccount.getText().toString();
        String psw = mPsw.getText().toString();
        // The raw input is cached before validation, so even input that fails the checks below is
        // recorded.
        UserInfoCache.getInstance().setUser_Phone(loginId);//记录登录账号
        UserInfoCache.getInstance().setUser_Default_PassWord(psw);//记录登录密码
        // The login type decides what happens next. If it is empty or "当前是正常系统", the encrypted
        // credentials are saved. If it is "当前是演示系统", nothing is saved and the account is tagged
        // for the demo environment. Any other non-empty value neither saves nor tags.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getLogin_type())) {//不为空
            if (TextUtils.equals(UserInfoCache.getInstance().getLogin_type(), "当前是正常系统")) {//非演示环境
                // The untagged loginId is saved here; the demo suffix is never persisted.
                PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_username), DES3Secret.encryptMode(loginId));
                PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_password), DES3Secret.encryptMode(psw));
            } else if (TextUtils.equals(UserInfoCache.getInstance().getLogin_type(), "当前是演示系统")) {//演示环境
                // The suffix is checked in both spellings to avoid adding it twice. For example,
                // "user1" becomes "user1@devLoginRecog", while "user1@devloginrecog" is left as
                // is.
                if (!loginId.contains("@devLoginRecog") && !loginId.contains("@devloginrecog")) {
                    loginId = loginId + "@devLoginRecog";//切换到演示环境
                }
            }
        } else {//字符串为空 非演示环境
            PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_username), DES3Secret.encryptMode(loginId));
            PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_password), DES3Secret.encryptMode(psw));
        }
        // saveUserInfo overwrites this with the token from a successful login response.
        UserInfoCache.getInstance().setToken("asdfasdf");//　token可能不需要
        // Validation runs on the possibly suffixed loginId. If either check fails, no request is
        // built or sent.
        if (ParamsValidUtils.getAccountStatus(loginId, true)
                && ParamsValidUtils.getPswStatus(psw, true)) {
            AsynEntity entity = new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(ResultUserInfo.class);
            entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_LOGIN);
            entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
            LoginUser user = new LoginUser();
            user.setLoginid(loginId);
            // The password is hashed twice, as MD5(MD5(psw)), and only that result goes into
            // LoginUser. The plain text is never set on the request.
            String newPsw = MD5Utils.MD5(MD5Utils.MD5(psw));
            user.setPlatform(String.valueOf(OSType.Android.value()));//客户端平台类型
            // Spaces are removed from the device model, so "A B 1" is sent as "AB1".
            user.setDeviceModel(Build.MODEL.replaceAll(" ", ""));//客户端的设备信息
            user.setSystemVersion(Build.VERSION.RELEASE);
            user.setPwd(newPsw);
            entity.setUserValue(user);
            // The flag ties the server callbacks back to this request; MyAsynCallBack ignores
            // other flags.
            entity.setFlag(flag_login);
            // The call is asynchronous. Loading, success and errors arrive later through
            // MyAsynCallBack, and only onServerSuc continues the flow.
            AsynServerManager.getInstance().postServer(entity,
                    new MyAsynCallBack());
            System.out.println("登录接口" + entity);
        }
    }
    /**
     * 更改服务器IP
     */
    private void showIPDialog() {
        // Reached only when the account field holds exactly "$@set" at submit time, as checked in
        // MyClickListener.
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_change_ip);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the test_ip field in
        // the replaced layout.
        alertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText test_ip = (EditText) window.findViewById(R.id.test_ip);
        TextView ip_cancle = (TextView) window.findViewById(R.id.ip_cancle);
        TextView ip_save = (TextView) window.findViewById(R.id.ip_save);
        ip_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ip_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Non-empty input sets the test IP flag to "true" and shows the test button at
                // once. Empty input only closes the dialog.
                if (!TextUtils.isEmpty(test_ip.getText().toString())) {
                    UserInfoCache.getInstance().setTestIp("true");
                    loginIstest.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    // 设备序列号请求
    private void postSerialNumberServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SERIALNUMBER);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setFlag(flag_serial_number);
        RequestSerialNumberItem item = new RequestSerialNumberItem();
        item.setClientId(getSerialNumber());
    }

    /**
     * 返回device的标识属性
     */
    public String getSerialNumber() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // get is static, so the Class object passed as the receiver is ignored by invoke.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /**
     * Picks the screen to open after login. A logged-in, activated user goes to MainActivity. A
     * logged-in but inactive user goes to SubParInfoActivity as Parent or SubStuInfoActivity as
     * Children. A logged-out user goes to LoginActivity, except in the demo case below.
     */
    private void redirectTo() {
        Intent intent = null;
        boolean hasInformToast = true;
        if (UserInfoCache.getInstance().isLoginStatus()) {
            if (UserInfoCache.getInstance().getActivation() == ActivtionType.Act
                    .value()) {
                intent = new Intent(mBaseActivity, MainActivity.class);
                // 角色
                if (UserInfoCache.getInstance().getRole() != RoleType.Parent
                        .value()
                        && UserInfoCache.getInstance().getRole() == RoleType.Children
                        .value()) {
                    intent.putExtra("activity_params", true);
                }
            } else {
                // 角色
                if (UserInfoCache.getInstance().getRole() == RoleType.Parent
                        .value()) {
                    intent = new Intent(mBaseActivity, SubParInfoActivity.class);
                } else if (UserInfoCache.getInstance().getRole() == RoleType.Children
                        .value()) {
                    intent = new Intent(mBaseActivity, SubStuInfoActivity.class);
                }
            }

        } else {
            // A failed demo login switches the stored type back to the normal system, so the next
            // submitLogin neither tags the account nor skips saving. Only the custom toast is
            // shown.
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getLogin_type()) && TextUtils.equals(UserInfoCache.getInstance().getLogin_type(), "当前是演示系统")) {
                UserInfoCache.getInstance().setLogin_type("当前是正常系统");
                ToastUtils.show(mBaseActivity, "登录演示系统失败,再次点击登录将进入正常系统");
                hasInformToast = false;
            } else {
                intent = new Intent(mBaseActivity, LoginActivity.class);
            }
        }
        if (intent != null) {
            mBaseActivity.startActivity(intent);
        } else {
            // No target was found, for example an inactive user whose role is neither Parent nor
            // Children, so this screen stays open. The role error toast is skipped in the demo
            // case, which already showed its own toast.
            needFinish = false;
            if (hasInformToast) {
                ToastUtils.show(mBaseActivity, R.string.roles_exception);
            }
        }
        if (needFinish)
            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
    }

    private class MyAsynCallBack implements AsynCallBack {

        @Override
        public void onServerComplete(int flag) {

        }

        @Override
        public void showLoading(int flag) {
            // Only login requests drive the loading view. Calls with other flags do not show or
            // hide it.
            if (flag == flag_login) {
                Login1Control.this.showLoading(null, R.string.loadingtext_prompt);
            }
        }

        @Override
        public void onServerSuc(Object data, int flag) {
            // The instanceof test guards the cast. The data list must hold at least one user,
            // because get(0) on an empty list would throw before anything is saved.
            if (flag == flag_login && data instanceof ResultUserInfo) {
                ResultUserInfo userInfo = (ResultUserInfo) data;
                System.out.print("登录接口数据：" + userInfo.getData().get(0).toString());
                // Saving must come before redirectTo, because redirectTo reads login status,
                // activation and role back from UserInfoCache.
                saveUserInfo(userInfo.getData().get(0), userInfo.getToken());
                // 注册设备序列号
                postSerialNumberServer();
                // 跳转
                redirectTo();//跳转主界面
            }
        }

        @Override
        public AsynEntity.PromptType onException(int flag) {
            // Both error paths return Default for every flag and do nothing else here.
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onEmpty(int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public void hiddenLoading(int flag) {
            if (flag == flag_login) {
                hideLoading();
            }
        }
    }

    private class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_istest:// 关闭IP
                    // Since initView shows the button only for "true", storing this value turns
                    // test mode off for later screens too.
                    UserInfoCache.getInstance().setTestIp("flase");
                    loginIstest.setVisibility(View.GONE);
                    break;
                case R.id.login_submit:
                    // The literal "$@set" typed as the account opens the server dialog instead of
                    // logging in, so it is never sent as a login.
                    if ("$@set".equals(mAccount.getText().toString())) {
                        showIPDialog();//更改服务器地址
                    } else {
                        submitLogin();//提交登录
                    }
                    break;
                case R.id.login_forget:// 忘记密码
                    mBaseActivity.startActivity(new Intent(mBaseActivity, ForgetPswActivity.class));
                    break;
                case R.id.login_newuser://新用户点击事件
                    Intent intent = new Intent(mBaseActivity, LoginDetailInfoActivity.class);
                    mBaseActivity.startActivity(intent);
                    break;
            }

        }

    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(User user, String token) {
        // Both caches are cleared before anything is written, so any field not set below stays in
        // its cleared state after login.
        Log.d("ExamStudentCode", user.getStuId());
        UserInfoCache.getInstance().clearUserInfo();
        StudentCache.getInstance().clearUserInfo();
        List<String> bannerList = new ArrayList<>();
        SharedPreferences shared = mBaseActivity.getSharedPreferences("SP_Banner_List", Context.MODE_PRIVATE);
        String dataList = shared.getString("KEY_Banner_LIST_DATA", "");
        if (dataList != "") {
            bannerList = new Gson().fromJson(dataList, new TypeToken<List<String>>() {
            }.getType());
        }
        //判断集合是否存在，isEmpty仅说明集合内元素个数为0
        if (bannerList != null) {
            bannerList = new ArrayList<>();
        }
        // Each carousel entry from the user is appended in order. The list is then written back as
        // JSON under KEY_Banner_LIST_DATA with commit, which writes synchronously.
        List<String> carouselListStr = user.getCarouselList();
        if (carouselListStr != null) {
            for (int i = 0; i < carouselListStr.size(); i++) {
                bannerList.add(carouselListStr.get(i));
            }
        }
        String bannerListJson = new Gson().toJson(bannerList);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("KEY_Banner_LIST_DATA", bannerListJson);
        editor.commit();
        Log.d("LoginControl", "" + user.toString());
        // 是否是购买过课程的VIP会员用户
        if (user.isMember()) {
            UserInfoCache.getInstance().setVipMember("ture");
        } else {
            UserInfoCache.getInstance().setVipMember("flase");
        }
        // 演示环境标记
        if (user.getUserDemoFlag() == 1 && user.getSystemDemoFlag() == 0) {//1 true 0 false
            UserInfoCache.getInstance().setLogin_type("当前是正常系统");
        } else if (user.getUserDemoFlag() == 1 && user.getSystemDemoFlag() == 1) {
            UserInfoCache.getInstance().setLogin_type("当前是演示系统");
        } else {
            UserInfoCache.getInstance().setLogin_type("");
        }
        // 登录密码
        UserInfoCache.getInstance().setLogin_password(mPsw.getText().toString());
        // 终端的制式
        UserInfoCache.getInstance().setSchoolType(user.getType() + "");
        // 断签状态
        UserInfoCache.getInstance().setSinkFlag(user.getSinkFlag() + "");
        // 阅卷地址
        UserInfoCache.getInstance().setYuejuanRUL(user.getYuejuanURL());
        // 学生编号
        UserInfoCache.getInstance().setStudent_ID(user.getStuId());
        UserInfoCache.getInstance().setYun(user.getYunxiaoyuanURL());
        // This replaces the placeholder token that submitLogin set before the request.
        UserInfoCache.getInstance().setToken(token);
        UserInfoCache.getInstance().setUserIcon(user.getPortrait());
        UserInfoCache.getInstance().setUserName(user.getRealName());
        UserInfoCache.getInstance().setUserPsw(user.getPwd());
        UserInfoCache.getInstance().setActivation(user.getJiHuoStatus());
        UserInfoCache.getInstance().setRole(user.getRoleType());
        UserInfoCache.getInstance().setBirthday(user.getBirthday());
        UserInfoCache.getInstance().setAccount(user.getLoginId());
        UserInfoCache.getInstance().setEmail(user.getEmail());
        UserInfoCache.getInstance().setIDCard(user.getIDCard());
        UserInfoCache.getInstance().setPhone(user.getMobilePhone());
        UserInfoCache.getInstance().setQQ(user.getQqNumber());
        UserInfoCache.getInstance().setSex(user.getSexType());
        UserInfoCache.getInstance().setWeiXin(user.getWechatNumber());

        // redirectTo checks this status right after saveUserInfo returns.
        UserInfoCache.getInstance().setLoginStatus(true);
        UserInfoCache.getInstance().setHXAccount(user.getHxAcount());
        UserInfoCache.getInstance().setHXPwd(user.getHxPwd());
        UserInfoCache.getInstance().setSchoolCode(user.getSchoolCode());
        //存储用户信息
        UserInfoCache.getInstance().setUserInfo(JsonConvertService.getInstance().convertJsonStr(user));
        UserInfoCache.getInstance().setSchoolName(user.getSchoolName());
        UserInfoCache.getInstance().setUiDisplays(user.getMobileUiDisplays());
        //登陆后获取到的VIP过期时间
        UserInfoCache.getInstance().setValidDate(user.getValidDate());
        //登陆后是否可以购买课程
        UserInfoCache.getInstance().setPayable(user.getIsPayable());
        UserInfoCache.getInstance().setStuName(user.getStuName());
        //班主任
        UserInfoCache.getInstance().setHeadTeacher(user.getHeadTeacher());
        UserInfoCache.getInstance().setClassMsg(user.getClassMsg());
        StudentCache.getInstance().setStuId(user.getStuId());
        // Both the shop id and the school code in StudentCache come from user.getSchoolCode().
        StudentCache.getInstance().setStuShopId(user.getSchoolCode());
        StudentCache.getInstance().setSchoolCode(user.getSchoolCode());
        // Both icon names are reset to their defaults on every login, because the caches were
        // cleared above.
        UserInfoCache.getInstance().setCompositionIconName("快乐作文");//默认名称 快乐作文
        UserInfoCache.getInstance().setReadIconName("快乐阅读");//默认名称 快乐阅读
    }
}
