/*
 * Drives a screen that loads one test's score notice for the current student, turns its
 * comma-joined per-subject fields into one list row per subject, and lets the user ask a teacher
 * about the result through popups. On init the test code is read from the intent and the score
 * request (flag 17) is posted. Its success fills the list and only then posts the permission
 * request (flag 19), whose reply can reveal the ask button. The ask popup leads to a phone-entry
 * step, and submitting posts the consult request (flag 18), whose success or failure opens a
 * result popup. All three requests go through postServer, whose single callback branches on the
 * flag. Both popups share mPopupWindow, which each dismiss listener sets to null so that the next
 * show rebuilds it.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CJD_CJTZDDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.TestScoreListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.RequestCJD;
import net.obbelor.boedupar.entity.ResultSANoticeItem;
import net.obbelor.boedupar.entity.SANoticeItem;
import net.obbelor.boedupar.entity.consultancy.RequestConsult;
import net.obbelor.boedupar.entity.consultancy.RequestPermission;
import net.obbelor.boedupar.entity.consultancy.ResultPermission;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * <p/>
 * 成绩单的成绩详情控制器
 */
public class StuScoreDetailControl extends BaseControl implements View.OnClickListener {

    /**
     * Looked up lazily in the loading callback on the first request, then reused to hide it and to
     * tell later requests from the first.
     */
    private ProgressBar mProgress;

    /**
     * Row holding the yes/no buttons of the ask popup, hidden when the user moves on to the
     * phone-entry step.
     */
    private LinearLayout ynLayout;

    private CommonTitleHolder mCommonTitle;
    private Button askTeacher;

    /**
     * Test code taken from the intent extra, sent with both the score request and the consult
     * request.
     */
    private String testCode;

    /**
     * Request tags passed to setFlag and handed back to every callback, so one callback can tell
     * the three replies apart: 17 is the score request, 18 the consult and 19 the permission
     * check.
     */
    private final int server_flag = 17;
    private final int consult_flag = 18;
    private final int permission_flag = 19;

    /**
     * Holds either the ask popup or the result popup, never both; each dismiss listener clears it.
     */
    private PopupWindow mPopupWindow;//提问对话框

    /**
     * These views belong to the ask popup built in initPopupWindow and are reassigned whenever
     * that popup is rebuilt.
     */
    private TextView content;
    private CheckBox agree;
    private Button yes;
    private Button no;
    private EditText phone;
    private Button submit;

    /**
     * "1" or "0", set from the popup checkbox and sent with the consult request; starts as "1".
     */
    private String isSend = "1";
    /**
     * Set only by the submit branch of onClick, after the 11-character length check.
     */
    private String mobilePhone;
    /**
     * One item per subject, built in showTestScoreDetail; the list click listener reads it by row
     * position.
     */
    private List<SANoticeItem> mDataList;

    /**
     * Releases the title holder, the ask button listener and the subject list; the base class
     * decides when this runs.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
        recycleList();
    }

    private void recycleTitle() {
        // title回收
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleView() {
        // 回收progress成员变量
        mProgress = null;

        if (askTeacher != null) {
            // Dropping the listener stops the button from referring back to this controller after
            // recycling.
            askTeacher.setOnClickListener(null);
            askTeacher = null;
        }
    }

    private void recycleList() {
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        // The score request is posted from initData, while the ask popup is built afterwards and
        // is shown only once the permission reply has revealed the button.
        initTitle();
        initData();

        initPopupWindow();
    }

    /**
     * No handling of configuration changes is done here.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * 初始化title
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.cjd_cjtzd_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                    // 空实现，不需要右上角

                }

                @Override
                public void clickLeft(View v) {
                    // 左上角点击，关闭当前activity
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The "activity_params" extra must be present, because toString is called on it directly
        // and a missing extra would throw.
        Intent intent = mBaseActivity.getIntent();
        testCode = intent.getSerializableExtra("activity_params").toString();

        getSANotice(testCode);
    }

    /**
     * Posted only at the end of showTestScoreDetail; the reply is read in onServerSuc under
     * permission_flag.
     */
    private void getAskPermission() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultPermission.class);
        // Business code passed as a literal, unlike the score request, which takes its code from
        // AsynServerConst.
        asynEntity.setBussinessCode("00010132");
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestPermission rtp = new RequestPermission();
        rtp.setServiceType("1");
        asynEntity.setUserValue(rtp);
        asynEntity.setFlag(permission_flag);
        postServer(asynEntity);
    }

    /**
     * Score request for one test and the student held in StudentCache; the reply arrives as
     * ResultSANoticeItem under server_flag.
     */
    private void getSANotice(String code) {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultSANoticeItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDCYL);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestCJD dataBean = new RequestCJD();
        dataBean.setIsOpen("-1");
        dataBean.setTest_code(code);
        dataBean.setStu_id(StudentCache.getInstance().getStuId());// 设置学生id
        asynEntity.setUserValue(dataBean);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    /**
     * Sends the checkbox choice, the test code and the phone number taken from the popup; only
     * success or failure matters, so the reply type is the base result.
     */
    private void toAskTeacher() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010131");
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestConsult dataBean = new RequestConsult();
        dataBean.setIsSend(isSend);
        dataBean.setTestCode(testCode);
        dataBean.setMobilePhone(mobilePhone);
        asynEntity.setUserValue(dataBean);
        asynEntity.setFlag(consult_flag);
        postServer(asynEntity);
    }

    /**
     * 向服务器发送数据，并接受其回应
     *
     * @param entity
     */
    private void postServer(AsynEntity entity) {
        // A new callback is created for each request, and it reaches the controller's fields
        // directly, so it works on whatever views and popup are current when the reply arrives.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void hiddenLoading(int flag) {
                // The score request hides the inline progress bar and the consult request hides
                // the base loading dialog; the permission request hides nothing.
                if (flag == server_flag) {
                    mProgress.setVisibility(View.GONE);
                } else if (flag == consult_flag) {
                    hideLoading();
                }
            }

            @Override
            public void showLoading(int flag) {
                // The first request posted is the score request, so mProgress is null and the bar
                // is found and shown. Later, the permission request (19) leaves the display
                // unchanged, and the consult request (18) shows the dialog instead. A consult
                // request arriving while mProgress is null would only look the bar up and show
                // nothing.
                if(mProgress==null){
                    mProgress = (ProgressBar) mRootView.findViewById(R.id.stuscoredetail_progress);
                    if (flag == server_flag) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(consult_flag==flag){
                        StuScoreDetailControl.this.showLoading(null, R.string.loadingtext_prompt);
                    }
                }

            }

            @Override
            public void onServerSuc(Object bodyObj, int flag) {

                // An empty body gives the same toast that showTestScoreDetail uses for missing or
                // mismatched data.
                if (flag == server_flag) {
                    if (bodyObj == null) {
                        ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        return;
                    }
                    // Permission is asked for at the end of showTestScoreDetail, only after the
                    // score detail has loaded successfully. askTeacher is found there, and the
                    // permission reply makes it visible.
                    showTestScoreDetail(((ResultSANoticeItem) bodyObj).getData());
                } else if (consult_flag == flag) {
                    // Opens the result popup with the layout's own text, which is the success
                    // case.
                    showSuccessWindow(true);

                } else if (permission_flag == flag) {
                    if (bodyObj instanceof ResultPermission) {
                        // Only the value "1" reveals the button; any other value leaves its
                        // visibility as it is.
                        if (((ResultPermission) bodyObj).getData().getIsable().equals("1")) {
                            askTeacher.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // A failed consult opens the result popup in its failure form. Consult and
                // permission failures return PromptType.User and every other flag returns Default.
                if (flag == consult_flag) {
                    showSuccessWindow(false);
                    return AsynEntity.PromptType.User;
                } else if (flag == permission_flag) {
                    return AsynEntity.PromptType.User;
                } else {
                    return AsynEntity.PromptType.Default;
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                // Empty replies always take the default prompt, whatever the flag.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    /**
     * Builds the result popup from its own layout when the field is empty. The ask popup's submit
     * branch dismisses it just after posting, and its listener clears the field. The content text
     * is replaced only on failure, so success keeps the text from the layout.
     */
    protected void showSuccessWindow(boolean isSuccess) {
        if (mPopupWindow == null) {
            View popupView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_ask_teacher_success, null);

            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Restores the full window alpha set below and clears the field, so the next popup of
        // either kind is built from scratch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams params = mBaseActivity.getWindow().getAttributes();
                params.alpha = 1f;
                // 0.0-1.0
                mBaseActivity.getWindow().setAttributes(params);
                mPopupWindow = null;
            }
        });

        Button yes = (Button) mPopupWindow.getContentView().findViewById(R.id.askteackersuc_ok);
        TextView content = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteackersuc_content);
        if (!isSuccess) {
            content.setText(R.string.askteacher_content4);
        }
        // The OK button goes through onClick, which only dismisses.
        yes.setOnClickListener(this);

        WindowManager.LayoutParams params = mBaseActivity.getWindow().getAttributes();
        // Dims the activity to 0.4 while the popup shows; the dismiss listener above sets it back
        // to 1.
        params.alpha = 0.4f;
        // 0.0-1.0
        mBaseActivity.getWindow().setAttributes(params);
        mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示成绩详情
     *
     * @param data 成绩详情实例
     */
    private void showTestScoreDetail(SANoticeItem data) {
        // 显示 获取到的数据
        if (data == null) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }
        TextView testName = (TextView) mRootView.findViewById(R.id.stuscoredetail_testname);

        testName.setText(data.getTest_name());

        // The button is looked up and wired only after a successful score load; only the
        // permission reply changes its visibility.
        askTeacher = (Button) mRootView.findViewById(R.id.stuscoredetail_ask);

        askTeacher.setOnClickListener(this);


        // Any earlier list is emptied and replaced, so a new reply never mixes with old rows.
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = new ArrayList<SANoticeItem>();

        // Each field holds one value per subject, joined by commas, and the same index across all
        // arrays is the same subject. For example, courses "Math,English" with scores "90,85" give
        // two rows: Math 90 and English 85. Note that split drops trailing empty parts, so "90,"
        // yields one element.
        String[] courseNames = data.getCourese_name().split(",");
        String[] subjectScores = data.getSubject_score().split(",");
        String[] fullScores = data.getFull_score().split(",");
        String[] classAvgs = data.getClass_avg().split(",");
        String[] gradeAvgs = data.getGrade_avg().split(",");
        String[] classRanks = data.getClass_rank().split(",");
        String[] gradeRanks = data.getGread_rank().split(",");
        String[] classReRatios = data.getClass_relative_ratio().split(",");
        String[] gradeReRatios = data.getGrade_relative_ratio().split(",");
        String[] isPartials = data.getIs_partial().split(",");


        // All ten arrays must have as many entries as there are course names. With three courses
        // and ranks "1,2", the lengths 3 and 2 differ, so a toast shows and no list is built. That
        // early return also skips the permission request, so the ask button never appears.
        if (subjectScores.length != courseNames.length ||
                fullScores.length != courseNames.length ||
                classAvgs.length != courseNames.length ||
                gradeAvgs.length != courseNames.length ||
                classRanks.length != courseNames.length ||
                gradeRanks.length != courseNames.length ||
                classReRatios.length != courseNames.length ||
                gradeReRatios.length != courseNames.length ||
                isPartials.length != courseNames.length) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }
        for (int i = 0; i < courseNames.length; ++i) {

            // Each row copies the test, student, grade and class fields shared by all subjects,
            // then takes its own values at index i.
            SANoticeItem item = new SANoticeItem();

            item.setVersion(data.getVersion());
            item.setStu_id(data.getStu_id());
            item.setStu_name(data.getStu_name());
            item.setTest_code(data.getTest_code());
            item.setTest_name(data.getTest_name());
            item.setGrade_code(data.getGrade_code());
            item.setGrade_total_count(data.getGrade_total_count());
            item.setClass_code(data.getClass_code());
            item.setClass_total_count(data.getClass_total_count());

            item.setCourese_name(courseNames[i]);
            item.setSubject_score(subjectScores[i]);
            item.setFull_score(fullScores[i]);
            item.setClass_avg(classAvgs[i]);
            item.setGrade_avg(gradeAvgs[i]);
            item.setClass_rank(classRanks[i]);
            item.setGread_rank(gradeRanks[i]);
            item.setClass_relative_ratio(classReRatios[i]);
            item.setGrade_relative_ratio(gradeReRatios[i]);
            item.setIs_partial(isPartials[i]);

            mDataList.add(item);
        }

        ListView listView = (ListView) mRootView.findViewById(R.id.stuscoredetail_list);
        // 设置适配器
        listView.setAdapter(new TestScoreListAdapter(mBaseActivity, R.layout.item_stuscoredetail, mDataList));
        // Opens the detail screen for the tapped subject under the same extra key this screen
        // reads. The cast needs the item to be Serializable at run time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //成绩单明细
                Intent intent = new Intent(mBaseActivity, CJD_CJTZDDetailActivity.class);
                intent.putExtra("activity_params", (Serializable) mDataList.get(position));
                mBaseActivity.startActivity(intent);
            }
        });
        // Asking only here ties the ask button to a successfully shown list.
        getAskPermission();
    }

    /**
     * Builds the ask popup in its first step: question text, consent checkbox and yes/no row.
     * isSend is not reset here, so it keeps the value from the last checkbox change.
     */
    private void initPopupWindow() {
        if (mPopupWindow == null) {
            View popupView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_ask_teacher, null);

            mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams params = mBaseActivity.getWindow().getAttributes();
                params.alpha = 1f;
                // 0.0-1.0
                mBaseActivity.getWindow().setAttributes(params);
                mPopupWindow = null;
            }
        });

        content = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteacker_content);
        // Resets the text, because the yes branch of onClick switches it to the second-step text.
        content.setText(R.string.askteacher_content1);

        agree = (CheckBox) mPopupWindow.getContentView().findViewById(R.id.askteacker_data);
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isSend = "1";
                } else {
                    isSend = "0";
                }
            }
        });

        yes = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_yes);
        yes.setOnClickListener(this);

        no = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_no);
        no.setOnClickListener(this);

        phone = (EditText) mPopupWindow.getContentView().findViewById(R.id.askteacker_photo);
        // Pre-filled from UserInfoCache; the user can edit it before submitting.
        phone.setText(UserInfoCache.getInstance().getPhone());

        submit = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_submit);
        submit.setOnClickListener(this);

        ynLayout = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.askteacker_ynlayout);

    }


    /**
     * Events delivered to this controller are ignored.
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves the ask popup to its second step: the consent checkbox and the yes/no row are
            // hidden, and the phone field and submit button are shown.
            case R.id.askteacker_yes:
                // Looks up the same view that is held in the content field.
                TextView content = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteacker_content);
                content.setText(R.string.askteacher_content2);
                agree.setVisibility(View.GONE);
                ynLayout.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                break;
            case R.id.askteackersuc_ok:
                mPopupWindow.dismiss();
                break;
            case R.id.askteacker_no:
                mPopupWindow.dismiss();
                break;
            case R.id.askteacker_submit:
                // Only the length is checked. An 11-character entry is sent, then the popup is
                // dismissed; a 10-character one shows the error toast and the popup stays open.
                if (11 == phone.getText().toString().length()) {
                    mobilePhone = phone.getText().toString();
                    toAskTeacher();
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.phone_number_error));
                }
                break;
            // The popup is rebuilt if a dismissal cleared it, then shown centred over a window
            // dimmed to 0.4, which its dismiss listener restores.
            case R.id.stuscoredetail_ask:
                if (mPopupWindow == null) {
                    initPopupWindow();
                }

                WindowManager.LayoutParams params = mBaseActivity.getWindow().getAttributes();
                params.alpha = 0.4f;
                mBaseActivity.getWindow().setAttributes(params);
                mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);

                break;
        }
    }


}
