/*
 * Runs the main screen: on init it posts an enter-app event, builds a two-entry title bar linked
 * to a view pager, asks the server for a newer app version, and binds the cached push registration
 * id to the account if that binding is not yet recorded. The title layout, underline indicator and
 * pager drive each other: a title tap moves the indicator, and a page change restyles the titles
 * and queues a handler message that asks the visible fragment to load its data. Completion events
 * from the fragments set flags that stop further load requests. Upgrade prompts lead either to an
 * app market, a download page, or a permission-checked APK download. Recycling releases the
 * upgrade window, title layout and indicator, and the back key needs two presses within two
 * seconds to pass through.
 */
package net.obbelor.boedupar.control;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;
import miky.android.common.view.ViewPager;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.HomeFragment1;
import net.obbelor.boedupar.activity.fragment.HomeFragment2;
import net.obbelor.boedupar.activity.fragment.MyFragment;
import net.obbelor.boedupar.adapter.MainContentAdapter;
import net.obbelor.boedupar.bean.JPushBindBean;
import net.obbelor.boedupar.bean.VisionBean;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ActivityResult;
import net.obbelor.boedupar.entity.GroupMember;
import net.obbelor.boedupar.entity.RequestGroupMember;
import net.obbelor.boedupar.entity.ResultGroupMember;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.error.ErrorHolder.ExceptionCB;
import net.obbelor.boedupar.function.error.ErrorHolder.ExceptionType;
import net.obbelor.boedupar.function.upgrade.APKUpdateManager;
import net.obbelor.boedupar.function.upgrade.VersionInfo;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.MarketUtils;
import net.obbelor.boedupar.utils.NotificationsUtils;
import net.obbelor.boedupar.utils.VersionUtils;
import net.obbelor.boedupar.view.PagerTitleLayout;
import net.obbelor.boedupar.view.PagerTitleLayout.ChildCallBack;
import net.obbelor.boedupar.view.banner.UnderlinePageIndicator;
import net.obbelor.boedupar.view.window.ConfirmWindow;
import net.obbelor.boedupar.view.window.ConfirmWindow.ConfirmWindowCB;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Controller bound to the main activity's root view; mBaseActivity, mRootView and the loading and
 * error-layout helpers used below are inherited from BaseControl.
 */
public class MainControl extends BaseControl
{
    // 菜单图标样式
    public static enum IconDer
    {
        /**
         * setTitleIcon compares mTitleIconS against these ordinals; NO returns before any drawable
         * is loaded.
         */
        NO, L, T, R, B;
    }

    // 页面
    enum MainPager
    {
        /**
         * Ordinals 0, 1 and 2 index the full title arrays; because setTitleAttr removes entry 1,
         * pager position 1 shows the My page, and sendInitMsg finds a page by comparing titles
         * rather than by these ordinals.
         */
        Home, Jiazhang, My;
    }

    // 菜单图标的位置
    private int mTitleIconS = IconDer.T.ordinal();
    // 内容的视图
    private MainContentAdapter mAdapter;
    // 标题栏
    private PagerTitleLayout mPTitleLayout;
    // 滑动条
    private UnderlinePageIndicator mIndicator;
    // 内容
    private String[] titleArray;
    // fragment
    private List<Fragment> mFragments;
    // 限制ok
    private boolean mLimitOk = true;
    // 升级弹框
    private ConfirmWindow mUpgradeWindow = null;
    // 图片资源所需的存储权限
    private String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Taken from the launching intent's boolean extra in initView, defaulting to false when the
     * extra is absent.
     */
    private boolean isStu = false;

    /**
     * Each helper null-checks before releasing, so a recycle after a partial init does not throw
     * on the missing parts.
     */
    @Override
    protected void onUserRecycle()
    {
        recycleWindow();
        recyclePagerTitle();
        recycleIndicator();
    }

    /**
     * Snapshot of the chat SDK's groups taken once at init; postServer uses a request's flag as an
     * index into this list, so the flag must stay within its size.
     */
    private List<EMGroup> grouplist;

    /**
     * Order matters: initView must finish before any handler message or event touches entities,
     * titleArray or mAdapter, and the push binding runs last so its loading indicator sits on top
     * of a built screen.
     */
    @Override
    protected void onUserInit(View rootView)
    {
        grouplist = EMGroupManager.getInstance().getAllGroups();
        SimpleEvent simpleEvent = new SimpleEvent();
        simpleEvent.setCode(SimpleEvent.UserEventType.EnterApp);
        EventBus.getDefault().post(simpleEvent);
        initView();
        doUpgrade();
        // Binding is attempted only when a registration id is cached and the stored bind flag is
        // anything other than the exact text "true", so a failed or rejected bind is retried on
        // the next init.
        if(!TextUtils.isEmpty(UserInfoCache.getInstance().getJpushRegId()))
        {
            if (TextUtils.isEmpty(UserInfoCache.getInstance().getIsJpushBind()) ||
                    !TextUtils.equals(UserInfoCache.getInstance().getIsJpushBind(),"true")) {
                loginJPUSH();
            }
        }
    }

    /**
     * Posts the token and registration id as form fields to the bind endpoint; the loading
     * indicator shown here is hidden on both the failure and the response path, each switched onto
     * the UI thread because OkHttp calls back on a worker thread.
     */
    private void loginJPUSH()
    {
        showLoading(null, R.string.loadingtext_prompt);
        // A new client is built for this single call.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("token", UserInfoCache.getInstance().getToken()).add("regId", UserInfoCache.getInstance().getJpushRegId()).build();

        Log.i("MainManager_regId","ID:"+UserInfoCache.getInstance().getJpushRegId());
        final Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "mobile/device/bind")
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideLoading();

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, since string() performs I/O and can
                // be consumed only once; the UI thread only receives the finished text.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Log.i("MainManager_regId_json",responseStr);
                        // A non-2xx reply is only logged; the bind flag is written only when the
                        // parsed code is 0, so any other code leaves binding pending.
                        if(response.isSuccessful()){
                            JPushBindBean jPushBindBean=new Gson().fromJson(responseStr,JPushBindBean.class);
                            if(jPushBindBean.getCode()==0)
                            {
                                UserInfoCache.getInstance().setIsJpushBind("true");
                            }
                        }

                    }
                });
            }
        });
    }

    //此处为通知权限
    private void checkPermisso() {

        // The prompt appears only when notifications are off and no permission status has been
        // stored; cancelling stores "1" so the prompt never returns, while choosing settings
        // stores nothing, so the prompt can appear again on a later call.
        if ((NotificationsUtils.isNotifyEnabled(mBaseActivity) == false)
                && TextUtils.isEmpty(UserInfoCache.getInstance().getPermission_status())) {
            final AlertDialog showDialog = new AlertDialog.Builder(mBaseActivity)
                    .create();
            // The custom layout is applied to the window after show(), once the dialog's window
            // exists.
            showDialog.show();
            final Window window = showDialog.getWindow();
            window.setContentView(R.layout.dialog_gengxin);
            final TextView tv_intent = (TextView) window.findViewById(R.id.tv_intent);
            final TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
            TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog.dismiss();
                    UserInfoCache.getInstance().setPermission_status("1");
                }
            });
            dialogTitle.setText("\u68c0\u6d4b\u5230\u60a8\u6ca1\u6709\u6253\u5f00\u901a\u77e5\u7ba1\u7406\u6743\u9650\uff0c\u5982\u62d2\u7edd\u8be5\u6743\u9650\u60a8\u5c06\u65e0\u6cd5\u63a5\u6536\u5230\u7cfb\u7edf\u63a8\u9001\u7684\u6d88\u606f\uff0c\u662f\u5426\u53bb\u6253\u5f00\uff1f");

            tv_intent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    //8.0版本及以上跳转到应用详情页面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
                    } else {
                        //8.0以下跳转到通知设置页面
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", mBaseActivity.getPackageName());
                        intent.putExtra("app_uid", mBaseActivity.getApplicationInfo().uid);
                    }
                    mBaseActivity.startActivity(intent);
                    showDialog.dismiss();
                }
            });
            showDialog.setCanceledOnTouchOutside(false);
            // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key focus, so key presses go
            // to the window behind; with outside touches disabled, only the two buttons close it.
            showDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /*****
     *
     * 方法描述：通过反射检查应用的通知权限是否开启
     *
     */
    private boolean isNotificationEnabled(Context context) {

        // Calls AppOpsManager.checkOpNoThrow through reflection with the OP_POST_NOTIFICATION
        // constant, this app's uid and package name, and reports true only for MODE_ALLOWED; any
        // reflection or invocation failure is printed and yields false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // Field.get ignores its argument for a static field, so passing Integer.class has no
            // effect on the value read.
            int value = (int)opPostNotificationValue.get(Integer.class);
            return ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;



    }

    /**
     * Forwards straight to the permission request; no explanatory dialog is shown first.
     */
    private void showDialogTipUserRequestPermission() {
                startRequestPermission();
    }

    private void startRequestPermission() {
        // Request code 321 goes back to the activity; this class defines no permission-result
        // handler, so the user must start the upgrade again after granting.
        ActivityCompat.requestPermissions(mBaseActivity, permissions, 321);
    }

    /**
     * Maps the device maker to a shop type, then POSTs the current version code and shop type to
     * the version endpoint; a successful reply other than "{}" is parsed and shown in the update
     * dialog, while failures and errors end silently.
     */
    public void doUpgrade() {
        int shopType = 1;
        String Vendor = Build.MANUFACTURER;// 获取机器厂商
        // Makers are compared case-insensitively; the four named makers map to 2, 3, 5 and 6 in
        // the order of the checks, and any other maker gets 8, so the starting value of 1 is
        // always replaced.
        if (Vendor.equalsIgnoreCase("Xiaomi")) {
            shopType = 2;
        } else if (Vendor.equalsIgnoreCase("Huawei")) {
            shopType = 3;
        } else if (Vendor.equalsIgnoreCase("OPPO")) {
            shopType = 5;
        } else if (Vendor.equalsIgnoreCase("vivo")) {
            shopType = 6;
        } else {
            shopType = 8;
        }

        final String url = "http://www.appserver.example/mobileVersionInfo/mobile/getAppNewVersion?type=" + 1 + "&shopType=" + shopType + "&versionNo=" + VersionUtils.getVersionCode(mBaseActivity);
        // The body is empty; every parameter travels in the query string, and the JSON media type
        // only labels the empty body.
        RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        Request build = new Request.Builder().url(url).post(request).build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(build);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread for the same reason as in loginJPUSH: the body can be
                // consumed only once and reading it does I/O.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only an exact "{}" reply is treated as no newer version; any other
                            // successful body is parsed as VisionBean.
                            if (response.isSuccessful() && !responseStr.equals("{}")) {
                                Log.d("visionControl ", url + "\n" + responseStr);
                                VisionBean fromJson = new Gson().fromJson(responseStr, VisionBean.class);
                                String dialog_tips = "";
                                // The server remark is preferred; a null or empty remark falls
                                // back to the built-in prompt text.
                                if (!TextUtils.isEmpty(fromJson.getRemark())) {
                                    dialog_tips = fromJson.getRemark();
                                } else {
                                    dialog_tips = "\u68c0\u6d4b\u5230\u65b0\u7248\u672c,\u662f\u5426\u524d\u5f80\u66f4\u65b0?";
                                }
                                // The shop type from the server reply, not the locally computed
                                // one, decides where the confirm button sends the user.
                                showUpdateDialog(dialog_tips, fromJson.getShopType());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Unlike the other dialogs here, this one stays focusable and closes on an outside touch.
     * Confirm routes by shopType: below 8 opens the app market for this package, exactly 8 opens
     * the download page in a browser, and above 8 only dismisses; for example 3 goes to the
     * market, 8 to the web page and 9 does nothing further.
     */
    public void showUpdateDialog(String dialog_tips, final int shopType) {
        final AlertDialog showDialog = new AlertDialog.Builder(mBaseActivity).create();
        showDialog.show();
        //得到当前窗口
        Window window = showDialog.getWindow();
        //设置当前窗口的宽和高
        window.setContentView(R.layout.dialog_vision_tips);
        // Padding is cleared and the background made transparent so the custom layout alone
        // defines the visible frame, sized by the WRAP_CONTENT attributes set next.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        showDialog.setCanceledOnTouchOutside(true);
        TextView tvCancle = (TextView) window.findViewById(R.id.cancle_leave);
        TextView tvDefine = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialog_update_tips = (TextView) window.findViewById(R.id.dialog_tips);
        dialog_update_tips.setText(dialog_tips);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
                if (shopType < 8) {
                    MarketUtils.goToMarket(mBaseActivity, "net.obbelor.boedupar");
                } else if (shopType == 8) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.appserver.example/appDownload.html#"));
                    mBaseActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a fixed message whose confirm button opens this app's settings page and whose cancel
     * button only dismisses; like checkPermisso, the window is not focusable and ignores outside
     * touches.
     */
    public void showDialogTipUserGoToAppSettting() {
        final AlertDialog showDialog = new AlertDialog.Builder(mBaseActivity).create();
        showDialog.show();
        final Window window = showDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        TextView tv_cancle = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView tv_intent = (TextView) window.findViewById(R.id.tv_delete);
        dialogTitle.setText("\u5b58\u50a8\u6743\u9650\u4e0d\u53ef\u7528\uff0c\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528\u7ba1\u7406-\u5e94\u7528\u6743\u9650-\u4e2d\uff0c\u5141\u8bb8\u8be5\u6743\u9650");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });

        tv_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToAppSetting();
                showDialog.dismiss();
            }
        });
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Opens this app's details settings page; request code 123 comes back through
     * onActivityResult, which rebroadcasts it as an event.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", mBaseActivity.getPackageName(), null));
        mBaseActivity.startActivityForResult(intent, 123);
    }

    /**
     * The window, together with the info captured by its click callback, is built only on the
     * first call; later calls re-show the same window until recycleWindow clears it, so a
     * different VersionInfo passed afterwards is not used.
     */
    private void showUpgrade(final VersionInfo info) {
        if (mUpgradeWindow == null) {
            mUpgradeWindow = new ConfirmWindow(mBaseActivity, new ConfirmWindowCB() {

                @Override
                public void onClickItem2() {
                    //判断sdk版本，23及以上需动态申请存储卡权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mBaseActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                            showDialogTipUserRequestPermission();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean b = mBaseActivity.getPackageManager().canRequestPackageInstalls();
                                if (b) {
                                    APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(), mBaseActivity);
                                } else {
                                    showNormalDialog();
                                }
                            } else {
                                APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(), mBaseActivity);
                            }
                        }

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean b = mBaseActivity.getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(), mBaseActivity);
                            } else {
                                showNormalDialog();
                            }
                        } else {
                            APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(), mBaseActivity);
                        }
                    }

                }

                @Override
                public void onClickItem1() {

                }
            });

            mUpgradeWindow.hasUpgrade(true);
            mUpgradeWindow.setStr(mBaseActivity.getString(R.string.apk_cancel),
                    mBaseActivity.getString(R.string.apk_confirm), info.getVersionDesc());
            mUpgradeWindow.hasCancelable(false);
        }
        mUpgradeWindow.show();
    }

    //更新时的未知应用安装权限
    public void showNormalDialog() {
        // Only the settings button gets a listener here; with outside touches disabled and the
        // window not focusable, that button is the one way this code closes the dialog.
        final AlertDialog showDialog = new AlertDialog.Builder(mBaseActivity).create();
        showDialog.show();
        final Window window = showDialog.getWindow();
        window.setContentView(R.layout.dialog_gengxin);
        final TextView tv_intent = (TextView) window.findViewById(R.id.tv_intent);
        final TextView dialogTitle = (TextView) window.findViewById(R.id.dialog_title);
        dialogTitle.setText("\u7248\u672c\u66f4\u65b0\u9700\u8981\u6253\u5f00\u672a\u77e5\u6765\u6e90\u5b89\u88c5\u5e94\u7528\u6743\u9650\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6b64\u6743\u9650");

        tv_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unknown-sources settings action exists only from Android O, so on older
                // devices a tap does nothing and the dialog stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toInstallPermissionSettingIntent();
                    showDialog.dismiss();
                }
            }
        });
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * <p>针对8.0及以上设备，获取未知源安装权限</p>
     */
    private void toInstallPermissionSettingIntent() {
        // The "package:" URI points the settings screen at this app; request code 1 returns
        // through onActivityResult, and the download is not restarted automatically.
        Uri packageURI = Uri.parse("package:" + mBaseActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        mBaseActivity.startActivityForResult(intent, 1);
    }

    /**
     * Nulling the field after recycling makes the next showUpgrade build a fresh window.
     */
    private void recycleWindow() {
        if (null != mUpgradeWindow) {
            mUpgradeWindow.recycleDialog();
            mUpgradeWindow = null;
        }
    }

    /**
     * The title must be built before the content, because the pager listener and sendInitMsg read
     * mPTitleLayout, entities and titleArray; the first title is highlighted last.
     */
    private void initView() {
        isStu = mBaseActivity.getIntent().getBooleanExtra("activity_params", false);
        initTitle();
        mFragments = initContent();
        setDefaultParams();
    }

    /**
     * Builds the two pages in the order the titles use after setTitleAttr removes entry 1:
     * position 0 is a home fragment and position 1 is MyFragment.
     */
    public List<Fragment> initContent() {

        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.main_content);
        mIndicator = (UnderlinePageIndicator) mRootView.findViewById(R.id.main_titleLine);

        List<Fragment> fragments = new ArrayList<Fragment>();
        // 首页
        String schoolName = UserInfoCache.getInstance().getSchoolName();
        // The home variant depends on whether the cached school name contains a fixed text;
        // sendInitMsg repeats the same test to choose its cast, so both checks must stay
        // identical.
        if (!TextUtils.isEmpty(schoolName) && schoolName.contains("\u9a6c\u978d\u5c71")) {
            fragments.add(new HomeFragment1());
        } else {
            fragments.add(new HomeFragment2());
        }
        // 个人
        fragments.add(new MyFragment());

        // mAdapter is kept so sendInitMsg can reach the fragments; a non-null mAdapter is also the
        // signal that init has run and recycle has not.
        viewPager.setAdapter(mAdapter = new MainContentAdapter(mBaseActivity.getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive, as there are only two.
        viewPager.setOffscreenPageLimit(2);
        // 设置下划线
        mIndicator.setViewPager(viewPager);
        mIndicator.setFades(false);

        // On each selection, pending load requests are cleared first so fast swipes load only the
        // final page; then the title is restyled, a load is queued for the new page and the banner
        // visibility event is posted.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                removeMsg();
                setLimit(viewPager, pos);
                mPTitleLayout.updateCurTitle(pos);
                sendMsg(pos);
                updateBannerVisible(pos);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 默认加载首页数据
        sendMsg(MainPager.Home.ordinal());
        return fragments;
    }

    /**
     * Posts HomeBanner with true only for position 0 and false for any other page.
     */
    private void updateBannerVisible(int pos) {
        SimpleEvent simpleEvent = new SimpleEvent();
        simpleEvent.setCode(SimpleEvent.UserEventType.HomeBanner);
        if (pos == MainPager.Home.ordinal()) {
            simpleEvent.setMsg(true);
        } else {
            simpleEvent.setMsg(false);
        }
        EventBus.getDefault().post(simpleEvent);
    }

    /**
     * The only message code the handler reacts to.
     */
    private final int TYPE_INIT = 0x61;
    /**
     * Set by completion events in onEventMainThread; once a page's flag is true, sendInitMsg no
     * longer asks that page to load.
     */
    private boolean mInitHome = false;
    private boolean mInitJiazhang = false;
    private boolean mInitMy = false;

    /**
     * Queuing stops outright only when all three completion flags are set; otherwise the message
     * is sent and sendInitMsg checks the flag for the page itself.
     */
    private void sendMsg(int pos) {
        if (mInitHome && mInitJiazhang && mInitMy) {
            return;
        }
        if (null == mIninHandler) {
            return;
        }
        Message msg = mIninHandler.obtainMessage(TYPE_INIT);
        msg.arg1 = pos;
        mIninHandler.sendMessage(msg);
    }

    /**
     * Drops queued load requests that have not run yet, leaving only the request for the newest
     * page.
     */
    private void removeMsg() {
        if (null != mIninHandler) {
            mIninHandler.removeMessages(TYPE_INIT);
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * this control.
     */
    private Handler mIninHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_INIT) {
                sendInitMsg(msg.arg1);
            }
        }
    };

    /**
     * Finds the page by title: position p gives entities.get(p).txt, which is compared with the
     * full titleArray. For example, position 1 yields titleArray[2] because entry 1 was removed,
     * so MyFragment is asked to load unless mInitMy is set.
     */
    private void sendInitMsg(int pos) {
        // mAdapter is cleared on recycle, so this guard also keeps late messages away from the
        // cleared entities list.
        if (null == mAdapter) {
            return;
        }
        final String title = entities.get(pos).txt;
        if (titleArray[MainPager.Home.ordinal()].equals(title) && !mInitHome) {
            // 首页
            String schoolName = UserInfoCache.getInstance().getSchoolName();
            if (!TextUtils.isEmpty(schoolName) && schoolName.contains("\u9a6c\u978d\u5c71")) {
                HomeFragment1 fragment = (HomeFragment1) mAdapter.getItem(pos);
                fragment.updateFromParent();
            } else {
                HomeFragment2 fragment = (HomeFragment2) mAdapter.getItem(pos);
                fragment.updateFromParent();
            }
        } else if (titleArray[MainPager.My.ordinal()].equals(title) && !mInitMy) {
            MyFragment fragment = (MyFragment) mAdapter.getItem(pos);
            fragment.updateFromParent();
        }
    }

    /**
     * Applies at most once: when the current limit is below the My ordinal and the user selects
     * position 1 or 2, the limit is raised to 2 and mLimitOk is turned off for good.
     */
    private void setLimit(ViewPager viewPager, int pos) {
        if (mLimitOk) {
            int limit = viewPager.getOffscreenPageLimit();
            if (limit < MainPager.My.ordinal()) {
                if (pos == MainPager.Jiazhang.ordinal() && limit != MainPager.My.ordinal()) {
                    viewPager.setOffscreenPageLimit(MainPager.My.ordinal());
                    mLimitOk = false;
                } else if (pos == MainPager.My.ordinal() && limit != MainPager.My.ordinal()) {
                    viewPager.setOffscreenPageLimit(MainPager.My.ordinal());
                    mLimitOk = false;
                }
            }
        }
    }

    /**
     * Highlights position 0 to match the page the pager starts on.
     */
    private void setDefaultParams() {
        mPTitleLayout.updateCurTitle(MainPager.Home.ordinal());
    }

    /**
     * Title selection restyles the previous entry as normal and the new one as selected; a title
     * tap is passed to the indicator, which moves the pager and so fires the page listener.
     */
    private void initTitle() {
        mPTitleLayout = (PagerTitleLayout) mRootView.findViewById(R.id.main_title);
        mPTitleLayout.setChildListener(new ChildCallBack() {

            @Override
            public void onSelected(TextView preView, TextView curView, int prePos, int curPos) {
                setTitleAttr(false, preView, entities.get(prePos).iconNomal);
                setTitleAttr(true, curView, entities.get(curPos).iconSelect);
            }

            @Override
            public void switchPage(final int pos) {
                if (null != mIndicator) {
                    mIndicator.switchItem(pos);
                }
            }
        });
        setTitleAttr();
    }

    /**
     * Text and icon ids, index-aligned with pager positions once setTitleAttr has removed entry 1.
     */
    private List<TitleEntity> entities = null;

    /**
     * Reads the title strings and the normal and selected icon arrays in parallel; a missing icon
     * entry yields id 0. The arrays need at least three entries, since entry 1 is removed
     * afterwards and sendInitMsg reads titleArray[2].
     */
    private void setTitleAttr() {
        titleArray = mBaseActivity.getResources().getStringArray(R.array.MAIN_TITLE);

        TypedArray normalIds = mBaseActivity.getResources().obtainTypedArray(R.array.main_title_normal);
        TypedArray selectIds = mBaseActivity.getResources().obtainTypedArray(R.array.main_title_select);
        entities = new ArrayList<TitleEntity>();
        for (int i = 0; i < titleArray.length; i++) {
            TitleEntity entity = new TitleEntity();
            entity.txt = titleArray[i];
            entity.iconNomal = normalIds.getResourceId(i, 0);
            entity.iconSelect = selectIds.getResourceId(i, 0);
            entities.add(entity);
        }
        // TypedArrays must be recycled once the ids are copied out; the entities list keeps plain
        // ints.
        normalIds.recycle();
        selectIds.recycle();

        // 隐藏第二项
        entities.remove(1);

        // 设置文本属性
        mPTitleLayout.initTitleTag(entities.size());
        // The layout must hold exactly one child per remaining title; any mismatch throws instead
        // of leaving titles without pages.
        int childCount = mPTitleLayout.getChildCount();
        if (entities.size() != childCount) {
            throw new InvalidParameterException("the child count can not match the fuctions");
        }
        // 上下间距
        int topPadding = (int) mBaseActivity.getResources().getDimension(R.dimen.common_titlebottompadding);
        // Every title starts in the unselected style; setDefaultParams then selects position 0.
        List<TextView> childList = mPTitleLayout.getChildList();
        for (int i = 0; i < childCount; i++) {
            TextView child = childList.get(i);
            child.setText(entities.get(i).txt);
            child.setPadding(0, topPadding, 0, topPadding);
            child.setGravity(Gravity.CENTER);
            setTitleAttr(false, child, entities.get(i).iconNomal);
        }
    }

    /**
     * A null view is ignored; selected titles use the bottom-text color and all others the common
     * text color.
     */
    private void setTitleAttr(boolean isSelect, TextView view, int iconId) {
        if (null == view) {
            return;
        }
        int resId = R.color.common_textcolor;
        if (isSelect) {
            resId = R.color.common_bottomtextColor;
        }
        view.setTextColor(mBaseActivity.getResources().getColor(resId));
        setTitleIcon(view, iconId);
    }

    /**
     * setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum size
     * first; the icon id must name a real drawable, since an id of 0 from a missing array entry
     * cannot be loaded.
     */
    private void setTitleIcon(TextView view, int resId) {
        if (mTitleIconS == IconDer.NO.ordinal()) {
            return;
        }
        Drawable drawable = mBaseActivity.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (mTitleIconS == IconDer.L.ordinal()) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (mTitleIconS == IconDer.T.ordinal()) {
            view.setCompoundDrawables(null, drawable, null, null);
        } else if (mTitleIconS == IconDer.R.ordinal()) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else if (mTitleIconS == IconDer.B.ordinal()) {
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Clearing entities and the layout reference releases the title views and their data for
     * collection.
     */
    private void recyclePagerTitle() {
        if (null != mPTitleLayout) {
            mPTitleLayout.recycleView();
        }
        entities = null;
        mPTitleLayout = null;
    }

    /**
     * Nulling mAdapter also stops sendInitMsg and onActivityResult from doing anything after
     * recycling.
     */
    private void recycleIndicator() {
        if (null != mIndicator) {
            mIndicator.recycleView();
            mIndicator = null;
        }
        mAdapter = null;
    }

    /**
     * Adds the error layout only once, with callbacks that toast and, for the network case, hide
     * the error again; it then shows the network error type.
     */
    private void initErrorLayout() {
        if (!hasErrorLayout()) {
            addErrorLayout(null, new ExceptionCB() {

                @Override
                public void onClickNet() {
                    ToastUtils.show(mBaseActivity, "onClickNet");
                    hiddenException();
                }

                @Override
                public void onClickEmpty() {
                    ToastUtils.show(mBaseActivity, "onClickEmpty");
                }
            });
        }
        showException(ExceptionType.Net.ordinal());
    }


    /**
     * Event time of the previous back press, starting at 0.
     */
    private long mLastTime = 0;

    /**
     * Two back presses within 2000 ms let the second through. For example, a press at 10000 ms is
     * stored, shows a toast and returns true (consumed); a press at 11500 ms differs by 1500, so
     * it returns false and the caller handles back normally; a press at 13000 ms instead would
     * show the toast again.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long time = event.getEventTime();
            if (time - (this.mLastTime) > 2000L) {
                this.mLastTime = time;
            } else {
                this.mLastTime = time;
                return false;
            }
            ToastUtils.show(this.mBaseActivity, R.string.exit_after_next_back_key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the result into an ActivityResult and broadcasts it as MyActResultByParent, only
     * between init and recycle while mAdapter exists.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mAdapter != null) {
            SimpleEvent event = new SimpleEvent();
            ActivityResult result = new ActivityResult();
            result.setIntent(data);
            result.setRequestCode(requestCode);
            result.setResultCode(resultCode);
            event.setMsg(result);
            event.setCode(SimpleEvent.UserEventType.MyActResultByParent);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * ExitApp finishes the activity through BaseActivity's scroll-to-finish; the three completion
     * codes set the flags that stop load requests for their pages.
     */
    @Override
    public void onEventMainThread(Object object) {
        if (object instanceof SimpleEvent) {
            SimpleEvent simpleEvent = (SimpleEvent) object;
            if (simpleEvent.getCode() == SimpleEvent.UserEventType.ExitApp) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.HomeComplete) {
                mInitHome = true;
            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.MyComplete) {
                mInitMy = true;
            } else if (simpleEvent.getCode() == SimpleEvent.UserEventType.JiazhangComplete) {
                mInitJiazhang = true;
            }
        }
    }

    /**
     * Per-title data: display text plus the normal and selected icon resource ids.
     */
    private class TitleEntity {
        private String txt;
        private int iconNomal;
        private int iconSelect;
    }


    /**
     * Requests the members of one chat group by code; which is passed as the request flag and
     * comes back to postServer as the index into grouplist.
     */
    private void getGroupContacts(final int which, String pareneId) {
        AsynEntity entity = new AsynEntity();
        entity.setBackType(ResultGroupMember.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETGROUPMEMBER);
        entity.setCurAct(mBaseActivity);
        entity.setFlag(which);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestGroupMember request = new RequestGroupMember();
        request.setChatGroupCode(pareneId);
        entity.setUserValue(request);
        postServer(entity);
    }

    /**
     * On success each returned member becomes a local user record typed "ut_parent", its username
     * is added to the group at grouplist[flag], and all records are saved in one call; an empty
     * member list saves an empty list. Errors and empty results use the default prompt, and the
     * loading hooks do nothing.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void onServerSuc(Object result, int flag) {
                ResultGroupMember entity = (ResultGroupMember) result;
                List<GroupMember> data = entity.getData();
                HXDBManager manager = HXDBManager.getInstance();
                List<EMUser> emUsers = new ArrayList<EMUser>();
                for (int i = 0; i < data.size(); i++) {
                    EMUser emUser = new EMUser(data.get(i).getUsername());
                    emUser.setAvatar(data.get(i).getAvatar());
                    emUser.setNick(data.get(i).getNick());
                    emUser.setType("ut_parent");
                    // flag must be a valid index into the group snapshot taken at init, or this
                    // call fails.
                    grouplist.get(flag).addMember(emUser.getUsername());
                    emUsers.add(emUser);
                }
                manager.saveContactList(emUsers);
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
            }

            @Override
            public void showLoading(int flag) {
            }
        });

    }

    /**
     * Returns the list built in initView; it is null before init.
     */
    public List<Fragment> getFragment() {
        return mFragments;
    }

}
