/*
 * Shows the details of one leave request passed in through the launching Intent and offers the
 * follow-up actions on it. Set-up reads the serialized record and fills the text fields. It picks
 * the status label and which panels and buttons appear from the approver and delete flags, then
 * loads up to three photo thumbnails. Confirming arrival posts on a worker thread and reports back
 * through imageHandle, while cancelling a leave runs its request on a worker thread and posts the
 * result to a Handler made on the calling thread. The edit, cancel and back actions start another
 * screen and finish this one.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LeaveCancleActivity;
import net.obbelor.boedupar.activity.LeaveContentEditActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.bean.YunResultBean;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.leave.LeaveApi;
import net.obbelor.boedupar.leave.LeaveRequestBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.MyLeaveList;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.ScreenUtils;

public class LeaveDetailCotrol extends BaseControl {

	private CommonTitleHolder mCommonTitle;// 自定义标题
	private TextView commonRightaction, ecdTime, agreeTime, startTime,
			leaveStuName, leaveTime, leaveType;
	private ImageView headteacher;
	private TextView leaveRecordNum, neaginTime, leaveReson, headerTeacher;
	/**
	 * Side of the square thumbnails in pixels, set in initView before the photos load as a third
	 * of the screen width minus 100; a 1080-pixel-wide screen gives 360 - 100 = 260.
	 */
	private int imageHeight;
	private LeaveApi leaveApi;
	private TextView status, jiesong;
	private Button leaveDeleteBtn, leaveEditBtn, leaveCofirmBtn;
	private LinearLayout lyBtnDetail, lyCancle, lyDelete;
	private TextView leaveCancleReson, leaveDelete;
	/**
	 * Final image URLs in photo order, rebuilt by showLeavePic; each thumbnail's click listener
	 * reads its entry by index only when tapped.
	 */
	List<String> intentUrl;
	AlertDialog alertDialog;

	/**
	 * Photo entries of the leave record; the toString() of each element is used as an image path
	 * or URL.
	 */
	private List<?> phoneList;
	private ImageButton tvBaoxiuDetailImg1, tvBaoxiuDetailImg2,
			tvBaoxiuDetailImg3;

	@Override
	protected void onUserInit(View pRootView) {
		initView(pRootView);
	}

	/**
	 * The MyLeaveList.ResultBean under the "Leave_detail" extra must be present, because its
	 * getters are called directly throughout this method and in the click listeners set up here.
	 */
	private void initView(View view) {
		commonRightaction = (TextView) view.findViewById(R.id.common_rightaction);
		leaveStuName = (TextView) view.findViewById(R.id.leave_stu_name);
		leaveTime = (TextView) view.findViewById(R.id.leave_time);
		leaveRecordNum = (TextView) view.findViewById(R.id.leave_record_num);
		leaveType = (TextView) view.findViewById(R.id.leave_type);
		neaginTime = (TextView) view.findViewById(R.id.neagin_time);
		ecdTime = (TextView) view.findViewById(R.id.ecd_time);
		startTime = (TextView) view.findViewById(R.id.start_time);
		leaveReson = (TextView) view.findViewById(R.id.leave_reson);
		headteacher = (ImageView) view.findViewById(R.id.headteacher);
		headerTeacher = (TextView) view.findViewById(R.id.header_teacher);
		status = (TextView) view.findViewById(R.id.status);
		leaveDeleteBtn = (Button) view.findViewById(R.id.leave_delete_btn);
		agreeTime = (TextView) view.findViewById(R.id.agree_time);
		tvBaoxiuDetailImg1 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img1);
		tvBaoxiuDetailImg2 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img2);
		tvBaoxiuDetailImg3 = (ImageButton) view.findViewById(R.id.tv_baoxiu_detail_img3);
		lyCancle = (LinearLayout) view.findViewById(R.id.ly_cancle);
		leaveCancleReson = (TextView) view.findViewById(R.id.leave_cancle_reson);
		leaveEditBtn = (Button) view.findViewById(R.id.leave_edit_btn);
		lyBtnDetail = (LinearLayout) view.findViewById(R.id.ly_btn_detail);// 按钮布局
		lyDelete = (LinearLayout) view.findViewById(R.id.ly_delete);// 删除布局
		leaveDelete = (TextView) view.findViewById(R.id.leave_delete);// 删除原因
		jiesong = (TextView) view.findViewById(R.id.jiesong);// 是否接送展示
		leaveCofirmBtn = (Button) view.findViewById(R.id.leave_cofirm_btn);// 确认到达按钮

		// 传递过来的值
		MyLeaveList.ResultBean stuLeaveList = (MyLeaveList.ResultBean) mBaseActivity.getIntent().getSerializableExtra("Leave_detail");
		// Begin, end and submission times are epoch milliseconds rendered with a full
		// date-and-time pattern.
		String create_time = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getBeginTime());
		String endTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getEndTime());
		String initiatorTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getInitiatorTime());

		// Pick-up value 0 shows no, 2 shows yes with the parent's arrival already confirmed, and
		// any other value shows a plain yes.
		String pickUp = (stuLeaveList.getPickUp() == 0) ? "否"
				: ((stuLeaveList.getPickUp() == 2) ? "是(家长已确认到达)" : "是");
		jiesong.setText(pickUp);

		// The branches are tested in order and the first match wins: approver flag 0, 1 or 2
		// without delete flag 1, flag 1 with delete flag 1, any other flag with delete flag 1,
		// then flag 3 without it. A record matching none, such as approver flag 4 with delete flag
		// 0, keeps the layout's default status text and panels.
		if (stuLeaveList.getApproverFlag() == 0 && stuLeaveList.getDelFlag() != 1) {
			status.setText("等待审批");

		} else if (stuLeaveList.getApproverFlag() == 1 && stuLeaveList.getDelFlag() != 1) {
			status.setText("审批请假通过");
			// 是否接送校验
			if (stuLeaveList.getPickUp() == 1) {
				// The confirm-arrival button appears only for an approved leave whose pick-up
				// value is exactly 1, meaning pick-up was asked for but not yet confirmed.
				leaveCofirmBtn.setVisibility(View.VISIBLE);
			}
			String approverTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getApproverTime());
			agreeTime.setText(approverTime);

			// The cancel-reason and review-comment panels are shown only when their text is
			// non-empty; the same pair of checks recurs in each later branch.
			if (!TextUtils.isEmpty(stuLeaveList.getDelContent())) {
				lyDelete.setVisibility(View.VISIBLE);
				leaveDelete.setText(stuLeaveList.getDelContent());
			}
			if (!TextUtils.isEmpty(stuLeaveList.getNotThroughComment())) {
				// 审核原因
				leaveCancleReson.setText(stuLeaveList.getNotThroughComment());
				lyCancle.setVisibility(View.VISIBLE);
			}

		} else if (stuLeaveList.getApproverFlag() == 1 && stuLeaveList.getDelFlag() == 1) {
			status.setText("审批撤销通过");
			// 审核时间
			String approverTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getApproverTime());
			agreeTime.setText(approverTime);

			if (!TextUtils.isEmpty(stuLeaveList.getDelContent())) {
				lyDelete.setVisibility(View.VISIBLE);
				leaveDelete.setText(stuLeaveList.getDelContent());
			}

			if (!TextUtils.isEmpty(stuLeaveList.getNotThroughComment())) {
				// 审核原因
				leaveCancleReson.setText(stuLeaveList.getNotThroughComment());
				lyCancle.setVisibility(View.VISIBLE);
			}
		} else if (stuLeaveList.getApproverFlag() == 2 && stuLeaveList.getDelFlag() != 1) {
			status.setText("审批拒绝");
			// 审核时间

			String approverTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",stuLeaveList.getApproverTime());
			agreeTime.setText(approverTime);
			// The refused, withdrawn and pending-withdrawal states hide the button row while
			// keeping its space, and remove the cancel button from the layout.
			lyBtnDetail.setVisibility(View.INVISIBLE);
			leaveDeleteBtn.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(stuLeaveList.getNotThroughComment())) {
				// 审核原因
				leaveCancleReson.setText(stuLeaveList.getNotThroughComment());
				lyCancle.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(stuLeaveList.getDelContent())) {
				lyDelete.setVisibility(View.VISIBLE);
				leaveDelete.setText(stuLeaveList.getDelContent());
			}
		} else if (stuLeaveList.getDelFlag() == 1) {
			status.setText("已撤销");
			lyBtnDetail.setVisibility(View.INVISIBLE);
			leaveDeleteBtn.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(stuLeaveList.getDelContent())) {
				lyDelete.setVisibility(View.VISIBLE);
				leaveDelete.setText(stuLeaveList.getDelContent());
			}
			if (!TextUtils.isEmpty(stuLeaveList.getNotThroughComment())) {
				// 审核原因
				leaveCancleReson.setText(stuLeaveList.getNotThroughComment());
				lyCancle.setVisibility(View.VISIBLE);
			}
		} else if ((stuLeaveList.getApproverFlag() == 3 && stuLeaveList.getDelFlag() != 1)) {
			status.setText("撤销待审批");
			lyBtnDetail.setVisibility(View.INVISIBLE);
			leaveDeleteBtn.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(stuLeaveList.getDelContent())) {
				lyDelete.setVisibility(View.VISIBLE);
				leaveDelete.setText(stuLeaveList.getDelContent());
			}
			if (!TextUtils.isEmpty(stuLeaveList.getNotThroughComment())) {
				// 审核原因
				leaveCancleReson.setText(stuLeaveList.getNotThroughComment());
				lyCancle.setVisibility(View.VISIBLE);
			}

		}

		// 假期类型
		leaveType.setText(stuLeaveList.getLeaveTypeValue());
		// 总共请假时间
		String week_all_day = formatDuring(stuLeaveList.getEndTime()
				- stuLeaveList.getBeginTime());
		startTime.setText(week_all_day);
		// 请假人姓名
		leaveStuName.setText(stuLeaveList.getStuName());
		leaveTime.setText(initiatorTime);
		// 请假编号
		leaveRecordNum.setText(stuLeaveList.getLeaveRecordNum());
		// 放假时间
		neaginTime.setText(create_time);
		// 销假时间
		ecdTime.setText(endTime);
		// 请假原因
		leaveReson.setText(stuLeaveList.getLeaveContent());
		// 审核老师
		headerTeacher.setText(stuLeaveList.getApproverName());
		// 标题
		initTitle(stuLeaveList.getStuName());
		phoneList = stuLeaveList.getPhotos();
		// Computed before showLeavePic, since every thumbnail resize uses this value.
		imageHeight = ScreenUtils.getScreenWidth(mBaseActivity) / 3 - 100;
		// The loading indicator is shown and hidden around showLeavePic on the same thread;
		// Picasso loads the images asynchronously, so the indicator does not wait for them.
		showLoading(null, R.string.loadingtext_prompt);
		showLeavePic(phoneList);
		hideLoading();

		// 撤销请假
		leaveDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent leaveCancle = new Intent(mBaseActivity,LeaveCancleActivity.class);
				// The cancel and edit screens both receive this same record, and this screen
				// finishes, so going back from them does not return here.
				leaveCancle.putExtra("Leave_cancle", stuLeaveList);
				mBaseActivity.startActivity(leaveCancle);
				mBaseActivity.finish();
			}
		});

		// 资料编辑
		leaveEditBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent leaveEdit = new Intent(mBaseActivity,LeaveContentEditActivity.class);
				leaveEdit.putExtra("Leave_detail", stuLeaveList);
				mBaseActivity.startActivity(leaveEdit);
				mBaseActivity.finish();
			}
		});

		// 家长确认到达
		leaveCofirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The leave record number goes into the query string; the request runs on a new
				// thread because requestMyLeaveList blocks on the network.
				final String path = new LeaveUrl().getLeave_url()
						+ "bglm/mobile/api/stu/update/confirmArrival?leaveRecordNum="
						+ stuLeaveList.getLeaveRecordNum();
				Log.d("leaveCofirmBtn", path);
				new Thread(new Runnable() {
					public void run() {
						requestMyLeaveList(path);
					}
				}).start();
			}
		});

		// Any record with delete flag 1 hides the button row, which also covers the
		// approved-then-withdrawn branch above that does not hide it itself.
		if (stuLeaveList.getDelFlag() == 1) {
			lyBtnDetail.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Bound to the looper of the thread that constructs this control, and receives the
	 * confirm-arrival outcome: message 0 shows a success toast and closes the screen, while any
	 * other value shows a failure toast and stays.
	 */
	public Handler imageHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideLoading();
			if (msg.what == 0) {
				ToastUtils.show(mBaseActivity, "提交成功");
				mBaseActivity.finish();
			} else {
				ToastUtils.show(mBaseActivity, "提交失败");
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提交家长确认到达
	 */
	public void requestMyLeaveList(String path) {

		// Blocking POST with no body. It sends message 0 only when the HTTP status is 200, the
		// error code is "200" and the parsed status is not "FAIL", and sends 1 otherwise.
		RequestResult requestResult = RequestHelper.request(path, null,
				"POST", "", false);
		if (requestResult != null
				&& requestResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
			if (requestResult.getErrorCode().equals("200")) {
				String serverTime = requestResult.getResponseText();
				Gson gson = new Gson();
				YunResultBean YunResult = gson.fromJson(serverTime,YunResultBean.class);
				if (YunResult.getStatus().equals("FAIL")) {
					imageHandle.sendEmptyMessage(1);

				} else {
					imageHandle.sendEmptyMessage(0);
				}

			} else {
				imageHandle.sendEmptyMessage(1);
			}

		} else {
			imageHandle.sendEmptyMessage(1);
		}

	}

	/**
	 * 拼接图片地址并展示图片
	 */
	public void showLeavePic(List<?> phoneList) {
		// An empty list returns before intentUrl is created, so the thumbnails keep their layout
		// visibility.
		if (phoneList.size() == 0) {
			return;
		}
		intentUrl = new ArrayList<String>();
		// Every entry gets a URL added to intentUrl, but only indices 0 to 2 get a thumbnail, so
		// any later photos are kept and not displayed.
		for (int i = 0; i < phoneList.size(); i++) {
			String url = phoneList.get(i).toString();
			// 判断是否修改url拼接
			if (!TextUtils.isEmpty(url) && !url.contains("http://")) {
				try {
					url = URLEncoder.encode(phoneList.get(i).toString(),"UTF-8");
					url = new LeaveUrl().getLeave_url()+ "api/commons/showImg?imgUrl=" + url;
				} catch (Exception e) {
				}
			}
			intentUrl.add(url);
			System.out.print("返回图片：" + url);

			if (i == 0) {
				// Each thumbnail is resized to an imageHeight square and center-cropped, with a
				// placeholder until it loads; tapping it opens PictureActivity with the URL at the
				// same index.
				Picasso.get().load(url)
						.resize(imageHeight, imageHeight).centerCrop()
						.placeholder(R.drawable.img_loading)
						.into(tvBaoxiuDetailImg1);
				tvBaoxiuDetailImg1.setVisibility(View.VISIBLE);
				tvBaoxiuDetailImg1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent baoxiuPic = new Intent(mBaseActivity,PictureActivity.class);
						baoxiuPic.putExtra("PictureActivity", intentUrl.get(0));
						mBaseActivity.startActivity(baoxiuPic);
					}

				});
			}
			if (i == 1) {
				Picasso.get().load(url).resize(imageHeight, imageHeight).centerCrop()
						.placeholder(R.drawable.img_loading).into(
								tvBaoxiuDetailImg2);
				tvBaoxiuDetailImg2.setVisibility(View.VISIBLE);
				tvBaoxiuDetailImg2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent baoxiuPic = new Intent(mBaseActivity,PictureActivity.class);
						baoxiuPic.putExtra("PictureActivity", intentUrl.get(1));
						mBaseActivity.startActivity(baoxiuPic);
					}

				});
			}
			if (i == 2) {
				Picasso.get().load(url)
						.resize(imageHeight, imageHeight)
						.centerCrop().placeholder(R.drawable.img_loading)
						.into(tvBaoxiuDetailImg3);
				tvBaoxiuDetailImg3.setVisibility(View.VISIBLE);
				tvBaoxiuDetailImg3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent baoxiuPic = new Intent(mBaseActivity,PictureActivity.class);
						baoxiuPic.putExtra("PictureActivity", intentUrl.get(2));
						mBaseActivity.startActivity(baoxiuPic);
					}

				});
			}
		}
	}

	/**
	 * Shows a confirmation dialog with a custom layout: confirming shows the loader, starts the
	 * cancel request for the given record number and flag, and dismisses the dialog, while the
	 * other button only dismisses it. The window content is replaced after show(), so the custom
	 * layout takes the place of the default alert content.
	 */
	public void showDeleteDialog(final String id, final int flag) {
		alertDialog = new AlertDialog.Builder(mBaseActivity).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.repair_delete);
		window.getDecorView().setPadding(0, 0, 0, 0);

		window.setGravity(Gravity.CENTER);
		window.getAttributes();
		alertDialog.setCanceledOnTouchOutside(true); // 点击外部可以取消
		// The dialog window is marked not focusable, so it does not take input focus.
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		TextView tvDelete = (TextView) window.findViewById(R.id.tv_delete);
		TextView canclelDelete = (TextView) window.findViewById(R.id.cancle_delelte);
		tvDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoading(null, R.string.loadingtext_prompt);
				postForRepairDelete(id, flag);
				alertDialog.dismiss();
			}
		});

		canclelDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the cancel-leave URL from the record number and flag, then runs it on a worker
	 * thread.
	 */
	private void postForRepairDelete(final String leaveRecordNum, int flag) {
		// 撤销请假
		showLoading(null, R.string.loadingtext_prompt);

		System.out.print("leave_select_type" + leaveApi);
		showLoading(null, R.string.loadingtext_prompt);
		String path = new LeaveUrl().getLeave_url();

		String approverValue = null;
		// Flag 1 labels the request as approved and flag 2 as not approved. Any other flag leaves
		// approverValue null, so encoding throws, the exception is swallowed, and the URL carries
		// the text null.
		if (flag == 1) {
			approverValue = "审批通过";
		} else if (flag == 2) {
			approverValue = "审批不通过";
		}
		try {
			approverValue = URLEncoder.encode(approverValue, "UTF-8");
		} catch (Exception e) {
		}

		// This request runs on a worker thread; the result is handled back on the calling
		// thread, which from the dialog's click listener is the main thread.
		final String requestPath = path
						+ "bglm/mobile/api/stu/del/leaveRecord?leaveRecordNum="
						+ leaveRecordNum + "&approverFlag=" + flag
						+ "&approverValue=" + approverValue;
		final Handler resultHandler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				final RequestResult requestResult = RequestHelper
						.request(requestPath, null,"GET", null, false);
				resultHandler.post(new Runnable() {
					public void run() {
						handleRepairDeleteResult(requestResult);
					}
				});
			}
		}).start();
	}

	/**
	 * Runs on the thread of resultHandler. Success depends only on HTTP 200 and an error code of
	 * "200", and every branch hides the loading indicator.
	 */
	private void handleRepairDeleteResult(RequestResult requestResult) {
		if (requestResult != null&& requestResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
			if (requestResult.getErrorCode().equals("200")) {
				String serverTime = requestResult.getResponseText();
				LeaveRequestBean YunResult = new Gson().fromJson(serverTime,LeaveRequestBean.class);
				Toast.makeText(mBaseActivity, "撤销请假成功", Toast.LENGTH_SHORT).show();
				hideLoading();
				Handler mHandler = new Handler();
				// 300 ms after the success toast, the leave list screen opens with the "CHANGE"
				// extra and this screen finishes.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent myLeaveList = new Intent(mBaseActivity,LeaveMainActivity.class);
						myLeaveList.putExtra("CHANGE", "change");
						mBaseActivity.startActivity(myLeaveList);
						mBaseActivity.finish();
					}
				}, 300);

			} else {
				Toast.makeText(mBaseActivity, "撤销请假失败", Toast.LENGTH_SHORT).show();
				hideLoading();
			}

		} else {
			Toast.makeText(mBaseActivity, "撤销请假失败", Toast.LENGTH_SHORT).show();
			hideLoading();
		}

	}

	/**
	 * 两个时间相减
	 */
	public static String formatDuring(long mss) {
		// Integer division splits milliseconds into whole units; 90,000,000 ms gives 1 day with
		// 3,600,000 ms left, which is 1 hour and 0 minutes. Seconds are computed but left out of
		// the text, and a negative span gives negative parts because % keeps the sign.
		long days = mss / (1000 * 60 * 60 * 24);// 天数
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		return days + " 天 " + hours + " 小时 " + minutes + " 分 ";
	}

	/**
	 * 将长时间格式时间转换为字符串时间
	 * 
	 */
	public String transferLongToDate(String dateFormat, Long millSec) {
		// Formats in the device's default time zone and locale; millSec is unboxed for the Date
		// constructor, so it must not be null.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date date = new Date(millSec);
		return sdf.format(date);
	}

	private void initTitle(String stuName) {
		// Builds the title bar only once; later calls do nothing while mCommonTitle is set, and
		// onUserRecycle clears it.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);

			mCommonTitle.setStringTitle(stuName + "的请假");
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View pView) {
					// The back action does not just finish this screen: it opens the leave list
					// with the "CHANGE" extra and then finishes, as the cancel success path does.
					Intent myLeaveList = new Intent(mBaseActivity,LeaveMainActivity.class);
					myLeaveList.putExtra("CHANGE", "change");
					mBaseActivity.startActivity(myLeaveList);
					mBaseActivity.finish();
				}

				@Override
				public void clickRight(View pView) {

				}
			});
		}
	}

	@Override
	protected void onUserRecycle() {
		// Releases the title bar and nulls it, so a later initTitle would build a fresh one.
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}

	@Override
	protected void onUserConfigChanged(Configuration pNewConfig) {

	}

}
