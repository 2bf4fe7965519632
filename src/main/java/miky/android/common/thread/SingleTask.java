/*
 * Process-wide singleton that runs background jobs for one current callback on a one-thread
 * executor and returns each result through a handler. onInit registers a keyed TaskCallback, makes
 * it current, and drops queued jobs and pending result messages. subbmitTask hands a TaskRunnable
 * to the executor. The runnable calls doInBG, sends the result as a TYPE_UI message whose handler
 * calls doInUI, and then starts any job left in the queue. A shared AtomicBoolean cancel flag,
 * checked by both the runnables and the handler, stops delivery and empties the queue.
 */
package miky.android.common.thread;

import android.os.Handler;
import android.os.Message;

import java.security.InvalidParameterException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import miky.android.common.interfaces.ObjectCommonCallBack1;
import miky.android.common.util.LogUtil;

/**
 * 实现单例模式的线程处理类
 * 
 */
public class SingleTask implements ObjectCommonCallBack1 {

	private static String TAG = SingleTask.class.getSimpleName();

	public interface TaskCallback {
		public Object doInBG(int Type);

		public void doInUI(Object obj, int TaskType);
	}

	private static final int THREAD_SIZE = 1;

	private SingleHandler mHandler;

	private static Executor mExecutor;

	private static SingleTask mSingleObject;

	// 判断是否取消线程
	private AtomicBoolean mCancelTask;

	// 任务队列
	private ArrayDeque<Runnable> mWorkPoolQueue;

	// 回调接口池
	private ConcurrentHashMap<String, TaskCallback> mCBPoolQueue;

	private final int TYPE_UI = 1;

	private TaskCallback mCurCallback;

	/**
	 * Creates the instance and the executor lazily; THREAD_SIZE of 1 means all TaskRunnables run
	 * one after another on a single worker thread.
	 */
	public static SingleTask getInstance() {
		if (mSingleObject == null) {
			mSingleObject = new SingleTask();
		}

		if (mExecutor == null) {
			mExecutor = Executors.newFixedThreadPool(THREAD_SIZE);
		}
		return mSingleObject;
	}

	private SingleTask() {
		mCancelTask = new AtomicBoolean();
		mWorkPoolQueue = new ArrayDeque<Runnable>();
		mCBPoolQueue = new ConcurrentHashMap<String, TaskCallback>();
	}

	@Override
	public void onInit(SingleTaskResult result) {
		if (result == null || result.mKey == null || result.mKey.length() <= 0) {
			throw new InvalidParameterException("Invalid params... ");
		}

		addKey(result);

		// SingleHandler uses the no-argument Handler constructor, so it binds to the looper of the
		// thread that first calls onInit, and doInUI runs on that thread.
		if (mHandler == null) {
			mHandler = new SingleHandler();
			mCancelTask.set(false);
		} else {
			mCancelTask.set(true);
			synchronized (mWorkPoolQueue) {
				mWorkPoolQueue.clear();
			}
			mHandler.removeMessages(TYPE_UI);
		}

		mCancelTask.set(false);
	}

	/**
	 * When the queue is empty, the new job is added and polled at once, which leaves the queue
	 * empty again. For example, submitting 1 and then 2 sends both straight to the executor, which
	 * runs them in that order.
	 */
	public void subbmitTask(int taskType) {
		synchronized (mWorkPoolQueue) {

		LogUtil.log_D(TAG, "before task : " + mWorkPoolQueue.size());

		if (mWorkPoolQueue.isEmpty()) {
			mWorkPoolQueue.add(new TaskRunnable(taskType));
			mExecutor.execute(mWorkPoolQueue.poll());
			LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
			return;
		}

		mWorkPoolQueue.add(new TaskRunnable(taskType));
		LogUtil.log_D(TAG, "after task : " + mWorkPoolQueue.size());
		}
	}

	/**
	 * The first callback stored under a key is kept; a later SingleTaskResult with the same key
	 * but a different callback still makes the stored one current.
	 */
	private void addKey(SingleTaskResult result) {
		if (!mCBPoolQueue.containsKey(result.mKey)) {
			mCBPoolQueue.put(result.mKey, result.mCallBack);
		}
		mCurCallback = mCBPoolQueue.get(result.mKey);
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
		LogUtil.log_D(TAG, "isCancelTask : " + b_cancel);
		return b_cancel;
	}

	@Override
	public void onDestory() {
		mCurCallback = null;
		mCancelTask.set(true);
		if (mCBPoolQueue != null) {
			mCBPoolQueue.clear();
			// A fresh map lets onInit, addKey and removeTaskResult keep working after this.
			mCBPoolQueue = new ConcurrentHashMap<String, TaskCallback>();
		}

		if (mHandler != null) {
			synchronized (mWorkPoolQueue) {
				mWorkPoolQueue.clear();
			}
			mHandler.removeMessages(TYPE_UI);
		}

	}

	@Override
	public boolean removeTaskResult(SingleTaskResult result) {
		// Returns false for null or unknown keys; removing the current callback's key leaves
		// mCurCallback unchanged.
		if (result != null && mCBPoolQueue.containsKey(result.mKey)) {
			mCBPoolQueue.remove(result.mKey);
			return true;
		}
		return false;
	}

	private class SingleHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isCancelTask()) {
				return;
			}

			if (msg.what == TYPE_UI) {
				if (mCurCallback != null) {
					mCurCallback.doInUI(msg.obj, msg.arg1);
				}
			}
		}
	}

	private class TaskRunnable implements Runnable {
		private int mTaskType;

		// The callback current when the task was submitted; after onInit switches to another one,
		// the task is stale and does not run.
		private final TaskCallback mCallback = mCurCallback;

		public TaskRunnable(int mTaskType) {
			this.mTaskType = mTaskType;
		}

		@Override
		public void run() {
			// 比后台优先级略低
			android.os.Process.setThreadPriority(11);
			if (isCancelTask()) {
				// 检验是否取消线程
				return;
			}

			if (mCurCallback == null || mCurCallback != mCallback || mHandler == null) {
				return;
			}

			// doInBG runs here on the executor thread; its result travels in msg.obj and the task
			// type in arg1 to the handler.
			Message msg = mHandler.obtainMessage(TYPE_UI);
			msg.obj = mCurCallback.doInBG(mTaskType);
			msg.what = TYPE_UI;
			msg.arg1 = mTaskType;
			msg.sendToTarget();

			// Starts the next waiting job, if any, from this worker thread once the result has
			// been sent.
			synchronized (mWorkPoolQueue) {
				if (!mWorkPoolQueue.isEmpty()) {
					mExecutor.execute(mWorkPoolQueue.poll());
				}
			}
		}
	}

	/**
	 * Static, so callers can build it without a SingleTask instance; its fields are read only
	 * inside SingleTask.
	 */
	public static class SingleTaskResult {
		private String mKey;
		private TaskCallback mCallBack;

		public SingleTaskResult(String mKey, TaskCallback mCallBack) {
			this.mKey = mKey;
			this.mCallBack = mCallBack;
		}

	}
}
