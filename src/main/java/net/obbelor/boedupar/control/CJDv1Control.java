/*
 * Drives a report-card screen. On init it reads a test code from the launching intent, asks the
 * server for that test's score summary, and fills in the title, the student name, a total-score
 * row and a two-column grid of subject scores. A SimpleEvent of type CJDList switches to another
 * test by clearing the views and requesting again. The isInitialize flag, set when any request
 * completes, decides whether a score response rebuilds the grid. The detail button and the list
 * rows open VipReportsActivity with a test code, or show a VIP tip, depending on the cached school
 * type, VIP status and payability.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.HistoryReportsListActivity;
import net.obbelor.boedupar.activity.OpenVipActivity;
import net.obbelor.boedupar.activity.VipReportsActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestCJDv1;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.reportcard.ResultCJDv1Data;
import net.obbelor.boedupar.entity.reportcard.SimpleStuScore;
import net.obbelor.boedupar.entity.reportcard.VipTest;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.entity.vipreport.ResultValidDate;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.VipUtils;

public class CJDv1Control extends BaseControl {

	private ViewPager mViewPager;
	private BaseFragmentPagerAdapter pagerAdapter;
	private PopupWindow notVipWindow;
	private CommonTitleHolder mCommonTitle;
	private TextView tv_baogaodan;
	private TextView testName;
	private TextView stuName;
	private LinearLayout courseCtn;
	private TextView course0;
	private LinearLayout reports;
	private Button createReport;
	private ImageButton notVipBack;
	private Button notVipPay;
	private Button notVipPayOnce;
	private Button notVipEx;
	private List<VipTest> alltestList;

	// 报告单科目图标id数组
	private int[] iconIds = new int[] { R.drawable.icon_course0, R.drawable.icon_course1, R.drawable.icon_course2, R.drawable.icon_course3,
			R.drawable.icon_course4, R.drawable.icon_course5, R.drawable.icon_course_o1, R.drawable.icon_course7, R.drawable.icon_course8 };
	// 报告单随机科目图标id数组
	private int[] iconOrIds = new int[] { R.drawable.icon_course_o1, R.drawable.icon_course_o2, R.drawable.icon_course_o3 };
	// 查询科目请求flag
	private int flag_cjd_data = 388;
	// 是否已完成一次查询
	private boolean isInitialize = false;

	/**
	 * Test currently shown; stays "-1" until an intent extra or a CJDList event replaces it, and
	 * is sent as the request's test code.
	 */
	private String currentTestCode = "-1";

	/**
	 * Test code that the server put on the first (total) score entry; it is the code passed as
	 * "activity_params1" to the report and payment screens.
	 */
	private String testCode;

	/**
	 * Valid date from the most recent flag-17 response, also copied into UserInfoCache.
	 */
	private String newDate;

	/**
	 * Course codes of every score entry in the latest score response, in response order, including
	 * the total entry; rebuilt on each success.
	 */
	private List<String> courseCode;

	private CourseParams param;

	/**
	 * Test name taken from the total entry when the grid is built.
	 */
	private String testname;

	private final int myServer_flag = 17;

	/**
	 * Only CJDList events whose message is a different test code cause work, so tapping the
	 * current test again rebuilds nothing. Otherwise it drops the pager, clears the flag so the
	 * coming result rebuilds the grid, empties both containers and requests the new test.
	 */
	@Override
	public void onEventMainThread(Object event) {
		if (event instanceof SimpleEvent) {
			SimpleEvent tempEvent = (SimpleEvent) event;
			if (tempEvent.getCode().equals(SimpleEvent.UserEventType.CJDList)) {
				String clickedTest = (String) tempEvent.getMsg();
				if (currentTestCode.equals(clickedTest)) {
					return;
				} else {
					recycleContent();
					currentTestCode = clickedTest;
					isInitialize = false;// 重新查询后改变此回调状态
					reports.removeAllViews();
					courseCtn.removeAllViews();
					getDataFromService(currentTestCode);
				}
			}
		}
	}
	
	@Override
	protected void onUserRecycle() {
		recycleContent();
	}
	
	/**
	 * Removes the pager's child views and drops the pager and adapter references; the null checks
	 * mean a second call does nothing.
	 */
	private void recycleContent() {
		if (mViewPager != null) {
			mViewPager.removeAllViews();
			mViewPager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
	}
	
	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	/**
	 * Re-requests only after a first request has completed. Because isInitialize is still true
	 * then, the result refreshes payability and courseCode but skips setAllCourse, so the existing
	 * subject grid is kept.
	 */
	public void onStart() {
		if (isInitialize) {
			reports.removeAllViews();
			getDataFromService(currentTestCode);
		}
	}

	/**
	 * The title holder is built first because initContent installs a new callback on it. A
	 * non-empty "activity_params1" extra replaces the "-1" default before the request is sent.
	 * initContent binds the views that the result handler writes to.
	 */
	@Override
	protected void onUserInit(View root) {
		initTitlle();
		Intent intent = mBaseActivity.getIntent();
		String code = intent.getStringExtra("activity_params1");
		if (!TextUtils.isEmpty(code)) {
			currentTestCode = code;
		}
		getDataFromService(currentTestCode);
		initContent();
	}

	// 查询报告单科目信息
	private void getDataFromService(String code) {
		Log.d("TTTTT_CODE", code);
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultCJDv1Data.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1ALLDATA);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		RequestCJDv1 reqData = new RequestCJDv1();
		reqData.setTestCode(code);
		asynEntity.setUserValue(reqData);
		asynEntity.setFlag(flag_cjd_data);
		asynEntity.setLifetime(0L);
		postServer(asynEntity);
		System.out.println("成绩单" + asynEntity.toString());
	}

	/**
	 * One callback serves both request kinds, told apart by flag. flag_cjd_data drives the loading
	 * prompt and the score handling, and 17 stores the valid date. Exceptions and empty results
	 * both answer PromptType.User.
	 */
	private void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				if (flag == flag_cjd_data) {
					CJDv1Control.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object resultEntity, int flag) {
				if (flag == flag_cjd_data) {
					if (resultEntity instanceof ResultCJDv1Data) {
						ResultCJDv1Data testDatas = (ResultCJDv1Data) resultEntity;
						// 设置是否显示生成报告单按钮
						UserInfoCache.getInstance().setPayable(testDatas.getData().getIsPayable());
						if (UserInfoCache.getInstance().isPayable() == 1) {
							createReport.setVisibility(View.VISIBLE);
						} else if (UserInfoCache.getInstance().isPayable() == 0) {
							createReport.setVisibility(View.VISIBLE);
						}
						// The course codes are collected on every score response, even when the
						// grid is not rebuilt.
						List<SimpleStuScore> stuScores = testDatas.getData().getSimpleStuScoreList();
						courseCode = new ArrayList<String>();
						for (int i = 0; i < stuScores.size(); i++) {
							String code = stuScores.get(i).getCourseCode();
							courseCode.add(code);
						}
						// The grid is built only before the first completion, that is on the
						// initial load or after a test switch has reset the flag.
						if (!isInitialize) {
							setAllCourse(testDatas.getData().getSimpleStuScoreList());
						}
					}
				} else if (flag == 17) {
					// sendForNewTime registers ResultValidDate as the result type for flag 17, so
					// the result is read as that type.
					ResultValidDate data = (ResultValidDate) resultEntity;
					newDate = data.getData().getValidDate();
					UserInfoCache.getInstance().setValidDate(newDate);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				// Runs on completion of either request kind, so a finished valid-date request also
				// sets the flag.
				isInitialize = true;// 第一次查询后改变此回调状态
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				return AsynEntity.PromptType.User;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.User;
			}

			@Override
			public void hiddenLoading(int flag) {
				if (flag == flag_cjd_data) {
					CJDv1Control.this.hideLoading();
				}
			}

		});

	}

	// 为非会员设置报告列表内容
	protected void setAllTest(List<VipTest> testList) {
		// Kept so that isPay can look up test codes later.
		alltestList = testList;
		LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = (int) mBaseActivity.getResources().getDimension(R.dimen.common_margin);
		params.setMargins(0, margin, margin, margin);
		tv_baogaodan = (TextView) mRootView.findViewById(R.id.baogaodan);
		// For members, the label is hidden and the title and button are rebound. For non-members,
		// each test becomes a clickable row that opens its own report. A null or empty list adds a
		// single hidden row.
		if (UserInfoCache.getInstance().isMember()) {
			tv_baogaodan.setVisibility(View.GONE);
			initContent();
		} else {
			if (testList != null && testList.size() > 0) {

				// 添加列表
				for (int i = 0; i < testList.size(); i++) {
					VipTest test = testList.get(i);
					TextView report = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
					report.setLayoutParams(params);
					report.setText(test.getTestName());
					report.setOnClickListener(new ReportOnClickListener(test
							.getTestCode()));
					setDrawableLeft(report, R.drawable.icon_cjd_subitem);

					reports.addView(report);
				}

			} else {
				TextView report = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
				report.setLayoutParams(params);
				report.setVisibility(View.GONE);
				reports.addView(report);
				setDrawableLeft(report, R.drawable.icon_cjd_subitem);
			}
		}

	}

	// 为用户设置科目列表内容
	protected void setAllCourse(List<SimpleStuScore> allCourse) {
		if (allCourse != null && allCourse.size() > 0) {
			SimpleStuScore stuScore0 = allCourse.get(0);// 创建报告时的总成绩单

			testCode = stuScore0.getTestCode();
			stuScore0.setTestCode(currentTestCode);
			testName.setText(stuScore0.getTestName());
			testname = stuScore0.getTestName();
			stuName.setText(stuScore0.getStuName());
			course0.setText("总分  " + stuScore0.getSubjectScore());

			Bundle args = new Bundle();
			args.putString(BaseFragmentPagerAdapter.PAGE_TITLE, stuScore0.getCourseName());
			args.putBoolean("is_example_vip_report", isInitialize);

			setDrawableLeft(course0, iconIds[0]);

			// 移除总分科目列表，剩下的是非总分科目列表
			allCourse.remove(0);
			LayoutInflater inflater = LayoutInflater.from(mBaseActivity);

			// 添加列表
			for (int i = 0; i < allCourse.size(); i += 2) {
				LinearLayout itemLayout = new LinearLayout(mBaseActivity);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				itemLayout.setDividerDrawable(mBaseActivity.getResources()
						.getDrawable(R.drawable.spacer_1px)); // 分割线默认颜色
				itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

				// Zero width with weight 1 splits each row into equal halves. Both cells share
				// this params object.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				int margin = (int) mBaseActivity.getResources().getDimension(R.dimen.common_margin);
				params.setMargins(margin, margin, margin, margin);

				TextView tv = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
				tv.setLayoutParams(params);

				SimpleStuScore stuScore1 = allCourse.get(i);
				tv.setText(stuScore1.getCourseName() + "  " + stuScore1.getSubjectScore());
				setDrawableLeft(tv, getDrawableId(stuScore1));

				TextView tv1 = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
				tv1.setLayoutParams(params);
				// With an odd number of subjects, the second cell stays blank but is still added,
				// so the last subject keeps half the width.
				if ((i + 1) < allCourse.size()) {
					SimpleStuScore stuScore2 = allCourse.get(i + 1);
					tv1.setText(stuScore2.getCourseName() + "  " + stuScore2.getSubjectScore());
					setDrawableLeft(tv1, getDrawableId(stuScore2));
				}

				itemLayout.addView(tv);
				itemLayout.addView(tv1);
				courseCtn.addView(itemLayout);
			}
		} else {
			// The empty case still falls through to initContent below.
			ToastUtils.show(mBaseActivity, "暂时没有成绩，请稍后查询！");
		}
		initContent();
	}

	// 获得科目图标id，科目编号超出范围时随机选取
	private int getDrawableId(SimpleStuScore stuScore) {
		int id = Integer.valueOf(stuScore.getCourseCode());
		int resId = 0;
		if (id < iconIds.length) {
			resId = iconIds[id];
		} else {
			Random random = new Random();
			int index = random.nextInt(iconOrIds.length);
			resId = iconOrIds[index];
		}
		return resId;
	}

	/**
	 * Replaces the title callback installed by initTitlle. The right button now opens the history
	 * list, and the left one still finishes the activity. It also looks up the content views and
	 * presets the student name from the cache, padded with two tabs, until a response overwrites
	 * it.
	 */
	private void initContent() {
		// 初始化标题栏
		mCommonTitle.getRight().setText(R.string.vip_history_reports);
		mCommonTitle.getRight().setVisibility(View.VISIBLE);
		mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

			@Override
			public void clickRight(View view) {
				Intent hisreport = new Intent(mBaseActivity, HistoryReportsListActivity.class);
				mBaseActivity.startActivity(hisreport);
			}
			@Override
			public void clickLeft(View view) {
				((BaseActivity)mBaseActivity).scrollToFinishActivity();
			}
		});

		testName = (TextView) mRootView.findViewById(R.id.cjd_v1_testName);
		stuName = (TextView) mRootView.findViewById(R.id.cjd_v2_testName);
		stuName.setText(UserInfoCache.getInstance().getStuName() + "\t\t");
		courseCtn = (LinearLayout) mRootView.findViewById(R.id.cjd_v1_allCourse);
		course0 = (TextView) mRootView.findViewById(R.id.cjd_v1_course0);
		reports = (LinearLayout) mRootView.findViewById(R.id.cjd_v1_reports);
		createReport = (Button) mRootView.findViewById(R.id.cjd_v1_createreport);
		tv_baogaodan = (TextView) mRootView.findViewById(R.id.baogaodan);
		tv_baogaodan.setVisibility(View.GONE);
		createReport.setText("查看详细诊断报告");
		createReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only school type "2" is gated. There, a cached VIP member value equal to the
				// compared literal opens the report for testCode; otherwise a payable value of 1
				// shows the VIP tip, and any other value opens the report. Every other school type
				// opens the report directly.
				if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) && TextUtils.equals(UserInfoCache.getInstance().getSchoolType(), "2")) {
					if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {// 如果已开通vip会员
						Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
						intent.putExtra("activity_params", 0);
						intent.putExtra("activity_params1", testCode);
						mBaseActivity.startActivity(intent);
					} else {
						if (UserInfoCache.getInstance().isPayable() == 1) {
							new VipUtils().showVipTips(mBaseActivity, "1");
						} else {
							// 跳到预览页面
							Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
							intent.putExtra("activity_params", 0);
							intent.putExtra("activity_params1", testCode);
							mBaseActivity.startActivity(intent);
						}
					}
				} else {
					// 跳到预览页面
					Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
					intent.putExtra("activity_params", 0);
					intent.putExtra("activity_params1", testCode);
					mBaseActivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Requests the valid date with no payload under flag 17. postServer's callback stores the
	 * result in newDate and in the cache, without any loading prompt.
	 */
	public void sendForNewTime() {
		AsynEntity asynEntity = new AsynEntity();
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setBackType(ResultValidDate.class);
		asynEntity.setBussinessCode("00010171");
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		asynEntity.setUserValue(null);
		asynEntity.setFlag(17);
		asynEntity.setLifetime(0L);
		postServer(asynEntity);
	}

	/**
	 * 判断某测试是否已支付过
	 */
	protected boolean isPay(String testCode) {
		// True when testCode matches any test stored by setAllTest; false when that list is null
		// or empty. testCode must be non-null because equals is called on it.
		boolean isPay = false;
		if (alltestList != null && alltestList.size() > 0) {
			for (int i = 0; i < alltestList.size(); i++) {
				if (testCode.equals(alltestList.get(i).getTestCode())) {
					isPay = true;
				}
			}
		}
		return isPay;
	}

	private void setDrawableLeft(TextView view, int drawableId) {
		// setCompoundDrawables draws with the bounds as given, so they are set to the drawable's
		// minimum size first.
		Drawable drawable = mBaseActivity.getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Creates the title holder only once. Its right button does nothing until initContent installs
	 * the callback with the history action.
	 */
	private void initTitlle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.cjd_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

				@Override
				public void clickLeft(View view) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
				@Override
				public void clickRight(View view) {
					
				}
			});
		}
	}

	/**
	 * Holds the test code of one list row so that each row opens its own report.
	 */
	private class ReportOnClickListener implements View.OnClickListener {
		private String itemCode;

		public ReportOnClickListener(String code) {
			itemCode = code;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
			intent.putExtra("activity_params", 0);
			intent.putExtra("activity_params1", itemCode);
			mBaseActivity.startActivity(intent);
		}
	}

	/**
	 * 初始化未开通vip会员成绩单中的popwindow
	 */
	private void initNotVipWindow() {
		// Decor width is 0 before the first layout pass, which would give a zero-width popup.
		int screenWidth = mBaseActivity.getWindow().getDecorView().getWidth();
		// The popup is inflated only when none exists; onDismiss clears the reference, so the next
		// call builds a fresh one.
		if (notVipWindow == null) {
			View contentView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_not_member, null);
			notVipWindow = new PopupWindow(contentView, 2 * screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// A transparent background together with focus lets the popup receive touches while
		// outside touches are ignored.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		notVipWindow.setBackgroundDrawable(dw);
		notVipWindow.setOutsideTouchable(false);
		notVipWindow.setFocusable(true);
		notVipWindow.setOnDismissListener(onDismissListener);

		// windows模块内的控件，初始化和事件监听
		notVipBack = (ImageButton) notVipWindow.getContentView().findViewById(R.id.notvip_back);
		notVipBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notVipWindow.dismiss();
			}
		});

		notVipPay = (Button) notVipWindow.getContentView().findViewById(R.id.notvip_pay);
		notVipPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity, OpenVipActivity.class);
				// The "CJD" extra opens the membership screen, while the pay-once button below
				// passes the test code instead.
				intent.putExtra("CJD", 1);
				mBaseActivity.startActivity(intent);
				notVipWindow.dismiss();
			}

		});

		notVipPayOnce = (Button) notVipWindow.getContentView().findViewById(R.id.notvip_pay_once);
		notVipPayOnce.setVisibility(View.VISIBLE);
		notVipPayOnce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mBaseActivity, OpenVipActivity.class);
				intent.putExtra("activity_params1", testCode);
				mBaseActivity.startActivity(intent);
				notVipWindow.dismiss();
			}
		});

		notVipEx = (Button) notVipWindow.getContentView().findViewById(R.id.notvip_ex);
		notVipEx.setVisibility(View.VISIBLE);
		notVipEx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳到预览页面
				Intent intent = new Intent(mBaseActivity, VipReportsActivity.class);
				intent.putExtra("is_example_vip_report", true);
				mBaseActivity.startActivity(intent);
				notVipWindow.dismiss();
			}
		});
	}

	/**
	 * 恢复弹窗效果
	 */
	private android.widget.PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

		// Restores full window opacity and drops the popup, so initNotVipWindow recreates it on
		// its next call.
		@Override
		public void onDismiss() {
			WindowManager.LayoutParams params = mBaseActivity.getWindow().getAttributes();
			params.alpha = 1.0f;
			mBaseActivity.getWindow().setAttributes(params);
			notVipWindow = null;
		}
	};
}
