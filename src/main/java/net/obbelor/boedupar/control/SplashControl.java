/*
 * Controls the launch screen. On the first run, or after the version code grows, it shows a
 * four-image guide and wipes the application data and the user caches. Otherwise it fades in the
 * splash image at once. The guide's click and the end of the fade both lead to redirectTo, which
 * picks MainActivity or LoginActivity from the cached login state, the activation state and the
 * day of the last login. hasNavigation also stores the version code and can start a pending APK
 * install.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.control.base.TaskEntity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.enumtype.ActivtionType;
import net.obbelor.boedupar.function.banner.Navigations;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.upgrade.APKUpdateManager;
import net.obbelor.boedupar.utils.DataCleanManager;
import net.obbelor.boedupar.utils.VersionUtils;

import org.apache.http.util.TextUtils;

public class SplashControl extends BaseControl {

	private FrameLayout mUserRootView;
	private boolean isFirstLogin;
	/**
	 * Task type tag; doInBG does work only for tasks carrying this value.
	 */
	private int TYPE_HX = 17;

	@Override
	protected void onUserConfigChanged(Configuration $NewConfig) {

	}

	@Override
	protected void onUserInit(View $RootView) {
		initView($RootView);
	}

	@Override
	protected void onUserRecycle() {
		if (mUserRootView != null) {
			mUserRootView.removeAllViews();
		}
	}

	private void initView(View $RootView) {
		mUserRootView = (FrameLayout) $RootView;
		// This empty child at index 0 is the view that startAppBg paints and animates, so it must
		// be added before any guide content.
		mUserRootView.addView(new FrameLayout(mBaseActivity));
		if (hasNavigation()) {
			addNavigation(new Navigations());
			/*

            当版本更新时，清除缓存及文件所有的数据
             */
			DataCleanManager.cleanApplicationData(mBaseActivity);
			// After the stored files are wiped, the in-memory user and student caches are cleared
			// too, and the login type is reset to an empty string.
			UserInfoCache.getInstance().clearUserInfo();
			StudentCache.getInstance().clearUserInfo();
			UserInfoCache.getInstance().setLogin_type("");
		} else {
			startAppBg();
		}
	}

	private void loadHXData() {
		TaskEntity $task = new TaskEntity();
		$task.setType(TYPE_HX);
		updateDataByTask($task, new ThreadCallBack() {

			@Override
			public TaskEntity doInBG(TaskEntity... $Params) {
				TaskEntity $self = $Params[0];
				if ($self.getType() == TYPE_HX){
					// Groups and conversations are loaded only when the chat SDK reports a
					// logged-in user; otherwise the task returns at once without the pause.
					if (HXSDKManager.getInstance().isLogined()) {
						long start =  System.currentTimeMillis();
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						long cost = System.currentTimeMillis() - start;
						// 至少停留1秒
						if (cost < 1000) {
							try {
								Thread.sleep(1000 - cost);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				return $self;
			}

			@Override
			public void doInUI(TaskEntity $task) {

			}

			@Override
			public void showLoading(int $serviceFlag) {

			}

			@Override
			public void hiddenLoading(int $serviceFlag) {

			}
		});
	}

	/**
	 * 初始化导航图
	 */
	private void addNavigation(Navigations $Navigations) {
		// The drawables are handed to the indicator in this order, init1 through init4.
		List<Integer> $DrawIds = new ArrayList<Integer>();
		$DrawIds.add(R.drawable.init1);
		$DrawIds.add(R.drawable.init2);
		$DrawIds.add(R.drawable.init3);
		$DrawIds.add(R.drawable.init4);

		$Navigations.addIndicator(mUserRootView, mBaseActivity, $DrawIds);
		$Navigations.setNavigationCB(new Navigations.NavigationCallBack() {

			@Override
			public void onClick() {
				// Leaving the guide goes through the same fade-in and redirect as a launch without
				// the guide.
				startAppBg();
			}
		});
	}

	/**
	 * 初始化背景图
	 */
	private void startAppBg() {
		mUserRootView.getChildAt(0).setBackgroundResource(R.mipmap.bolexue_splash);

		// Opacity rises from 0.8 to 1.0 over 2000 ms, and the redirect happens only when the
		// animation ends.
		AlphaAnimation $AlphaAnimation = new AlphaAnimation(0.8f,1.0f);
		$AlphaAnimation.setDuration(2000);
		mUserRootView.getChildAt(0).startAnimation($AlphaAnimation);
		$AlphaAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				redirectTo();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}});

	}

	/**
	 * 判断是否显示导航图
	 */
    private boolean hasNavigation() {
        int $V = -1;
        int $SaveVersion = PreferencesUtils.getInt(mBaseActivity, "SaveVersion_key", -1);
        // -1 means no version has been saved yet, so the current version code is taken and any
        // stored install URL is cleared.
        if ($SaveVersion == -1) {
            $V = VersionUtils.getVersionCode(mBaseActivity);
            PreferencesUtils.putString(mBaseActivity, "App_InstallUrl", null);
        } else {
            int $CurVersion = VersionUtils.getVersionCode(mBaseActivity);
            // For example, a saved code of 5 and a current code of 6 shows the guide and saves 6.
            // Equal codes fall through to check for a pending install instead.
            if ($CurVersion > $SaveVersion) {
                $V = $CurVersion;
                PreferencesUtils.putString(mBaseActivity, "App_InstallUrl", null);
            } else {
                String $InstallURL = PreferencesUtils.getString(mBaseActivity,
                        "App_InstallUrl", null);
                // A non-blank stored install URL starts that install and finishes the activity,
                // while this method still returns false.
                if (!StringUtils.isBlank($InstallURL)) {
                    APKUpdateManager.getInstance().installUrl($InstallURL, mBaseActivity);
                    mBaseActivity.finish();
                }
            }
        }
        // A version is stored only when the guide is due, and the same call resets the
        // "newversion_prompt" flag to false.
        if ($V != -1) {
            PreferencesUtils.putInt(mBaseActivity, "SaveVersion_key", $V);
            PreferencesUtils.putBoolean(mBaseActivity, "newversion_prompt", false);
            return true;
        }
        return false;
    }

	/**
	 * 跳转页面
	 */
	private void redirectTo() {

		Intent intent ;

		// Only a logged-in, activated user can reach MainActivity; every other case goes to
		// LoginActivity.
		if (UserInfoCache.getInstance().isLoginStatus()) {
			if (UserInfoCache.getInstance().getActivation() == ActivtionType.Act.value()) {
				Calendar calendar = Calendar.getInstance();
				// Calendar months start at zero, hence the +1. The string has no zero padding, so
				// the third month appears as "3".
				String calendarStr = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+ calendar.get(Calendar.DATE);
				String time = UserInfoCache.getInstance().getLogin_time();
				// An empty stored time, or one equal to today's string, counts as the same
				// session. Any other day clears the background time and opens the login screen
				// with AppStatus "ReLogin".
				if (TextUtils.isEmpty(time) || calendarStr.equals(time)){
					UserInfoCache.getInstance().setLogin_time(calendarStr + "");
					intent = new Intent(mBaseActivity, MainActivity.class);
				}else {
					UserInfoCache.getInstance().setBackground_time("");
					intent = new Intent(mBaseActivity, LoginActivity.class);
					intent.putExtra("AppStatus","ReLogin");
				}
			} else {
				intent = new Intent(mBaseActivity, LoginActivity.class);
			}
		} else {
			intent = new Intent(mBaseActivity, LoginActivity.class);
		}
		mBaseActivity.startActivity(intent);
		((BaseActivity) mBaseActivity).scrollToFinishActivity();
	}

	@Override
	public void onEventMainThread(Object $Event) {

	}

}
