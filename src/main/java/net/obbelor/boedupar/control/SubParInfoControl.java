/*
 * Drives a form where a parent enters a phone number, a verification code and an optional email,
 * then submits them to the user-management service. Clicking the code button validates the phone,
 * posts a code request and starts a 120-step countdown on that button through a Handler. A failed
 * code request cancels the countdown. Both requests go through postServer, whose shared callback
 * tells them apart by an int flag. On a successful submit the entered phone and email are cached
 * as a logged-in, activated user, the main screen opens with the password-change screen on top,
 * and this screen finishes.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.SubParentInfo;
import net.obbelor.boedupar.entity.VerCode;
import net.obbelor.boedupar.entity.enumtype.ActivtionType;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

public class SubParInfoControl extends BaseControl implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private SubParentInfo subParentInfo;
    private EditText etEmail, etPhone, etVer;
    private Button btnSubmit, btnVer;
    private Handler mTimerHandler;
    /**
     * Message code for countdown ticks, so removeMessages cancels only those ticks and not other
     * messages.
     */
    private int subp_timer_flag = 0x41;
    /**
     * Request flags are handed back to every callback method, so each method can branch on which
     * request it is reporting.
     */
    private int subp_service_flag = 0x51;
    private int subp_vercode_flag = 0x61;
    /**
     * Countdown start value with one-second ticks: the first tick shows 120 one second after the
     * click, and the button re-enables on the tick after 0, about 122 seconds after the click.
     */
    private final int DURATION = 120;
    private String registToken;

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    @Override
    protected void onUserInit(View rootView) {
        // Read from the launching Intent; getStringExtra gives null when the extra is absent.
        registToken=mBaseActivity.getIntent().getStringExtra("registToken");
        initView();
    }

    private void initView() {
        initTitle();
        initContent();
    }

    private void initTitle() {
        // The guard makes a repeat call keep the existing holder instead of initialising a second
        // one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.submit_title);
            mCommonTitle.setEventCB(null);
        }
    }

    private void initContent() {
        etEmail = (EditText) mRootView.findViewById(R.id.subparinfo_email);
        etPhone = (EditText) mRootView.findViewById(R.id.subparinfo_phone);
        etVer = (EditText) mRootView.findViewById(R.id.subparinfo_ver);
        btnSubmit = (Button) mRootView.findViewById(R.id.subparinfo_submit);
        btnVer = (Button) mRootView.findViewById(R.id.subparinfo_getver);
        btnSubmit.setOnClickListener(this);
        btnVer.setOnClickListener(this);
    }

    private void recycleView() {
        // Pending ticks are removed before the button fields are nulled; a tick delivered
        // afterwards would call setText on a null btnVer.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(subp_timer_flag);
            mTimerHandler = null;
        }
        recycleTitle();
        recycleContent();
    }

    private void recycleContent() {
        etEmail = null;
        etPhone = null;
        etVer = null;
        // Listeners are detached so the buttons no longer hold a reference to this control.
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
        if (btnVer != null) {
            btnVer.setOnClickListener(null);
            btnVer = null;
        }
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }

    {
        // Countdown on the verification button; re-enables it when the count runs out
        mTimerHandler = new Handler(new Handler.Callback() {
            // Created in an instance initializer, so the handler exists before onUserInit runs,
            // bound to the Looper of the thread that constructs the control.
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == subp_timer_flag) {
                    String orign = mBaseActivity.getString(R.string.pswfind_getver);
                    // arg1 counts down from DURATION: 120 shows the label plus "120" and schedules
                    // 119 one second later, and so on down to 0. The tick carrying -1 falls to the
                    // else branch, which re-enables the button and restores the plain label.
                    if (msg.arg1 >= 0 && msg.arg1 <= DURATION) {
                        btnVer.setText(orign + msg.arg1);
                        msg.arg1--;
                        sendTimerMsg(msg.arg1, 1000);
                    } else {
                        btnVer.setEnabled(true);
                        btnVer.setText(orign);
                    }
                }
                // Returning false lets the Handler's own handleMessage run too, which this code
                // does not override.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subparinfo_submit:
                if (isInputPass())
                    submitInfo();
                break;
            case R.id.subparinfo_getver:
                getVerCode();
                break;
        }
    }


    private void submitInfo() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBPARINFO);
        // Kept in a field because the success callback reads the submitted phone and email from
        // it. Email, phone and code are set from the form fields.
        subParentInfo = new SubParentInfo();
        subParentInfo.setEmail(etEmail.getText().toString());
        subParentInfo.setMobilephone(etPhone.getText().toString());
        subParentInfo.setMobileRandom(etVer.getText().toString());
        entity.setUserValue(subParentInfo);
        // This flag routes the request's callbacks to the submit branches below.
        entity.setFlag(subp_service_flag);
        postServer(entity);
    }

    private void getVerCode() {
        // Only a phone that passes this check leads to a request and a countdown; otherwise
        // nothing is sent.
        if (ParamsValidUtils.getPhoneStatus(etPhone.getText().toString(), true)) {
            AsynEntity entity = new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(BaseAsynResult.class);
            entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
            entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBPAR);
            VerCode verCode = new VerCode();
            verCode.setMobilephone(etPhone.getText().toString());
            entity.setUserValue(verCode);
            entity.setFlag(subp_vercode_flag);
            postServer(entity);
            // The countdown starts as soon as the request is posted, not on success; onException
            // undoes it if the request fails.
            doTimer();
        }
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Only the two flags this class uses get the loading indicator, and hiddenLoading
                // applies the same check.
                if (flag == subp_vercode_flag || flag == subp_service_flag) {
                    SubParInfoControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object data, int flag) {
                // A code request only shows the server's description as a toast.
                if (flag == subp_vercode_flag) {
                    BaseAsynResult result = (BaseAsynResult) data;
                    ToastUtils.show(mBaseActivity, result.getDescription());
                } else if (flag == subp_service_flag) {
                    // Cached values come from subParentInfo as captured at submit time, not from
                    // the current text fields.
                    UserInfoCache.getInstance().setEmail(subParentInfo.getEmail());
                    UserInfoCache.getInstance().setPhone(subParentInfo.getMobilephone());
                    UserInfoCache.getInstance().setLoginStatus(true);
                    UserInfoCache.getInstance().setActivation(ActivtionType.Act.value());
                    // startActivities puts the last Intent on top, so the password-change screen
                    // shows first with the main screen beneath it.
                    Intent[] intents = {new Intent(mBaseActivity, MainActivity.class),
                            new Intent(mBaseActivity,ModPwdActivity.class)};
                    mBaseActivity.startActivities(intents);
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Only the code request has UI to undo: the countdown is cancelled and the button
                // restored so the user can ask again.
                if (flag == subp_vercode_flag) {
                    mTimerHandler.removeMessages(subp_timer_flag);
                    btnVer.setEnabled(true);
                    btnVer.setText(R.string.pswfind_getver);
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == subp_vercode_flag || flag == subp_service_flag) {
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }

    private void doTimer() {

        // A disabled button means a countdown is already running, so a repeat call leaves it
        // alone. removeMessages clears stray ticks before the new count starts.
        if (btnVer.isEnabled()) {
            mTimerHandler.removeMessages(subp_timer_flag);
            btnVer.setEnabled(false);
            sendTimerMsg(DURATION, 1000);
        }
    }

    private void sendTimerMsg(int timer, int duration) {
        Message msg = mTimerHandler.obtainMessage();
        msg.what = subp_timer_flag;
        msg.arg1 = timer;
        mTimerHandler.sendMessageDelayed(msg, duration);

    }

    private boolean isInputPass() {
        // Email is optional: an empty field passes, and only non-empty text is checked.
        if (!TextUtils.isEmpty(etEmail.getText().toString()) && !ParamsValidUtils.getEmailStatus(etEmail.getText().toString(), true)) {
            return false;
        }
        // Phone and code are both required; the code check runs only if the phone check passes.
        if (ParamsValidUtils.getMobileStatus(etPhone.getText().toString(), true)
                && ParamsValidUtils.getVertifyStatus(etVer.getText().toString(), true)) {
            return true;
        }
        return false;
    }
}
