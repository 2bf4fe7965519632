/*
 * Checks a server for a newer app version, downloads the APK with the system DownloadManager and
 * starts the package installer. checkAPP is the entry point. It first installs any APK path
 * remembered from an earlier successful download; otherwise it posts a version request whose reply
 * reaches doBackData. doBackData compares version codes and either starts downLoadApk or hands the
 * version to the caller's APKUpgradeCB. A broadcast receiver registered on the application context
 * watches the download, and when the matching id completes it posts a UIRunnable that installs or
 * reports failure, then unregisters. One shared instance carries the download id, the in-progress
 * flag, the activity and the callback between these steps.
 */
package net.obbelor.boedupar.function.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.receiver.BaseReceiver;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.StringUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestVersionInfo;
import net.obbelor.boedupar.entity.enumtype.OSType;
import net.obbelor.boedupar.utils.VersionUtils;

/**
 * APK 自动更新
 */

public class APKUpdateManager extends BaseControl {
    /**
     * getServerUpgrade receives the newer version when direct install is off. undoUpgrade fires
     * when no upgrade applies or the server result is not success. onDownLoading fires when a
     * download starts or one is already running.
     */
    public interface APKUpgradeCB{
        void getServerUpgrade(VersionInfo info);
        void undoUpgrade();
        void onDownLoading();
    }

    /**
     * Lazily created single instance whose fields carry state from checkAPP through the receiver
     * to installation.
     */
    private static APKUpdateManager mAPKUpdateManager = null;

    public static APKUpdateManager getInstance(){
        if(mAPKUpdateManager == null){
            mAPKUpdateManager = new APKUpdateManager();
        }
        return mAPKUpdateManager;

    }

    private APKUpdateManager(){

    }

    /**下载ID*/
    private long mDownLoadId = -1;
    /**信息接收器*/
    private CompleteReceiver mCompleteReceiver;

    /**
     * Created in registDownLoad with the registering thread's looper, so UIRunnable runs on that
     * thread; null whenever no receiver is registered.
     */
    private Handler mHandler;

    private APKUpgradeCB mCb;

    /**
     * Request flag; the reply handler acts only on replies carrying this same value.
     */
    private int TYPE_SERVICE = 17;

    /**请求服务器升级APP*/
    private void updateService() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        // The reply is parsed into this class, which onServerSuc casts back.
        asynEntity.setBackType(BackVersionInfo.class);
        asynEntity.setFlag(TYPE_SERVICE);
        asynEntity.setLoadType(AsynEntity.LoadingType.No);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_UPGRADE);

        /**目前没有用到用户信息*/
        RequestVersionInfo requestVersionInfo = new RequestVersionInfo();
        // Only the platform code is sent with the request.
        requestVersionInfo.setPlatform(String.valueOf(OSType.Android.value()));
        asynEntity.setUserValue(requestVersionInfo);

        // Checked after the request is built; with no activity nothing is posted and no callback
        // is made.
        if(mBaseActivity == null)
            return;

        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                BackVersionInfo backVersionInfo = (BackVersionInfo)obj;
                // Success is decided by comparing the result code with a string resource, which
                // needs mBaseActivity still set.
                if (mBaseActivity.getString(R.string.result_suc).equals(backVersionInfo.getResultCode())) {

                    if(TYPE_SERVICE == flag){
                        // A missing or empty data list ends the check silently, with no callback
                        // at all.
                        if (backVersionInfo.getData() != null && backVersionInfo.getData().size() > 0) {
                            //判断是否升级
                            try {
                                // Only the first version entry is used; any exception while
                                // handling it is printed and swallowed, so the caller may hear
                                // nothing.
                                doBackData(backVersionInfo.getData().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }else{
                    //失败
                    if (mCb != null){
                        mCb.undoUpgrade();
                    }
                }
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
            public void showLoading(int flag) {
            }

            @Override
            public void hiddenLoading(int flag) {
            }
        });
    }

    /**直接安装*/
    private boolean mDrectInstall = true;

    /**采用异步操作的方式，校验APP是否需要更新*/
    public void checkAPP(boolean drectInstall,Context context,APKUpgradeCB cb){
        /**查看用户保存的上一次升级的APP是否存在*/
        String appInstalInner = null;
        try {
            // If reading the preference throws NullPointerException, the check stops without
            // calling any callback.
            appInstalInner = PreferencesUtils.getString(context,"App_InstallUrl",null);
        }catch (NullPointerException e){
            e.printStackTrace();
            return;
        }
        // A stored path comes from an earlier successful download. The key is cleared before
        // installing, so the install is tried once, and no server request is made on this call.
        if(!StringUtils.isBlank(appInstalInner)){
            PreferencesUtils.putString(context,"App_InstallUrl","");
            installUrl(appInstalInner,context);
        }else {

            // The context must be a FragmentActivity or this cast throws; it is kept for the
            // request and later preference writes.
            mBaseActivity = (FragmentActivity)context;

            // While a download runs, a new check only reports onDownLoading to the earlier stored
            // callback, not to cb, and keeps the earlier install mode.
            if(mDownLoading.get()){
                if(mCb != null){
                    mCb.onDownLoading();
                }
                return;
            }
            // Both are stored before the request because the asynchronous reply reads them.
            this.mDrectInstall = drectInstall;
            mCb = cb;

            try {
                updateService();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * APP升级处理逻辑
     */
    private void doBackData(VersionInfo versionInfo){
        /**存储本次保存的URL*/
        PreferencesUtils.putString(mBaseActivity, "CurVersion_Url", versionInfo.getVersionDesc());
        //判断版本信息
        int versionCode = VersionUtils.getVersionCode(mBaseActivity);

        // Equal codes count as up to date. For example, local 12 and server 12 give undoUpgrade,
        // while server 13 goes on to download or to getServerUpgrade.
        if(versionCode >= versionInfo.getVersionCode()){
            if(mCb != null){
                mCb.undoUpgrade();
            }
        }else {
            //可下载
            if(mDrectInstall){
                try {
                    // In direct mode the download starts without asking the caller; setup errors
                    // are only printed.
                    downLoadApk(versionInfo.getUrlAddress(), mBaseActivity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                if(mCb != null){
                    mCb.getServerUpgrade(versionInfo);
                }
            }
        }
    }

    @Override
    protected void onUserInit(View root) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object object) {

    }

    /**检测是否处于下载中*/
    private AtomicBoolean mDownLoading = new AtomicBoolean(false);

    /**
     * @param url 更新URL
     * @param context 当前的上下文环境
     */
    public void downLoadApk(String url, Context context){
        try{
            if(mCb != null){
                mCb.onDownLoading();
            }
            // From here until unregistDownLoad, any checkAPP call is turned away with
            // onDownLoading.
            mDownLoading.set(true);

            // The receiver is registered before enqueueing, so the completion broadcast for the
            // new id is not missed.
            registDownLoad(context);

            DownloadManager mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.allowScanningByMediaScanner();

            /**将文件保存到外部sd卡*/
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "name.apk");
            /**移动网络和wifi均可下载*/
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            /**漫游网络是否可以下载*/
            request.setAllowedOverRoaming(false);

            /**设置在通知栏是否可见*/
            request.setVisibleInDownloadsUi(true);
            request.setShowRunningNotification(true);
            /**设置通知栏标题*/
            request.setTitle(context.getString(R.string.apk_download_title));
            // A request keeps a single destination, so this app-specific external folder replaces
            // the public Downloads path set above.
            request.setDestinationInExternalFilesDir(context,null,"name.apk");

            // The previous id is read back from preferences and that download removed, together
            // with its file. The new id then replaces it both in memory and in preferences.
            mDownLoadId = PreferencesUtils.getLong(context, "App_DownloadId", -1);
            if (-1 != mDownLoadId)
                mDownloadManager.remove(mDownLoadId);
            mDownLoadId = mDownloadManager.enqueue(request);

            /**纪录操作的KEY*/
            PreferencesUtils.putLong(context,"App_DownloadId", mDownLoadId);

        }catch (Exception e){
            // On any setup failure the state is reset and the receiver removed, so a later
            // checkAPP can start over.
            mDownLoadId = -1;
            mDownLoading.set(false);
            unregistDownLoad(context);
            ToastUtils.show(context,"data exception : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 注册下载的广播
     */
    private void registDownLoad(Context context) {
        // Prevents registering twice; a later download reuses the existing receiver and handler.
        if(mCompleteReceiver == null){
            mHandler = new Handler();
            /**注册下载的广播*/
            mCompleteReceiver = new CompleteReceiver();

            IntentFilter filter = null;

            filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

            // Registered on the application context so it outlives the activity that started the
            // download.
            context.getApplicationContext().registerReceiver(mCompleteReceiver,filter);
        }
    }

    /**
     * 注销下载的广播
     */
    private void unregistDownLoad(Context context){
        if(mCompleteReceiver != null){
            context.getApplicationContext().unregisterReceiver(mCompleteReceiver);
            mCompleteReceiver = null;
            mHandler = null;
        }
        // The flag is cleared even when no receiver was registered.
        mDownLoading.set(false);
    }

    /**
     * 下载完成的信息广播
     */
    private class CompleteReceiver extends BaseReceiver{

        @Override
        public void exceOperInBG(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                // Completions of other downloads are ignored by matching against the current id.
                if(completeDownLoadId == mDownLoadId){

                    DownloadManager.Query query = new DownloadManager.Query();

                    query.setFilterById(completeDownLoadId);

                    DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = downloader.query(query);

                    int cursorStatus = -1;
                    String localPath = null;

                    // The loop keeps the status and path of the last row. An empty cursor leaves
                    // the status at -1, which counts as failure below.
                    while(cursor.moveToNext()){
                        cursorStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                        if(localPath != null){
                            Uri uri = Uri.parse(localPath);
                            File file = new File(uri.getPath());
                            // Turns the file URI string into a plain absolute path so installAPK
                            // can check it with File.
                            localPath = file.getAbsolutePath();
                        }
                    }
                    // After the cursor closes, the outcome is posted to mHandler, so installing
                    // and unregistering run on the thread that registered the receiver.
                    cursor.close();

                    //  可以启动UI更新了
                    mHandler.post(new UIRunnable(context,
                            (cursorStatus == DownloadManager.STATUS_SUCCESSFUL),
                            localPath));
                }
            } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                // 匹配需要查看的被点击的ID是多少，此处没有判断ID，直接开启
                Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                context.startActivity(i);
            }
        }

        @Override
        public void exceOper(Context context, Intent intent) {

        }

        @Override
        public boolean isInBG() {
            return true;
        }

        @Override
        public boolean isDebug() {
            return true;
        }
    }

    /**
     * 更新UI的操作
     */
    private class UIRunnable implements Runnable{

        public UIRunnable(Context context, boolean suc, String path){
            this.mContext = context;
            this.mSuc = suc;
            this.mPath = path;
        }

        private Context mContext;
        private boolean mSuc;
        private String mPath;
        @Override
        public void run() {
            if(mSuc){
                installAPK(mContext, this.mPath);
            }else{
                ToastUtils.show(mContext,"下载失败,请重新下载");
            }

            // Runs after either outcome and also clears mDownLoading; on success the installer
            // step may already have ended the process.
            unregistDownLoad(mContext);
        }
    }

    /**安装APP*/
    private void installAPK(Context context,String url){
        // Returns before resetting the flag; UIRunnable's call to unregistDownLoad clears it
        // afterwards.
        if(url == null)
            return;
        File file = new File(url);
        if(file.exists()){
            /**保存本次下载成功的URL*/
            PreferencesUtils.putString(mBaseActivity,"App_InstallUrl",url);

            installAppFile(file,context);
        }
        mDownLoading.set(false);
    }

    /**
     * 安装应用
     *
     * @param file APK对应的具体文件
     * @param context
     */
    private void installAppFile(File file,Context context){
        // From Android N a file URI cannot be handed to another app, so a FileProvider content URI
        // with a read grant is used. The authority must match the provider declared for this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Uri apkUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedupar.fileprovider", file);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            install.setDataAndType(apkUri, "application/vnd.android.package-archive");

            context.startActivity(install);
            // The process is killed right after the installer is started, so nothing after this
            // call runs.
            android.os.Process.killProcess(android.os.Process.myPid());

        }else{
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Older versions accept a plain file URI for the installer.
            localIntent.setDataAndType(Uri.parse("file://"+file.toString()), "application/vnd.android.package-archive");
            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(localIntent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 安装应用
     *
     * @param url
     */
    public void installUrl(String url,Context context){
        // Unlike installAPK, nothing is stored or reset here; a path that no longer exists is
        // ignored.
        if(url == null)
            return;
        File file = new File(url);
        if(file.exists()){
            installAppFile(file,context);
        }
    }


}
