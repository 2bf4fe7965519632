/*
 * Shows one evaluation in a WebView. The tapped row arrives as an XSPJItem in the
 * "activity_params" extra, and postServer sends its seId as a detail request. The first item of
 * the returned ResultXSPJ supplies the address that updateInfo loads. The progress bar is found
 * when loading starts and hidden by the WebChromeClient once page progress reaches 100. initView
 * has to run before the response arrives, because updateInfo uses the mContent it finds.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultXSPJ;
import net.obbelor.boedupar.entity.XSPJItem;
import net.obbelor.boedupar.entity.XSPJItem1;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class XSPJDetailControl extends BaseControl {
	private CommonTitleHolder mCommonTitle;
	/**
	 * Looked up in showLoading; onProgressChanged depends on that lookup having happened.
	 */
	private ProgressBar mProgressBar;
	private final int server_flag = 17;
	private WebView mContent;

	@Override
	protected void onUserInit(View root) {
		initTitle();
		initView();
		// Posted after initView so that mContent is set before updateInfo can run.
		postServer();
	}

	private void initView() {
		Intent intent = mBaseActivity.getIntent();
		XSPJItem item = (XSPJItem) intent.getSerializableExtra("activity_params");
		mContent = (WebView) mRootView.findViewById(R.id.xspjdetail_content);
	}

	/**
	 * 更新信息
	 */
	private void updateInfo(XSPJItem item) {
		// A null item leaves the WebView untouched.
		if (item != null) {
				mContent.getSettings().setJavaScriptEnabled(true);// 设置支持Javascript
				mContent.getSettings().setAllowFileAccess(false);// 不允许访问本地文件
				mContent.getSettings().setAllowFileAccessFromFileURLs(false);
				mContent.getSettings().setAllowUniversalAccessFromFileURLs(false);

				//如果要页面大小随着webview的大小改变，通过如下设置
				mContent.getSettings().setBuiltInZoomControls(true); //设置显示缩放按钮，支持缩放

				// The item's seComment value is used as the address to load, not as text to
				// display.
				mContent.loadUrl(item.getSeComment());
				// A plain WebViewClient keeps link navigation inside this WebView instead of
				// handing it to another app.
				mContent.setWebViewClient(new WebViewClient());
				mContent.setWebChromeClient(new WebChromeClient(){
					@Override
					public void onProgressChanged(WebView view, int progress) {
						// Only the final value 100 hides the bar; intermediate progress leaves it
						// showing.
						if (progress == 100) {
							mProgressBar.setVisibility(View.GONE);
						}
					}
				});
		}
	}

	/**
	 * 发送详情请求
	 */
	private void postServer() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(this.mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultXSPJ.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_XSPJDETAIL);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		Intent intent = mBaseActivity.getIntent();
		XSPJItem item = (XSPJItem) intent.getSerializableExtra("activity_params");
		XSPJItem1 item1 = new XSPJItem1();
		// The intent must carry an XSPJItem under "activity_params"; its seId becomes the
		// request's seid.
		item1.setSeid(String.valueOf(item.getSeId()));
		entity.setUserValue(item1);
		entity.setLifetime(0L);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				// Looked up here on first use; the bar is made visible only for this class's flag.
				if (mProgressBar == null) {
					mProgressBar = (ProgressBar) mRootView.findViewById(R.id.xspjdetail_progress);
				}
				if (flag == server_flag) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == server_flag) {
					ResultXSPJ resultXSPJ = (ResultXSPJ) obj;
					// Only the first element of the returned data is displayed.
					updateInfo(resultXSPJ.getData().get(0));
				}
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
		});
	}

	/**
	 * 回收标题
	 */
	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.xspjdetail_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
	            }

				@Override
				public void clickRight(View v) {

				}
			});
		}
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleView();
	}

	private void recycleView() {
		// Only the WebView reference is dropped; the progress bar field is kept.
		mContent = null;
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	public void onEventMainThread(Object object) {

	}
}
