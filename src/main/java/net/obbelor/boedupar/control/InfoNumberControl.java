/*
 * Runs a screen where the user enters a phone number and a verification code, asks the server to
 * send that code, and submits both. getVerCode and submitInfo each build an AsynEntity and pass it
 * to postServer, whose single callback tells the two replies apart by their flag values. Asking
 * for a code also starts a per-second countdown on the code button through mTimerHandler, which
 * re-enables the button when it runs out. A successful submit updates UserInfoCache, opens
 * SetPasswordActivity and closes this screen. recycleView cancels pending ticks and drops the
 * views, so no tick touches a released button.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.SetPasswordActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.SubStuInfo;
import net.obbelor.boedupar.entity.VerCode;
import net.obbelor.boedupar.entity.enumtype.ActivtionType;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

public class InfoNumberControl extends BaseControl implements View.OnClickListener {
    private EditText etEmail,etPhone,etVer;
    private Button btnSubmit,btnVer;
    /**
     * The first value tags countdown messages on mTimerHandler. The other two tag the submit and
     * verification-code requests, so the shared callback can route each reply. All three must stay
     * distinct.
     */
    private int subp_timer_flag = 65,subp_service_flag = 81,subp_vercode_flag = 97;
    private CommonTitleHolder mCommonTitle;


    /**
     * Keeps the last submitted payload so the success callback can copy its phone into
     * UserInfoCache. It is null until submitInfo has run.
     */
    private SubStuInfo stuInfo;

    @Override
    protected void onUserRecycle() {
        // Cancels the countdown before views are released; see recycleView.
        recycleView();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserInit(View view) {
        initView();

    }

    @Override
    public void onEventMainThread(Object msg) {

    }

    private void initView(){
        initTitle();
        initContent();
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.VISIBLE);
            mCommonTitle.setTitle(R.string.submit_titles);
            mCommonTitle.setEventCB(null);
        }
        // Set outside the null guard, so every initTitle call rebinds the back button to finishing
        // the activity.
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

    private void initContent(){
        etEmail = (EditText)mRootView.findViewById(R.id.subparinfo_email);
        etPhone = (EditText)mRootView.findViewById(R.id.subparinfo_phones);
        etVer = (EditText)mRootView.findViewById(R.id.subparinfo_vers);
        btnSubmit = (Button)mRootView.findViewById(R.id.subparinfo_submits);
        btnVer = (Button)mRootView.findViewById(R.id.subparinfo_getvers);
        btnSubmit.setOnClickListener(this);
        btnVer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.subparinfo_getvers:
                getVerCode();
                break;
            case R.id.subparinfo_submits:
                // Nothing is sent unless both the phone and the code pass validation.
                if(isInputPass())
                    submitInfo();
                break;
            default:
                break;
        }
    }

    private void submitInfo(){
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBPARINFO);
        // Only the phone and code come from input. The email fields are sent empty and the student
        // id comes from the cached login.
        stuInfo = new SubStuInfo();
        stuInfo.setMobilephone(etPhone.getText().toString());
        stuInfo.setMobileRandom(etVer.getText().toString());
        stuInfo.setEmail("");
        stuInfo.setEmailRandom("");
        stuInfo.setClient("2");
        stuInfo.setStuId(UserInfoCache.getInstance().getStudent_ID());
        asynEntity.setUserValue(stuInfo);
        asynEntity.setFlag(subp_service_flag);

        postServer(asynEntity);
    }

    private void getVerCode(){
        // An invalid phone returns early, so no request is made and no countdown starts.
        if(!ParamsValidUtils.getPhoneStatus(etPhone.getText().toString(), true))
            return;
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBPAR);

        VerCode mobileNumber = new VerCode();
        mobileNumber.setMobilephone(etPhone.getText().toString());
        asynEntity.setUserValue(mobileNumber);
        asynEntity.setFlag(subp_vercode_flag);

        postServer(asynEntity);
        // Runs right after posting, so the button is disabled while the request is still pending.
        doTimer();
    }

    private void postServer(AsynEntity asynEntity){
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int curFlag) {
                // The loading dialog is shown only for this control's two request flags.
                // hiddenLoading applies the same filter.
                if(curFlag == subp_vercode_flag || curFlag == subp_service_flag)
                    InfoNumberControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object msg, int curFlag) {
                // A code request just shows the server's description as a toast. A submit goes on
                // to update the cache and change screens.
                if(curFlag == subp_vercode_flag) {
                    BaseAsynResult baseAsynResult = (BaseAsynResult)msg;
                    ToastUtils.show(mBaseActivity, baseAsynResult.getDescription());
                }else if(curFlag == subp_service_flag){
                    // The cached phone is the submitted one, not the text currently in the field.
                    UserInfoCache.getInstance().setPhone(stuInfo.getMobilephone());
                    UserInfoCache.getInstance().setIDCard(stuInfo.getIDCard());
                    UserInfoCache.getInstance().setLoginStatus(true);
                    UserInfoCache.getInstance().setActivation(ActivtionType.Act.value());
                    Intent intent = new Intent(mBaseActivity, SetPasswordActivity.class);
                    intent.putExtra("phone", etPhone.getText().toString());
                    mBaseActivity.startActivity(intent);
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            }

            @Override
            public void onServerComplete(int curFlag) {

            }

            @Override
            public AsynEntity.PromptType onException(int curFlag) {
                // If the code request fails, the pending tick is dropped and the button label
                // restored, so the user can ask again at once. A failed submit leaves the button
                // as it is.
                if(curFlag == subp_vercode_flag){
                    mTimerHandler.removeMessages(subp_timer_flag);
                    btnVer.setEnabled(true);
                    btnVer.setText(R.string.pswfind_getver);
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int curFlag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int curFlag) {
                if(curFlag == subp_vercode_flag || curFlag == subp_service_flag)
                    hideLoading();
            }
        });
    }

    private void doTimer(){
        // A countdown that is already running is never restarted. Clearing old ticks first keeps
        // two chains from running at once.
        if(btnVer.isEnabled()) {
            mTimerHandler.removeMessages(subp_timer_flag);
            btnVer.setEnabled(false);
            // The first tick arrives after one second carrying 120.
            sendTimerMsg(DURATION, 1000);
        }
    }

    private final int DURATION = 120;

    // Counts the verification button down once per second, then re-enables it
    private Handler mTimerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == subp_timer_flag) {
                String value = mBaseActivity.getString(R.string.pswfind_getver);
                // Counts from 120 to 0 show the label plus the number. The tick after 0 carries
                // -1, which falls to the else branch and restores the button. The whole run takes
                // about 121 seconds.
                if(msg.arg1 >= 0 && msg.arg1 <= DURATION) {
                    btnVer.setText(value + msg.arg1);
                    // The pre-decrement passes the next lower count, for example 37 schedules 36.
                    sendTimerMsg(--msg.arg1, 1000);
                }else{
                    btnVer.setEnabled(true);
                    btnVer.setText(value);
                }
            }
            return false;
        }
    });

    /**
     * Every tick is a fresh message tagged with the timer flag, holding the remaining count in
     * arg1 and delayed by lifetime milliseconds.
     */
    private void sendTimerMsg(int count, int lifetime) {
        Message msg = mTimerHandler.obtainMessage();
        msg.what = subp_timer_flag;
        msg.arg1 = count;
        mTimerHandler.sendMessageDelayed(msg, lifetime);
    }

    private boolean isInputPass(){
        // The phone is checked first. When it fails, the code is not checked.
        if(!ParamsValidUtils.getMobileStatus(etPhone.getText().toString(), true))
            return false;
        if(!ParamsValidUtils.getVertifyStatus(etVer.getText().toString(), true))
            return false;
        return true;
    }

    private void recycleView(){
        // Pending ticks are removed before the buttons are nulled; otherwise a late tick would
        // reach a null btnVer.
        if(mTimerHandler != null) {
            mTimerHandler.removeMessages(subp_timer_flag);
            mTimerHandler = null;
        }
        recycleTitle();
        recycleContent();
    }

    private void recycleContent(){
        etEmail = null;
        etPhone = null;
        etVer = null;

        if(btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
        if(btnVer != null) {
            btnVer.setOnClickListener(null);
            btnVer = null;
        }
    }

    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
}
