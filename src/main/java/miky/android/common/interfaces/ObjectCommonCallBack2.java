package miky.android.common.interfaces;

import miky.android.common.thread.SingleThread;

/**
 * Life cycle of SingleThread: register a result callback, remove it, and shut down.
 */
public interface ObjectCommonCallBack2 {

	void onInit(SingleThread.SingleThreadResult result);

	void onDestory();

	/**
	 * The boolean reports whether the callback was removed.
	 */
	boolean removeTaskResult(SingleThread.SingleThreadResult result);
}
