/*
 * Builds a home screen of feature icons for the current student and routes each tap to a feature
 * screen or a remote login. When a cloud-campus address is cached in UserInfoCache, getIconStatus
 * asks the server which modules the school has enabled, and each grid keeps only the icons whose
 * label matches an enabled module name; otherwise all three grids are built from a null list and
 * stay empty. Most taps go through getIntent, which first refreshes the student record in
 * UserInfoCache, then opens the target and posts a usage record through saveLoginRecord. Network
 * replies are read on the OkHttp thread and handed to the UI thread with runOnUiThread, while the
 * exam login runs on a plain thread and reports back through handler.
 */
package net.obbelor.boedupar.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.FlutterUserInfuBean;
import net.obbelor.boedupar.bean.SaveLoginRecordBean;
import net.obbelor.boedupar.bean.SecuritysBean;
import net.obbelor.boedupar.bean.SocirtyLoginBean;
import net.obbelor.boedupar.bean.intelligent.IntelligentHomeworkToken;
import net.obbelor.boedupar.bean.stjc.STJCInfoBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanSchoolYearBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.StuInfo;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.utils.MyMD5Utils;
import net.obbelor.boedupar.utils.PermissionDialog;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Besides the fields just below, examToken and handler further down are shared between the
 * exam-login thread and the UI thread.
 */
public class HomeIconActivity1 extends Activity{
	/**
	 * Header helper that draws the title bar and the loading overlay; each method that shows the
	 * overlay hides it again in the callbacks it handles.
	 */
	private TitleAnLoading titleAnLoading;
	private SharedPreferences myPreference;
	/**
	 * Editor for the home_icon preferences, opened once in onCreate; getClickedCount writes click
	 * counts through it, so onCreate must run before any grid tap.
	 */
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_icon1);
		// Permits all operations on the main thread, so StrictMode raises no violation for disk or
		// network work done on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// The school name from UserInfoCache appears both in the helper's title and in the
		// common_title text view set below.
		titleAnLoading = new TitleAnLoading(HomeIconActivity1.this,UserInfoCache.getInstance().getSchoolName());
		titleAnLoading.initTitle();
		myPreference = getSharedPreferences("home_icon", Context.MODE_PRIVATE);
		editor = myPreference.edit();
		View back = findViewById(R.id.common_leftaction);
		TextView tv_title = (TextView) findViewById(R.id.common_title);
		TextView tv_more = (TextView) findViewById(R.id.common_more);
		tv_title.setText(UserInfoCache.getInstance().getSchoolName());
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Scanning needs the camera; without that permission a dialog points the user to
				// the app settings and no scan starts.
				if (ContextCompat.checkSelfPermission(HomeIconActivity1.this,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					PermissionDialog.showDialogTipUserGoToAppSettting(HomeIconActivity1.this,0,"扫码登录");
				} else {
					// The scan module needs the cloud-campus address, so an empty value stops here
					// with a toast.
					if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
						Toast.makeText(HomeIconActivity1.this, "未配置云校园地址", Toast.LENGTH_SHORT).show();
						return;
					}
					// The constructor takes, in this order, the student name, student id, school
					// code, leave service URL, school name, grade id and login password from
					// UserInfoCache; the bean is then tagged module_scan, serialized with Gson and
					// handed to FlutterAppActivity as JSON.
					FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(UserInfoCache.getInstance().getStuName(),
							UserInfoCache.getInstance().getStudent_ID(),UserInfoCache.getInstance().getSchoolCode(),
							new LeaveUrl().getLeave_url(),UserInfoCache.getInstance().getSchoolName(),
							UserInfoCache.getInstance().getGradeUUid(),UserInfoCache.getInstance().getLogin_password());
					flutterUserInfuBean.setModuleName("module_scan");
					Gson gson = new Gson();
					String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
					// INTENT_REQUEST_CODE_FLUTTER_MODULE and the trailing 1 are passed the same
					// way by every Flutter launch in this class.
					FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);
				}
			}
		});
		// Without a cloud-campus address there is no server to ask, so the grids are built at once
		// from a null list and come out empty; otherwise they are built only when getIconStatus
		// gets its reply.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
			findViews();
		} else {
			getIconStatus();
		}
		// An optional ActivityType extra opens one feature directly. Matching uses contains,
		// tested in this order, so the first hit wins: an extra of "121" contains both "12" and
		// "21" but takes the "12" branch because that test comes first.
		String type = getIntent().getStringExtra("ActivityType");
		if (!TextUtils.isEmpty(type)){
			if (type.contains("11")){
				getIntelligentHomeworkToken();
			} else if (type.contains("12")){
				// Same choice as the report-card icon: a non-empty sinkFlag other than "0" uses
				// the school-year list from the marking server; otherwise schoolType "2" selects
				// CJDActivity and any other value selects CJDv1Activity.
				String sinkFlag = UserInfoCache.getInstance().getSinkFlag();
				if (!TextUtils.isEmpty(sinkFlag)
						&& !TextUtils.equals(sinkFlag,"0")){
					getSchoolYearList();
				}else{
					if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) &&
							TextUtils.equals(UserInfoCache.getInstance().getSchoolType(),"2")) {
						Intent intent = new Intent(HomeIconActivity1.this, CJDActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(HomeIconActivity1.this, CJDv1Activity.class);
						startActivity(intent);
					}
				}
			} else if (type.contains("21")){
				// These codes go through getIntent, which checks the cloud-campus address itself
				// and refreshes the student record before opening the screen.
				getIntent(HomeIconActivity1.INTENT_LEAVE);
			} else if (type.contains("25")){
				getIntent(HomeIconActivity1.INTENT_XXFB);
			} else if (type.contains("26")){
				getIntent(HomeIconActivity1.INTENT_VIDEO);
			} else if (type.contains("27")){
				getIntent(HomeIconActivity1.INTENT_WJDC);
			} else if (type.contains("28")){
				getIntent(HomeIconActivity1.INTENT_ADVICE);
			} else if (type.contains("29")){
				getIntent(HomeIconActivity1.INTENT_ZXZB);
			}
		}
	}
	/**
	 * Asks the campus server which modules the school has enabled by POSTing an empty form, with
	 * the school UUID and moduleType=2 in the query string. Every outcome rebuilds all three
	 * grids. They get the returned module list on code "0" with non-null data. They get null on
	 * network failure, a non-2xx status, any other code or null data.
	 */
	private void getIconStatus(){
		titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
		String url = new LeaveUrl().getUuidUrl()+"api/sxqbBaseInfo/queryOrgModules"
				+"?orgUuid="+UserInfoCache.getInstance().getSchoolUuid()
				+"&moduleType=2";
		Log.d("getSecuritysByOrgUuid",url);
		OkHttpClient okHttpClient = new OkHttpClient();
		//创建请求体
		RequestBody formBody = new FormBody.Builder().build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						initSchool_diagnose(null);
						initSchool_select(null);
						initSchool_OAcommunicating(null);
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body can be read only once and is read here on the OkHttp thread; the UI
				// runnable then works only with this string.
				final String responseStr = response.body().string();
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						// Exceptions from parsing or rendering are caught below and only printed,
						// leaving the grids as they were; the overlay has already been hidden.
						try {
							if (response.isSuccessful()){
								Gson gson = new Gson();
								SecuritysBean securitysBean = gson.fromJson(responseStr, SecuritysBean.class);
								if (securitysBean!= null && securitysBean.getCode().equals("0")){
									if (securitysBean.getData()!=null){
										List<SecuritysBean.DataBean> list = securitysBean.getData();
										initSchool_diagnose(list);
										initSchool_select(list);
										initSchool_OAcommunicating(list);
									}else{
										initSchool_diagnose(null);
										initSchool_select(null);
										initSchool_OAcommunicating(null);
									}
								}else{
									initSchool_diagnose(null);
									initSchool_select(null);
									initSchool_OAcommunicating(null);
								}
							}else{
								initSchool_diagnose(null);
								initSchool_select(null);
								initSchool_OAcommunicating(null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}
	/**
	 * Builds all three grids with no module list, which getSecurityIcons turns into empty grids;
	 * the teaching section is also hidden because it ends up with no icons.
	 */
	private void findViews() {
		initSchool_diagnose(null);
		initSchool_select(null);
		initSchool_OAcommunicating(null);
	}

	// 校务沟通
	private void initSchool_OAcommunicating(List<SecuritysBean.DataBean> list) {
		// Fills the home-school communication grid. Each icon is added only when some enabled
		// module name contains its Chinese label, and the order of the checks sets its grid
		// position. Taps are routed by the icon's display text, so a branch below fires only when
		// the string resource used for the name reads exactly like the literal it is compared
		// with.
		LinearLayout schoolOA = (LinearLayout) findViewById(R.id.icon_oa);
		TextView title = (TextView) schoolOA.findViewById(R.id.icon_title);
		MyGridView gridview = (MyGridView) schoolOA.findViewById(R.id.icon_gridview);
		// A transparent selector removes the default highlight drawn behind a pressed grid cell.
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		title.setText(getString(R.string.home_jxgt));
		List<IconInfoBean> iconInfoBeanList = new ArrayList<>();

		// Labels are matched against the server's module names, not against the display strings,
		// so renaming a resource does not change which icons appear.
		if(getSecurityIcons(list,"我的课表")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_kebiao));
			iconInfoBean.setIconResource(R.drawable.home_icon_kebiao);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(list,"学生请假")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.bxxt_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_leave);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(list,"问卷调查")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.wjdc_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_wenjuan);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"出谋划策")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.advice_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_advice);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"相册管理")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.album_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_phone);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"学校通信录")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_school_txl));
			iconInfoBean.setIconResource(R.drawable.home_icon_txl);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"通知公告")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.xxfb_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_tz);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"视频点播")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_vedios));
			iconInfoBean.setIconResource(R.drawable.home_icon_vedio);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,"在线直播")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.homework_icon_name_leave));
			iconInfoBean.setIconResource(R.drawable.home_icon_live);
			iconInfoBeanList.add(iconInfoBean);
		}
		// 学生留言
		if(getSecurityIcons(list,"学生留言")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_leave_msg));
			iconInfoBean.setIconResource(R.drawable.home_icon_leave_msg);
			iconInfoBeanList.add(iconInfoBean);
		}
		// 作文
		if(getSecurityIcons(list,"作文")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(UserInfoCache.getInstance().getCompositionIconName());
			iconInfoBean.setIconResource(R.drawable.bg_composition);
			iconInfoBeanList.add(iconInfoBean);
		}
		// 阅读
		if(getSecurityIcons(list,"阅读")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(UserInfoCache.getInstance().getReadIconName());
			iconInfoBean.setIconResource(R.drawable.yuedu);
			iconInfoBeanList.add(iconInfoBean);
		}
		// 食谱
		if(getSecurityIcons(list,"食谱")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_mzsp));
			iconInfoBean.setIconResource(R.drawable.home_icon_mrsp);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(list,"书写")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.klsx_title));
			iconInfoBean.setIconResource(R.drawable.klsx);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(list,"健康")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_health));
			iconInfoBean.setIconResource(R.drawable.home_icon_health);
			iconInfoBeanList.add(iconInfoBean);
		}
		// 心理健康
		if(getSecurityIcons(list,"心理")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_xljk));
			iconInfoBean.setIconResource(R.drawable.home_icon_answer);
			iconInfoBeanList.add(iconInfoBean);
		}
		// The adapter holds this list by reference, so positions delivered to the listener index
		// straight into it.
		final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity1.this,iconInfoBeanList);
		gridview.setAdapter(oaAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the class-schedule branch sets intent; the other branches open their
				// screens through getIntent or show a toast, so intent stays null for them.
				Intent intent = null;
				String iconName = oaAdapter.getIconName(arg2);
				if (iconName.equals("我的课表")) {
					intent = new Intent(HomeIconActivity1.this, ClassScheduleActivity.class);
				}else if (iconName.equals("考勤信息")) {
					Toast.makeText(HomeIconActivity1.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				} else if(iconName.equals("学生请假")){
					// Leave needs the cloud-campus address; getIntent would also refuse without
					// it, but with a different toast.
					if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
						Toast.makeText(HomeIconActivity1.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
					} else {
						getIntent(INTENT_LEAVE);
					}
				
				}else if(iconName.equals("问卷调查")){
					getIntent(INTENT_WJDC);
				}else if(iconName.equals("家长建议")){
					getIntent(INTENT_ADVICE);
				}else if(iconName.equals("相册管理")){
					getIntent(INTENT_ALBUM);
				}else if(iconName.equals("学校通讯录")){
					getIntent(INTENT_CONTACT_SCHOOL);
				}else if(iconName.equals("通知公告")){
					getIntent(INTENT_XXFB);
				}else if(iconName.equals("视频点播")){
					getIntent(INTENT_VIDEO);
				}else if(iconName.equals("在线直播")){
					getIntent(INTENT_ZXZB);
				}else if(iconName.equals("学生留言")){
					getIntent(INTENT_STUMESSAGE);
				}
				else if (iconName.equals(UserInfoCache.getInstance().getCompositionIconName())){
					getIntent(INTENT_ZWQB);
				}else if(iconName.equals(UserInfoCache.getInstance().getReadIconName())){
					getIntent(INTENT_YDTP);
				}
				else if(iconName.equals(getString(R.string.home_mzsp))){
					getIntent(INTENT_MZSP);
				}else if(iconName.equals(getString(R.string.home_health))){
					getIntent(INTENT_TZCP);
				}else if(iconName.equals(getString(R.string.home_xljk))){
					getIntent(INTENT_XLJK);
				}else if(iconName.equals(getString(R.string.klsx_title))){
					getIntent(INTENT_KLSX);
				}
				// A null intent means the branch already handled the tap itself or matched
				// nothing, so no activity is started here.
				if (intent != null){
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Counts taps per icon name in the home_icon preferences. It reads the current value (0 when
	 * the key is absent), adds one and writes it back with a synchronous commit, so a first tap
	 * stores 1 and a third stores 3. The read uses a fresh preferences handle and the write uses
	 * the shared editor field, both on the same file.
	 */
	private void getClickedCount(String key){
		SharedPreferences sharedPreferences = getSharedPreferences("home_icon", Context.MODE_PRIVATE);
		int count = sharedPreferences.getInt(key,0);
		count = count+1;
		editor.putInt(key,count);
		editor.commit();
	}

	// 家校互动
	private void initSchool_diagnose(List<SecuritysBean.DataBean> list) {
		// Fills the home-school interaction grid with report card, in-class test, intelligent
		// homework, comprehensive quality and online exam icons. Each is kept only when a module
		// name contains that icon's own display string. Every tap is counted first and then routed
		// by name.
		LinearLayout jxhd = (LinearLayout) findViewById(R.id.icon_jxhd);
		TextView title = (TextView) jxhd.findViewById(R.id.icon_title);
		MyGridView gridview = (MyGridView) jxhd.findViewById(R.id.icon_gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		title.setText(getString(R.string.home_title1));
		final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();

		// Here the display string is also the match label, so changing R.string.cjd_title changes
		// both what is shown and which module enables the icon.
		if(getSecurityIcons(list,getString(R.string.cjd_title))){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.cjd_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_cjd);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,getString(R.string.home_stjc))){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_stjc));
			iconInfoBean.setIconResource(R.drawable.home_icon_stjc);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,getString(R.string.home_zhzy))){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_zhzy));
			iconInfoBean.setIconResource(R.drawable.home_icon_zhzy);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list,getString(R.string.home_zhsz))){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_zhsz));
			iconInfoBean.setIconResource(R.drawable.home_icon_zhsz);
			iconInfoBeanList.add(iconInfoBean);
		}

		if(getSecurityIcons(list, getString(R.string.zxks_title))){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.zxks_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_exam);
			iconInfoBeanList.add(iconInfoBean);
		}

		final IconGridViewAdapter oaAdapter = new IconGridViewAdapter(HomeIconActivity1.this,iconInfoBeanList);
		gridview.setAdapter(oaAdapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The display name is the preference key for the click counter.
				getClickedCount(iconInfoBeanList.get(arg2).getIconName());
				String iconName = oaAdapter.getIconName(arg2);
				Intent intent = null;
				// Same three-way choice as the "12" ActivityType code in onCreate; only the two
				// local branches set intent, while the school-year branch starts its screen from
				// the server reply.
				if(TextUtils.equals(iconName, "成绩单")){
					String sinkFlag = UserInfoCache.getInstance().getSinkFlag();
					if (!TextUtils.isEmpty(sinkFlag)
							&& !TextUtils.equals(sinkFlag,"0")){
						getSchoolYearList();
					}else {
						if (!TextUtils.isEmpty(UserInfoCache.getInstance().getSchoolType()) &&
								TextUtils.equals(UserInfoCache.getInstance().getSchoolType(),"2")) {
							intent = new Intent(HomeIconActivity1.this, CJDActivity.class);
						} else {
							intent = new Intent(HomeIconActivity1.this, CJDv1Activity.class);
						}
					}
				}else if(TextUtils.equals(iconName, getString(R.string.home_stjc))){
					// The usage record for stjc is posted independently of the token request that
					// follows; neither waits for the other.
					saveLoginRecord("stjc");
					getSTJCInfo();
				}else if(TextUtils.equals(iconName, getString(R.string.home_zhzy))){
					getIntelligentHomeworkToken();
				}else if(TextUtils.equals(iconName, getString(R.string.home_zhsz))){
					getIntent(INTENT_SZPJ);
				}else if(TextUtils.equals(iconName, getString(R.string.dacx_title))){
					intent = new Intent(HomeIconActivity1.this, DACXActivity.class);
				}else if (TextUtils.equals(iconName, getString(R.string.zxks_title))){
					// The exam login needs the marking-server address; without it a toast is shown
					// and nothing else happens.
					if (TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
						ToastUtils.show(HomeIconActivity1.this,"未配置阅卷IP");
						return;
					}
					// loginExam makes a blocking request, so it runs on its own thread; handler
					// hides the overlay shown here once the thread reports success or failure.
					titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
					new Thread(new Runnable() {
						@Override
						public void run() {
							loginExam();
						}
					}).start();
				}
				if (intent != null){
					startActivity(intent);
				}
			}
		});
	}

	// 教学管理
	private void initSchool_select(List<SecuritysBean.DataBean> l) {
		// Fills the teaching-management grid from four module labels. Unlike the other two grids,
		// this section is hidden entirely when no icon qualifies. Taps are routed by substring of
		// the display name: names containing 评教, 走班 or 俱乐部 open their features, and any other name
		// shows a not-enabled toast.
		LinearLayout schoolselected = (LinearLayout) findViewById(R.id.icon_jxgl);
		TextView title = (TextView) schoolselected.findViewById(R.id.icon_title);
		MyGridView gridview = (MyGridView) schoolselected.findViewById(R.id.icon_gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		title.setText(getString(R.string.home_zxpx));
		final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
		if(getSecurityIcons(l,"评教")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.evaluation_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_pingjiao);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(l,"排课")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.zbpk_title));
			iconInfoBean.setIconResource(R.drawable.home_icon_zbxk);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(l,"选课")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_cgxk));
			iconInfoBean.setIconResource(R.drawable.home_icon_xuanke);
			iconInfoBeanList.add(iconInfoBean);
		}
		if(getSecurityIcons(l,"社团")){
			IconInfoBean iconInfoBean = new IconInfoBean();
			iconInfoBean.setIconName(getString(R.string.home_shetuan));
			iconInfoBean.setIconResource(R.drawable.home_icon_shetuan);
			iconInfoBeanList.add(iconInfoBean);
		}

		// An empty list means none of the four labels matched, which is the case for every build
		// from a null list.
		if(iconInfoBeanList.size() == 0){
			schoolselected.setVisibility(View.GONE);
		}
		gridview.setAdapter(new IconGridViewAdapter(HomeIconActivity1.this,iconInfoBeanList));
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The name comes from the list the adapter was built with, so position arg2
				// matches the tapped cell.
				String iconName = iconInfoBeanList.get(arg2).getIconName();
				getClickedCount(iconName);
				if(iconName.contains("评教")){
					if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
						Toast.makeText(HomeIconActivity1.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(HomeIconActivity1.this, EvaluationActivity.class);
						startActivity(intent);
					}
				}else if(iconName.contains("走班")){
					// Class-shift scheduling needs the cloud-campus address before getIntent is
					// called.
					if(!TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
						getIntent(INTENT_ZBPK);
					}else{
						Toast.makeText(HomeIconActivity1.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
					}
				}else if(iconName.contains("俱乐部")){
					// The club branch goes through getIntent to a separate token login in
					// getIntentToSocirty.
					getIntent(INTENT_STGL);
				}else{
					Toast.makeText(HomeIconActivity1.this, "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


	/**
	 * 充值、消费
	 */
	private void initSchool_pay() {
		LinearLayout schoolOA = (LinearLayout) findViewById(R.id.icon_xyaq);
		TextView title = (TextView) schoolOA.findViewById(R.id.icon_title);
		MyGridView gridview = (MyGridView) schoolOA.findViewById(R.id.icon_gridview);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		title.setText(getString(R.string.home_xyzf));
		final List<IconInfoBean> iconInfoBeanList = new ArrayList<>();
		IconInfoBean iconInfoBean1 = new IconInfoBean();
		iconInfoBean1.setIconName(getString(R.string.home_chongzhi));
		iconInfoBean1.setIconResource(R.drawable.home_icon_recharge);
		iconInfoBeanList.add(iconInfoBean1);
		IconInfoBean iconInfoBean2 = new IconInfoBean();
		iconInfoBean2.setIconName(getString(R.string.home_xiaofei));
		iconInfoBean2.setIconResource(R.drawable.home_icon_xiaofei);
		iconInfoBeanList.add(iconInfoBean2);
		gridview.setAdapter(new IconGridViewAdapter(HomeIconActivity1.this,iconInfoBeanList));
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				getClickedCount(iconInfoBeanList.get(arg2).getIconName());
				if (arg2 == 0) {
					Toast.makeText(HomeIconActivity1.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				} else if (arg2 == 1) {
					Toast.makeText(HomeIconActivity1.this, "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Adapter over a fixed IconInfoBean list that it shares by reference with the grid's click
	 * listener, so positions in the listener match the cells drawn here.
	 */
	class IconGridViewAdapter extends BaseAdapter {
		private  Activity act;
		private List<IconInfoBean> list;

		public IconGridViewAdapter(Activity childListActivity,
								   List<IconInfoBean> list2) {
			this.act = childListActivity;
			this.list = list2;
		}

		public IconInfoBean getIconInfo(int position){
			return list.get(position);
		}

		public String getIconName(int position){
			return list.get(position).getIconName();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are; each call rebinds both image and text, so a
			// reused cell never keeps the previous icon.
			if (convertView == null) {
				// Inflating with a null root returns an unattached cell, which the grid then adds
				// itself.
				convertView = LayoutInflater.from(act).inflate(
						R.layout.layout_home_icon, null, false);
			}
			RelativeLayout ry = convertView.findViewById(R.id.home_icon_ry);
			ImageView icon_image = convertView.findViewById(R.id.home_icon_image);
			TextView icon_name = convertView.findViewById(R.id.home_icon_name);
			icon_image.setImageResource(list.get(position).getIconResource());
			icon_name.setText(list.get(position).getIconName());
			return convertView;
		}
	}

	/**
	 * Display name plus drawable resource id for one grid cell; the name also serves as the
	 * routing key in the click listeners.
	 */
	class IconInfoBean{
		private String iconName;
		private int iconResource;

		public String getIconName(){
			return iconName;
		}
		public int getIconResource(){
			return iconResource;
		}

		public void setIconName(String iconName) {
			this.iconName = iconName;
		}

		public void setIconResource(int iconResource) {
			this.iconResource = iconResource;
		}
	}



	/**
	 * Reports whether any enabled module's name contains moduleName as a substring and stops at
	 * the first hit. A null list yields false for every label, which is how the grids are emptied
	 * when no module list is available. A module name with extra words around a label still
	 * enables that icon.
	 */
	private boolean getSecurityIcons(List<SecuritysBean.DataBean> list,String moduleName){
		boolean isExist = false;
		if (list == null){
			return false;
		}
		for (int i=0;i<list.size();i++){
			SecuritysBean.DataBean dataBean = list.get(i);
			String name = dataBean.getModuleName();
			if (name.contains(moduleName)){
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	//学年列表
	private void getSchoolYearList() {
		// Fetches the school years from the marking server and opens the marked report screen with
		// them. The marking-server address is checked before any request is made. A non-2xx reply
		// only hides the overlay, and any exception while parsing is caught and dropped without a
		// message.
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYuejuanRUL())){
			ToastUtils.show(HomeIconActivity1.this,"未配置云阅卷IP");
			return;
		}
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		UriTool uriTool = new UriTool();
		String url = uriTool.getYuejuanUrl() + "TeacherQueryAnalysis/GetSchoolYearList";
		Log.d("log_tag",url);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().
				get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						ToastUtils.show(HomeIconActivity1.this,"网络连接失败");
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							try {
								// The body is a JSON string literal whose content is itself JSON:
								// fastjson unwraps the outer string, and Gson then maps the inner
								// text, so a body of "\"{...}\"" becomes {...} before the bean is
								// built.
								String str = new String(responseStr.getBytes(), "utf-8");
								String strjson = JSON.parseObject(str,new TypeReference<String>(){});
								Log.d("log_tag",strjson);
								Gson mgson = new Gson();
								YueJuanSchoolYearBean bean = mgson.fromJson(strjson,YueJuanSchoolYearBean.class);
								// A reply that unwraps to JSON null gives a null bean, which is
								// reported as a request error.
								if (bean == null) {
									ToastUtils.show(HomeIconActivity1.this, "网络请求异常");
									return;
								}
								// State 1 counts as success, and the result list is passed as a
								// Serializable extra named SchoolYearList; any other state shows
								// the server's error message.
								if (bean.getState() == 1) {
									Intent intent = new Intent(HomeIconActivity1.this, YueJuanCJDActivity.class);
									intent.putExtra("SchoolYearList", (Serializable) bean.getResult());
									startActivity(intent);
								} else {
									ToastUtils.show(HomeIconActivity1.this, bean.getErrorMessage());
								}
							} catch (Exception e) {

							}
						}
					}
				});
			}
		});
	}

	/**
	 * Written by the exam-login thread just before it posts message 0; handler reads it on the UI
	 * thread and copies it into UserInfoCache.
	 */
	String examToken;
	/**
	 * Created during construction of the activity with the no-argument constructor, so it is bound
	 * to the main looper and handleMessage runs on the UI thread. Message 0 means the login call
	 * succeeded, and ExamActivity opens if examToken is non-empty. Message 1 means failure.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hiding the overlay first ends the loading state started by the exam tap, whatever
			// the outcome.
			titleAnLoading.hideLoading();
			if (msg.what == 0) {
				if (!TextUtils.isEmpty(examToken)) {
					UserInfoCache.getInstance().setExamToken(examToken);
					Intent intent = new Intent(HomeIconActivity1.this,ExamActivity.class);
					startActivity(intent);
				} else {
					ToastUtils.show(HomeIconActivity1.this, "获取token失败");
				}
			} else if (msg.what == 1) {
				ToastUtils.show(HomeIconActivity1.this, "连接服务器失败");
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Runs off the UI thread. It first stores the exam service base URL in UserInfoCache, built
	 * from the marking-server address. The login path is then Login/, the student id, and the MD5
	 * of student id, school code and a fixed suffix. Success requires status 200, error code "200"
	 * and a body of exactly "true", and the token is the first value of the mobiletoken response
	 * header; every other outcome posts message 1.
	 */
	private void loginExam() {
		UserInfoCache.getInstance().setExamUrl("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/service/mobile/ExamingServiceV2.svc/");
		String pwd = MyMD5Utils.StringInMd5(StudentCache.getInstance().getStuId() + StudentCache.getInstance().getSchoolCode() + "YOUR_LOGIN_SALT");
		String urlLogin = UserInfoCache.getInstance().getExamUrl() + "Login/" + StudentCache.getInstance().getStuId() + "/" + pwd;

		// RequestHelper returns its result directly, so this call waits for the whole exchange
		// before the checks below.
		RequestResult result = RequestHelper.request(urlLogin, null, "GET", null, false);
		if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
			String json = result.getResponseText();
			Log.d("ExamJson", json);
			if (TextUtils.isEmpty(json)) {
				handler.sendEmptyMessage(1); // 失败
				return;
			}
			if (result.getResponseText().equals("false")) {
				handler.sendEmptyMessage(1); // 失败
			} else if (result.getResponseText().equals("true")) {
				List<String> str = result.getResponseHeader().get("mobiletoken");
				examToken = str.get(0);
				handler.sendEmptyMessage(0); // 成功
			} else {
				handler.sendEmptyMessage(1); // 失败
			}

		} else {
			handler.sendEmptyMessage(1); // 失败
		}
	}

	/**
	 * Requests an in-class-test token for the student from the cloud-campus server, passing host
	 * and port as separate query values. On code "0" with data, the token and the test-server URL
	 * must both be non-empty. Each is stored in UserInfoCache as soon as it passes, and
	 * STJCErrorCourseActivity opens only when both pass. A failed request or a non-2xx reply shows
	 * nothing.
	 */
	private void getSTJCInfo(){
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
			ToastUtils.show(HomeIconActivity1.this,"未配置云校园IP");
			return;
		}
		// Splitting "host:8080" gives ip "host" and port "8080", while the full address, colon
		// included, is still used as the request's own host part.
		String[] yun = UserInfoCache.getInstance().getYun().split(":");
		String ip = yun[0];
		String port = yun.length > 1 ? yun[1] : "80"; // an address without a port is on http's 80
		String stjcurl = "http://"+UserInfoCache.getInstance().getYun()+
				"/api/app/getStjcToken?"+
				"account="+StudentCache.getInstance().getStuId()+
				"&accountType=5"+
				"&ip="+ip+
				"&port="+port;
		Log.d("getSTJCInfo",stjcurl);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().
				get().url(stjcurl).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String json = response.body().string();
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccessful()) {
							Gson gson = new Gson();
							STJCInfoBean stjcInfoBean = gson.fromJson(json,STJCInfoBean.class);
							if (stjcInfoBean.getCode().equals("0") && stjcInfoBean.getData()!=null){
								if (TextUtils.isEmpty(stjcInfoBean.getData().getToken())){
									ToastUtils.show(HomeIconActivity1.this,"未查询到学生token");
									return;
								}
								UserInfoCache.getInstance().setStjcToken(stjcInfoBean.getData().getToken());
								if (TextUtils.isEmpty(stjcInfoBean.getData().getStjcUrl())){
									ToastUtils.show(HomeIconActivity1.this,"未查询到随堂检测的服务器地址");
									return;
								}
								UserInfoCache.getInstance().setStjcUrl(stjcInfoBean.getData().getStjcUrl());
								Intent intent = new Intent(HomeIconActivity1.this,STJCErrorCourseActivity.class);
								startActivity(intent);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Sends the cached phone number as a form POST to the homework service's getToken. On the
	 * success code it takes the first entry with a non-empty student id, stores its token and
	 * opens IntelligentHomeworkMainActivity. The re-login code opens RelandingDialog and the
	 * failure code toasts the server message. Other codes and non-2xx replies only hide the
	 * overlay.
	 */
	private void getIntelligentHomeworkToken() {
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		OkHttpClient okHttpClient = new OkHttpClient();
		//创建请求体
		RequestBody formBody = new FormBody.Builder().add("mobile",UserInfoCache.getInstance().getPhone()).build();
		Request request = new Request.Builder().url(HomeWorkUrl.getUrl()+"getToken").post(formBody).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(HomeIconActivity1.this, "网络请求异常", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				HomeIconActivity1.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()){
							Gson gson = new Gson();
							IntelligentHomeworkToken intelligentHomeworkToken = gson.fromJson(responseStr,IntelligentHomeworkToken.class);
							if (intelligentHomeworkToken.getCode() == AppConsts.successCode){
								if (intelligentHomeworkToken.getData()!= null && intelligentHomeworkToken.getData().size()>0){
									// Returning after the first match means at most one token is
									// stored and one screen opened; if entries exist but none has
									// a student id, nothing is shown.
									for (IntelligentHomeworkToken.DataBean db:intelligentHomeworkToken.getData()){
										if (!TextUtils.isEmpty(db.getStuId())){
											UserInfoCache.getInstance().setTokenByPhone(db.getToken());
											Intent intent = new Intent(HomeIconActivity1.this, IntelligentHomeworkMainActivity.class);
											startActivity(intent);
											return;
										}
									}
								}else{
									ToastUtils.show(HomeIconActivity1.this,"未查询到学生token");
								}
							}else if (intelligentHomeworkToken.getCode() ==AppConsts.RelandingCode){
								RelandingDialog relandingDialog = new RelandingDialog();
								relandingDialog.showDialog(HomeIconActivity1.this);
							}else if (intelligentHomeworkToken.getCode() ==AppConsts.failedCode){
								Toast.makeText(HomeIconActivity1.this,intelligentHomeworkToken.getMsg(),Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			}
		});
	}
/**
 * 保存用户操作记录
 *
 * @param sysCode
 */
private void saveLoginRecord(String sysCode) {
	// Posts a usage record for the given system code and only logs the reply or the error. It is
	// skipped when no cloud-campus address is cached. Callers do not wait for it, so it never
	// blocks or changes navigation.
	if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())) {
		return;
	}
	SaveLoginRecordBean bean = new SaveLoginRecordBean(2, 5, UserInfoCache.getInstance().getStudent_ID());
	bean.setSysCode(sysCode);
	String base_url = new LeaveUrl().getUuidUrl();
	String url = base_url + "bacs/dataCenter/system/saveLoginRecord";
	Log.d("saveLoginRecord",url);
	// This client has 50-second limits, unlike the default clients used by the other requests in
	// this class.
	OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(50, TimeUnit.SECONDS)//设置连接超时时间
			.writeTimeout(50, TimeUnit.SECONDS)//设置写入超时时间
			.readTimeout(50, TimeUnit.SECONDS)//设置从主机读信息超时时间
			.build();
	RequestBody formBody = getModifyBody(bean);
	Request request = new Request.Builder().url(url).post(formBody).build();
	Call call = okHttpClient.newCall(request);
	call.enqueue(new okhttp3.Callback() {

		@Override
		public void onFailure(Call call, final IOException e) {
			HomeIconActivity1.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Log.d("saveLoginRecord",e.toString());
				}
			});
		}

		@Override
		public void onResponse(Call call, final Response response) throws IOException {
			final String responseStr = response.body().string();
			HomeIconActivity1.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Log.d("saveLoginRecord",responseStr);
				}
			});
		}
	});
}

	/**
	 * 创建保存记录请求的 JSON 请求体
	 *
	 * @param bean
	 * @return
	 */
	private RequestBody getModifyBody(SaveLoginRecordBean bean) {
		// Serializes the bean with Gson, logs the JSON and sends it as a body with a UTF-8 JSON
		// content type, so the server receives the field names as Gson derives them.
		Gson mGson = new Gson();
		String jsonString = mGson.toJson(bean);
		LogUtil.log_D("saveLoginRecord", jsonString);
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				jsonString);
	}
	/**
	 * Selectors for getIntent, which only need to differ from each other. The Flutter request code
	 * shares the value 1 with INTENT_LEAVE without conflict, because it goes to
	 * FlutterAppActivity.start and is never compared in getIntent.
	 */
	private static final int INTENT_LEAVE = 1;
	private static final int INTENT_ZBPK = 2;
	private static final int INTENT_ADVICE = 3;
	private static final int INTENT_CONTACT_SCHOOL = 4;
	private static final int INTENT_WJDC = 5;
	private static final int INTENT_ALBUM = 6;
	private static final int INTENT_XXFB = 7;
	private static final int INTENT_VIDEO = 8;
	private static final int INTENT_ZXZB = 10;
	private static final int INTENT_STUMESSAGE = 11;
	private static final int INTENT_STGL = 12;
	private static final int INTENT_ZWQB = 13;
	private static final int INTENT_YDTP = 14;
	private static final int INTENT_MZSP = 15;
	private static final int INTENT_TZCP = 16;
	private static final int INTENT_SZPJ = 17;
	private static final int INTENT_XLJK = 18;
	private static final int INTENT_KLSX = 19;
	private static final int INTENT_REQUEST_CODE_FLUTTER_MODULE = 1;


	/**
	 * Takes the full club-login URL built in getIntent, despite the parameter name, and GETs it.
	 * On code "0" with data and a non-empty token, the token goes to UserInfoCache and
	 * SocietySeleteActivity opens. Other replies toast the server's message, and failures or a
	 * non-2xx status toast a connection error.
	 */
	private void getIntentToSocirty (String username){
		titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().
				get().url(username).build();
		final Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						titleAnLoading.hideLoading();
						Toast.makeText(HomeIconActivity1.this, "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String json = response.body().string();
				HomeIconActivity1.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						titleAnLoading.hideLoading();
						if (response.isSuccessful()) {
							Gson gson = new Gson();
							SocirtyLoginBean socitylogin = gson.fromJson(json, SocirtyLoginBean.class);
							if (socitylogin.getCode().equals("0") && socitylogin.getData() != null) {
								if (!TextUtils.isEmpty(socitylogin.getData().getToken())) {
									UserInfoCache.getInstance().setSocietyToken(socitylogin.getData().getToken());
									Intent intent = new Intent(HomeIconActivity1.this, SocietySeleteActivity.class);
									startActivity(intent);
								} else {
									Toast.makeText(HomeIconActivity1.this, socitylogin.getMsg(), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(HomeIconActivity1.this, socitylogin.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} else {

							Toast.makeText(HomeIconActivity1.this, "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}


	/**
	 * Common path for most features. It looks up the student by the cached Student_ID and writes
	 * the returned identity fields into UserInfoCache. It then opens the screen chosen by i and
	 * posts a usage record. Nothing opens unless the reply is 2xx with status SUCCESS and a
	 * result.
	 */
	private void getIntent(final int i){
		if (TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
			Toast.makeText(HomeIconActivity1.this,"未配置云校园IP",Toast.LENGTH_SHORT).show();
			return;
		}
		// stuCode carries the cached Student_ID, which a successful reply below replaces with the
		// returned uuid, so later lookups send that uuid.
		String url =  new LeaveUrl().getUuidUrl() + "bicp/api/bsrs/queryStudentInfoByMobileBets.action";
		url = url + "?stuCode=" + UserInfoCache.getInstance().getStudent_ID();
		Log.d("getUUid:",url);
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().get().url(url).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				HomeIconActivity1.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(HomeIconActivity1.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// Parsing runs on the OkHttp thread so that a malformed body gets its own toast
				// and an early return, before any UI work is queued.
				final String responseStr = response.body().string();
				Gson gson = new Gson();
				final StuInfo stuInfo;
				try {
					stuInfo = gson.fromJson(responseStr, StuInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					HomeIconActivity1.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HomeIconActivity1.this,"返回数据异常",Toast.LENGTH_SHORT).show();
						}
					});
					return;
				}
				HomeIconActivity1.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							if (response.isSuccessful()){
								// Status must be exactly SUCCESS and the result must be present.
								// The identity fields are written before the target is chosen, so
								// every branch below sees the refreshed values.
								if (stuInfo.getStatus().equals("SUCCESS") && stuInfo.getResult() != null) {
										StuInfo.ResultBean rstbean = stuInfo.getResult();
										UserInfoCache.getInstance().setStudent_ID(rstbean.getUuid());
										UserInfoCache.getInstance().setStuName(rstbean.getStuName());
										UserInfoCache.getInstance().setSchoolCode(rstbean.getOrguuid());
										UserInfoCache.getInstance().setClassUUid(rstbean.getClassuuid());
										UserInfoCache.getInstance().setGradeUUid(rstbean.getGradeuuid());
										UserInfoCache.getInstance().setGradeName(rstbean.getGradeName());
										UserInfoCache.getInstance().setClassName(rstbean.getClassName());
										// Each branch sets the code used for the usage record; a
										// branch that leaves it empty, such as the school
										// contacts, records "login" instead.
										String sysCode = "";
										Intent intent = null;
										if (i == INTENT_LEAVE) {
											sysCode = "bglm";
											intent = new Intent(HomeIconActivity1.this, LeaveMainActivity.class);
											startActivity(intent);
										} else if (i == INTENT_ZBPK) {
											sysCode = "bpcs";
											intent = new Intent(HomeIconActivity1.this, ZBPKMainActivity.class);
											startActivity(intent);
										} else if (i == INTENT_ADVICE) {
											sysCode = "cmhc";
											intent = new Intent(HomeIconActivity1.this, AdviceActivity.class);
											startActivity(intent);
										} else if (i == INTENT_CONTACT_SCHOOL) {
											intent = new Intent(HomeIconActivity1.this, ContactSchoolActivity.class);
											startActivity(intent);
										} else if (i == INTENT_WJDC) {
											sysCode = "wjdc";
											intent = new Intent(HomeIconActivity1.this, WJDCActivity.class);
											startActivity(intent);
										} else if (i == INTENT_ALBUM) {
											sysCode = "bimgs";
											intent = new Intent(HomeIconActivity1.this, AlbumActivity.class);
											startActivity(intent);
										} else if (i == INTENT_XXFB) {
											sysCode = "tzgg";
											intent = new Intent(HomeIconActivity1.this, XXFBActivity.class);
											startActivity(intent);
										} else if (i == INTENT_VIDEO) {
											sysCode = "video";
											intent = new Intent(HomeIconActivity1.this, VideoCourseActivity.class);
											startActivity(intent);
										} else if (i == INTENT_ZXZB) {
											sysCode = "zxzb";
											intent = new Intent(HomeIconActivity1.this, LiveTelecastActivity.class);
											startActivity(intent);
										} else if (i == INTENT_STUMESSAGE) {
											sysCode = "cmhc";
											intent = new Intent(HomeIconActivity1.this, StudentLeaveMesageActivity.class);
											startActivity(intent);
										} else if (i == INTENT_STGL) {
											sysCode = "stgl";
											// The club password is the MD5 of the just-refreshed
											// student id, the school code and a fixed suffix. A
											// result shorter than 32 characters gets one leading
											// 0, so a 31-character hash becomes 32 characters.
											String pwd = MyMD5Utils.getMD5Str(UserInfoCache.getInstance().getStudent_ID() + UserInfoCache.getInstance().getSchoolCode() + "YOUR_LOGIN_SALT");
											if (pwd.length() < 32) {
												pwd = "0" + pwd;
											}

											String urlString = new LeaveUrl().getLeave_url()+"stgl/AuthorizeService/login?password="+pwd+"&username="+UserInfoCache.getInstance().getStudent_ID();
											// This branch opens no screen itself;
											// getIntentToSocirty opens the club screen after its
											// own login succeeds, while the usage record below is
											// posted right away.
											getIntentToSocirty(urlString);
										}else if(i == INTENT_ZWQB){
											sysCode = "zwqb";
											intent = new Intent(HomeIconActivity1.this, CompositionActivity.class);
											startActivity(intent);
										}else if(i == INTENT_YDTP){
											sysCode = "ydttp";
											// Flutter modules get the freshly returned student
											// fields rather than the cached ones, and the campus
											// UUID URL instead of the leave URL used by the scan
											// button; only the module name differs between these
											// branches.
											FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(rstbean.getStuName(),
													rstbean.getUuid(),rstbean.getOrguuid(),
													new LeaveUrl().getUuidUrl(),rstbean.getOrgName(),
													rstbean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
											flutterUserInfuBean.setModuleName("read_stu");
											Gson gson = new Gson();
											String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
											// A launch failure is only logged, so the usage record
											// below is still posted.
											try {
												FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);
											}catch (Exception e){
												Log.d("跳转",e.toString());
											}
										}else if(i == INTENT_MZSP){
											sysCode = "mzsp";
											FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(rstbean.getStuName(),
													rstbean.getUuid(),rstbean.getOrguuid(),new LeaveUrl().getUuidUrl(),
													rstbean.getOrgName(),rstbean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
											flutterUserInfuBean.setModuleName("module_cooking");
											Gson gson = new Gson();
											String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
											try {
												FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);
											}catch (Exception e){
												Log.d("跳转",e.toString());
											}
										}else if (i == INTENT_TZCP){
											sysCode = "jkjc";
											intent = new Intent(HomeIconActivity1.this, HealthActivity.class);
											startActivity(intent);
										}else if(i == INTENT_SZPJ){
											sysCode = "szpj";
											FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(rstbean.getStuName(),
													rstbean.getUuid(),rstbean.getOrguuid(),new LeaveUrl().getUuidUrl(),
													rstbean.getOrgName(),rstbean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
											flutterUserInfuBean.setModuleName("module_zhsz");
											Gson gson = new Gson();
											String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
											try {
												FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);
											}catch (Exception e){
												Log.d("跳转",e.toString());
											}

										}else if(i == INTENT_XLJK){
											sysCode = "xljk";
											FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(rstbean.getStuName(),
													rstbean.getUuid(),rstbean.getOrguuid(),new LeaveUrl().getUuidUrl(),
													rstbean.getOrgName(),rstbean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
											flutterUserInfuBean.setModuleName("module_student_xljk");
											Gson gson = new Gson();
											String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
											try {
												FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);
											}catch (Exception e){
												Log.d("跳转",e.toString());
											}
										}else if (i == INTENT_KLSX){
											sysCode = "sxqb";
											FlutterUserInfuBean flutterUserInfuBean = new FlutterUserInfuBean(rstbean.getStuName(),
													rstbean.getUuid(),rstbean.getOrguuid(),new LeaveUrl().getUuidUrl(),
													rstbean.getOrgName(),rstbean.getGradeuuid(),UserInfoCache.getInstance().getLogin_password());
											flutterUserInfuBean.setModuleName("module_write_student");
											Gson gson = new Gson();
											String flutterUserInfuBean_json = gson.toJson(flutterUserInfuBean);
											FlutterAppActivity.start(HomeIconActivity1.this, flutterUserInfuBean_json, INTENT_REQUEST_CODE_FLUTTER_MODULE, 1);

										}
										if (!TextUtils.isEmpty(sysCode)) {
											saveLoginRecord(sysCode);
										} else {
											saveLoginRecord("login");
										}
								}else{
									Toast.makeText(HomeIconActivity1.this,"查询学生信息失败",Toast.LENGTH_SHORT).show();

								}
							}else{
								Toast.makeText(HomeIconActivity1.this,"返回数据异常",Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
						
					}
				});
			}
		});
	}

}
