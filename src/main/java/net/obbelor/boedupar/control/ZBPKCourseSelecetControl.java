/*
 * Drives a two-phase course-selection screen for one student: a pre-selection where exactly three
 * courses are ticked in a grid, and a formal selection where one course group is marked as first
 * choice and one as second choice in a list. onUserInit reads the student record from the
 * launching Intent and uses its preStatus and status values to pick which panel to build. Each
 * panel first asks the server for a saved result and shows the editable grid or list only when
 * that query does not return code 200. A submission goes through a confirm dialog and a POST, and
 * on success the result panel is refreshed after a 300 ms delay. Views are looked up lazily into
 * shared fields, so later methods null-check the ones that may not have been found yet.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.ZBPKGirdViewAdapter;
import net.obbelor.boedupar.adapter.ZBPKResultAdapter;
import net.obbelor.boedupar.adapter.ZBPKSelectedAdapter;
import net.obbelor.boedupar.adapter.ZBPKSelectedListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.tools.ListViewReloadData;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.url.ZBPKUrl;
import net.obbelor.boedupar.zbpk.CourseSelectModel;
import net.obbelor.boedupar.zbpk.CourseSelectedModel;
import net.obbelor.boedupar.zbpk.PreCourseListModel;
import net.obbelor.boedupar.zbpk.PreSelectedResult;
import net.obbelor.boedupar.zbpk.RequestSuccessCode;
import net.obbelor.boedupar.zbpk.StudentMessageModel;

public class ZBPKCourseSelecetControl extends BaseControl implements ListViewReloadData{

	private CommonTitleHolder mCommonTitle;

	private List<CourseSelectModel> courseList = new ArrayList<CourseSelectModel>();
	private List<Boolean> selectedCourseList = new ArrayList<Boolean>();

	private GridView gridView;

	private ZBPKSelectedAdapter selectingAdapter;

	private ZBPKSelectedListAdapter selectedAdapter;

	private int flag = 0;

	private TextView classTv;
	private TextView nameTv;

	private TextView course_seleect;
	private TextView course_selected;

	private ListView listView;

	/**
	 * Course groups for the formal selection, filled by requestSelectedCourseList; each inner list
	 * is one group, and only its first element's first/second-choice flags are read by the button
	 * handler, the confirm dialog and submitFinalSelect.
	 */
	private List<List<CourseSelectedModel.ResultBean>> courseSelected;

	private LinearLayout set_linearly;

	private TextView first_text;
	private TextView second_text;

	private Button button;

	/**
	 * Courses offered for pre-selection; replaced by the server list in initSelectCourse, and read
	 * by the submit button to count and send the ticked entries.
	 */
	private List<PreCourseListModel.ResultBean> preCourseList = new ArrayList<PreCourseListModel.ResultBean>();

	private GridView pre_gridView;

	private LinearLayout pre_linearly;

	private LinearLayout course_pre;

	private LinearLayout course_status;

	/**
	 * Left and right tab markers: left_tv is made visible while a pre-selection panel is shown and
	 * right_tv while a formal-selection panel is shown, each hiding the other.
	 */
	private TextView left_tv;

	private TextView right_tv;

	@Override
	protected void onUserInit(View userRootView) {
		initTitle();

		button = (Button) userRootView.findViewById(R.id.course_button);
		classTv = (TextView) userRootView.findViewById(R.id.zbpk_select_class);
		nameTv = (TextView) userRootView.findViewById(R.id.zbpk_select_stu);

		course_seleect = userRootView.findViewById(R.id.course_select_status);
		course_selected = userRootView.findViewById(R.id.course_selected_status);
		course_pre = userRootView.findViewById(R.id.course_prestatus);
		course_status = userRootView.findViewById(R.id.course_status);

		left_tv = userRootView.findViewById(R.id.select_view_left);
		right_tv = userRootView.findViewById(R.id.select_view_right);

		// The same serializable extra is read again in initTitle; its status and preStatus values
		// choose the panels below, with 0, 1 and 2 drawn with the unstart, selecting and over
		// drawables.
		StudentMessageModel.ResultBean stuIfoModel = (StudentMessageModel.ResultBean) mBaseActivity.getIntent().getSerializableExtra("stuIfoModel");

		classTv.setText(stuIfoModel.getClassName());
		nameTv.setText(stuIfoModel.getStudentName());

		// Both values are final so the click listeners created below can capture them; they never
		// change while this screen is open.
		final int status = stuIfoModel.getStatus();
		final int pre_statuas = stuIfoModel.getPreStatus();


		//显示预选课和正式选课所在的状态
		if (pre_statuas == 0) {
			course_seleect.setBackgroundResource(R.drawable.zbpk_unstart);
		} else if (pre_statuas == 1 && status != 1) {
			course_seleect.setBackgroundResource(R.drawable.zbpk_selecting);
			// Pre-selection is only made editable when the formal phase is not also in progress,
			// so that the two editable panels are never built together.
			initSelectCourse(userRootView);
		} else if (pre_statuas == 2) {
			course_seleect.setBackgroundResource(R.drawable.zbpk_over);
		}

		if (status == 0) {
			course_selected.setBackgroundResource(R.drawable.zbpk_unstart);
		} else if (status == 1) {
			course_selected.setBackgroundResource(R.drawable.zbpk_selecting);
			initSelectedCourse(userRootView);
		} else if (status == 2) {
			course_selected.setBackgroundResource(R.drawable.zbpk_over);
			showSelectedResult(userRootView);
		}

		//所有的选课都结束则可以进入正式志愿选课
		if (pre_statuas == 2 && status == 2) {
			// With both phases over, showSelectedResult has already run in the status == 2 branch;
			// initSelectedCourse asks for the result again and shows the editable list only if
			// that query does not return 200.
			initSelectedCourse(userRootView);
		}

		//如果只有预选课结束就能查看预选课结果
		if (pre_statuas == 2 && status == 0) {
			// Pre-selection over and formal not started: the stored pre-selection result is the
			// only thing to show, and the submit button is hidden.
			showNullResult(userRootView);
		}

		course_pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(null, R.string.loadingtext_prompt);
				// The panel switch runs 300 ms later, so the loading prompt is visible before the
				// requests in the switched-to panel are made, and it is hidden when they finish.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// When status is 0 the pre-selection result was already shown during init,
						// so this tab only switches panels once the formal phase has started.
						if (pre_statuas == 2 && status != 0) {
							left_tv.setVisibility(View.VISIBLE);
							right_tv.setVisibility(View.INVISIBLE);
							showNullResult(userRootView);
						}
						hideLoading();
					}
				}, 300);
			}
		});

		course_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(null, R.string.loadingtext_prompt);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The button is made visible first; requestForResult, called from either
						// branch, hides it again when a formal result is already stored on the
						// server.
						button.setVisibility(View.VISIBLE);
						if (status == 1) {
							right_tv.setVisibility(View.VISIBLE);
							left_tv.setVisibility(View.INVISIBLE);

							course_selected.setBackgroundResource(R.drawable.zbpk_selecting);
							initSelectedCourse(userRootView);
						} else if (status == 2) {
							right_tv.setVisibility(View.VISIBLE);
							left_tv.setVisibility(View.INVISIBLE);
							course_selected.setBackgroundResource(R.drawable.zbpk_over);
							showSelectedResult(userRootView);
						} else {
							Toast.makeText(mBaseActivity, "正式选课未开始！", Toast.LENGTH_SHORT).show();
						}
						hideLoading();
					}
				}, 300);
			}
		});


		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pre-selection in progress submits pre-selection, except when status is also 1,
				// where the formal list is the one shown.
				if (pre_statuas == 1 && status != 1) {
					//提交时要判断是否选中三个
					int i = showSelectedList(preCourseList);
					if (i == 3) {
						//预选课程的提交
						submitPreSelectedCourse(preCourseList);

					} else {
						Toast.makeText(mBaseActivity, "温馨提示：预选课选择三个科目后提交！", Toast.LENGTH_SHORT).show();
					}
				} else if (status == 1 && courseSelected != null) {
					String courseGroups = null;
					String courseGroupsCode = null;

					// Keeps the name of the last group flagged for each choice; for groups [A
					// flagged first, B flagged second, C] this yields "A" and "B", and the confirm
					// dialog opens only when both are non-empty.
					for (int i = 0; i < courseSelected.size(); i++) {
						List<CourseSelectedModel.ResultBean> resultBeen = courseSelected.get(i);
						CourseSelectedModel.ResultBean resultBean = resultBeen.get(0);

						if (resultBean.isFirst_voluntary_isSelected()) {
							courseGroups = resultBean.getCoursename();
						}

						if (resultBean.isSecond_voluntary_isSelected()) {
							courseGroupsCode = resultBean.getCoursename();
						}
					}

					if (TextUtils.isEmpty(courseGroups)) {
						Toast.makeText(mBaseActivity, "请选择第一志愿", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(courseGroupsCode)) {
						Toast.makeText(mBaseActivity, "请选择第二志愿", Toast.LENGTH_SHORT).show();
					} else {
						showSelectedCourse();
					}

				}


			}
		});

	}

	/**
	 * Requires at least three ticked entries, because the first three in list order are read
	 * directly; the button handler guarantees exactly three. The POST to the add endpoint happens
	 * before any confirmation, and a successful reply opens the confirm dialog, whose confirm
	 * button then calls the save endpoint. A non-200 HTTP reply shows nothing.
	 */
	public void submitPreSelectedCourse(List<PreCourseListModel.ResultBean> preSelectedlist) {
		List<String> courseUUids = new ArrayList<String>();
		List<String> coureseNames = new ArrayList<String>();

		for (int i = 0; i < preSelectedlist.size(); i++) {
			PreCourseListModel.ResultBean resultBean = preSelectedlist.get(i);
			if (resultBean.isSelected()) {
				courseUUids.add(resultBean.getCourseuuid());
				coureseNames.add(resultBean.getCoursename());
			}
		}

		// Names and ids are joined with commas before encoding, so for "Math", "Physics",
		// "Chemistry" the commas reach the URL as %2C along with the rest of the text.
		String courseNames = coureseNames.get(0) + "," + coureseNames.get(1) + "," + coureseNames.get(2);
		String courseUuids = courseUUids.get(0) + "," + courseUUids.get(1) + "," + courseUUids.get(2);

		String userName = UserInfoCache.getInstance().getActivityId();
		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();

		ZBPKUrl zbpkUrl = new ZBPKUrl();

		// If encoding throws, the stack trace is printed and the request goes on with whatever
		// values were reached.
		try {
			courseUuids = URLEncoder.encode(courseUuids, "utf-8");
			courseNames = URLEncoder.encode(courseNames, "utf-8");
			userName = URLEncoder.encode(userName, "utf-8");
			studentUuid = URLEncoder.encode(studentUuid, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "preStuSelect/add?activityId=" + userName + "&studentUuid=" + studentUuid + "&courseNames=" + courseNames + "&courseUuids=" + courseUuids, null, "POST", "", false);
		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			RequestSuccessCode requestSuccessCode = new Gson().fromJson(responseText, RequestSuccessCode.class);

			// The HTTP status and the returnCode inside the JSON body are checked separately; only
			// a body code of 200 counts as accepted.
			if (requestSuccessCode.getReturnCode() == 200) {
				showSelectCourse(preCourseList);
			} else {
				Toast.makeText(mBaseActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

	}


	//预选课
	public List<PreCourseListModel.ResultBean> requestForStudentMessage() {

		ZBPKUrl zbpkUrl = new ZBPKUrl();
		String userName = UserInfoCache.getInstance().getActivityId();
		// Returns null when the request fails or the HTTP status is not 200; initSelectCourse
		// turns that null into an empty list so no grid is set up.
		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "preStuSelect/getCourseList?activityId=" + userName, null, "GET", null, false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			PreCourseListModel preCourseListModel = new Gson().fromJson(responseText, PreCourseListModel.class);
			return preCourseListModel.getResult();
		}
		return null;
	}


	/**
	 * Shows the stored pre-selection result in place of any formal-selection views. The
	 * pre-selection views must be looked up here first, because showPreSelectedResult writes to
	 * pre_linearly and pre_gridView without checking them for null.
	 */
	public void showNullResult(View userRootView) {
		button.setVisibility(View.GONE);
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}

		if (set_linearly != null) {
			set_linearly.setVisibility(View.GONE);
		}

		pre_linearly = userRootView.findViewById(R.id.list_pre_select);
		pre_gridView = userRootView.findViewById(R.id.zbpk_pre);

		left_tv.setVisibility(View.VISIBLE);
		right_tv.setVisibility(View.INVISIBLE);

		showPreSelectedResult();
	}

	/**
	 * Looks up the pre-selection views, then asks for a stored result; a return of 200 means the
	 * result is already displayed, so the editable grid is left unset.
	 */
	public void initSelectCourse(View userRootView) {
		gridView = (GridView) userRootView.findViewById(R.id.zbpk_addView);
		pre_linearly = userRootView.findViewById(R.id.list_pre_select);
		pre_gridView = userRootView.findViewById(R.id.zbpk_pre);
		left_tv.setVisibility(View.VISIBLE);
		right_tv.setVisibility(View.INVISIBLE);

		int result = showPreSelectedResult();

		if (result != 200) {
			gridView.setVisibility(View.VISIBLE);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			//获取学生的预选课列表
			preCourseList = requestForStudentMessage();
			if (preCourseList == null) {
				preCourseList = new ArrayList<PreCourseListModel.ResultBean>();
			}

			if (preCourseList.size() > 0) {
				selectingAdapter = new ZBPKSelectedAdapter(mBaseActivity, preCourseList);
				gridView.setAdapter(selectingAdapter);

				// Tapping a ticked course always unticks it; tapping an unticked one ticks it only
				// while fewer than three are ticked. With two ticked a third tap succeeds (2 < 3),
				// and with three ticked a fourth shows the limit toast.
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The list is read back from the grid's adapter, so the toggles change the
						// entries that adapter displays, and notifyDataSetChanged then redraws the
						// ticks.
						selectingAdapter = (ZBPKSelectedAdapter) gridView.getAdapter();
						List<PreCourseListModel.ResultBean> courseSelectList = selectingAdapter.getCourseSelectList();
						PreCourseListModel.ResultBean resultBean = courseSelectList.get(position);

						if (resultBean.isSelected()) {
							resultBean.setSelected(false);
						} else {
							int i = showSelectedList(courseSelectList);

							if (i < 3) {
								resultBean.setSelected(true);
							} else {
								Toast.makeText(mBaseActivity, "温馨提示：预选课只能选三个科目！", Toast.LENGTH_SHORT).show();
							}
						}
						selectingAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}


	/**
	 * Counts the entries whose selected flag is set; an empty list gives 0. The local count
	 * shadows the field of the same name.
	 */
	public int showSelectedList(List<PreCourseListModel.ResultBean> courseSelectList) {
		int flag = 0;
		for (int i = 0; i < courseSelectList.size(); i++) {
			PreCourseListModel.ResultBean resultBean = courseSelectList.get(i);
			if (resultBean.isSelected()) {
				flag++;
			}
		}
		return flag;
	}


	/**
	 * Hides every editable view, then looks up the result layout and its two text views before
	 * requestForResult, which writes into them without a null check.
	 */
	public void showSelectedResult(View userRootView) {
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}

		if (gridView != null) {
			gridView.setVisibility(View.GONE);
		}

		if (pre_gridView != null) {
			pre_gridView.setVisibility(View.GONE);
		}

		if (pre_linearly != null) {
			pre_linearly.setVisibility(View.GONE);
		}

		set_linearly = (LinearLayout) userRootView.findViewById(R.id.list_select);
		first_text = (TextView) userRootView.findViewById(R.id.select_frist);
		second_text = (TextView) userRootView.findViewById(R.id.select_second);

		right_tv.setVisibility(View.VISIBLE);
		left_tv.setVisibility(View.INVISIBLE);

		requestForResult();
	}


	/**
	 * Like showSelectedResult but also looks up the group list; the list is shown and filled only
	 * when no stored formal result is found.
	 */
	public void initSelectedCourse(View userRootView) {
		listView = (ListView) userRootView.findViewById(R.id.select_list);
		set_linearly = (LinearLayout) userRootView.findViewById(R.id.list_select);
		first_text = (TextView) userRootView.findViewById(R.id.select_frist);
		second_text = (TextView) userRootView.findViewById(R.id.select_second);

		right_tv.setVisibility(View.VISIBLE);
		left_tv.setVisibility(View.INVISIBLE);

		int result = requestForResult();

		if (result != 200) {
			listView.setVisibility(View.VISIBLE);
			requestSelectedCourseList();
		}
	}

	/**
	 * Returns 200 once a stored formal result has been shown, and 0 for any failed request, HTTP
	 * error or other return code. Callers use the 200 to skip building the editable list, and
	 * submitFinalSelect calls it again to show the result just saved.
	 */
	public int requestForResult() {
		ZBPKUrl zbpkUrl = new ZBPKUrl();
		String userName = UserInfoCache.getInstance().getActivityId();
		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();


		// type=1 asks for the formal-selection result; the parameters are sent without URL
		// encoding here.
		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "selectCourse/queryStudentResult?activityId=" + userName + "&studentUuid=" + studentUuid + "&type=1", null, "GET", null, false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			PreSelectedResult preSelectedResult = new Gson().fromJson(responseText, PreSelectedResult.class);

			if (preSelectedResult.getReturnCode() == 200) {
				button.setVisibility(View.GONE);
				if (listView != null) {
					listView.setVisibility(View.GONE);
				}
				set_linearly.setVisibility(View.VISIBLE);

				// The result holds the two choices separated by "||": "A||B" gives first_text "A"
				// and second_text "B". A result without the separator has no second element, and
				// reading it throws.
				String[] result1 = preSelectedResult.getResult().split("\\|\\|");
				first_text.setText(result1[0]);
				second_text.setText(result1[1]);

				return preSelectedResult.getReturnCode();
			}

		}
		return 0;
	}

	/**
	 * On return code 200 the groups are stored in courseSelected and shown through a new adapter;
	 * on any failure the field keeps its old value and the list stays empty.
	 */
	public void requestSelectedCourseList() {
		ZBPKUrl zbpkUrl = new ZBPKUrl();
		String userName = UserInfoCache.getInstance().getActivityId();

		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();

		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "selectCourse/queryGroupForSelected?activityId=" + userName + "&studentUuid=" + studentUuid, null, "GET", null, false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			CourseSelectedModel courseSelectedModel = new Gson().fromJson(responseText, CourseSelectedModel.class);

			if (courseSelectedModel.getReturnCode() == 200) {
				courseSelected = courseSelectedModel.getResult();
				selectedAdapter = new ZBPKSelectedListAdapter(mBaseActivity, courseSelected);
				listView.setAdapter(selectedAdapter);
			}
		}
	}

	/**
	 * Confirm dialog listing the ticked pre-selection courses. Cancel only closes the dialog; the
	 * add request has already been sent, and only confirm calls the save endpoint.
	 */
	public void showSelectCourse(final List<PreCourseListModel.ResultBean> preCourseList) {
		final AlertDialog mDialog;

		mDialog = new AlertDialog.Builder(mBaseActivity).create();
		// The dialog is shown before its content is replaced, because AlertDialog installs its own
		// layout when first shown, and a layout set earlier would be overwritten.
		mDialog.show();

		final Window window = mDialog.getWindow();
		window.setContentView(R.layout.activity_zbpk_celected_course);

		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		//点击外部可关闭对话框
		mDialog.setCanceledOnTouchOutside(true);
		// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus, so the activity
		// behind it keeps key focus.
		mDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		TextView cancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
		TextView confirmTv = (TextView) window.findViewById(R.id.dialog_confirm);

		GridView gridView = (GridView) window.findViewById(R.id.repairtype_addView);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		List<String> preCourse = new ArrayList<String>();

		for (int i = 0; i < preCourseList.size(); i++) {
			PreCourseListModel.ResultBean resultBean = preCourseList.get(i);
			if (resultBean.isSelected()) {
				preCourse.add(resultBean.getCoursename());
			}
		}

		ZBPKGirdViewAdapter gridViewAdapter = new ZBPKGirdViewAdapter(mBaseActivity, preCourse);
		gridView.setAdapter(gridViewAdapter);

		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

				//提交预选课
				savaSelectedCourseList();
			}
		});
	}


	/**
	 * Commits the pre-selection sent earlier by the add request; on return code 200 the stored
	 * result is shown 300 ms later through showPreSelectedResult, which expects pre_linearly and
	 * pre_gridView to have been looked up by initSelectCourse.
	 */
	public void savaSelectedCourseList() {
		String userName = UserInfoCache.getInstance().getActivityId();

		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();

		ZBPKUrl zbpkUrl = new ZBPKUrl();

		try {
			userName = URLEncoder.encode(userName, "utf-8");
			studentUuid = URLEncoder.encode(studentUuid, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "preStuSelect/save?activityId=" + userName + "&studentUuid=" + studentUuid, null, "POST", "", false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			RequestSuccessCode requestSuccessCode = new Gson().fromJson(responseText, RequestSuccessCode.class);

			if (requestSuccessCode.getReturnCode() == 200) {
				showLoading(null, R.string.loadingtext_prompt);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mBaseActivity, "提交成功", Toast.LENGTH_SHORT).show();

						showPreSelectedResult();

						hideLoading();
					}
				}, 300);


			} else {
				Toast.makeText(mBaseActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fetches the stored pre-selection and, on return code 200, hides the submit button and
	 * editable grid and shows the result layout. Returns 200 when shown and 0 otherwise, which
	 * initSelectCourse uses to decide whether to build the editable grid.
	 */
	public int showPreSelectedResult() {
		String userName = UserInfoCache.getInstance().getActivityId();

		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();

		ZBPKUrl zbpkUrl = new ZBPKUrl();

		try {
			userName = URLEncoder.encode(userName, "utf-8");
			studentUuid = URLEncoder.encode(studentUuid, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "preStuSelect/getResult?activityId=" + userName + "&studentUuid=" + studentUuid, null, "GET", "", false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			PreSelectedResult preSelectedResult = new Gson().fromJson(responseText, PreSelectedResult.class);

			if (preSelectedResult.getReturnCode() == 200) {
				button.setVisibility(View.GONE);
				if (gridView != null) {
					gridView.setVisibility(View.GONE);
				}
				pre_linearly.setVisibility(View.VISIBLE);
				//对课程进行分割显示
				pre_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

				// The result is a comma-separated list of course names, so
				// "Math,Physics,Chemistry" fills three grid cells.
				String[] strings = preSelectedResult.getResult().split(",");

				ZBPKResultAdapter zbpkResultAdapter = new ZBPKResultAdapter(mBaseActivity, strings);
				pre_gridView.setAdapter(zbpkResultAdapter);
				return preSelectedResult.getReturnCode();
			}
		}
		return 0;
	}

	/**
	 * Confirm dialog for the formal choices; it reads the first element of each group in
	 * courseSelected, as the button handler does, and shows the names flagged as first and second
	 * choice.
	 */
	public void showSelectedCourse() {
		final AlertDialog mDialog;

		mDialog = new AlertDialog.Builder(mBaseActivity).create();
		mDialog.show();

		final Window window = mDialog.getWindow();
		window.setContentView(R.layout.activity_zbpk_normal_course);

		window.getDecorView().setPadding(0, 0, 0, 0);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		//点击外部可关闭对话框
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		TextView cancleTv = (TextView) window.findViewById(R.id.dialog_cancle);
		TextView confirmTv = (TextView) window.findViewById(R.id.dialog_confirm);

		TextView course_name_frist = (TextView) window.findViewById(R.id.course_name_frist);
		TextView course_name_second = (TextView) window.findViewById(R.id.course_name_second);

		for (int i = 0; i < courseSelected.size(); i++) {
			List<CourseSelectedModel.ResultBean> resultBeen = courseSelected.get(i);
			CourseSelectedModel.ResultBean resultBean = resultBeen.get(0);

			if (resultBean.isFirst_voluntary_isSelected()) {
				String name = resultBean.getCoursename();
				String code = resultBean.getCourseuuid();

				course_name_frist.setText(name);

			}

			if (resultBean.isSecond_voluntary_isSelected()) {
				String name = resultBean.getCoursename();
				String code = resultBean.getCourseuuid();

				course_name_second.setText(name);
			}
		}

		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		confirmTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

				//提交正式选课
				submitFinalSelect();
			}
		});
	}

	/**
	 * Sends both formal choices. The button handler opens this dialog only once both choices have
	 * non-empty names, so both names and uuids are normally set here before encoding.
	 */
	public void submitFinalSelect() {
		String userName = UserInfoCache.getInstance().getActivityId();

		String studentUuid = UserInfoCache.getInstance().getZBXK_STUDENTUUID();

		String courseGroups = null;
		String courseGroupsCode = null;

		String courseGroupsCodes = null;
		String courseGroupsCodes1 = null;

		for (int i = 0; i < courseSelected.size(); i++) {
			List<CourseSelectedModel.ResultBean> resultBeen = courseSelected.get(i);
			CourseSelectedModel.ResultBean resultBean = resultBeen.get(0);

			if (resultBean.isFirst_voluntary_isSelected()) {
				courseGroups = resultBean.getCoursename();
				courseGroupsCodes = resultBean.getCourseuuid();
			}

			if (resultBean.isSecond_voluntary_isSelected()) {
				courseGroupsCode = resultBean.getCoursename();
				courseGroupsCodes1 = resultBean.getCourseuuid();
			}
		}

		try {
			userName = URLEncoder.encode(userName, "utf-8");
			studentUuid = URLEncoder.encode(studentUuid, "utf-8");
			courseGroups = URLEncoder.encode(courseGroups, "utf-8");
			courseGroupsCode = URLEncoder.encode(courseGroupsCode, "utf-8");
			courseGroupsCodes = URLEncoder.encode(courseGroupsCodes, "utf-8");
			courseGroupsCodes1 = URLEncoder.encode(courseGroupsCodes1, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Each value is encoded first and then joined with a plain comma: names A and B give
		// courseGroups=A,B, and their uuids give courseGroupsCode in the same order, first choice
		// first.
		String courseGroupsCodes2 = courseGroups + "," + courseGroupsCode;
		String courseGroupsCodes3 = courseGroupsCodes + "," + courseGroupsCodes1;


		ZBPKUrl zbpkUrl = new ZBPKUrl();

		final RequestResult result = RequestHelper.request(zbpkUrl.getUrl() + "selectCourse/saveGroupType?activityId=" + userName + "&studentUuid=" + studentUuid + "&courseGroups=" + courseGroupsCodes2 + "&courseGroupsCode=" + courseGroupsCodes3, null, "POST", "", false);

		if (result != null && result.getStatusCode() == 200) {
			String responseText = result.getResponseText();

			RequestSuccessCode requestSuccessCode = new Gson().fromJson(responseText, RequestSuccessCode.class);

			// On success the result is re-queried after 300 ms, so requestForResult can hide the
			// list and button and show the two saved choices.
			if (requestSuccessCode.getReturnCode() == 200) {
				showLoading(null, R.string.loadingtext_prompt);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mBaseActivity, "提交成功", Toast.LENGTH_SHORT).show();

						requestForResult();

						hideLoading();
					}
				}, 300);

			} else {
				Toast.makeText(mBaseActivity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	public void onEventMainThread(Object object) {

	}

	/**
	 * Reads the same Intent extra as onUserInit and builds the title bar only once; its left
	 * button closes the activity through scrollToFinishActivity.
	 */
	private void initTitle() {
		StudentMessageModel.ResultBean stuIfoModel = (StudentMessageModel.ResultBean) mBaseActivity.getIntent().getSerializableExtra("stuIfoModel");

		String activityName = stuIfoModel.getActivityName();

		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(activityName);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View view) {

					((BaseActivity) mBaseActivity).scrollToFinishActivity();

				}

				@Override
				public void clickRight(View view) {

				}
			});
		}
	}


	/**
	 * selectedAdapter is only created after the group list loads with return code 200, so this
	 * must not be called earlier.
	 */
	@Override
	public void reloadData() {
		selectedAdapter.notifyDataSetChanged();
	}

}
