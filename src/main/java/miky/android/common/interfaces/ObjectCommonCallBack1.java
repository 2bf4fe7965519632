package miky.android.common.interfaces;

import miky.android.common.thread.SingleTask;

/**
 * Life cycle of SingleTask: register a result callback, remove it, and shut down.
 */
public interface ObjectCommonCallBack1 {

	void onInit(SingleTask.SingleTaskResult result);

	void onDestory();

	/**
	 * The boolean reports whether the callback was removed.
	 */
	boolean removeTaskResult(SingleTask.SingleTaskResult result);
}
