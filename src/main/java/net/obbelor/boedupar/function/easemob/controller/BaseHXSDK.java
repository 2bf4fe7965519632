package net.obbelor.boedupar.function.easemob.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

import java.util.Iterator;
import java.util.List;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.function.easemob.model.DefaultHXSDKModel;
import net.obbelor.boedupar.function.easemob.model.HXNotifier;
import net.obbelor.boedupar.function.easemob.model.HXSDKModel;

/**
 * Base for the app's chat SDK wrapper: the subclass supplies the model and may override the
 * notifier, the notification provider and the connection hooks.
 */
public abstract class BaseHXSDK {

	private static final String TAG = "BaseHXSDK";
	protected Context mBaseContext = null;
	protected HXSDKModel mBaseHXModel = null;
	protected EMConnectionListener mBaseConnectionListener = null;
	protected String mBaseHXId = null;
	protected String mBasePassWord = null;
	private boolean mBaseSDKInited = false;
	private static BaseHXSDK mBaseHXSDK = null;
	protected HXNotifier mBaseHXNotifier = null;

	public BaseHXSDK() {
		// Each construction becomes the instance getInstance returns; a later one replaces it.
		mBaseHXSDK = this;
	}

	/**
	 * Idempotent once it has succeeded. Returns false without setting the flag in a process whose
	 * name differs from the model's, so a later call repeats the check.
	 */
	public synchronized boolean onInit(Context base) {
		if (mBaseSDKInited) {
			return true;
		}
		mBaseContext = base;
		mBaseHXModel = createModel();
		// createModel may return null; the default model is then used.
		if (mBaseHXModel == null) {
			mBaseHXModel = new DefaultHXSDKModel(mBaseContext);
		}
		String processAppName = getAppName(android.os.Process.myPid());
		LogUtil.log_D(TAG, "process app name : " + processAppName);

		// if there is application has remote service, application:onCreate() maybe called twice
		// this check is to make sure SDK will initialized only once
		// return if process name is not application's name
		if (processAppName == null || !processAppName.equalsIgnoreCase(mBaseHXModel.getAppProcessName())) {

			LogUtil.log_E(TAG, "enter the service process!");
			return false;
		}

		// init huanxin-sdk with the application context
		EMChat.getInstance().init(mBaseContext);

		// switch to the sandbox environment if the model asks for it
		if (mBaseHXModel.isSandboxMode()) {
			EMChat.getInstance().setEnv(EMChatConfig.EMEnvMode.EMSandboxMode);
		}

		if (mBaseHXModel.isDebugMode()) {
			// set Debug mode to true in development phase
			EMChat.getInstance().setDebugMode(true);
		}
		LogUtil.log_D(TAG, "initialize EMChat SDK");

		// initHX options
		initHXOptions();

		// initHX listener
		initListener();

		// Set last, so a failure before this point leaves the SDK marked uninitialised.
		mBaseSDKInited = true;

		return true;
	}

	public String getHXId() {
		// Read lazily from the model; a null answer is asked for again on the next call.
		if (mBaseHXId == null) {
			mBaseHXId = mBaseHXModel.getHXId();
		}
		return mBaseHXId;
	}

	public String getPassword() {
		if (mBasePassWord == null) {
			mBasePassWord = mBaseHXModel.getPwd();
		}
		return mBasePassWord;
	}

	public void setHXId(String mBaseHXId) {
		// The parameter shadows the field: null is ignored, and the field changes only when the
		// model reports that the save succeeded.
		if (mBaseHXId != null) {
			if (mBaseHXModel.saveHXId(mBaseHXId)) {
				this.mBaseHXId = mBaseHXId;
			}
		}
	}

	public void setPassword(String password) {
	}

	/**
	 * init HuanXin Options
	 */
	protected void initHXOptions() {
		LogUtil.log_D(TAG, "init HuanXin Options");

		// use default options first
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();

		// set whether invitations are accepted automatically and whether server contacts are used
		options.setAcceptInvitationAlways(mBaseHXModel.getAcceptInvitationAlways());
		options.setUseRoster(mBaseHXModel.getUseHXRoster());
		// set whether need read ack
		options.setRequireAck(mBaseHXModel.getRequireReadAck());
		// set whether need delivered ack
		options.setRequireDeliveryAck(mBaseHXModel.getRequireDeliveryAck());

		// set number of messages loaded when enter chat screen each time
		options.setNumberOfMessagesLoaded(mBaseHXModel.getNumberOfMessagesLoaded());

		// The notifier gets its context before its provider; the default provider is null.
		mBaseHXNotifier = createNotifier();
		mBaseHXNotifier.init(mBaseContext);
		mBaseHXNotifier.setNotificationInfoProvider(getNotificationListener());
	}

	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	public void logout(EMCallBack callback) {
		setPassword(null);
		EMChatManager.getInstance().logout(callback);
	}

	public void login(final String username, final String psw, final EMCallBack callback) {
		EMChatManager.getInstance().login(username, psw, new EMCallBack() {

			@Override
			public void onSuccess() {
				// The id is recorded before the caller hears of success; each callback is
				// forwarded only when one was given.
				setHXId(username);
				setPassword(psw);
				if (callback != null) {
					callback.onSuccess();

				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);

				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}

			}
		});
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	protected void initListener() {
		LogUtil.log_D(TAG, "init listener");
		mBaseConnectionListener = new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// -1023: account removed, -1014: logged in on another device
				if (error == -1023) {
					onCurrentAccountRemoved();
				} else if (error == -1014) {
					onConnectionConflict();
				} else {
					onConnectionDisconnected(error);
				}
			}

			@Override
			public void onConnected() {
				onConnectionConnected();
			}
		};
		EMChatManager.getInstance().addConnectionListener(mBaseConnectionListener);
	}

	/**
	 * Returns the name of the running process with this pid, or null when none matches; a process
	 * whose lookup throws is skipped.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) mBaseContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		PackageManager pm = mBaseContext.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			try {
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
							PackageManager.GET_META_DATA));
					return info.processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	/**
	 * Null until some subclass has been constructed.
	 */
	public static BaseHXSDK getInstance() {
		return mBaseHXSDK;
	}

	/**
	 * Current account will be removed
	 */
	protected void onCurrentAccountRemoved() {
	}

	/**
	 * connect to the server
	 */
	protected void onConnectionConnected() {
	}

	/**
	 * disconnected with server
	 */
	protected void onConnectionDisconnected(int error) {
	}

	protected abstract HXSDKModel createModel();

	public HXSDKModel getModel() {
		return mBaseHXModel;
	}

	/**
	 * connect with server conflict, means that current account logged on other devices
	 */
	protected void onConnectionConflict() {
	}

	protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
		return null;
	}

	public HXNotifier getNotifier() {
		return mBaseHXNotifier;
	}
}
