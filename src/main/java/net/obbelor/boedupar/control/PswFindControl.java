/*
 * Drives a screen where the user enters a phone number or email, asks for a verification code and
 * submits it. It serves password recovery, changing the bound phone or email, and binding a new
 * one. onUserInit reads an ActionType ordinal from the intent extra "activity_params", builds the
 * title and views, and passes the action to updateFromParent, which sets hints and opens the click
 * gate mInitOver. getVerCode and doNext check the input, fill a VerCode and post it through
 * postServer, whose callback tells the two requests apart by vercode_flag and service_flag. A
 * successful Modify submission switches mActionType to the matching Reset value and rewrites the
 * UI in place, while Reset and find submissions end the activity. mTimerHandler runs the resend
 * countdown on the code button and is cleared in onUserRecycle before the views are dropped.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ResetDataActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.VerCode;
import net.obbelor.boedupar.entity.accountsecurity.ResultResetData;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

/**
 * 找回密码的主界面
 *
 */
public class PswFindControl extends BaseControl implements View.OnClickListener
{
    /**
     * 用于区分不同的操作，整个密码找回模块中，邮箱、手机使用同样的界面条件
     */
    public enum ActionType
    {
        PhoneFind,      //手机找回密码
        EmailFind,  //邮箱找回密码
        ModifyPhone,    //修改手机号
        ModifyEmail,    //修改邮箱

        ResetPhone,   //手机号重新绑定
        ResetEmail,    //邮箱重新绑定

        /**
         * Fallback when the intent carries no action: no title is built, updateFromParent is
         * skipped, and doNext and getVerCode send nothing for it.
         */
        Default,
    }

    /**
     * 主要用于更新UI的类，获取倒计时间
     */
    private Handler mTimerHandler;
    /**
     * 倒计时的标记
     */
    private int timer_flag = 0x11;
    /**
     * 设置提交请求的服务标记
     */
    private int service_flag = 0x21;
    /**
     * 获取验证码的标记
     */
    private int vercode_flag = 0x31;
    /**
     * 倒计时时长
     */
    private final int DURATION = 120;


    /**
     * 公共的输入框（手机号或邮箱）
     */
    private EditText mCommonParams;
    /**
     * 验证码输入框
     */
    private EditText mVerCode;
    /**
     * 获取验证码的按钮
     */
    private Button mGetVer;
    /**
     * 下一步的按钮，密码找回界面的第一个界面
     */
    private Button mNext;

    /**
     * 参数是否已经设置好，
     * 如果设置好就需要把UI更新到当前的页面，
     * 如果没有设置好在设置参数的时候再更新UI
     */
    private boolean mInitOver = false;
    /**
     * 当前界面的标签类型
     */
    private int mActionType = ActionType.PhoneFind.ordinal();
    /**
     * 标题控件
     */
    private CommonTitleHolder mCommonTitle;

    /**
     * Builds only the countdown handler, since the views do not exist yet; the callback reads
     * mGetVer when each tick arrives, so pending ticks must be removed before mGetVer is set to
     * null.
     */
    public PswFindControl()
    {
        mTimerHandler =
                new Handler(new Handler.Callback()
                {

                    @Override
                    public boolean handleMessage(Message msg)
                    {
                        if (msg.what == timer_flag)
                        {
                            String content = mBaseActivity.getString(R.string.pswfind_getver);
                            // Each tick shows the remaining count and posts a new tick one second
                            // later with the count lowered by one. Starting from DURATION 120 the
                            // button reads 120 down to 0; the tick carrying -1 falls outside the
                            // range, so the plain label comes back and the button is enabled again
                            // about 121 seconds after the start.
                            if (msg.arg1 >= 0 && msg.arg1 <= DURATION)
                            {
                                mGetVer.setText(content + msg.arg1);
                                // Lowers the count on the message being handled; sendMsg then
                                // obtains a separate message that carries the lowered value.
                                msg.arg1--;
                                sendMsg(msg.arg1, 1000);
                            }
                            else
                            {
                                mGetVer.setText(content);
                                mGetVer.setEnabled(true);
                            }

                        }
                        // Returning false lets the Handler also run its own handleMessage, which a
                        // plain Handler leaves empty.
                        return false;
                    }
                });
    }

    @Override
    protected void onUserRecycle()
    {
        // Drops the title holder first, then cancels pending countdown ticks and releases the
        // views.
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserInit(View rootView)
    {
        // The extra holds an ActionType ordinal. Without it the value is Default, so
        // updateFromParent is never called from here, mInitOver stays false and onClick ignores
        // every click.
        mActionType =
                mBaseActivity.getIntent().getIntExtra("activity_params",
                        ActionType.Default.ordinal());
        initTitle(mActionType);
        initView();
        if (mActionType != ActionType.Default.ordinal())
        {
            int types =
                    mBaseActivity.getIntent().getIntExtra("activity_params",
                            ActionType.Default.ordinal());
            updateFromParent(types);
        }

    }

    private void initTitle(int type)
    {
        // -1 means no title. Only the two Modify actions get a title bar, and resetUI is reached
        // only from those actions, so it can rely on mCommonTitle being set.
        int titleIndex = -1;
        if (type == ActionType.ModifyEmail.ordinal())
        {
            titleIndex = R.string.modemail_title;
        }
        else if (type == ActionType.ModifyPhone.ordinal())
        {
            titleIndex = R.string.modphone_title;
        }
        if (titleIndex != -1)
        {
            // The null check keeps a second call from building a second holder over the same root
            // view.
            if (mCommonTitle == null)
            {
                mCommonTitle = new CommonTitleHolder();
                mCommonTitle.init(mRootView);
                mCommonTitle.setTitle(titleIndex);
                mCommonTitle.setEventCB(new CommonTitleHolder.EventCB()
                {

                    @Override
                    public void clickRight(View view)
                    {
                    }

                    // The left title button closes the screen through a BaseActivity cast, so the
                    // host activity must be a BaseActivity.
                    @Override
                    public void clickLeft(View view)
                    {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }
                });
            }
        }
    }

    private void recycleTitle()
    {
        if (mCommonTitle != null)
        {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initView()
    {
        mCommonParams = (EditText) mRootView.findViewById(R.id.pswfind_phone);
        mVerCode = (EditText) mRootView.findViewById(R.id.pswfind_ver);
        mGetVer = (Button) mRootView.findViewById(R.id.pswfind_getver);
        mNext = (Button) mRootView.findViewById(R.id.pswfind_next);

        // Modify flows start from the account's current binding, so a valid cached phone is filled
        // in and locked; if the cache holds nothing valid, the field stays editable and the user
        // types it.
        if (mActionType == ActionType.ModifyPhone.ordinal())
        {
            String phone = UserInfoCache.getInstance().getPhone();
            if (ParamsValidUtils.getMobileStatus(phone, false))
            {
                mCommonParams.setText(phone);
                mCommonParams.setEnabled(false);
            }
        }

        if (mActionType == ActionType.ModifyEmail.ordinal())
        {
            String email = UserInfoCache.getInstance().getEmail();
            if (ParamsValidUtils.getEmailStatus(email, false))
            {
                mCommonParams.setText(email);
                mCommonParams.setEnabled(false);
            }
        }

        mGetVer.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    private void recycleView()
    {
        // Cancels queued ticks first; otherwise a tick arriving after mGetVer is set to null would
        // fail in the handler.
        mTimerHandler.removeMessages(timer_flag);

        if (mGetVer != null)
        {
            mGetVer.setOnClickListener(null);
            mGetVer = null;
        }
        if (mNext != null)
        {
            mNext.setOnClickListener(null);
            mNext = null;
        }

        mCommonParams = null;
        mVerCode = null;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig)
    {
    }

    public void updateFromParent(int action)
    {
        // Only the first call takes effect; later calls return at once, whatever action they pass.
        if (mInitOver)
        {
            return;
        }
        mActionType = action;
        // From here on onClick forwards taps on the get-code and next buttons.
        mInitOver = true;
        if (mActionType == ActionType.EmailFind.ordinal())
        {
            // 邮箱，修改界面提示内容
            mCommonParams.setHint(R.string.emailfind_phonehint);
            // Posts on the default EventBus so other subscribers learn which find mode the screen
            // took; the Modify modes post nothing.
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.EmailFindComplete);
            EventBus.getDefault().post(event);
        }
        else if (mActionType == ActionType.PhoneFind.ordinal())
        {
            // 手机号码，修改界面提示内容
            mCommonParams.setHint(R.string.phonefind_phonehint);
            mCommonParams.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.PhoneFindComplete);
            EventBus.getDefault().post(event);
        }
        else if (mActionType == ActionType.ModifyEmail.ordinal())
        {
            mCommonParams.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mCommonParams.setHint(R.string.emailfind_phonehint);
        }
        else if (mActionType == ActionType.ModifyPhone.ordinal())
        {
            mCommonParams.setHint(R.string.phonefind_phonehint);
        }
    }

    @Override
    public void onEventMainThread(Object obj)
    {
    }

    @Override
    public void onClick(View v)
    {
        // Clicks before updateFromParent has run do nothing.
        if (!mInitOver)
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.pswfind_getver:
                getVerCode();
                break;

            case R.id.pswfind_next:
                doNext();
                break;

            default:
                break;
        }
    }

    private void postServer(AsynEntity entity)
    {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack()
        {
            @Override
            public void showLoading(int flag)
            {
                // Loading UI is shown and hidden only for this control's two request flags.
                if (flag == service_flag || flag == vercode_flag)
                {
                    PswFindControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object data, int flag)
            {
                // A submission moves through the flow by mActionType: Modify becomes Reset on the
                // same screen, Reset saves the new value and closes, and the find modes open the
                // reset screen.
                if (flag == service_flag)
                {
                    // 提交成功，跳转到下一个界面
                    if (mActionType == ActionType.ModifyEmail.ordinal())
                    {
                        // 当前是修改邮箱，验证通过后进入邮箱重新绑定
                        mActionType = ActionType.ResetEmail.ordinal();
                        // The same screen is reused for rebinding. The next submission goes out
                        // from doNext with the MOD business code and a ResultResetData reply type.
                        resetUI(mActionType);
                    }
                    else if (mActionType == ActionType.ModifyPhone.ordinal())
                    {
                        // 当前是修改手机，验证通过后进入手机重新绑定
                        mActionType = ActionType.ResetPhone.ordinal();
                        resetUI(mActionType);
                    }
                    else if (mActionType == ActionType.ResetEmail.ordinal())
                    {
                        // 当前是邮箱重新绑定，跳回到上级
                        if (data instanceof ResultResetData)
                        {
                            // Only a ResultResetData reply, which doNext requests in the Reset
                            // actions, stores the email from getData in the cache, shows the
                            // description and closes the screen; any other reply leaves the screen
                            // open.
                            ResultResetData result = (ResultResetData) data;
                            String email = result.getData();
                            UserInfoCache.getInstance().setEmail(email);
                            ToastUtils.show(mBaseActivity, result.getDescription());
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }

                    }
                    else if (mActionType == ActionType.ResetPhone.ordinal())
                    {
                        // 当前是手机重新绑定，跳回到上级
                        if (data instanceof ResultResetData)
                        {
                            // Same as the email case: the phone returned by getData replaces the
                            // cached one before the screen closes.
                            ResultResetData result = (ResultResetData) data;
                            String phone = result.getData();
                            UserInfoCache.getInstance().setPhone(phone);
                            ToastUtils.show(mBaseActivity, result.getDescription());
                            ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                        }

                    }
                    else
                    {
                        // 当前是找回密码，跳转到重置密码
                        Intent intent =
                                new Intent(mBaseActivity, ResetDataActivity.class);
                        // ResetDataActivity receives the find action ordinal under
                        // "activity_params" and the verified phone or email under
                        // "activity_params1".
                        intent.putExtra("activity_params", mActionType);
                        intent.putExtra("activity_params1", mCommonParams.getText()
                                .toString());
                        mBaseActivity.startActivity(intent);
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }
                }
                else if (flag == vercode_flag)
                {
                    // getVerCode always sets BaseAsynResult as the reply type, so this cast
                    // matches a vercode_flag reply.
                    BaseAsynResult result = (BaseAsynResult) data;
                    ToastUtils.show(mBaseActivity, result.getDescription());
                }

            }

            @Override
            public AsynEntity.PromptType onException(int flag)
            {
                // doTimer starts the countdown as soon as the code request is posted, so a failed
                // request must cancel the ticks and unlock the button here.
                if (flag == vercode_flag)
                {
                    // 获取验证码失败，把倒计时的界面还原
                    mTimerHandler.removeMessages(timer_flag);
                    mGetVer.setText(R.string.pswfind_getver);
                    mGetVer.setEnabled(true);
                }

                // Every failure and empty reply uses the default prompt, whatever the flag.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag)
            {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag)
            {
                if (flag == service_flag || flag == vercode_flag)
                {
                    hideLoading();
                }

            }

            @Override
            public void onServerComplete(int flag)
            {
            }

        });
    }

    /**
     * 重设UI界面
     */
    protected void resetUI(int action)
    {
        // Only the two Reset actions change the UI; any other value leaves it as it is.
        if (action == ActionType.ResetEmail.ordinal())
        {
            // 当前是邮箱重新绑定，初始化UI界面
            mCommonTitle.setTitle(R.string.resetemail_title);
            // Clearing both inputs and re-enabling the field undoes the lock initView put on the
            // current address, so the user enters the new address and a code sent to it.
            mCommonParams.setText("");
            mCommonParams.setEnabled(true);
            mVerCode.setText("");
            mNext.setText(R.string.window_submit);
            mCommonParams.setHint(R.string.resetemail_confirm);
        }
        else if (action == ActionType.ResetPhone.ordinal())
        {
            // 当前是手机号重新绑定，初始化UI
            mCommonTitle.setTitle(R.string.resetphone_title);
            mCommonParams.setText("");
            mCommonParams.setEnabled(true);
            mVerCode.setText("");
            mNext.setText(R.string.window_submit);
            mCommonParams.setHint(R.string.resetephone_confirm);
        }
    }

    /**
     * 点击下一步的时候，主要判断手机或者邮箱的内容是否合法
     */
    private void doNext()
    {
        // The address and the code must both pass validation before anything is sent; the check is
        // chosen by whether the action is a phone or an email action.
        if (mActionType == ActionType.PhoneFind.ordinal()
                || mActionType == ActionType.ModifyPhone.ordinal()
                || mActionType == ActionType.ResetPhone.ordinal())
        {
            // 手机号码的合法性
            if (!ParamsValidUtils.getMobileStatus(mCommonParams.getText().toString(), true))
            {
                return;
            }

            if (!ParamsValidUtils.getVertifyStatus(mVerCode.getText().toString(), true))
            {
                return;
            }
        }
        else if (mActionType == ActionType.EmailFind.ordinal()
                || mActionType == ActionType.ModifyEmail.ordinal()
                || mActionType == ActionType.ResetEmail.ordinal())
        {
            // 邮箱地址的合法性
            if (!ParamsValidUtils.getEmailStatus(mCommonParams.getText().toString(), true))
            {
                return;
            }

            if (!ParamsValidUtils.getVertifyStatus(mVerCode.getText().toString(), true))
            {
                return;
            }
        }
        else
        {
            // Default, or any ordinal outside the six address actions, sends nothing.
            return;
        }

        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        // Both branches below share this protocol and the user loading type; they differ only in
        // the business code, the reply class and the VerCode fields.
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        VerCode code = new VerCode();

        if (mActionType == ActionType.PhoneFind.ordinal()
                || mActionType == ActionType.ModifyPhone.ordinal()
                || mActionType == ActionType.ResetPhone.ordinal())
        {
            // 手机相关的
            code.setMobilephone(mCommonParams.getText().toString());
            code.setMobileRandom(mVerCode.getText().toString());
            // Reset actions use the MOD business code and expect ResultResetData, which
            // onServerSuc needs to update the cache. Find and Modify use the find-next code with a
            // plain BaseAsynResult reply.
            if (mActionType == ActionType.ResetPhone.ordinal())
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODPHONE);
                entity.setBackType(ResultResetData.class);
            }
            else
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_PHONEFINDNEXT);
                entity.setBackType(BaseAsynResult.class);
            }

        }
        else if (mActionType == ActionType.EmailFind.ordinal()
                || mActionType == ActionType.ModifyEmail.ordinal()
                || mActionType == ActionType.ResetEmail.ordinal())
        {
            // 邮箱相关的
            code.setEmail(mCommonParams.getText().toString());
            code.setEmailRandom(mVerCode.getText().toString());
            if (mActionType == ActionType.ResetEmail.ordinal())
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODEMAIL);
                entity.setBackType(ResultResetData.class);
            }
            else
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_EMAILFINDNEXT);
                entity.setBackType(BaseAsynResult.class);
            }

        }

        entity.setUserValue(code);
        // service_flag routes the reply to the submission branch of onServerSuc and to the loading
        // handling.
        entity.setFlag(service_flag);
        postServer(entity);

        // Cancels any running countdown and unlocks the code button right after posting, so when a
        // Modify step turns into Reset the user can ask for a code for the new address at once.
        mTimerHandler.removeMessages(timer_flag);
        mGetVer.setEnabled(true);
        mGetVer.setText(R.string.pswfind_getver);
    }

    /**
     * 点击获取验证码的时候，主要判断手机或者邮箱的内容是否合法
     */
    private void getVerCode()
    {

        // Only the address is checked here; the code field is not needed to request a code.
        if (mActionType == ActionType.PhoneFind.ordinal()
                || mActionType == ActionType.ModifyPhone.ordinal()
                || mActionType == ActionType.ResetPhone.ordinal())
        {
            // 手机号码的合法性
            if (!ParamsValidUtils.getMobileStatus(mCommonParams.getText().toString(), true))
            {
                return;
            }
        }
        else if (mActionType == ActionType.EmailFind.ordinal()
                || mActionType == ActionType.ModifyEmail.ordinal()
                || mActionType == ActionType.ResetEmail.ordinal())
        {
            // 邮箱地址的合法性
            if (!ParamsValidUtils.getEmailStatus(mCommonParams.getText().toString(), true))
            {
                return;
            }
        }
        else
        {
            return;
        }

        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        // All code requests expect a BaseAsynResult reply, whose description onServerSuc shows as
        // a toast.
        entity.setBackType(BaseAsynResult.class);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        VerCode code = new VerCode();
        if (mActionType == ActionType.PhoneFind.ordinal()
                || mActionType == ActionType.ModifyPhone.ordinal()
                || mActionType == ActionType.ResetPhone.ordinal())
        {
            // 手机相关的
            code.setMobilephone(mCommonParams.getText().toString());

            // ResetPhone, which sends a code to the new number, uses its own business code; find
            // and modify share BUSSNIESSCODE_VERPHONE.
            if (mActionType == ActionType.ResetPhone.ordinal())
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBPAR);
            }
            else
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERPHONE);
            }

            // The flag is "0" only for password recovery and "1" for both ModifyPhone and
            // ResetPhone.
            if (mActionType == ActionType.PhoneFind.ordinal())
            {
                // 找回密码
                code.setFlag("0");
            }
            else
            {
                code.setFlag("1");
            }
        }
        else if (mActionType == ActionType.EmailFind.ordinal()
                || mActionType == ActionType.ModifyEmail.ordinal()
                || mActionType == ActionType.ResetEmail.ordinal())
        {
            // 邮箱相关的
            code.setEmail(mCommonParams.getText().toString());
            // The email branch sets no flag and picks its business code only by whether the action
            // is ResetEmail.
            if (mActionType == ActionType.ResetEmail.ordinal())
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VERSUBSTU);
            }
            else
            {
                entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VEREMAIL);
            }

        }

        entity.setUserValue(code);
        entity.setFlag(vercode_flag);
        postServer(entity);

        // The countdown starts right after the request is posted, without waiting for the reply;
        // onException undoes it on failure.
        doTimer();
    }

    private void doTimer()
    {
        // Only an enabled button starts a new countdown, so a call during a running one changes
        // nothing. Removing old ticks first keeps two countdowns from running at the same time.
        if (mGetVer.isEnabled())
        {
            mTimerHandler.removeMessages(timer_flag);
            mGetVer.setEnabled(false);
            sendMsg(DURATION, 1000);
        }
    }

    private void sendMsg(int arg1, int arg2)
    {
        // The second parameter is the delay in milliseconds. Setting what to timer_flag lets
        // removeMessages(timer_flag) cancel the pending tick.
        Message msg = mTimerHandler.obtainMessage();
        msg.what = timer_flag;
        msg.arg1 = arg1;
        mTimerHandler.sendMessageDelayed(msg, arg2);
    }

}
