package miky.android.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. Callable from any thread: off the main thread the toast is posted to it.
 */
public class ToastUtils {

	private ToastUtils() {
	}

	public static void show(Context context, int resId) {
		if (context == null) {
			return;
		}
		show(context, context.getResources().getText(resId));
	}

	public static void show(final Context context, final CharSequence text) {
		if (context == null) {
			return;
		}
		// Toasts need a looper thread, so other threads post to the main one.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			// The posted toast shows after the main thread's current work and holds the context
			// until then.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
