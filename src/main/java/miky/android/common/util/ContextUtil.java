/*
 * Keeps one shared application Context and Resources in a lazily created single instance; each
 * getter returns null until its matching setter has been called.
 */
package miky.android.common.util;

import android.content.Context;
import android.content.res.Resources;

public class ContextUtil {
	private Context mContext = null;
	private static ContextUtil mResUtil;
	private Resources mResources = null;

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static final ContextUtil getInstance() {
		if (mResUtil == null) {
			mResUtil = new ContextUtil();
		}
		return mResUtil;
	}

	public Context getApplicationContext() {
		return mContext;
	}

	public Resources getApplicationResource() {
		return mResources;
	}

	public void setApplicationContext(Context paramContext) {
		mContext = paramContext;
	}

	public void setApplicationResource(Resources res) {
		mResources = res;
	}
}
