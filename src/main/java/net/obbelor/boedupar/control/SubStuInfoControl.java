/*
 * Drives a form where a single field takes either an email address or a phone number, plus a
 * verification code, and submits them to the user-management service. The code button classifies
 * the field's text into the isEmail and isPhone flags, posts an email or phone code request and
 * starts a 120-step countdown through a Handler. submitInfo later reads those same flags to decide
 * which fields of the submission to fill. Every request shares one callback that branches on an
 * int flag. A successful submit caches the contact details as a logged-in, activated user and
 * opens the child home screen with the password-change screen on top, then finishes this one.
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
import net.obbelor.boedupar.activity.ChildrenHomeActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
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

public class SubStuInfoControl extends BaseControl implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private EditText etEmailOrPhone, etVer;
    private Button btnSubmit, btnGetVer;
    /**
     * The two request flags and the tick code are distinct values, so the shared callback and
     * removeMessages can tell them apart.
     */
    private int flag_subsut = 0x71;
    private SubStuInfo stuInfo;
    private int flag_ver = 0x81;
    private int flag_timer = 0x91;
    /**
     * Countdown start; one-second ticks show 120 down through 0, and the button re-enables on the
     * tick after 0.
     */
    private final int DURATION = 120;
    private Handler mTimerHandler;
    /**
     * Set by getVercode and read by submitInfo, so they reflect the field's text at the last code
     * request, not at submit time.
     */
    private boolean isPhone = false, isEmail = false;

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }


    private void recycleView() {
        // Pending ticks are removed before btnGetVer is nulled; a tick delivered afterwards would
        // call setText on a null button.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(flag_timer);
            mTimerHandler = null;
        }
        recycleTitle();
        recycleContent();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleContent() {
        etVer = null;
        etEmailOrPhone = null;
        // Listeners are detached so the buttons no longer hold a reference to this control.
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
        if (btnGetVer != null) {
            btnGetVer.setOnClickListener(null);
            btnGetVer = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    private void initView() {
        initTitle();
        initContent();
    }

    private void initTitle() {
        // The guard makes a repeat call reuse the existing holder.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.submit_title);
            mCommonTitle.setEventCB(null);
        }
        // Installed on every call, replacing the null callback set inside the guard: a left click
        // finishes the screen, and a right click does nothing.
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View v) {
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }

            @Override
            public void clickRight(View v) {

            }
        });
    }

    private void initContent() {
        etVer = (EditText) mRootView.findViewById(R.id.substuinfo_ver);
        etEmailOrPhone = (EditText) mRootView.findViewById(R.id.substuinfo_email);
        btnSubmit = (Button) mRootView.findViewById(R.id.substuinfo_submit);
        btnGetVer = (Button) mRootView.findViewById(R.id.substuinfo_getver);
        btnGetVer.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.substuinfo_getver:
                getVercode();
                break;
            case R.id.substuinfo_submit:
                // Submits only when inputPass accepts both the contact field and the code.
                if (inputPass())
                    submitInfo();
                break;
        }
    }

    private void getVercode() {
        // Both flags are reset first so an earlier classification cannot carry over.
        isEmail = false;
        isPhone = false;
        if (ParamsValidUtils.getEmailStatus(etEmailOrPhone.getText().toString(), false)) {
            isEmail = true;
        }
        if (ParamsValidUtils.getMobileStatus(etEmailOrPhone.getText().toString(), false)) {
            isPhone = true;
        }
        // If both checks pass, both requests are posted; the second doTimer does nothing because
        // the first has already disabled the button.
        if (isEmail)
            getEmailVercode();
        if (isPhone)
            getPhoneVerCode();
        // When neither format matched, nothing is sent and a toast says so.
        if(!isEmail&&!isPhone){
            ToastUtils.show(mBaseActivity,mBaseActivity.getString(R.string.submit_no_phone_or_email));
        }
    }

    private void getEmailVercode() {
        // Rechecked with true as the second argument before sending; if this fails, no request is
        // posted and no countdown starts.
        if (ParamsValidUtils.getEmailStatus(etEmailOrPhone.getText().toString(), true)) {
            AsynEntity entity = new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(BaseAsynResult.class);
            entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
            // Email code requests fill only the email of the VerCode.
            entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBSTU);
            VerCode verCode = new VerCode();
            verCode.setEmail(etEmailOrPhone.getText().toString());
            entity.setUserValue(verCode);
            entity.setFlag(flag_ver);
            postServer(entity);
            doTimer();
        }
    }

    private void getPhoneVerCode() {
        if (ParamsValidUtils.getMobileStatus(etEmailOrPhone.getText().toString(), true)) {
            AsynEntity entity = new AsynEntity();
            entity.setCurAct(mBaseActivity);
            entity.setLoadType(AsynEntity.LoadingType.User);
            entity.setBackType(BaseAsynResult.class);
            entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
            // Phone code requests use the same business code as the phone code request in
            // SubParInfoControl and fill only the mobile phone.
            entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBPAR);
            VerCode verCode = new VerCode();
            verCode.setMobilephone(etEmailOrPhone.getText().toString());
            entity.setUserValue(verCode);
            entity.setFlag(flag_ver);
            postServer(entity);
            // The countdown starts on posting, not on success; onException reverses it if the
            // request fails.
            doTimer();
        }
    }

    private void doTimer() {
        // A disabled button means a countdown is running, so a repeat call leaves it alone.
        if (btnGetVer.isEnabled()) {
            btnGetVer.setEnabled(false);
            mTimerHandler.removeMessages(flag_timer);
            sendTimerMsg(DURATION, 1000);
        }
    }

    private void sendTimerMsg(int timer, int duration) {
        // obtainMessage takes a Message targeting this handler; arg1 carries the remaining count.
        Message msg = mTimerHandler.obtainMessage();
        msg.what = flag_timer;
        msg.arg1 = timer;
        mTimerHandler.sendMessageDelayed(msg, duration);
    }

    private void submitInfo() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setBackType(BaseAsynResult.class);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBSTUINFO);
        // A new object per submit, kept in a field because the success callback caches its email,
        // phone and ID card.
        stuInfo = new SubStuInfo();
        // One contact channel is sent and the other is blanked. If both flags are set, the phone
        // branch runs last and blanks the email. If neither is set, none of the four setters runs.
        if (isEmail) {
            stuInfo.setEmail(etEmailOrPhone.getText().toString());
            stuInfo.setEmailRandom(etVer.getText().toString());
            stuInfo.setMobilephone("");
            stuInfo.setMobileRandom("");
        }
        if (isPhone) {
            stuInfo.setMobilephone(etEmailOrPhone.getText().toString());
            stuInfo.setMobileRandom(etVer.getText().toString());
            stuInfo.setEmail("");
            stuInfo.setEmailRandom("");
        }
        entity.setUserValue(stuInfo);
        entity.setFlag(flag_subsut);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Only this class's two request flags toggle the loading indicator, and
                // hiddenLoading applies the same check.
                if (flag == flag_subsut || flag == flag_ver) {
                    SubStuInfoControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                if (flag == flag_subsut) {
                    // Values come from stuInfo, so after an email submission the phone is cached
                    // as an empty string, and the reverse after a phone submission.
                    UserInfoCache.getInstance().setEmail(stuInfo.getEmail());
                    UserInfoCache.getInstance().setPhone(stuInfo.getMobilephone());
                    UserInfoCache.getInstance().setIDCard(stuInfo.getIDCard());
                    UserInfoCache.getInstance().setLoginStatus(true);
                    UserInfoCache.getInstance().setActivation(ActivtionType.Act.value());
                    // startActivities puts the last Intent on top, so the password-change screen
                    // shows first with the child home screen beneath.
                    Intent[] intents = {new Intent(mBaseActivity, ChildrenHomeActivity.class),
                            new Intent(mBaseActivity, ModPwdActivity.class)};
                    mBaseActivity.startActivities(intents);
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                } else if (flag == flag_ver) {
                    // A code request only shows the server's description as a toast.
                    BaseAsynResult result = (BaseAsynResult) data;
                    ToastUtils.show(mBaseActivity, result.getDescription());
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Only the code request has UI to undo: the countdown is cancelled and the button
                // restored for another try.
                if (flag == flag_ver) {
                    mTimerHandler.removeMessages(flag_timer);
                    btnGetVer.setEnabled(true);
                    btnGetVer.setText(R.string.pswfind_getver);
                }
                // Both exception and empty results fall back to the Default prompt type.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_subsut || flag == flag_ver) {
                    hideLoading();
                }
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }
        });
    }

    {
        // Countdown on the verification button; re-enables it when the count runs out
        mTimerHandler = new Handler(new Handler.Callback() {
            // Created in an instance initializer, so the handler exists before onUserInit runs,
            // bound to the constructing thread's Looper.
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == flag_timer) {
                    String orign = mBaseActivity.getString(R.string.pswfind_getver);
                    // Trace: 120 shows the label plus "120" and schedules 119 a second later, down
                    // to 0. The tick carrying -1 takes the else branch and restores the button.
                    if (msg.arg1 >= 0 && msg.arg1 <= DURATION) {
                        btnGetVer.setText(orign + msg.arg1);
                        msg.arg1--;
                        sendTimerMsg(msg.arg1, 1000);
                    } else {
                        btnGetVer.setEnabled(true);
                        btnGetVer.setText(orign);
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    private boolean inputPass(){
        // Rejects, with a toast, only non-empty text that is neither an email nor a phone number;
        // an empty field passes this check.
        if (!TextUtils.isEmpty(etEmailOrPhone.getText().toString())
                && !ParamsValidUtils.getEmailStatus(etEmailOrPhone.getText().toString(),false)
                && !ParamsValidUtils.getMobileStatus(etEmailOrPhone.getText().toString(),false)){
            ToastUtils.show(mBaseActivity,mBaseActivity.getString(R.string.submit_no_phone_or_email));
            return false;
        }
        // The code is checked with getAccountStatus, and passing it is the only way this method
        // returns true.
        if(ParamsValidUtils.getAccountStatus( etVer.getText().toString(),true)
                )
            return true;
        return false;

    }
}
