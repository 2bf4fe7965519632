/*
 * Runs one screen for a password reset or an email or phone change, chosen by an action ordinal
 * from the intent. That ordinal sets the title, the hints and the input types. On submit, the two
 * entries are validated for the chosen mode, and a user record goes out with the matching business
 * code. On success it shows the server's description, posts an event that closes the
 * forgotten-password flow in both recovery modes, and opens the login screen. Recycling releases
 * the title and the submit listener.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.safety.User;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

public class ResetDataControl extends BaseControl implements View.OnClickListener {

	private CommonTitleHolder mCommonTitle;

	/**
	 * Phone or email passed in from the recovery step; only the PhoneFind and EmailFind requests
	 * read it.
	 */
	private String mParams;

	private EditText mNew;
	private EditText mConfirm;
	private Button mSubmit;

	/**
	 * Ordinal of PswFindControl.ActionType; every branch compares against it.
	 */
	private int mKey;

	/**
	 * Tags this screen's request so the callback reacts only to 33.
	 */
	private int service_flag = 33;

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	@Override
	protected void onUserInit(View view) {
		// With no extra, the mode defaults to PhoneFind.
		mKey = mBaseActivity.getIntent().getIntExtra("activity_params", PswFindControl.ActionType.PhoneFind.ordinal());
		mParams = mBaseActivity.getIntent().getStringExtra("activity_params1");
		// Title before views; both read mKey.
		initTitle();
		initView();
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(this.mRootView);
			// Password title unless the mode is one of the two modify modes.
			int titleId = R.string.resetpsw_title;
			if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
				titleId = R.string.resetemail_title;
			} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
				titleId = R.string.resetphone_title;
			}
			mCommonTitle.setTitle(titleId);
			mCommonTitle
					.setEventCB(new CommonTitleHolder.EventCB() {

						@Override
						public void clickRight(View v) {
						}

						@Override
						public void clickLeft(View v) {
							((BaseActivity) mBaseActivity).scrollToFinishActivity();
						}
					});
		}
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	private void initView() {
		mNew = (EditText) mRootView.findViewById(R.id.resetdata_new);
		mConfirm = (EditText) mRootView.findViewById(R.id.resetdata_confirm);
		mSubmit = (Button) mRootView.findViewById(R.id.resetpsw_submit);
		// Only the modify modes change input type and hints; the password modes keep the layout's
		// own.
		if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
			mNew.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			mNew.setHint(R.string.resetemail_new);
			mConfirm.setHint(R.string.resetemail_confirm);
		} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
			mNew.setInputType(InputType.TYPE_CLASS_PHONE);
			mConfirm.setInputType(InputType.TYPE_CLASS_PHONE);
			mNew.setHint(R.string.resetephone_new);
			mConfirm.setHint(R.string.resetephone_confirm);
		}
		mSubmit.setOnClickListener(this);
	}

	private void recycleView() {
		recycleTitle();
		// Removes the listener so the button no longer points at this control once recycled.
		if (mSubmit != null) {
			mSubmit.setOnClickListener(null);
			mSubmit = null;
		}
		mNew = null;
		mConfirm = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resetpsw_submit:
			onChangePsw();
			break;
		}
	}

	private void onChangePsw() {
		// Stays false unless both entries pass the mode's check and match, and then no request is
		// sent.
		boolean flag = false;
		String s1 = mNew.getText().toString();
		String s2 = mConfirm.getText().toString();
		if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
			flag = ParamsValidUtils.getEmailStatus(s1, true)
					&& ParamsValidUtils.getEmailStatus(s2, true)
					&& s1.equals(s2);
		} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
			flag = ParamsValidUtils.getPhoneStatus(s1, true)
				&& ParamsValidUtils.getPhoneStatus(s2, true)
				&& s1.equals(s2);
		} else {
			flag = ParamsValidUtils.getPswStatus(s1, true)
					&& ParamsValidUtils.getPswStatus(s2, true)
					&& ParamsValidUtils.getPswMatch(s1, s2, true);
		}
		if (flag) {
			AsynEntity asyn = new AsynEntity();
			asyn.setCurAct(mBaseActivity);
			asyn.setLoadType(AsynEntity.LoadingType.User);
			asyn.setBackType(BaseAsynResult.class);
			asyn.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
			User user = new User();
			// Recovery modes send the stored account with the new password s1; modify modes send
			// s1 itself as the new email or phone.
			if (mKey == PswFindControl.ActionType.PhoneFind.ordinal()) {
				user.setMobilephone(mParams);
				user.setPwd(s1);
				asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_PHONERESETPSW);
			} else if (mKey == PswFindControl.ActionType.EmailFind.ordinal()) {
				user.setEmail(mParams);
				user.setPwd(s1);
				asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_EMAILRESETPSW);
			} else if (mKey == PswFindControl.ActionType.ModifyEmail.ordinal()) {
				user.setEmail(s1);
				asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODEMAIL);
			} else if (mKey == PswFindControl.ActionType.ModifyPhone.ordinal()) {
				user.setMobilephone(s1);
				asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODPHONE);
			}
			asyn.setUserValue(user);
			asyn.setFlag(service_flag);
			postServer(asyn);
		}
	}

	private void postServer(AsynEntity asyn) {
		AsynServerManager.getInstance().postServer(asyn, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == service_flag) {
					ResetDataControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == service_flag) {
					// Cast matches the back type set on the request.
					BaseAsynResult res = (BaseAsynResult) obj;
					ToastUtils.show(mBaseActivity, res.getDescription());
					if (mKey == PswFindControl.ActionType.PhoneFind.ordinal()
							|| mKey == PswFindControl.ActionType.EmailFind.ordinal()) {
						SimpleEvent simple = new SimpleEvent();
						simple.setCode(SimpleEvent.UserEventType.ExitForgetUI);
						EventBus.getDefault().post(simple);
					}
					// Login opens after success in every mode; this control does not finish its
					// own activity.
					Intent intent = new Intent(mBaseActivity, LoginActivity.class);
					mBaseActivity.startActivity(intent);
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == service_flag) {
					hideLoading();
				}
			}

		});
	}

	@Override
	public void onEventMainThread(Object event) {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

}
