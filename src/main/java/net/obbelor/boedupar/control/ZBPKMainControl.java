/*
 * Loads the current student's record for a course-selection activity, shows the student's class
 * and name, and on a button press either opens the course selection screen or shows the
 * not-started toast. onUserInit binds the views and starts a worker thread that runs
 * requestForStudentMessage. That method fetches the record for the cached student id, parses it
 * with Gson into model and resultBean, posts the names to the UI thread, stores the activity id
 * and student uuid in UserInfoCache, and sets statusCode. The click handler then reads statusCode,
 * model and resultBean, which it shares with that worker thread.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ZBPKCourseSelectActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.url.ZBPKUrl;
import net.obbelor.boedupar.zbpk.StudentMessageModel;

/**
 * 走班排课 学生身份
 */
public class ZBPKMainControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    private Button button;

    /**
     * Filled from the worker thread through runOnUiThread once a record with returnCode 200 has
     * been parsed.
     */
    private TextView classTv, nameTv;

    /**
     * Set on the worker thread by requestForStudentMessage; model is null when the body cannot be
     * parsed, and resultBean is only set when returnCode is 200.
     */
    private StudentMessageModel model;
    private StudentMessageModel.ResultBean resultBean;

    public ZBPKMainControl() {

    }

    public Handler imageHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            super.handleMessage(msg);
        }
    };
    /**
     * Written by the worker thread after model and resultBean, and read on the main thread; a
     * click before the request has finished still sees 0.
     */
    volatile int statusCode = 0;

    /**
     * Called from BaseControl.initRootView after mBaseActivity and mRootView are set, so initTitle
     * can bind the title to mRootView.
     */
    @Override
    protected void onUserInit(View view) {
        initTitle();
        button = (Button) view.findViewById(R.id.zbpk_btn);
        classTv = (TextView) view.findViewById(R.id.stu_class);
        nameTv = (TextView) view.findViewById(R.id.stu_name);
        // The request runs off the main thread; requestForStudentMessage posts the texts back to
        // it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestForStudentMessage();
            }
        }).start();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(null, R.string.loadingtext_prompt);
                // After 300 ms on a main-thread Handler the handler checks whatever the worker
                // thread has stored so far; no new request is started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (statusCode == 200) {

                            // model cannot be null here, because statusCode is only set to 200
                            // after model was parsed as non-null.
                            if (model.getReturnCode() == 200) {
                                int preStatus = resultBean.getPreStatus();
                                int status = resultBean.getStatus();
                                // Only the pair 0 and 0 counts as not started; any other pair, for
                                // example preStatus 1 with status 0, opens course selection with
                                // resultBean as the "stuIfoModel" extra and closes this screen.
                                if (preStatus == 0 && status == 0) {
                                    Toast.makeText(mBaseActivity, "活动未开始", Toast.LENGTH_SHORT).show();
                                } else {

                                    Intent intent = new Intent(mBaseActivity, ZBPKCourseSelectActivity.class);
                                    intent.putExtra("stuIfoModel", resultBean);
                                    mBaseActivity.startActivity(intent);
                                    mBaseActivity.finish();
                                }
                            } else {
                                Toast.makeText(mBaseActivity, "活动未开始", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "活动未开始", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            }
        });
    }


    /**
     * Runs on the worker thread started in onUserInit. For a cached id "S1" the URL is the ZBPKUrl
     * base followed by "preStuSelect/getActivityStudent?studentCode=S1".
     */
    public void requestForStudentMessage() {
        ZBPKUrl zurl = new ZBPKUrl();
        String stuId = StudentCache.getInstance().getStuId();
        System.out.println("学生id" + stuId);
        String zbpkUrl = zurl.getUrl() + "preStuSelect/getActivityStudent" +
                "?studentCode=" + stuId;
        System.out.println("登录走班：" + zbpkUrl);

        RequestResult requestResult = RequestHelper.request(zbpkUrl,
                null, "GET", null, false);
        // A null result or any status other than 200 leaves model, resultBean and statusCode
        // unchanged.
        if (requestResult != null && requestResult.getStatusCode() == 200) {
            String responsetext = requestResult.getResponseText();


            Gson gson = new Gson();
            try {
                // Malformed JSON is caught and leaves model null, so statusCode is not set.
                model = gson.fromJson(responsetext, StudentMessageModel.class);
            } catch (JsonParseException e) {
                model = null;
            }
            if (model != null && model.getReturnCode() == 200) {
                resultBean = model.getResult();

                // Views may only be changed on the UI thread; this method runs on a worker thread.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        classTv.setText(resultBean.getClassName());
                        nameTv.setText(resultBean.getStudentName());
                    }
                });
                // The activity id is turned into a string by concatenation, so 12 is stored as
                // "12".
                UserInfoCache.getInstance().setActivityId(resultBean.getActivityId()+"");

                UserInfoCache.getInstance().setZBXK_STUDENTUUID(resultBean.getStudentUuid());
            }
            if (model != null) {
                // Set after parsing, so a body whose returnCode is not 200 still leaves statusCode
                // at 200 and the click handler then checks returnCode.
                statusCode = requestResult.getStatusCode();
            }
        }


        // Sent after every request, whether or not it succeeded.
        imageHandle.sendEmptyMessage(0);
    }

    /**
     * init title
     */
    private void initTitle() {

        // The null check keeps a single title holder; the left title action finishes the screen
        // through scrollToFinishActivity, which requires mBaseActivity to be a BaseActivity.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View view) {

                }

                @Override
                public void clickLeft(View view) {

                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();

                }
            });
        }
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }


}
