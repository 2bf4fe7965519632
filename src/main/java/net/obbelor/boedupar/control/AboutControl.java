/*
 * Drives an about screen that shows the app name with its version and checks a server for a newer
 * release. Init builds the title bar and views, then at once sends the update check. A successful,
 * non-empty reply is parsed on the UI thread and opens a centred dialog whose confirm button goes
 * to an app market or a download page. A "new" badge follows a stored preference at init and later
 * NewVersion events. Recycle releases the title holder, upgrade window and update-view listener,
 * nulling each so repeated calls do nothing.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;

import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bean.VisionBean;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.function.upgrade.APKUpdateManager;
import net.obbelor.boedupar.function.upgrade.VersionInfo;
import net.obbelor.boedupar.utils.MarketUtils;
import net.obbelor.boedupar.utils.VersionUtils;
import net.obbelor.boedupar.view.window.ConfirmWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AboutControl extends BaseControl{

    private ConfirmWindow mUpgradeWindow;
    private CommonTitleHolder mCommonTitle;

    private TextView mVersion,mUpdate;
    private ImageView aboutLogo;



    @Override
    protected void onUserRecycle() {

        // Teardown mirrors init: each helper checks for null first, so recycling a control that
        // was never fully initialised is harmless.
        recycleTitle();

        recycleWindow();

        recycleContent();

    }

    private void recycleContent(){

        // The null check plus reset to null makes a second recycle a no-op.
        if(mUpdate != null ){
            mUpdate.setOnClickListener(null);
            mUpdate = null ;
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View root) {

        initTitle();

        initView();

    }


    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }

    }

    private void initTitle() {
        // The guard stops a repeated init from stacking a second title holder; recycleTitle resets
        // the field so a later init rebuilds it.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.fragmentmy_about);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // Only the left button acts, finishing the hosting activity through its scroll-out
                // path; the right button is ignored.
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
                @Override
                public void clickRight(View view) {
                }
            });
        }

    }

    private void initView(){
        mVersion = (TextView) mRootView.findViewById(R.id.about_version);
        mUpdate = (TextView) mRootView.findViewById(R.id.about_versionupdate);
        // Name and version name are joined with no separator, so the label reads as one string.
        mVersion.setText(mBaseActivity.getString(R.string.app_name)+ VersionUtils.getVersionName(mBaseActivity));

        aboutLogo = (ImageView) mRootView.findViewById(R.id.about_logo);

        // The update check runs on every init, so each time this screen is built a request goes
        // out and a dialog may appear.
        doUpgrade();

        // With the key absent the default false applies and the badge stays hidden.
        boolean isNewVersion = PreferencesUtils.getBoolean(mBaseActivity, "newversion_prompt",false);

        if (isNewVersion) {
            mRootView.findViewById(R.id.about_new).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.about_new).setVisibility(View.GONE);
        }

    }

    public void doUpgrade(){

        final String url;
        // The manufacturer string is compared case-insensitively to pick the shopType query value:
        // Xiaomi 2, Huawei 3, OPPO 5, vivo 6, any other 8. For example a Huawei device with
        // version code 12 sends shopType=3&versionNo=12.
        String manufacturer = Build.MANUFACTURER;
        // the shop type tells the server which app store this device uses
        if(manufacturer.equalsIgnoreCase("Xiaomi")){
            url = "http://www.school-app.example/mobileVersionInfo/mobile/getAppNewVersion?type=1&shopType="+2+"&versionNo="+ VersionUtils.getVersionCode(mBaseActivity);
        }else if(manufacturer.equalsIgnoreCase("Huawei")){
            url = "http://www.school-app.example/mobileVersionInfo/mobile/getAppNewVersion?type=1&shopType="+ 3 +"&versionNo="+ VersionUtils.getVersionCode(mBaseActivity);
        }else if(manufacturer.equalsIgnoreCase("OPPO")){
            url = "http://www.school-app.example/mobileVersionInfo/mobile/getAppNewVersion?type=1&shopType="+ 5 +"&versionNo="+ VersionUtils.getVersionCode(mBaseActivity);
        }else if(manufacturer.equalsIgnoreCase("vivo")){
            url = "http://www.school-app.example/mobileVersionInfo/mobile/getAppNewVersion?type=1&shopType="+ 6 +"&versionNo="+ VersionUtils.getVersionCode(mBaseActivity);
        }else{
            url = "http://www.school-app.example/mobileVersionInfo/mobile/getAppNewVersion?type=1&shopType="+ 8 +"&versionNo="+ VersionUtils.getVersionCode(mBaseActivity);
        }

        // The body is empty; every parameter travels in the query string of the URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),"");
        Request request = new Request.Builder().url(url).post(body).build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts an empty task to the UI thread, so the user sees
                // nothing.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's background thread, once, and captured as a
                // final string so the UI-thread task can use it.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // No dialog when the HTTP status is not successful or the body is
                            // exactly the literal "{}"; any other text, even "{ }", goes on to
                            // parsing.
                            if (!response.isSuccessful() || responseStr.equals("{}")) {
                            } else {
                                //访问成功
                                Log.d("visionControl ",url+"\n"+responseStr);
                                VisionBean visionBean = new Gson().fromJson(responseStr, VisionBean.class);
                                String tips = "";
                                // A non-empty remark from the server becomes the dialog text;
                                // otherwise a fixed prompt asking whether to update is used.
                                if(!TextUtils.isEmpty(visionBean.getRemark())) {
                                    tips = visionBean.getRemark();
                                }else {
                                    tips = "检测到新版本,是否前往更新?";
                                }
                                // The shop type passed on is the one the server returned, not the
                                // one chosen for the request.
                                showUpdateDialog(tips,visionBean.getShopType());
                            }
                        }catch (Exception e){
                            // Any exception from parsing or building the dialog is printed and
                            // swallowed, so a bad reply simply shows nothing.
                            e.printStackTrace();
                        }

                        }
                    });
                }
        });
    }


    public void showUpdateDialog(String remark , final int shopType){
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        // show() runs before setContentView so the dialog's window already exists and its content
        // is replaced by the custom layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_vision_tips);
        View mDecorView = window.getDecorView();

// 设置对话框在布局中的位置
        mDecorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the custom layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
// 获得对话框的布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        alertDialog.setCanceledOnTouchOutside(true);
        TextView mCloseBtn = (TextView) window.findViewById(R.id.cancle_leave);
        TextView mMakeSure = (TextView) window.findViewById(R.id.agree_leave);
        TextView mRemark = (TextView) window.findViewById(R.id.dialog_tips);
        mRemark.setText(remark);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        mMakeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Below 8 opens the store listing for this package, exactly 8 opens the web
                // download page, anything above 8 only closes the dialog. For example 3 goes to
                // the market, 8 to the browser, 9 does nothing.
                if (shopType<8) {
                    MarketUtils.goToMarket(mBaseActivity, "net.obbelor.boedupar");
                }
                else if (shopType==8){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.school-app.example/appDownload.html#"));
                    mBaseActivity.startActivity(intent);
                }
            }
        });
    }




    private void showUpgrade(final VersionInfo info){
        // The window is built once and cached, so the info captured by its callback and text is
        // the one from the first call until recycleWindow clears it.
        if(mUpgradeWindow == null){
            mUpgradeWindow = new ConfirmWindow(mBaseActivity, new ConfirmWindow.ConfirmWindowCB() {
                @Override
                public void onClickItem1() {
                }

                @Override
                public void onClickItem2() {
                    // Confirm hands the download URL from the captured version info to the shared
                    // update manager.
                    APKUpdateManager.getInstance().downLoadApk(info.getUrlAddress(),mBaseActivity);
                }
            });
            mUpgradeWindow.hasUpgrade(true);
            mUpgradeWindow.setStr(mBaseActivity.getString(R.string.apk_cancel),mBaseActivity.getString(R.string.apk_confirm),info.getVersionDesc());
            // The window cannot be dismissed by back or outside touch; one of its two buttons must
            // be used.
            mUpgradeWindow.hasCancelable(false);
        }
        mUpgradeWindow.show();
    }


    private void recycleWindow(){
        if(mUpgradeWindow != null){
            mUpgradeWindow.recycleDialog();
            mUpgradeWindow = null;
        }
    }

    @Override
    public void onEventMainThread(Object msg) {
        // Only SimpleEvents with the NewVersion code are handled; every other message is ignored.
        if (msg instanceof SimpleEvent) {
            SimpleEvent mSimpleEvent = (SimpleEvent) msg;
            if (mSimpleEvent.getCode() == SimpleEvent.UserEventType.NewVersion) {
                // The payload is unboxed as a boolean, so the event must carry a Boolean for this
                // branch.
                boolean isNewVersion = (boolean) mSimpleEvent.getMsg();
                if (isNewVersion) {
                    mRootView.findViewById(R.id.about_new).setVisibility(View.VISIBLE);
                } else {
                    mRootView.findViewById(R.id.about_new).setVisibility(View.GONE);
                }
            }
        }

    }


}
