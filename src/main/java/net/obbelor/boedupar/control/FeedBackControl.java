/*
 * Lets the user type feedback and send it to the server. onUserInit builds the title bar and wires
 * the submit button; a click reads the text, rejects an empty string with a toast, and otherwise
 * wraps it in a FeedBackInfo inside an AsynEntity posted through AsynServerManager. The loading
 * and success callbacks act only when their flag equals flag_feed_sub: they show and hide a
 * loading prompt around the request and, on success, toast the server's description and clear the
 * input.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.FeedBackInfo;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 反馈
 */
public class FeedBackControl extends BaseControl implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private EditText etFeed;
    private Button btnSubmit;

    /**
     * Tags the request built in submitFeed; the loading and success callbacks in postServer
     * compare their flag argument with this value, so a callback carrying another flag does
     * nothing here.
     */
    private int flag_feed_sub = 129;// 提交意见反馈标志位

    @Override
    protected void onUserInit(View contentView) {
        initView();
    }

    private void initView() {
        initTitle();
        initContent();
    }

    private void initContent() {
        etFeed = mRootView.findViewById(R.id.feedback_content);
        btnSubmit = mRootView.findViewById(R.id.feedback_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initTitle() {
        // The holder is created only on the first call, so running init again does not build a
        // second title bar or register the back callback twice.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.feedback_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View title_left_view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View title_right_view) {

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
    public void onEventMainThread(Object event) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit:// 提交反馈
                String content = etFeed.getText().toString();
                // isEmpty is true for an empty string, so that case stops here with a prompt and
                // no request; text made only of spaces still goes on to submitFeed.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(mBaseActivity, R.string.feedback_content_null);
                    return;
                }

                submitFeed(content);
                break;
        }
    }

    /**
     * 提交反馈
     *
     * @param content
     */
    private void submitFeed(String content) {
        AsynEntity entity = new AsynEntity();
        // The response is read as BaseAsynResult, which onServerSuc relies on when it casts the
        // result object.
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_FEEDBACK);
        entity.setCurAct(mBaseActivity);
        // The same flag comes back in each callback for this request.
        entity.setFlag(flag_feed_sub);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        FeedBackInfo info = new FeedBackInfo();
        info.setFeedbackContent(content);
        entity.setUserValue(info);

        entity.setLifetime(0);
        postServer(entity);
    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == flag_feed_sub) {
                    FeedBackControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object obj, int flag) {
                if (flag == flag_feed_sub) {
                    BaseAsynResult straightResult = (BaseAsynResult) obj;
                    ToastUtils.show(mBaseActivity, straightResult.getDescription());
                    // The input is cleared only inside the success callback, so other outcomes
                    // leave the typed text in place.
                    etFeed.setText("");
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exceptions and empty replies both return the default prompt type, whatever the
                // flag, leaving the prompt to the request layer.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == flag_feed_sub) {
                    hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }


}
