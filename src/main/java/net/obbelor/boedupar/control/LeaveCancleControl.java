/*
 * Runs the screen that cancels one leave record. It reads the record passed in the launching
 * intent under "Leave_cancle". When the button is pressed, it shows a loading prompt and sends a
 * GET request on a background thread. The request carries the record number, the approver flag, a
 * status text chosen from that flag and the typed reason. The worker reports the outcome to
 * imageHandle as message 0 for success or 1 for any failure; the handler then shows a toast, hides
 * the prompt and returns to LeaveMainActivity, as the title bar's left action also does.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.leave.LeaveRequestBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.MyLeaveList;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

/**
 * 操作 请假撤销控制器
 */
public class LeaveCancleControl extends BaseControl {
    /**
     * Holds the typed reason, which postForRepairDelete reads on the worker thread and URL-encodes
     * into the delContent parameter.
     */
    private EditText inputResons;
    private Button refuseBtn;
    /**
     * Set from the response JSON only on the success path.
     */
    private LeaveRequestBean repairType;
    private String resultMsg;
    //标题栏
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onUserInit(View view) {
        initView(view);
        initTitle();
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * Nulls the field after recycling, so a second call does nothing and a later initTitle can
     * build a fresh holder.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        // The null check keeps repeated init calls from attaching a second title holder.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.spxt_refuse);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    // The "CHANGE" = "change" extra is the one LeaveControl.initView checks to
                    // open on the record tab; finishing afterwards removes this screen from the
                    // back stack.
                    Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                    intent.putExtra("CHANGE", "change");
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    private void initView(View view) {
        inputResons = (EditText) view.findViewById(R.id.input_resons);
        refuseBtn = (Button) view.findViewById(R.id.refuse_btn);
        // 要撤销的请假记录
        final MyLeaveList.ResultBean item = (MyLeaveList.ResultBean) mBaseActivity
                .getIntent().getSerializableExtra("Leave_cancle");
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is shown on the UI thread before the worker starts and is hidden only
                // by imageHandle once a result message arrives.
                showLoading(null, R.string.loadingtext_prompt);
                // The blocking request runs off the main thread, since Android rejects network
                // calls on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String myLeaveRecordNum = item.getLeaveRecordNum();
                        int approverFlag = item.getApproverFlag();

                        postForRepairDelete(myLeaveRecordNum, approverFlag);
                    }
                }).start();

            }
        });
    }


    private void postForRepairDelete(String leaveRecordNum, int approverFlag) {
        String appValue = null;
        String appReason = inputResons.getText().toString();
        // Flag 1 and flag 0 each map to a fixed status text; any other flag leaves appValue null.
        if (approverFlag == 1) {//同意
            appValue = "审批通过";
        } else if (approverFlag == 0) {//不同意
            appValue = "审批不通过";
        }
        // Encoding keeps non-ASCII text, spaces and '&' from breaking the query string; for
        // example the reason "a b" is sent as "a+b". If an encode call throws, the catch leaves
        // any value not yet encoded as it was, and the request still goes out.
        try {
            appValue = URLEncoder.encode(appValue, "UTF-8");
            appReason = URLEncoder.encode(appReason, "UTF-8");
        } catch (Exception e) {
        }


        RequestResult result = RequestHelper.request(
                new LeaveUrl().getLeave_url() + "bglm/mobile/api/stu/del/leaveRecord?leaveRecordNum="
                        + leaveRecordNum + "&approverFlag=" +
                        approverFlag + "&approverValue=" +
                        appValue + "&delContent=" + appReason,
                null, "GET", null, false);
        // Success needs both HTTP status 200 and an error code of "200"; a null result or either
        // code failing sends message 1.
        if (result != null && result.getStatusCode() == 200) {
            if (result.getErrorCode().equals("200")) {
                String jsonBean = result.getResponseText();
                repairType = new Gson().fromJson(jsonBean, LeaveRequestBean.class);
                // Results go back through the handler because the toast and activity calls must
                // not run on this worker thread.
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }


    @Override
    public void onEventMainThread(Object message) {

    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {


    }

    //撤销请假的结果提示
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {//撤销成功
                Toast.makeText(mBaseActivity, "撤销请假成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("CHANGE", "change");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();

            } else {
                Toast.makeText(mBaseActivity, "撤销请假失败，请稍后重试", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("CHANGE", "change");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
            // Runs after either branch, so the prompt shown at click time is always cleared.
            hideLoading();
            super.handleMessage(msg);
        }
    };

}
