/*
 * Shows one system message in detail. onUserInit first reads the message id from the Intent, sets
 * the title and finds the text views, and then requests the message from the server. The callback
 * reacts only to replies tagged with server_flag, and on success updateInfo writes the title,
 * date, summary and sender name into the views. onUserRecycle releases the title holder and then
 * the content view references.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.notification.RequestSysInfoDetail;
import net.obbelor.boedupar.entity.notification.ResultSysInfoDetail;
import net.obbelor.boedupar.entity.notification.SysInfoDetailItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class SysInfoDetControl extends BaseControl {
	private CommonTitleHolder mCommonTitle;
	private TextView tvContent;
	private TextView tvDate;
	private TextView tvTitle;
	private TextView tvName;

	/**
	 * Message id from the "activity_params" int extra; it is 0 when the extra is absent.
	 */
	private int msgId;


	/**
	 * Tags the detail request; the loading, success, exception and hide callbacks act only for
	 * replies that carry it.
	 */
	private final int server_flag = 17;

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	/**
	 * Releases the title holder first (recycled, then nulled so a later initTitle would build it
	 * again), then the content views.
	 */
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

	@Override
	protected void onUserInit(View view) {
		// initView must run before postServer: it sets msgId, which the request sends, and finds
		// the views that updateInfo writes into.
		initView();
		postServer();
	}

	private void initView() {
		msgId = mBaseActivity.getIntent().getIntExtra("activity_params",0);
		initTitle();
		initContent();
	}

	private void initContent() {
		tvContent = (TextView) mRootView.findViewById(R.id.sysoinfodet_content);
		tvDate = (TextView) mRootView.findViewById(R.id.sysoinfodet_date);
		tvTitle = (TextView) mRootView.findViewById(R.id.sysoinfodet_title);
		tvName = (TextView) mRootView.findViewById(R.id.sysoinfodet_name);
	}

	@Override
	public void onEventMainThread(Object o) {

	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);

			mCommonTitle.setTitle(R.string.sysinfodet_title);

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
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


	private void postServer() {
		AsynEntity ase = new AsynEntity();
		ase.setCurAct(mBaseActivity);
		ase.setLoadType(AsynEntity.LoadingType.User);
		ase.setBackType(ResultSysInfoDetail.class);

		ase.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SYSINFODETAIL);
		ase.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		RequestSysInfoDetail requestItem = new RequestSysInfoDetail();
		// The id is sent as a string, for example 42 becomes "42"; an absent extra sends "0".
		requestItem.setMsgid(msgId+"");
		ase.setUserValue(requestItem);

		ase.setFlag(server_flag);
		postServer(ase);
	}

	private void postServer(AsynEntity ase) {
		AsynServerManager.getInstance().postServer(ase, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				if(flag == server_flag){
					SysInfoDetControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if(flag == server_flag){
					ResultSysInfoDetail resultSysInfo = (ResultSysInfoDetail)result;
					updateInfo(resultSysInfo.getData());
				}
			}

			@Override
			public void onServerComplete(int flag) {

			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// Calls hiddenException from the base control for this request, then still returns
				// the default prompt type.
				if(flag == server_flag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				if(flag == server_flag){
					hideLoading();
				}
			}
		});
	}

	/**
	 * Runs only from the success callback, and only after initContent has found the four views.
	 */
	private void updateInfo(SysInfoDetailItem data) {
		tvTitle.setText(data.getMsgTitle());
		tvDate.setText(data.getCreateTime());
		tvContent.setText(data.getMsgSummary());
		tvName.setText(data.getRealName());
	}

	private void recycleContent() {
		tvContent = null;
		tvDate= null;
		tvTitle= null;
	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}
}
