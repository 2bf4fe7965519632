/*
 * Base BroadcastReceiver that ignores a null context, a null intent or an intent without an
 * action, then hands the intent to the subclass. When isInBG returns true the work goes to
 * exceOperInBG on a new thread for each broadcast. Otherwise exceOper runs directly on the thread
 * that called onReceive. Debug logging is switched by isDebug from the Debug interface.
 */
package miky.android.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import miky.android.common.interfaces.Debug;
import miky.android.common.util.LogUtil;

/**
 * 
 * BroadcastReceiver基类
 * 
 */
public abstract class BaseReceiver extends BroadcastReceiver implements Debug {

	private final String TAG = BaseReceiver.class.getSimpleName();

	/**
	 * Final, so subclasses cannot bypass the null and action checks; they supply behaviour through
	 * exceOper and exceOperInBG.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		if (isDebug()) {
			LogUtil.log_D(TAG, "=============== enter onReceive ==============");
		}

		String action = intent.getAction();

		if (isDebug()) {
			LogUtil.log_D(TAG, "=============== action " + action + " ==============");
		}

		// An empty action string is treated like a missing one, and neither handler runs.
		if (action == null || action.length() <= 0) {
			return;
		}

		if (isInBG()) {
			new BGThread(context, intent).start();
		} else {
			if (isDebug()) {
				LogUtil.log_D(TAG, "=============== enter exceOper ==============");
			}
			exceOper(context, intent);
		}
	}

	/**
	 * Carries the context and intent from onReceive; a new thread is started for every broadcast
	 * and none is reused.
	 */
	private class BGThread extends Thread {
		private Context mContext;
		private Intent mIntent;

		public BGThread(Context mContext, Intent mIntent) {
			this.mContext = mContext;
			this.mIntent = mIntent;
		}

		@Override
		public void run() {
			super.run();
			// 比后台优先级略低
			android.os.Process.setThreadPriority(11);
			if (isDebug()) {
				LogUtil.log_D(TAG, "=============== enter exceOperInBG ==============");
			}
			if (mIntent != null && mContext != null) {
				exceOperInBG(mContext, mIntent);
			}
		}
	}

	/**
	 * 处理Receiver操作
	 * 
	 * @param context
	 * @param intent
	 */
	public abstract void exceOper(Context context, Intent intent);

	/**
	 * 如果 isInBG 返回 true，则在子线程中执行
	 * 
	 * @param context
	 * @param intent
	 */
	public abstract void exceOperInBG(Context context, Intent intent);

	/**
	 * 是否在子线程中执行
	 * 
	 * @return true 执行
	 */
	public abstract boolean isInBG();
}
