/*
 * Shows one notice in a WebView with its attachments listed below it, and downloads and tries to
 * open an attachment when it is tapped. onCreate picks the page URL from the intent, configures
 * the WebView, injects an image-shrinking script after each page load, and hides the on-screen
 * zoom buttons by reflection. It then fills the attachment list from the serialized fileList
 * extra. Tapping a file calls downloadFile, which shows the loading dialog from
 * showPhoneCallDialog and handles DownloadFileUtils callbacks on the UI thread. The alertDialog
 * field these methods share is set before any callback can use it.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.FileListAdapter;
import net.obbelor.boedupar.bean.FileListBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.DownloadFileUtils;
import net.obbelor.boedupar.utils.OpenFileUtil;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;

public class XXFBDetailActivity extends Activity {
    private WebView mWebView;
    private TitleAnLoading titleAnLoading;
    private MyListView fileListview;
    /**
     * Replaced on each showPhoneCallDialog call; download callbacks dismiss or re-show whichever
     * dialog it holds at that moment.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_detail);

        titleAnLoading = new TitleAnLoading(XXFBDetailActivity.this, "通知公告");
        titleAnLoading.initTitle();

        mWebView = (WebView) findViewById(R.id.tzgg_webview);
        fileListview = (MyListView) findViewById(R.id.file_listview);
        fileListview.setFocusable(false);

        //设置tzgg_uuid
        String tzgg_uuid = "";
        // A tzgg_uuid extra wins and becomes base + "boas/MyHtml.html?uuid=U&userUuid=S" for
        // notice U and student S. Otherwise a tzgg_link extra is loaded as given, and with neither
        // extra the empty string is loaded.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tzgg_uuid"))) {
            tzgg_uuid = getIntent().getStringExtra("tzgg_uuid");
            tzgg_uuid = new LeaveUrl().getLeave_url() + "boas/MyHtml.html?"
                    + "uuid=" + tzgg_uuid
                    + "&userUuid=" + UserInfoCache.getInstance().getStudent_ID();
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("tzgg_link"))) {
            tzgg_uuid = getIntent().getStringExtra("tzgg_link");
        }

        Log.d("tzgg_uuid", tzgg_uuid);

        WebSettings webSettings = mWebView.getSettings();
        // Caching is off, so each open fetches the current page. JavaScript must stay enabled for
        // the resize script injected in onPageFinished.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultFontSize(15);
        // Built-in zoom keeps pinch zooming; the on-screen buttons it would add are removed after
        // loadUrl below.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            //                处理https请求
            @Override
            public void onReceivedSslError(WebView Webview, SslErrorHandler handler, SslError error) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Defines ResizeImages on the loaded page before the next loadUrl calls it. Each
                // image wider than the body is set to the body width: in a 360-wide body an
                // 800-pixel image becomes 360, and a 300-pixel one is left alone.
                view.loadUrl("javascript:function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" + //屏幕宽度

                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > maxwidth){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width = maxwidth;" +
                        "}" +
                        "}" +
                        "}");
                //webview调用图片缩放的方法
                view.loadUrl("javascript:ResizeImages();");
            }
        });

        mWebView.loadUrl(tzgg_uuid);
        // Build.VERSION.SDK is the API level as a string. From level 11 the public
        // setDisplayZoomControls setter is found by reflection; below that, the WebView's private
        // zoom controller field is replaced.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
            setZoomControlGoneX(mWebView.getSettings(), new Object[]{false});
        } else {
            setZoomControlGone(mWebView);
        }

        // Unchecked cast of the extra written by XXFBActivity; a missing extra gives null and
        // skips the list setup.
        final List<FileListBean> fileList = (List<FileListBean>) getIntent().getSerializableExtra("fileList");
        if (fileList != null && fileList.size() > 0) {
            FileListAdapter mFileListAdapter = new FileListAdapter(XXFBDetailActivity.this, fileList);
            fileListview.setAdapter(mFileListAdapter);
            fileListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The attachment's stored path is appended to the download endpoint as given,
                    // and the external storage root is used as the target directory.
                    String filePath = new LeaveUrl().getLeave_url() + "api/commons/fileDownLoad?filePath=" + fileList.get(position).getFilePath();
                    File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath());
                    String path = sdCardDir.getAbsolutePath();
                    downloadFile(filePath, path, fileList.get(position).getFileName());
                }
            });
        }

    }

    //去除webview缩放的方法
    public void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            // Puts into mZoomButtonsController a controller whose zoom controls are already GONE,
            // so the WebView uses this hidden one. If the field is absent or cannot be accessed,
            // the exception is printed and the zoom buttons stay as they were.
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    //去除webview缩放的方法
    public void setZoomControlGoneX(WebSettings webSettings,
                                    Object[] arrayOfObject) {
        Class localClass = webSettings.getClass();
        try {
            Class[] arrayOfClass = new Class[arrayOfObject.length];
            int j = arrayOfObject.length;
            for (int i = 0; i < j; i++)
                arrayOfClass[i] = arrayOfObject[i].getClass();

            // Scans the public methods of the runtime WebSettings class and calls the first one
            // named setDisplayZoomControls with false. It returns after that single attempt
            // whether it succeeds or throws; if no such method exists, nothing happens.
            Method[] methods = localClass.getMethods();
            j = methods.length;
            for (int i = 0; i < j; i++) {
                if (!methods[i].getName().equals("setDisplayZoomControls"))
                    continue;
                try {
                    methods[i].invoke(webSettings, false);
                    return;
                } catch (Exception localException1) {
                    localException1.printStackTrace();
                    return;
                }
            }
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
    }

    private void downloadFile(String path, String fileDirPath, final String fileName) {
        // File.getName keeps only the last path segment, so "docs/a.pdf" becomes "a.pdf" and no
        // directory part reaches the save path. Empty, "." and ".." are refused with a failure
        // toast before any dialog is shown.
        final String localName = fileName == null ? null : new File(fileName).getName();
        if (TextUtils.isEmpty(localName) || ".".equals(localName) || "..".equals(localName)) {
            Toast.makeText(XXFBDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog must exist before the download starts, because every callback below uses
        // alertDialog.
        showPhoneCallDialog();
        DownloadFileUtils.get().download(XXFBDetailActivity.this, path, fileDirPath, localName, new DownloadFileUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Each callback posts to the UI thread, since toasts and dialogs must be handled
                // there.
                XXFBDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(XXFBDetailActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                        //判断sdcard是否存在
                        if (!Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // Without mounted external storage, success is still reported but no
                            // attempt is made to open the file.
                            return;
                        }
                        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/download" + Environment.getExternalStorageDirectory().getPath() + "/" + localName);
                        try{
                            // Any exception while opening the file is printed and ignored; the
                            // success toast has already been shown.
                            OpenFileUtil openFileUtil = new OpenFileUtil();
                            openFileUtil.openFileByPath(XXFBDetailActivity.this, file.getAbsolutePath());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });


            }

            @Override
            public void onDownloading(int progress) {
                XXFBDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on every progress report, which shows the dialog again if an
                        // outside touch dismissed it.
                        alertDialog.show();
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                XXFBDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(XXFBDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds a new loading dialog on each call and stores it in alertDialog. show() comes first so
     * the AlertDialog has created its window content, which setContentView then replaces with the
     * dialog_loading layout.
     */
    public void showPhoneCallDialog() {
        //初始化控件
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_loading);
        // Zero padding lets the loading layout fill the dialog window without the default inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps key input going to the activity behind the dialog instead of to
        // the dialog itself.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
