/*
 * Shows a student's comprehensive evaluation screen, either from a remote JSON request or from
 * cached values with links to a detail screen. onUserInit builds the title, header and an info
 * card, then checks two things: whether the intent carries a "result" extra and whether the cached
 * school name equals a fixed name. With no extra and a different school, it fetches on a worker
 * thread. That thread parses the reply with Gson into message and posts what 1 (data) or what 0
 * (failure) to imageHandle. In the other case it shows a static item whose links open
 * ZHSZDetailActivity and fills the card from caches. setUserInfo repeats the same test, so the
 * fields it writes match the path onUserInit took.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ZHSZDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.DataForV1;
import net.obbelor.boedupar.entity.DataRequestForV1;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.CircleImageView;

/**
 *
 * 综素笔记
 *
 */

public class CqaNotesControl extends BaseControl {
	private CircleImageView avatar;
	private TextView firstName;
	private TextView titles;
	private LinearLayout contentView;

	/**
	 * The info-card views live in a separately inflated layout that initUserInfo appends to
	 * contentView, so they stay null until that method has run.
	 */
	private TextView infoName;
	private TextView infoGender;
	private TextView infoSchool;

	private TextView infoSchoolRoll;
	private TextView classText;

	/**
	 * Written on the fetch thread before imageHandle is messaged and read back on the handler's
	 * thread; the handler sends what 1 only when this is non-null.
	 */
	DataRequestForV1 message;
	private AlertDialog alertDialog;

	/**
	 * url and code are read from UserInfoCache once, when the control is constructed, so realURL
	 * keeps the cache values of that moment even if the cache changes later.
	 */
	private String url = UserInfoCache.getInstance().getYun();
	private String code = UserInfoCache.getInstance().getStudent_ID();
	private String realURL = "http://"+url+"/zhsz_web/app/evaluations/result?studentCode="+ code;
	private CommonTitleHolder mCommonTitle;
	private String schoolName;
	private String studentName;
	private String sexType;
	private String studentCode;
	private String className;
	/**
	 * Evaluation texts copied from message by mssage; setContentData hides its item when sxpd,
	 * xysp or cxsj is empty, while sxjk and yssy do not affect visibility.
	 */
	private String sxpd;
	private String xysp;
	private String sxjk;
	private String yssy;
	private String cxsj;
	private String title;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the control. what
	 * 0 means a non-200 status or a null data payload, and what 1 means data arrived. Both
	 * branches skip UI work when the activity is null or finishing, and loading is hidden for
	 * every message.
	 */
	public  Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                if (mBaseActivity != null && !mBaseActivity.isFinishing())
                    showNormalDialog();
            }else if(msg.what == 1 && mBaseActivity != null && !mBaseActivity.isFinishing()){
				// The fields must be copied first, because setUserInfo and setContentData read
				// them rather than message.
				mssage(message);
				setUserInfo();
                setContentData();
            }
            hideLoading();
            super.handleMessage(msg);
        }
    };
	private String teacherMessage;
	/**
	 * HTTP status of the most recent fetch; only 200 leads to reading and parsing the body.
	 */
	private int codes;
	/**
	 * Set from the back key's event time in onKeyDown.
	 */
	private long mLastTime = 0;

	/**
	 * Builds the title holder once; while mCommonTitle is set, later calls do nothing. The left
	 * button finishes through BaseActivity's scroll-to-finish, and the right button has no action.
	 */
	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.zhsz_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}

				public void clickRight(View v) {

				}
			});
		}
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserInit(View v) {
		// contentView must be found before initUserInfo runs, because that method appends the info
		// card to it.
		contentView = (LinearLayout) mRootView.findViewById(R.id.cqa_notes_content);

		initTitle();
		initUserInfo();
		initHeader();

		// The extra counts as absent when it is null or empty, and TextUtils.isEmpty covers both.
		// The school check is a plain equals on the cached name, so only an exact match selects
		// the static path.
		if (TextUtils.isEmpty(mBaseActivity.getIntent().getStringExtra("result")) && !UserInfoCache.getInstance().getSchoolName().equals("西安十一中")) {
			//显示内容
			setContentData();
			//显示加载页面
			showLoading(null, R.string.loadingtext_prompt);
			// The evaluation fields are still null here, so the item added just above is GONE; a
			// filled item is added by the handler after a successful fetch. The network call runs
			// on a new thread because it blocks, and it reports back through imageHandle.
			new Thread(new Runnable() {
				@Override
				public void run() {
					//子线程中加载数据
					setForRequestFromHttp1();
				}

			}).start();

		} else {
			//显示内容
			setContentData1();
			//显示用户信息
			setUserInfo();
		}

	}

	private void setUserInfo() {

		// The first branch writes the fetched values, including the title and header name. The
		// else branch uses a fixed gender literal and cache values, and leaves the name set by
		// initUserInfo.
		if (TextUtils.isEmpty(mBaseActivity.getIntent().getStringExtra("result")) && !UserInfoCache.getInstance().getSchoolName().equals("西安十一中")) {
			infoName.setText(studentName);
			infoGender.setText(sexType);
			classText.setText(className);
			infoSchool.setText(schoolName);
			infoSchoolRoll.setText(studentCode);
			titles.setText(title);
			firstName.setText(studentName);
		} else {
			infoGender.setText("女");
			classText.setText(UserInfoCache.getInstance().getClassMsg());
			infoSchool.setText(UserInfoCache.getInstance().getSchoolName());
			infoSchoolRoll.setText(StudentCache.getInstance().getStuId());
		}

	}

    //得到请求到的数据
    public void setForRequestFromHttp1(){
        // Blocking GET of realURL that asks for JSON, with a 10000 ms connect timeout and a 5000
        // ms read timeout; it must not run on the main thread.
        HttpURLConnection conn=null;
        try {
			URL url = new URL(realURL);
			Log.d("CqaNotesControl", realURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(5000);
            // getResponseCode sends the request and waits for the status line; any status other
            // than 200 takes the else branch and sends what 0.
            codes = conn.getResponseCode();

			if (codes == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				hideLoading();
				String line = "";
				StringBuilder body = new StringBuilder();
                // Every line gets a trailing newline, so a two-line reply "a","b" becomes "a\nb\n"
                // before parsing.
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                // The lines are joined and the whole body is parsed as one JSON document.
                if (body.length() > 0) {
                    Gson gson = new Gson();
                    DataForV1 data = gson.fromJson(body.toString(),DataForV1.class);
                    // A parsed document whose data field is null is treated like a failed request
                    // (what 0); a non-null payload sends what 1.
                    message = data.getData();
                    if (message == null)
                    	imageHandle.sendEmptyMessage(0);
					else{
						imageHandle.sendEmptyMessage(1);
					}
				}
            }else{
                    imageHandle.sendEmptyMessage(0);
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
			hideLoading();
            e.printStackTrace();
        } catch (IOException e) {
			hideLoading();
            e.printStackTrace();
        }  catch (Throwable e) {
			// Any other Throwable is rethrown, which ends the worker thread.
			throw e;
		}
    }

	/**
     *弹框
     */
    public void showNormalDialog(){
        // show() comes before setContentView because AlertDialog installs its own content when it
        // is first shown; setting the window content afterwards replaces it with R.layout.dialog.
        alertDialog = new AlertDialog.Builder(mBaseActivity).create();

        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog);

        TextView tv_dialog_title= (TextView) window.findViewById(R.id.tv_dialog_title);
        // The click handler goes on the tv_dialog_message view, and tapping it finishes the
        // activity.
        TextView tv_dialog_ok= (TextView) window.findViewById(R.id.tv_dialog_message);

        tv_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }
        });
        // Outside touches cannot dismiss the dialog, and FLAG_NOT_FOCUSABLE stops its window from
        // taking input focus.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);


    }


	/**
	 * Copies every field that setUserInfo and setContentData read; v must be non-null, which holds
	 * because only the what 1 branch calls this.
	 */
	private void mssage(DataRequestForV1 v) {
		studentCode = v.getStudentCode();
		studentName = v.getStudentName();
		sexType = v.getSexType();
		sxpd  = v.getSxpd();
		xysp = v.getXysp();
		sxjk = v.getSxjk();
		yssy = v.getYssy();
		cxsj = v.getCxsj();
		teacherMessage = v.getTeacherMessage();
		schoolName = v.getSchoolName();
		title = v.getTitle();
		className = v.getClassName();
	}

	/**
	 * Inflates one evaluation item and appends it to contentView; each call adds another item and
	 * never replaces an earlier one.
	 */
	private void setContentData() {
		LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
		final View view = layoutInflater.inflate(R.layout.layout_cqa_notes_item, null);
		//评价数据为空时，将思政评价等模块隐藏起来
		if (TextUtils.isEmpty(sxpd) || TextUtils.isEmpty(xysp) || TextUtils.isEmpty(cxsj))
			view.setVisibility(View.GONE);
		TextView zh_intent = (TextView) view.findViewById(R.id.zh_intent);
		TextView detail_intent = (TextView) view.findViewById(R.id.detail_intent);
		TextView cqa_notes_item_ddpz = (TextView) view.findViewById(R.id.cqa_notes_item_ddpz);
		cqa_notes_item_ddpz.setText(sxpd);
        TextView cqa_notes_item_ddpz1 = (TextView) view.findViewById(R.id.cqa_notes_item_ddpz1);
        cqa_notes_item_ddpz1.setText(xysp);
		TextView cqa_notes_item_ddpz2 = (TextView) view.findViewById(R.id.cqa_notes_item_ddpz2);
		cqa_notes_item_ddpz2.setText(cxsj);
		TextView cqa_notes_item_ddpz3 = (TextView) view.findViewById(R.id.cqa_notes_item_ddpz3);
		cqa_notes_item_ddpz3.setText(sxjk);
		TextView cqa_notes_item_ddpz4 = (TextView) view.findViewById(R.id.cqa_notes_item_ddpz4);
		cqa_notes_item_ddpz4.setText(yssy);
        TextView iv_cqa_notes_widgets = (TextView) view.findViewById(R.id.iv_cqa_notes_widgets);
        // Three leading tabs act as an indent for the teacher's remark.
        iv_cqa_notes_widgets.setText("\t\t\t" + teacherMessage);

		contentView.addView(view);
	}

	/**
	 * Static item for the non-fetch path; both clickable views open ZHSZDetailActivity with no
	 * extras.
	 */
	private void setContentData1() {
		LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
		final View view = layoutInflater.inflate(R.layout.layout_cqa_notes_item1, null);
		TextView zh_intent = (TextView) view.findViewById(R.id.zh_click);
		TextView detail_intent = (TextView) view.findViewById(R.id.detail_click);

		zh_intent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIntent();
			}
		});

		detail_intent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIntent();
			}
		});
		contentView.addView(view);
	}

	private void showIntent() {
		Intent intent = new Intent(mBaseActivity, ZHSZDetailActivity.class);
        mBaseActivity.startActivity(intent);

	}

	@Override
	public void onEventMainThread(Object object) {

	}

	/**
	 * The header name comes from UserInfoCache and the title is a fixed label. The card is
	 * inflated with no parent and appended after whatever contentView already holds.
	 */
	private void initUserInfo() {
		firstName = (TextView) mRootView.findViewById(R.id.cqa_notes_username);
		titles = (TextView) mRootView.findViewById(R.id.cqa_notes_title);
		firstName.setText(UserInfoCache.getInstance().getStuName());
		titles.setText("综合素质评价");


			LayoutInflater layoutInflater = LayoutInflater.from(mBaseActivity);
			View inflate = layoutInflater.inflate(R.layout.layout_cqa_notes_userinfo, null);
			infoName = (TextView) inflate.findViewById(R.id.cqa_info_name);
			infoName.setText(UserInfoCache.getInstance().getStuName());
			infoGender = (TextView) inflate.findViewById(R.id.cqa_info_gender);
			infoSchool = (TextView) inflate.findViewById(R.id.cqa_info_school);
			infoSchoolRoll = (TextView) inflate.findViewById(R.id.cqa_info_school_roll);
			classText = (TextView) inflate.findViewById(R.id.cqa_info_class);
			contentView.addView(inflate);
	}

	/**
	 * Picasso loads the cached icon URL only when it is non-empty; otherwise the avatar keeps its
	 * layout image.
	 */
	private void initHeader() {
		avatar = (CircleImageView) mRootView.findViewById(R.id.cqa_notes_avatar);
		if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon()))
			Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
	}

	/**
	 * 记录返回键按下的时间
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, back included, so no event is consumed here; getEventTime
		// is on the uptime clock, not wall-clock time.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = event.getEventTime();
			mLastTime = currentTime;
		}
		return false;
	}
}
