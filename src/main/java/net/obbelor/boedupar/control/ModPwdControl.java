/*
 * Drives the change-password screen: it binds the title bar and three password fields, checks them
 * when submit is clicked, and posts the old and new password to the user-management service.
 * checkPwdPass must pass before submitNewPwd builds the request. The request's flag is compared in
 * every callback, so only this request shows or hides the loading indicator. A successful change
 * clears the cached user info, opens LoginActivity and closes the other activities. onUserInit
 * binds the views and onUserRecycle releases them, so the view fields are only valid between those
 * two calls.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.AppManager;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.ModPwdByOld;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.ParamsValidUtils;

public class ModPwdControl extends BaseControl implements View.OnClickListener {
    //标题
    private CommonTitleHolder mCommonTitle;

    private Button btnSubmit;

    private EditText etNew;
    private EditText etNew2;
    private EditText etOld;

    /**
     * Request tag sent with the server call and compared in each callback, so responses carrying
     * any other flag are ignored here.
     */
    private int flag_sub_pwd = 145;

    @Override
    protected void onUserRecycle() {
        recycleView();
    }
    /**
     * Releases the title holder and content views on recycle, so the control stops holding view
     * and listener references after the screen is torn down.
     */
    private void recycleView(){
        recycleTitle();
        recycleContent();
    }
    private void recycleTitle(){
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleContent(){
        etNew = null;
        etNew2 = null;
        etOld = null;
        // Detaching the click listener drops the button's reference back to this control before
        // the field is cleared.
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(null);
            btnSubmit = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }
    private void initView(){
        initTitle();
        initContent();
    }
    private void initTitle(){
        // The null check makes repeated init calls keep the first title holder instead of building
        // another one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.modpwd_title);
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
    private void initContent(){
        etNew = (EditText) mRootView.findViewById(R.id.modpwd_newpwd);
        etNew2 = (EditText) mRootView.findViewById(R.id.modpwd_newpwd2);
        etOld = (EditText) mRootView.findViewById(R.id.modpwd_oldpwd);

        btnSubmit = (Button) mRootView.findViewById(R.id.modpwd_submit);
        btnSubmit.setOnClickListener(this);
    }
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener. A failed check leaves the form
        // untouched so the user can correct it.
        switch (v.getId()){
            case R.id.modpwd_submit:
                if (checkPwdPass()){
                    submitNewPwd();
                }
                break;
        }
    }

    /**
     * 提交密码
     */
    private void submitNewPwd() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setBackType(BaseAsynResult.class);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_MODPASSWORD);
        entity.setFlag(flag_sub_pwd);
        // Only the old and new password are sent. The confirmation field is used solely in the
        // local check.
        ModPwdByOld modPwdByOld = new ModPwdByOld();
        modPwdByOld.setPwd(etOld.getText().toString());
        modPwdByOld.setNewPwd(etNew.getText().toString());

        entity.setUserValue(modPwdByOld);
        postServer(entity);
    }

    /**
     * 提交到服务器
     */
    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == flag_sub_pwd){
                    ModPwdControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_sub_pwd){
                    hideLoading();
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_sub_pwd){
                    ToastUtils.show(mBaseActivity, ((BaseAsynResult)result).getDescription());

                    //修改密码成功需要清除用户信息 所有登录相关的信息 重新登陆
                    UserInfoCache.getInstance().clearUserInfo();
                    // LoginActivity is started first, so it already exists when
                    // finishOthersActivity is called with its class to close the rest.
                    mBaseActivity.startActivity(new Intent(mBaseActivity, LoginActivity.class));
                    //关闭其他activity
                    AppManager.getInstance().finishOthersActivity(LoginActivity.class);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Errors and empty responses fall back to the default prompt, and the form keeps
                // its input.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    /**
     * 校验密码是否通过
     */
    private boolean checkPwdPass() {
        // Checks run in a fixed order and stop at the first failure: each field's format, then
        // getPswMatch, then confirmation equals new, then new differs from old. For example, an
        // old and new password that are the same string and pass the first three steps still
        // return false and show psw_issame.
        String psw_old = etOld.getText().toString();
        String psw_new = etNew.getText().toString();
        String psw_new2 = etNew2.getText().toString();
        // When any format check fails, this method returns false without showing a toast of its
        // own.
        if (ParamsValidUtils.getPswStatus(psw_old, true)
                && ParamsValidUtils.getPswStatus(psw_new, true)
                && ParamsValidUtils.getPswStatus(psw_new2, true)) {
            if (ParamsValidUtils.getPswMatch(psw_old, psw_new, psw_new2, false)) {
                if (ParamsValidUtils.passwordEquals(psw_new, psw_new2)) {
                    if (!ParamsValidUtils.passwordEquals(psw_old, psw_new)) {
                        return true;
                    }else{
                        ToastUtils.show(ContextUtil.getInstance().getApplicationContext(),
                                R.string.psw_issame);
                    }
                } else {
                    ToastUtils.show(ContextUtil.getInstance().getApplicationContext(),
                            R.string.psw_confinotissame);
                }
            } else {
                ToastUtils.show(ContextUtil.getInstance().getApplicationContext(),
                        R.string.psw_invalid);
            }
        }

        return false;
    }
}
