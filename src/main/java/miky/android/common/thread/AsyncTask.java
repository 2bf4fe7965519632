package miky.android.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One background job with hooks on the main thread, in the manner of android.os.AsyncTask:
 * execute() calls onPreExecute() on the calling thread, doInBackground() runs on a pool thread,
 * and onPostExecute() gets the result on the main thread. Each task runs once.
 *
 * @param <Params>   input of doInBackground
 * @param <Progress> unused progress type, kept for the familiar signature
 * @param <Result>   result handed to onPostExecute
 */
public abstract class AsyncTask<Params, Progress, Result> {

	/**
	 * Cached pool: each concurrent task gets its own thread and idle ones are reused, so tasks run
	 * in parallel.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "miky-async-" + mCount.getAndIncrement());
			thread.setDaemon(true);
			return thread;
		}
	});

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final AtomicBoolean mStarted = new AtomicBoolean(false);

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	/**
	 * @throws IllegalStateException when the task was already executed
	 */
	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		// compareAndSet lets only one of two racing execute calls through.
		if (!mStarted.compareAndSet(false, true)) {
			throw new IllegalStateException("a task can be executed only once");
		}
		// Runs before the job is queued, so its setup is visible to doInBackground.
		onPreExecute();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// An exception here ends the job; onPostExecute is then never called.
				final Result result = doInBackground(params);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
