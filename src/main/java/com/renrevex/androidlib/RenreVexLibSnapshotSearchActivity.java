/*
 * Opens a camera activity, animates the returned photo into place, and uploads a compressed base64
 * copy to a question-search endpoint, showing the reply in a WebView. Control runs onCreate →
 * takePhoto → onActivityResult → handleDataFromCamera, which starts a plain thread to compress the
 * image and then executes SearchTaskAsy. SearchTaskAsy's doInBackground calls
 * ApiService.snapSearch, and onPostExecute hands the result to lowerVersionPhoneResult. The
 * progress dialog's cancel listener and onDestroy both stop the search through cancelTask.
 * mSearchTask and compressedBitmap are shared between the main thread and the worker threads.
 */
package com.renrevex.androidlib;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrevex.androidlib.data.api.ApiService;
import com.renrevex.androidlib.data.bean.SnapSearchResult;
import com.renrevex.androidlib.utils.Base64;
import com.renrevex.androidlib.utils.DXHFile;
import com.renrevex.androidlib.utils.DXHToast;
import com.renrevex.androidlib.utils.DXHWindow;
import com.renrevex.androidlib.utils.LogUtils;
import com.renrevex.androidlib.utils.SnapPicUtils;
import com.renrevex.androidlib.utils.Utils;
import com.renrevex.androidlib.widget.DXHCustomProgress;
import com.renrevex.camarelibs.LftCamareActivity;
import com.nineoldandroids.animation.Animator;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 拍照搜题界面
 */
public class RenreVexLibSnapshotSearchActivity extends RenreVexLibBaseActivity {

    private String mPicDir = "";
    private ImageView mImgPreView = null;
    private WebView mWebViewDetail = null;
    private RelativeLayout mLLMain = null;
    private RelativeLayout mTop = null;
    private ImageView mImageFake = null;

    private DXHCustomProgress mPregressDlg = null;
    private SearchTaskAsy mSearchTask = null;

    /**
     * Assigned on the compression thread before that same thread executes the task, so
     * doInBackground reads the bitmap produced for this photo.
     */
    private Bitmap compressedBitmap = null;

    /**
     * Created along with the activity on the main thread and only used through post(), so code
     * posted from a worker runs on the main thread.
     */
    Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg0) {

	    };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.daoxuehaolib_activity_snapshotresearch);

	initViews();
			
	// initViews must run first because takePhoto's fullWindow call uses mLLMain.
	takePhoto();

       
    }

    public void initViews() {
	mLLMain = (RelativeLayout) findViewById(R.id.ll_main);
	mTop = (RelativeLayout) findViewById(R.id.layout_top);
	mImageFake = (ImageView) findViewById(R.id.img_preview_fake);
	mImgPreView = (ImageView) findViewById(R.id.img_preview);

	mWebViewDetail = (WebView) findViewById(R.id.web_detail);
	initDetailWebview(mWebViewDetail);

	// The cancel listener stops any pending or running search, so AsyncTask skips onPostExecute
	// for it.
	mPregressDlg = DXHCustomProgress.show(this, "", true,
			new DialogInterface.OnCancelListener() {
			    @Override
			    public void onCancel(DialogInterface dialog) {
				cancelTask();
				Utils.toast(RenreVexLibSnapshotSearchActivity.this, "请求已取消");
				dialog.dismiss();
			    }
			});
    }

    public void onClick(View v) {

	int id = v.getId();
	if (id == R.id.img_preview) {
	    Intent intent = new Intent(this, RenreVexLibPreviewActivity.class);
	    // Empty until a photo has come back from the camera.
	    intent.putExtra("daoxuehaolib_pic_path", mPicDir);
	    startActivity(intent);
	} else if (id == R.id.btn_back) {
	    finish();
	} else if (id == R.id.btn_recapture) {// 重新拍摄
	
	    // Recapture opens the camera only when a network is available, since every capture leads
	    // to an upload.
	    if (!Utils.isNetworkAvailable(this)) {
		Utils.toast(RenreVexLibSnapshotSearchActivity.this, "无网络连接！");

	    } else {
			takePhoto();
	    }

	}
    }
    	
    /***
     * Android Set/Get data from assests folder by webkit
     */
    private void webviewLoadAssetsData(WebView webview, String data) {
			String mimeType = "text/html";
			String encoding = "utf-8";
			// Relative references in the HTML resolve against the app's asset folder; passing ""
			// blanks the view.
			String baseUrl = "file:///android_asset";
			webview.loadDataWithBaseURL(baseUrl, data, mimeType,
					encoding, "");
	
	}
	
    private void initDetailWebview(WebView webView) {

	webView.setWebViewClient(new WebViewClient() {
		// Each link loads inside this same WebView instead of leaving the app.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    view.loadUrl(url);
		    return true;
		}
	});

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	WebSettings settings = webView.getSettings();
	settings.setJavaScriptEnabled(true);
	settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
	settings.setBuiltInZoomControls(false);// 不显示缩放控件
	settings.setSupportZoom(false);// 不支持缩放
	settings.setAllowFileAccess(true);// 使得在html中可以使用<img
					  // src="file://..."来访问SDcard
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    settings.setAllowContentAccess(true);// 允许访问 content:// 资源
	}

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    settings.setAllowFileAccessFromFileURLs(false);
	}

	// 不允许 file(本地文件) 类型的 URL 中的脚本去访问其他的源，包括其他的文件和 http，https 等其他的源
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    settings.setAllowUniversalAccessFromFileURLs(false);
	}

    }

    /**
     * HTML with a non-empty body is rendered; JSON is only logged and replaced by the bundled
     * guide page. Empty HTML or any other kind falls through to the "数据有误" toast.
     */
    private void lowerVersionPhoneResult(SnapSearchResult result) {
	if(result.isHTML()) {
	    if(result.getResult().length()>0){
		webviewLoadAssetsData(mWebViewDetail,result.getResult());
		return;
	    }else{
		LogUtils.d(result.getResult());
	    }
	}else if(result.isJSON()){
	    LogUtils.d(result.getResult());
	    mWebViewDetail.loadUrl("file:///android_asset/daoxuehaolib_versions/v2.0/dest/page/snapShotGuide.html");
	    return;
	}
	
	Utils.toast(RenreVexLibSnapshotSearchActivity.this,"数据有误");
    }
	

    public void dismissDialog() {
	// Once the activity is finishing the dialog is left alone.
	if(isFinishing())
		return;
	if (mPregressDlg != null && mPregressDlg.isShowing()) {
	    mPregressDlg.dismiss();
	}
    }

    public void showDialg() {
	if (mPregressDlg != null && !mPregressDlg.isShowing()) {
	    mPregressDlg.show();
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	destroy_2();
    }

    private void destroy_2() {
	// Cancelling first stops a search from completing into a destroyed WebView.
	cancelTask();
	destroyWebview();
    }

    private void destroyWebview() {
	mWebViewDetail.destroy();
    }

    private void cancelTask() {
	// Only tasks not yet FINISHED are cancelled, including ones still PENDING on the compression
	// thread; the field is then cleared.
	if (mSearchTask != null && !mSearchTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
	    mSearchTask.cancel(true);
	    mSearchTask = null;
	}
    }

    /**
     * Fullscreen with a black background while the camera is up; normal window flags and a white
     * background afterwards.
     */
    private void fullWindow(boolean enable) {
	if (enable) {// set to fullscreen
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	    getWindow().setAttributes(lp);
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    mLLMain.setBackgroundColor(Color.BLACK);

	} else {
	    mLLMain.setBackgroundColor(Color.WHITE);
	    WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().setAttributes(attrs);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
    }

    // call camera
    public void takePhoto() {
	fullWindow(true);
	Intent intent = new Intent();
	intent.setClass(RenreVexLibSnapshotSearchActivity.this, LftCamareActivity.class);
	// Request code 4660 must match the check in onActivityResult.
	startActivityForResult(intent, 4660);
    }

    private void handleDataFromCamera(Intent data) {
	// With no file at the returned path, a toast is shown and no search starts.
	mPicDir = data.getStringExtra("imagePath");
	if (!DXHFile.isExisit(mPicDir)) {

	    DXHToast.t(this, "没有找到图片");
	    return;
	} else {

	    // Clears the previous result before the new search.
	    webviewLoadAssetsData(mWebViewDetail,"");
			
	    mSearchTask = new SearchTaskAsy();
	    // The thread keeps this instance, so it executes the task created here even if cancelTask
	    // clears mSearchTask meanwhile.
	    final SearchTaskAsy searchTask = mSearchTask;
	    new Thread(new Runnable() {	
			@Override
			public void run() {
				compressedBitmap = SnapPicUtils.compressUploadPic(mPicDir);
				// A cancel during compression means the task is never executed.
				if (!searchTask.isCancelled()) {
					searchTask.execute(new String[]{mDXHUrlApi + "questinfo/openImgQuestionForWeb"});
				}
			}
		}).start();

	    // The display bitmap is decoded on the main thread while compression runs in parallel.
	    final Bitmap bmp =  SnapPicUtils.resizeShowQuestPic(RenreVexLibSnapshotSearchActivity.this, mPicDir);
	    mImgPreView.setVisibility(View.INVISIBLE);
	    mImgPreView.setImageBitmap(bmp);
	    mImageFake.setImageBitmap(bmp);
	    mImageFake.setVisibility(View.VISIBLE);
	    
	    mImageFake.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

					    @Override
					    public void onGlobalLayout() {
						// Removed on the first layout pass so the animation starts once, after
						// mImageFake has been measured.
						mImageFake.getViewTreeObserver().removeGlobalOnLayoutListener(this);	
						
						
						startPicAnamition(bmp);// after created act.																																																										

					    }
					});
	    

	}

    }

    private void startPicAnamition(final Bitmap bitmap) {
	Point point = DXHWindow.getWindowInfo(RenreVexLibSnapshotSearchActivity.this);

	// Example: point.y 1920, top bar 120 and bitmap width 800 give toXDelta (1920-120-800)/2 =
	// 500.
	float toXDelta = (point.y - mTop.getMeasuredHeight() - bitmap.getWidth())/ 2.0F;
	// The inner halving is integer math: point.x 1080 and bitmap height 600 give 1080 - 240 = 840.
	float toYDelta = (point.x - ((point.x - bitmap.getHeight()) / 2));

	SnapPicUtils.snapQuestAnamition(mImageFake, 1000, 90, toXDelta, toYDelta, new Animator.AnimatorListener() {

		    @Override
		    public void onAnimationStart(Animator animation) {

		    }

		    @Override
		    public void onAnimationRepeat(Animator animation) {

		    }

		    @Override
		    public void onAnimationEnd(Animator animation) {
				// The animated copy is swapped for the real preview, which stayed invisible during
				// the animation.
				mImageFake.setVisibility(View.GONE);
				mImgPreView.setVisibility(View.VISIBLE);
			
		    }

		    @Override
		    public void onAnimationCancel(Animator animation) {

		    }

	});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The window is restored for every result, including a cancelled capture; only RESULT_OK for
	// request 4660 starts a search.
	fullWindow(false);
	if (requestCode == 4660 && resultCode == RESULT_OK) {
	    handleDataFromCamera(data);
	}
	super.onActivityResult(requestCode, resultCode, data);
    }
	
    
    private class SearchTaskAsy extends AsyncTask<String, Integer, SnapSearchResult> {

	@Override
        protected void onPreExecute() {
	    super.onPreExecute();
	    // execute() is called from the compression thread, so onPreExecute runs there; posting
	    // moves the dialog call onto the main thread.
	    handler.post(new Runnable() {
					@Override
					public void run() {
						showDialg();
					}
		});
	}

	@Override
        protected void onPostExecute(SnapSearchResult result) {
	    dismissDialog();

	    if (mSearchTask != null && mSearchTask.isCancelled()) {
		return;
	    }
			
	    // The page or guide is shown the same way on every version; nothing else shows it.
	    lowerVersionPhoneResult(result);
	}

	@Override
        protected SnapSearchResult doInBackground(String... params) {
	    String url = params[0];
	    SnapSearchResult result = new SnapSearchResult();
	    Map<String, String> requestParams = new HashMap<String, String>();
	    // The full base64 string goes into the request map under "imgBase64".
	    String base64 =  Base64.bitMapToString(compressedBitmap) ;
	    requestParams.put("imgBase64",base64 );
	
	    String imgBase64 = "";
	    // The third argument to snapSearch is always exactly 32 characters: the first 32 of the
	    // base64, or a shorter string right-padded with '0'. For example, "abc" becomes "abc"
	    // followed by 29 zeros.
	    if(base64.length()< 32){
		imgBase64 = base64.substring(0, base64.length());
		String s = "";
		for(int i = 0 ; i < 32 - base64.length(); i++){
		    s+="0";
		}
		imgBase64+= s;
	    }else{
		imgBase64 = base64.substring(0, 32);
	    }
	    
	    // Runs on the AsyncTask worker thread; onPostExecute receives the returned result.
	    result = ApiService.getInstance().snapSearch(url, requestParams,imgBase64);
	    return result;
	}

    }
	
}
