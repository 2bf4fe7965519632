/*
 * Lets the user add an email address or a phone number to their profile, confirmed by a code sent
 * to it. The mode comes from the intent's "activity_params" extra as an ActionType ordinal. It
 * decides which validator, request field and business code each step uses. Tapping the code button
 * validates the input, posts a send-code request and starts a countdown that keeps that button
 * disabled. Tapping submit validates both fields and posts the confirmation. Both requests share
 * one postServer callback that tells them apart by flag, and on a confirmed submit the new value
 * is written to UserInfoCache before the screen closes.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.VerCode;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

/**
 * 完善邮箱/电话
 */

public class CompleteEmailOrPhoneControl extends BaseControl implements View.OnClickListener {

    /**
     * Flags 33 and 36 tag the two server requests and 34 tags countdown messages; they must stay
     * distinct because postServer's callback and the timer handler branch on them.
     */
    private int flag_getver = 33;
    private int flag_timer = 34;
    private int flag_comp = 36;
    private EditText etComp;
    private EditText etVer;
    private Button btnSubmit;
    private Button btnVer;
    private int actionType;
    /**
     * 标题栏
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * Holds the values of the latest request, so the submit callback stores what was actually
     * sent, not what the edit text holds by then.
     */
    private VerCode verCode;

    /**
     * 邮箱、电话
     */
    public enum ActionType {
        CompEmail, //邮箱
        CompPhone  //电话
    }

    /**
     * 120s
     */
    private int DURATION = 120;


    /**
     * 定时器
     */
    private Handler mTimerHandler = new Handler(new Handler.Callback() {

        // Each tick shows the remaining count, then schedules the next tick one second later with
        // the count lowered by one. Starting from 120, the button reads 120 after one second and 0
        // after 121 seconds. The tick after that carries -1, falls outside 0..DURATION, and
        // restores the plain label and re-enables the button about 122 seconds after the tap.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == flag_timer) {
                String bk = mBaseActivity.getString(R.string.pswfind_getver);
                if (msg.arg1 >= 0 && msg.arg1 <= DURATION) {
                    btnVer.setText(bk + msg.arg1);
                    // The decrement changes only the handled message; sendMsg obtains a new
                    // message carrying the lowered value.
                    msg.arg1--;
                    sendMsg(msg.arg1, 1000);
                } else {
                    btnVer.setText(bk);
                    btnVer.setEnabled(true);
                    mTimerHandler.removeMessages(flag_timer);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    });

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleContent();
    }

    /**
     * 回收
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleContent() {
        // Pending countdown ticks are dropped before the views are released, so no later tick
        // writes to btnVer after it is set to null.
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(flag_timer);
            mTimerHandler = null;
        }

        etComp = null;
        etVer = null;
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
        if (btnVer != null) {
            btnVer.setOnClickListener(null);
            btnVer = null;
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {
    }

    @Override
    protected void onUserInit(View rootView) {
        // An absent extra means email mode (ordinal 0). A value matching neither constant makes
        // checkData return false, so neither request is ever posted.
        actionType = mBaseActivity.getIntent().getIntExtra("activity_params", ActionType.CompEmail.ordinal());
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        initTitle();
        initContent();
    }

    private void initContent() {
        etComp = mRootView.findViewById(R.id.pswfind_phone);
        etVer = mRootView.findViewById(R.id.pswfind_ver);
        btnSubmit = mRootView.findViewById(R.id.pswfind_next);
        btnVer = mRootView.findViewById(R.id.pswfind_getver);
        // Both buttons share this control as their listener; onClick tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        btnVer.setOnClickListener(this);

        btnSubmit.setText(R.string.window_submit);

        if (actionType == ActionType.CompEmail.ordinal()) {
            etComp.setHint(R.string.submit_phonesehint);
        } else if (actionType == ActionType.CompPhone.ordinal()) {
            etComp.setHint(R.string.submit_phonesehint);
        }


    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            //标题
            mCommonTitle.setTitle(R.string.submit_title);
            //设置监听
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pswfind_getver:
                getVerCode();
                break;
            case R.id.pswfind_next:
                checkVerCode();
                break;
        }
    }

    /**
     * 校验验证码和邮箱、电话
     */
    private void checkVerCode() {

        // The address or number is checked first, then the code, and the request is built only if
        // both pass.
        boolean status = checkData();
        if (!status) {
            return;
        }
        status = ParamsValidUtils.getVertifyStatus(etVer.getText().toString(), true);
        if (!status) {
            return;
        }

        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setBackType(BaseAsynResult.class);
        verCode = new VerCode();
        // The code goes in the field that matches the mode: emailRandom with the email,
        // mobileRandom with the phone.
        if (actionType == ActionType.CompEmail.ordinal()) {
            verCode.setEmail(etComp.getText().toString());
            verCode.setEmailRandom(etVer.getText().toString());

            asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_COMPEMAIL);
        } else if (actionType == ActionType.CompPhone.ordinal()) {
            verCode.setMobilephone(etComp.getText().toString());
            verCode.setMobileRandom(etVer.getText().toString());
            asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_COMPPHONE);
        }

        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setFlag(flag_comp);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setUserValue(verCode);

        postServer(asynEntity);
    }

    /**
     * 获取邮箱或者手机验证码
     */
    private void getVerCode() {
        boolean status = checkData();
        if (!status) {
            return;
        }
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setBackType(BaseAsynResult.class);
        verCode = new VerCode();
        // Email mode uses BUSSNIESSCODE_VERSUBSTU and phone mode BUSSNIESSCODE_VERSUBPAR; only the
        // target address or number is put in verCode, with no code.
        if (actionType == ActionType.CompEmail.ordinal()) {
            asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBSTU);
            verCode.setEmail(etComp.getText().toString());
        } else if (actionType == ActionType.CompPhone.ordinal()) {
            asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBPAR);
            verCode.setMobilephone(etComp.getText().toString());
        }

        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setFlag(flag_getver);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setUserValue(verCode);

        postServer(asynEntity);

        // The countdown starts as soon as the request is posted, whether or not the server later
        // succeeds.
        doTimer();

    }

    /**
     * 校验输入的邮箱或电话
     *
     * @return 如果通过验证，则返回true, 否则false
     */
    private boolean checkData() {
        boolean status = false;
        // Email or phone validation is handed to ParamsValidUtils according to the mode; any other
        // mode leaves status false.
        if (actionType == ActionType.CompEmail.ordinal()) {
            status = ParamsValidUtils.getEmailStatus(etComp.getText().toString(), true);

        } else if (actionType == ActionType.CompPhone.ordinal()) {
            status = ParamsValidUtils.getPhoneStatus(etComp.getText().toString(), true);
        }
        return status;
    }


    /**
     * 请求服务器
     *
     * @param asynEntity
     */
    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // Only the two request flags drive the loading prompt, and hiddenLoading checks
                // the same pair, so each prompt shown here is also hidden.
                if (flag == flag_getver || flag == flag_comp) {
                    CompleteEmailOrPhoneControl.this.showLoading(null, R.string.loadingtext_prompt);
                }

            }

            @Override
            public void onServerSuc(Object o, int flag) {
                // A sent code only shows the server's description as a toast; the countdown
                // already started in getVerCode.
                if (flag == flag_getver) {
                    BaseAsynResult result = (BaseAsynResult) o;
                    ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), result.getDescription());
                } else if (flag == flag_comp) {
                    // The cache is updated from verCode, the object sent with this request. The
                    // description is then shown and the activity closes.
                    if (actionType == ActionType.CompEmail.ordinal()) {
                        UserInfoCache.getInstance().setEmail(verCode.getEmail());
                    } else if (actionType == ActionType.CompPhone.ordinal()) {
                        UserInfoCache.getInstance().setPhone(verCode.getMobilephone());
                    }
                    BaseAsynResult result = (BaseAsynResult) o;
                    ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), result.getDescription());
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_getver || flag == flag_comp) {
                    hideLoading();
                }
            }
        });
    }

    private void doTimer() {

        // An enabled button means no countdown is running, so a tap while it is disabled does not
        // restart it. Any stray tick is removed before the first one is queued with the full
        // DURATION.
        if (btnVer.isEnabled()) {
            mTimerHandler.removeMessages(flag_timer);
            btnVer.setEnabled(false);
            sendMsg(DURATION, 1000);
        }

    }

    /**
     * 发送定时器消息
     *
     * @param arg1
     * @param time
     */
    private void sendMsg(int arg1, int time) {

        // obtainMessage takes a message from the shared pool; what is set to flag_timer so that
        // handleMessage and removeMessages find it.
        Message msg = mTimerHandler.obtainMessage();
        msg.what = flag_timer;
        msg.arg1 = arg1;
        mTimerHandler.sendMessageDelayed(msg, time);
    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
