/*
 * Owns one LoadingView, built from the first Activity passed in and reused by every later show
 * call until recycleLoading discards it. Each show overload first replaces the view's callback,
 * with null where no LoadingCB is given. It then shows the window with or without a timed
 * dismissal.
 */
package net.obbelor.boedupar.function.loading;

import android.app.Activity;

import net.obbelor.boedupar.view.loading.LoadingView;
import net.obbelor.boedupar.view.loading.LoadingView.LoadingCB;

/**
 * 加载窗口的辅助类.<br>
 * 1.new此类的对象(一般在BaseActivity的initThisActivity()中初始化);<br>
 * 2.若需要窗口的回调通知，则调用带LoadingCB参数的显示窗口方法;<br>
 * 3.在需要的地方调用显示或隐藏窗口的方法.<br>
 * 4.一般只有一次加载窗口的情况，方法可以这样调用.步骤1，2，3.<br>
 * 5.若在有多个正在加载过程中显示加载窗口，则步骤稍作变动：<br>
 * 在步骤3中，根据业务需求调用显示或隐藏方法时，在调用方法前调用isShowing()方法判断<br>
 * 6.最后在BaseActivity的onDestroy()中调用recycleLoading()回收资源.
 */
public class LoadingHolder {

	private LoadingView mLoadingView;

	public void showLoading(Activity activity, int cancelTimeMillis){
		createLoading(null, activity);
		showLoading(cancelTimeMillis);
	}

	public void showLoading(Activity activity){
		createLoading(null, activity);
		// -1, like any value of zero or less, shows the window with no timed dismissal.
		showLoading(-1);
	}

	public void showLoading(LoadingCB loadingCB, Activity activity){
		createLoading(loadingCB, activity);
		showLoading(-1);
	}

	public void showLoading(LoadingCB loadingCB, int cancelTimeMillis, Activity activity){
		createLoading(loadingCB, activity);
		showLoading(cancelTimeMillis);
	}

	/** 展现窗口，若有cancelTimeMillis毫秒数时，则延后该时间后窗口消失 */
	private void showLoading(int cancelTimeMillis){
		if(cancelTimeMillis > 0){
			mLoadingView.show(cancelTimeMillis);
		}else{
			mLoadingView.show();
		}
	}

	public void hideLoading(){
		if(mLoadingView != null){
			mLoadingView.hideLoading();
		}
	}

	public boolean isShowing(){
		if(mLoadingView != null){
			return mLoadingView.isShowing();
		}
		return false;
	}

	public void recycleLoading(){
		if(mLoadingView != null){
			mLoadingView.recycleDialog();
		}
		// Clearing the field lets the next show call build a new LoadingView.
		mLoadingView = null;
	}

	/** 创建窗口的管理类，并且赋对应的加载窗口的CB */
	private void createLoading(LoadingCB loadingCB, Activity activity){
		// Later Activity arguments are ignored while a view exists, while the callback is
		// overwritten on every call.
		if(mLoadingView == null){
			mLoadingView = new LoadingView(activity);
		}
		mLoadingView.setCB(loadingCB);
	}
}
