/*
 * Singleton that runs jobs on one HandlerThread and delivers results to a main-looper handler, for
 * one current ThreadCallback chosen by key. onInit registers a callback and makes it current,
 * dropping queued jobs and pending results when the queue is not empty. submitTask posts a
 * TasksRunnable to the worker looper. The runnable calls doInBG, sends the result to mUIHandler
 * for doInUI, then posts the next queued job. A shared cancel flag, lowered in onInit and raised
 * by onDestory, makes both steps return early; onDestory also quits the worker looper.
 */
package miky.android.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.security.InvalidParameterException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.interfaces.ObjectCommonCallBack2;
import miky.android.common.util.LogUtil;

public class SingleThread implements ObjectCommonCallBack2 {

	private static final String TAG = SingleThread.class.getSimpleName();

	private static SingleThread mSingleThread;

	private static HandlerThread mWorkerThread;

	private static UserHandler mWorker;

	private AtomicBoolean mCancelTask = new AtomicBoolean();

	private ArrayDeque<TasksRunnable> mWorkPoolQueue;
	// 回调接口池
	private ConcurrentHashMap<String, ThreadCallback> mCBPoolQueue;

	private final int TYPE_UI = 1;

	private ThreadCallback mCurCallback;

	/**
	 * Built on the main looper when the instance is created, whichever thread calls getInstance.
	 */
	private final UserHandler mUIHandler = new UserHandler(Looper.getMainLooper());

	public interface ThreadCallback {
		public Object doInBG(int Type);

		public void doInUI(Object obj, int TaskType);
	}

	/**
	 * Static accessor; the worker thread starts only on the first call.
	 */
	public static SingleThread getInstance() {
		if (mSingleThread == null) {
			mSingleThread = new SingleThread();
			// 比后台优先级略低
			mWorkerThread = new HandlerThread("single-data-loader", 11);
			mWorkerThread.start();
			// mWorker is a UserHandler on the worker looper; it only receives posted runnables,
			// never TYPE_UI messages.
			mWorker = mSingleThread.new UserHandler(mWorkerThread.getLooper());
		}

		return mSingleThread;
	}

	private SingleThread() {
		mWorkPoolQueue = new ArrayDeque<TasksRunnable>();
		mCBPoolQueue = new ConcurrentHashMap<String, ThreadCallback>();
	}

	@Override
	public void onInit(SingleThreadResult result) {
		addKey(result);
		// Whether the queue holds anything decides if stale jobs and undelivered results are
		// dropped; either way the flag ends lowered.
		if (mWorkPoolQueue.isEmpty()) {
			mCancelTask.set(false);
		} else {
			mCancelTask.set(true);
			synchronized (mWorkPoolQueue) {
				mWorkPoolQueue.clear();
			}
			mUIHandler.removeMessages(TYPE_UI);
		}
		mCancelTask.set(false);
	}

	@Override
	public void onDestory() {
		mCancelTask.set(true);
		synchronized (mWorkPoolQueue) {
			mWorkPoolQueue.clear();
		}
		mCBPoolQueue.clear();
		mUIHandler.removeMessages(TYPE_UI);
		// The looper is quit and the singleton is dropped, so the next getInstance starts a new
		// thread.
		if (mWorkerThread.getLooper() != null) {
			mWorkerThread.getLooper().quit();
		}
		// Code still holding the old instance keeps its cancel flag raised, so its jobs and
		// messages return at once until onInit is called on it.
		mSingleThread = null;
	}

	@Override
	public boolean removeTaskResult(SingleThreadResult result) {
		if (result != null && mCBPoolQueue.containsKey(result.mKey)) {
			mCBPoolQueue.remove(result.mKey);
			return true;
		}
		return false;
	}

	/**
	 * Validation runs before any state changes, so for example an empty key makes onInit throw
	 * InvalidParameterException with the queue and flag untouched.
	 */
	private void addKey(SingleThreadResult result) {

		if (result == null || result.mKey == null || result.mKey.length() <= 0
				|| result.mCallBack == null) {
			throw new InvalidParameterException("Invalid params... ");
		}

		if (!mCBPoolQueue.containsKey(result.mKey)) {
			mCBPoolQueue.put(result.mKey, result.mCallBack);
		}
		mCurCallback = mCBPoolQueue.get(result.mKey);
	}

	/**
	 * The queue starts empty. Each call either posts a new runnable directly or adds one and polls
	 * the head, which keeps the queue at the same size. In both cases one runnable is posted to
	 * the worker looper, which runs posted runnables in order.
	 */
	public void submitTask(int taskType) {

		LogUtil.log_D(TAG, "before task : " + mWorkPoolQueue.size());

		TasksRunnable run;
		synchronized (mWorkPoolQueue) {
			if (mWorkPoolQueue.isEmpty()) {
				run = new TasksRunnable(taskType);
			} else {
				mWorkPoolQueue.add(new TasksRunnable(taskType));
				run = mWorkPoolQueue.poll();
			}

			mWorker.post(run);
		}

		LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
	}

	/**
	 * Seeing the flag set also empties the queue, so this check has a side effect.
	 */
	private boolean isCancelTask() {
		boolean b_cancel = mCancelTask.get();
		if (b_cancel) {
			synchronized (mWorkPoolQueue) {
				mWorkPoolQueue.clear();
			}
		}
		return b_cancel;
	}

	private class UserHandler extends Handler {

		public UserHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isCancelTask()) {
				return;
			}
			// doInUI is called on the main thread, because the message goes to the main-looper
			// handler.
			if (msg.what == TYPE_UI) {
				if (mCurCallback != null) {
					mCurCallback.doInUI(msg.obj, msg.arg1);
				}
			}
		}
	}

	private class TasksRunnable implements Runnable {

		private int mTaskType;

		public TasksRunnable(int taskType) {
			this.mTaskType = taskType;
		}

		@Override
		public void run() {

			if (isCancelTask()) {
				return;
			}

			if (mCurCallback != null) {
				// doInBG runs on the worker thread; the mWorker check guards both sending the
				// result and posting the next queued job.
				Object obj = mCurCallback.doInBG(mTaskType);
				if (mWorker != null) {
					Message msg = mUIHandler.obtainMessage(TYPE_UI);
					msg.obj = obj;
					msg.arg1 = mTaskType;
					msg.sendToTarget();

					synchronized (mWorkPoolQueue) {
						if (!mWorkPoolQueue.isEmpty()) {
							mWorker.post(mWorkPoolQueue.poll());
						}
					}
				}
			}

		}
	}

	/**
	 * An inner, non-static class, so constructing it needs an existing instance, as in
	 * instance.new SingleThreadResult(key, callback).
	 */
	public class SingleThreadResult {
		private String mKey;
		private ThreadCallback mCallBack;

		public SingleThreadResult(String mKey, ThreadCallback mCallBack) {
			this.mKey = mKey;
			this.mCallBack = mCallBack;
		}

	}
}
