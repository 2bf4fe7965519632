/*
 * Drives the login screen: it fills the account and password fields from DES3-encrypted
 * preferences, schedules an upgrade check three seconds after init, and on submit sends a login
 * request whose replies all come back through one shared AsynCallBack. Each request built here
 * carries an int flag (17 login, 18 teachers, 19 groups, 20 students, 21 serial number), and the
 * callback branches on it, so the flags must stay distinct. For a parent account a successful
 * login chains 17, then 18, then 19 before redirectTo runs; other roles redirect right after
 * login. redirectTo picks the next activity from what saveUserInfo wrote into UserInfoCache, so
 * the cache must be written first.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.lang.reflect.Method;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.MD5Utils;
import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.MainApplication;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ForgetPswActivity;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.NetWorkSetActivity;
import net.obbelor.boedupar.activity.SubParInfoActivity;
import net.obbelor.boedupar.activity.SubStuInfoActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.MyGroup;
import net.obbelor.boedupar.entity.ResultGroupEntity;
import net.obbelor.boedupar.entity.ResultStudent;
import net.obbelor.boedupar.entity.ResultTeacherEntity;
import net.obbelor.boedupar.entity.ResultUserInfo;
import net.obbelor.boedupar.entity.StudentItem;
import net.obbelor.boedupar.entity.enumtype.ActivtionType;
import net.obbelor.boedupar.entity.enumtype.OSType;
import net.obbelor.boedupar.entity.enumtype.RoleType;
import net.obbelor.boedupar.entity.notification.RequestSerialNumberItem;
import net.obbelor.boedupar.entity.safety.LoginUser;
import net.obbelor.boedupar.entity.safety.User;
import net.obbelor.boedupar.function.easemob.entity.EMUser;
import net.obbelor.boedupar.function.secret.DES3Secret;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.function.upgrade.APKUpdateManager;
import net.obbelor.boedupar.function.upgrade.VersionInfo;
import net.obbelor.boedupar.utils.ParamsValidUtils;
import net.obbelor.boedupar.utils.VersionUtils;
import net.obbelor.boedupar.view.window.ConfirmWindow;

/**
 * 登陆control
 * 
 */
public class LoginControl extends BaseControl implements View.OnClickListener {

	/**
	 * Set to true by the upgrade callback when the server reports a higher version code, then
	 * saved under the "newversion_prompt" preference.
	 */
	boolean hasNew = false;
	private CommonTitleHolder mCommonTitle;
	private EditText mAccount, mPsw;
	private TextView mForgetPsw;
	private Button mSubmit;
	private ConfirmWindow mUpgradeWindow;
	/**
	 * Plain key names that are DES3-encrypted before use, so the stored preference keys and values
	 * are both encrypted; the same key pair is used for reading in initContent and for writing in
	 * submitLogin.
	 */
	private String _username = "_username";
	private String _password = "_password";

	// 延时检查升级
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 is acted on; initView posts it with a 3000 ms delay, so doUpgrade
			// runs on the main thread after the screen is set up.
			switch (msg.what) {
			case 0:
				doUpgrade();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	@Override
	protected void onUserInit(View mRootView) {
		initView();
	}

	private void initView() {
		initTitle();
		initContent();
		// The delay keeps the version check from running while the layout is still being built.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	private void initTitle() {
		// The null check makes repeat init calls reuse the existing title holder rather than
		// building a second one.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.getLeft().setVisibility(View.GONE);
			mCommonTitle.setTitle(R.string.login_title);
			mCommonTitle.setEventCB(null);
		}
	}

	private void initContent() {
		mAccount = (EditText) mRootView.findViewById(R.id.login_name);
		mPsw = (EditText) mRootView.findViewById(R.id.login_psw);
		mForgetPsw = (TextView) mRootView.findViewById(R.id.login_forget);
		mSubmit = (Button) mRootView.findViewById(R.id.login_submit);
		// 记住密码功能
		mAccount.setText(DES3Secret.decryptMode(PreferencesUtils.getString(
				mBaseActivity, DES3Secret.encryptMode(_username), "")));
		mPsw.setText(DES3Secret.decryptMode(PreferencesUtils.getString(mBaseActivity,
				DES3Secret.encryptMode(_password), "")));
		mForgetPsw.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	private void recycleView() {
		recycleTitle();
		recycleContent();
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void recycleContent() {
		mAccount = null;
		mPsw = null;
		// Listeners are detached before the references are dropped, so the recycled views no
		// longer point back at this control.
		if (mForgetPsw != null) {
			mForgetPsw.setOnClickListener(null);
		}
		mForgetPsw = null;
		if (mSubmit != null) {
			mSubmit.setOnClickListener(null);
		}
		mSubmit = null;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_forget:
			mBaseActivity.startActivity(new Intent(mBaseActivity,
					ForgetPswActivity.class));
			break;
		case R.id.login_submit:
			// 隐藏性设置ip
			if ("$@set".equals(mAccount.getText().toString())) {
				mBaseActivity.startActivity(new Intent(mBaseActivity,NetWorkSetActivity.class));
			} else {
				submitLogin();
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 执行升级
	 */
	private void doUpgrade() {
		// The first argument is passed as false; only getServerUpgrade reacts, and the other two
		// callbacks are left empty.
		APKUpdateManager.getInstance().checkAPP(false, mBaseActivity,
				new APKUpdateManager.APKUpgradeCB() {

					@Override
					public void undoUpgrade() {

					}

					@Override
					public void onDownLoading() {
					}

					@Override
					public void getServerUpgrade(VersionInfo mInfo) {
						// Compares the installed version code with the server's, for example 12 <
						// 13 sets hasNew and shows the dialog, while 13 < 13 does neither.
						if (VersionUtils.getVersionCode(mBaseActivity) < mInfo.getVersionCode()) {
							hasNew = true;
						}
						// 提醒是否有新的版本
						PreferencesUtils.putBoolean(mBaseActivity,
								"newversion_prompt", hasNew);
						if (VersionUtils.getVersionCode(mBaseActivity) < mInfo
								.getVersionCode()) {
							showUpgrade(mInfo);
						}
					}
				});
	}

	private void showUpgrade(final VersionInfo info) {
		// The window is built only on the first call; later calls reuse it and only call show
		// again.
		if (mUpgradeWindow == null) {
			mUpgradeWindow = new ConfirmWindow(mBaseActivity,
					new ConfirmWindow.ConfirmWindowCB() {

						@Override
						public void onClickItem2() {
							// The second button starts the download of the APK from the URL in the
							// version info the window was built with.
							APKUpdateManager.getInstance().downLoadApk(
									info.getUrlAddress(), mBaseActivity);
						}

						@Override
						public void onClickItem1() {

						}
					});
			mUpgradeWindow.hasUpgrade(true);
			mUpgradeWindow.setStr(mBaseActivity
					.getString(R.string.apk_cancel), mBaseActivity
					.getString(R.string.apk_confirm), info
					.getVersionDesc());
			// The window cannot be dismissed with back or an outside tap, so the user must pick
			// one of its buttons.
			mUpgradeWindow.hasCancelable(false);
		}
		mUpgradeWindow.show();
		// setVisibility is called only when the server marks the update with the value 1.
		if (1 == info.getIsUpdate()) {
			mUpgradeWindow.setVisibility();
		}
	}

	/**
	 * Request tags passed to AsynEntity.setFlag and handed back to every AsynCallBack method,
	 * which uses them to tell the replies apart.
	 */
	private int mServiceFlag = 17;
	private int flag_get_teacher = 18;
	private int flag_get_group = 19;
	private int flag_get_student = 20;
	private int flag_serial_number = 21;


	private void submitLogin() {
		// 记住密码
		PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_username),
				DES3Secret.encryptMode(mAccount.getText().toString()));
		PreferencesUtils.putString(mBaseActivity, DES3Secret.encryptMode(_password),
				DES3Secret.encryptMode(mPsw.getText().toString()));
		UserInfoCache.getInstance().setToken("asdfasdf");
		// If either the account or the password check fails, no request is sent; both checks are
		// called with true as the second argument.
		if (!ParamsValidUtils.getAccountStatus(mAccount.getText().toString(), true)) {

		} else if (!ParamsValidUtils.getPswStatus(mPsw.getText().toString(),
				true)) {

		} else {


			AsynEntity entity = new AsynEntity();
			entity.setCurAct(mBaseActivity);
			entity.setLoadType(AsynEntity.LoadingType.User);
			entity.setBackType(ResultUserInfo.class);
			entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_LOGIN);
			entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
			LoginUser user = new LoginUser();
			user.setLoginid(mAccount.getText().toString());
			// The password is hashed with MD5 twice, so the raw text is never placed in the
			// request; the server has to compare against the same double hash.
			String pwd = MD5Utils.MD5(MD5Utils.MD5(mPsw.getText().toString()));
			// The platform is sent as the enum's int value turned into a string.
			user.setPlatform(OSType.Android.value() + "");
			// Spaces are stripped from the model name, so "Model X 2" is sent as "ModelX2".
			user.setDeviceModel(Build.MODEL.replaceAll(" ", ""));
			user.setSystemVersion(Build.VERSION.RELEASE);
			user.setPwd(pwd);
			entity.setUserValue(user);
			entity.setFlag(mServiceFlag);
			postServer(entity);
		}
	}

	private void postServer(AsynEntity entity) {

		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flags) {
				// Only the login request, flag 17, shows the loading prompt; the follow-up
				// requests reuse it without showing it again.
				if (flags == mServiceFlag) {
					LoginControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flags) {
				if (flags == mServiceFlag) {// 用户信息
					ResultUserInfo resultInfo = (ResultUserInfo) result;
					// Only the first user in the returned list is used.
					User curUser = resultInfo.getData().get(0);
					// 如果是家长进入
					if (curUser.getRoleType() == RoleType.Parent.value()) {
						saveUserInfo(curUser, resultInfo.getToken());
						requestContact();
					} else {
						saveUserInfo(resultInfo.getData().get(0),
								resultInfo.getToken());
						redirectTo();
					}
				} else if (flags == flag_get_teacher) {// 教师通讯录
					ResultTeacherEntity resultTeacher = (ResultTeacherEntity) result;
					List<EMUser> teacherList = resultTeacher.getData();
					// Each teacher is tagged "ut_teacher" before the list goes into
					// MainApplication's contact cache.
					for (int i = 0; i < teacherList.size(); i++) {
						teacherList.get(i).setType("ut_teacher");
					}
					// 教师通讯录写缓存
					MainApplication.saveContactList(teacherList);
				} else if (flags == flag_get_group) {// 群
					ResultGroupEntity resultGroup = (ResultGroupEntity) result;
					List<MyGroup> groupList = resultGroup.getData();
					for (int i = 0; i < groupList.size(); i++) {
						// Each group is created or updated in the local EMGroupManager store,
						// keyed by the group's username, with its grade code used as the
						// description and a cap of 2000 users.
						EMGroup emGroup = new EMGroup(groupList.get(i)
								.getUsername());
						emGroup.setGroupName(groupList.get(i).getGroupName());
						emGroup.setDescription(groupList.get(i).getGradeCode());
						emGroup.setMaxUsers(2000);
						EMGroupManager.getInstance()
								.createOrUpdateLocalGroup(emGroup);
					}
				} else if (flags == flag_get_student) {
					ResultStudent resultStudent = (ResultStudent) result;
					saveStudentInfo(resultStudent);
					requestContact();
				}
			}

			@Override
			public void onServerComplete(int flags) {
				// Completion drives the chain: teachers done (18) requests groups (19), and groups
				// done (19) builds the serial request and then redirects.
				if (flags == flag_get_teacher) {
					requestGroup();
				} else if (flags == flag_get_group) {
					postSerialNumberServer();
					redirectTo();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flags) {
				// For login, teachers and students the loading prompt is hidden here; 18 and 20
				// return the User prompt type, while 17 and every other flag return Default.
				if (flags == mServiceFlag || flags == flag_get_teacher || flags == flag_get_student) {
					hideLoading();
					if (flags == flag_get_teacher || flags == flag_get_student) {
						return AsynEntity.PromptType.User;
					}
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flags) {
				// Uses the same flag rules as onException, for an empty result.
				if (flags == mServiceFlag || flags == flag_get_teacher || flags == flag_get_student) {
					hideLoading();
					if (flags == flag_get_teacher || flags == flag_get_student) {
						return AsynEntity.PromptType.User;
					}
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flags) {
				// The loading prompt for the group request is hidden only here.
				if (flags == flag_get_group) {
					hideLoading();
				}
			}
		});
	}

	private void saveStudentInfo(ResultStudent mResult) {
		// The whole student result is kept as JSON before the current student is picked.
		StudentCache.getInstance().setStuInfo(
				JsonConvertService.getInstance().convertJsonStr(mResult));
		boolean flag = false;// 是否存在 isDefault 为 "1" 的学生
		// The loop does not stop at a match, so when several items have isDefault "1" the last one
		// found is the one left in the cache.
		for (int i = 0; i < mResult.getData().size(); i++) {
			StudentItem item = mResult.getData().get(i);
			if (item.getIsDefault().equals("1")) {
				flag = true;
				StudentCache.getInstance().setStuId(item.getStuId());
				StudentCache.getInstance().setStuName(item.getStuName());
				StudentCache.getInstance().setStuShop(item.getSchoolName());
				StudentCache.getInstance().setStuShopId(item.getSchoolCode());
			}
		}
		// 若不存在，则取第一个用户
		if (!flag) {
			// Falls back to the first student; with an empty list, get(0) throws.
			StudentItem item1 = mResult.getData().get(0);
			StudentCache.getInstance().setStuId(item1.getStuId());
			StudentCache.getInstance().setStuName(item1.getStuName());
			StudentCache.getInstance().setStuShop(item1.getSchoolName());
			StudentCache.getInstance().setStuShopId(item1.getSchoolCode());
		}
	}

	/**
	 * 获取序列号
	 */
	public String getSerialNumber() {
        String serial = null;
        try {
        	// SystemProperties is reached through reflection; get is static, so the object passed
        	// to invoke is ignored.
        	Class<?> c =Class.forName("android.os.SystemProperties");
        	Method get =c.getMethod("get", String.class);
        	serial =(String)get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            // Any failure, such as a missing class or method, is logged and the method returns
            // null.
            e.printStackTrace();
        }
        return serial;
    }
	
	/**
	 * 构建序列号请求
	 */
	private void postSerialNumberServer(){
		// Builds a request tagged with flag 21 on the user-manager protocol, carrying the value
		// from getSerialNumber as the client id.
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SERIALNUMBER);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		entity.setFlag(flag_serial_number);
		RequestSerialNumberItem item = new RequestSerialNumberItem();
		item.setClientId(getSerialNumber());
		entity.setUserValue(item);
	}

	/**
	 * 请求通讯录
	 */
	private void requestContact() {
		// Flag 18 routes the teacher list to the contact cache in onServerSuc, and its completion
		// starts requestGroup.
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTeacherEntity.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETTEACHER);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		entity.setFlag(flag_get_teacher);
		postServer(entity);
	}

	/**
	 * 请求组
	 */
	private void requestGroup() {
		// Flag 19 makes onServerSuc create local groups and onServerComplete finish the login
		// chain.
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultGroupEntity.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETGROUP);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		entity.setFlag(flag_get_group);
		postServer(entity);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param curUser
	 */
	private void saveUserInfo(User curUser, String token) {
		// 将用户登陆的信息写入缓存
		UserInfoCache.getInstance().setToken(token);
		// Copies each user field into the cache; the server's token replaces the one set in
		// submitLogin.
		UserInfoCache.getInstance().setUserIcon(curUser.getPortrait());
		UserInfoCache.getInstance().setUserName(curUser.getRealName());
		UserInfoCache.getInstance().setUserPsw(curUser.getPwd());
		UserInfoCache.getInstance().setActivation(curUser.getJiHuoStatus());
		UserInfoCache.getInstance().setRole(curUser.getRoleType());
		UserInfoCache.getInstance().setBirthday(curUser.getBirthday());
		UserInfoCache.getInstance().setAccount(curUser.getLoginId());
		UserInfoCache.getInstance().setEmail(curUser.getEmail());
		UserInfoCache.getInstance().setIDCard(curUser.getIDCard());
		UserInfoCache.getInstance().setPhone(curUser.getMobilePhone());
		UserInfoCache.getInstance().setQQ(curUser.getQqNumber());
		UserInfoCache.getInstance().setSex(curUser.getSexType());
		UserInfoCache.getInstance().setWeiXin(curUser.getWechatNumber());
		// redirectTo reads this status, so it must be true before redirectTo runs or the user is
		// sent back to LoginActivity.
		UserInfoCache.getInstance().setLoginStatus(true);
		UserInfoCache.getInstance().setHXAccount(curUser.getHxAcount());
		UserInfoCache.getInstance().setHXPwd(curUser.getHxPwd());
		UserInfoCache.getInstance().setSchoolCode(curUser.getSchoolCode());
		UserInfoCache.getInstance().setUserInfo(
				JsonConvertService.getInstance().convertJsonStr(curUser));
		UserInfoCache.getInstance().setSchoolName(curUser.getSchoolName());
		UserInfoCache.getInstance()
				.setUiDisplays(curUser.getMobileUiDisplays());
		UserInfoCache.getInstance().setValidDate(curUser.getValidDate());
		UserInfoCache.getInstance().setStuName(curUser.getStuName());
		UserInfoCache.getInstance().setHeadTeacher(curUser.getHeadTeacher());
		UserInfoCache.getInstance().setClassMsg(curUser.getClassMsg());
		// The student id and school code also go into StudentCache, alongside the user cache.
		StudentCache.getInstance().setStuId(curUser.getStuId());
		StudentCache.getInstance().setStuShopId(curUser.getSchoolCode());
	}

	/**
	 * 跳转
	 */
	private void redirectTo() {
		Intent mRedirectIntent = null;
		// Activated users go to MainActivity, and only the child role gets "activity_params" true.
		// Users who are not activated go to SubParInfoActivity if a parent or SubStuInfoActivity
		// if a child; any other role leaves the intent null.
		if (UserInfoCache.getInstance().isLoginStatus()) {
			if (UserInfoCache.getInstance().getActivation() == ActivtionType.Act
					.value()) {
				mRedirectIntent = new Intent(mBaseActivity, MainActivity.class);
				if (UserInfoCache.getInstance().getRole() != RoleType.Parent
						.value()) {
					if (UserInfoCache.getInstance().getRole() == RoleType.Children
							.value()) {
						mRedirectIntent.putExtra("activity_params",
								true);
					}
				}
			} else {
				// 进行的操作是激活
				if (UserInfoCache.getInstance().getRole() == RoleType.Parent
						.value()) {
					mRedirectIntent = new Intent(mBaseActivity,
							SubParInfoActivity.class);
				} else if (UserInfoCache.getInstance().getRole() == RoleType.Children
						.value()) {
					mRedirectIntent = new Intent(mBaseActivity,
							SubStuInfoActivity.class);
				}
			}
		} else {
			mRedirectIntent = new Intent(mBaseActivity, LoginActivity.class);
		}
		if (mRedirectIntent != null) {
			mBaseActivity.startActivity(mRedirectIntent);
		} else {
			// With no target, the screen stays open, shows the roles_exception toast and hides the
			// loading prompt.
			needFinish = false;
			ToastUtils.show(mBaseActivity, R.string.roles_exception);
			hideLoading();
		}
		// When a target was started, the login activity is closed through BaseActivity.
		if (needFinish) {
			((BaseActivity) mBaseActivity).scrollToFinishActivity();
		}
	}

	private boolean needFinish = true;

	@Override
	public void onEventMainThread(Object event) {

	}

}
