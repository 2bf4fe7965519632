/*
 * Loads the current student's leave records and shows them in a list. Set-up binds the list view
 * and starts the request with the loading indicator showing. A worker thread builds the URL from
 * the cached school and student codes, parses the JSON reply into repairType and signals
 * imageHandle. The handler hides the indicator and, on success, binds a fresh adapter.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.StuLeaveListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveApi;
import net.obbelor.boedupar.leave.LeaveRetrofitClient;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.MyLeaveList;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

public class LeaveListCotrol extends BaseControl {

    private ListView listView;
    /**
     * Written by the worker thread just before it sends message 0, and read afterwards by
     * imageHandle.
     */
    MyLeaveList repairType;
    private LeaveApi leaveApi;
    private StuLeaveListAdapter mAdapter;

    @Override
    protected void onUserInit(View pRootView) {
        listView = (ListView) pRootView.findViewById(R.id.my_leave_list);

        // 初始化请假API
        leaveApi = LeaveRetrofitClient.getInstance().getLeaveApi();

        showLoading(null, R.string.loadingtext_prompt);
        requestMyLeaveList();
    }

    /**
     * Bound to the looper of the thread that constructs this control. Every message hides the
     * loading indicator, but only message 0 with a non-null result list replaces the adapter, so a
     * failure leaves the list as it was and shows no error.
     */
    public Handler imageHandle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            if(msg.what == 0) {
                if(repairType != null){
                    List<MyLeaveList.ResultBean> leaveLists = repairType.getResult();
                    if (leaveLists != null) {
                        mAdapter = new StuLeaveListAdapter(mBaseActivity, leaveLists,LeaveListCotrol.this);
                        listView.setAdapter(mAdapter);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取我的请假列表
     */
    public void requestMyLeaveList() {
        new Thread(new Runnable() {
            public void run() {
                String student_id = UserInfoCache.getInstance().getStudent_ID();
                String schoolID = UserInfoCache.getInstance().getSchoolCode();
                // The school code goes in as orgUuid and the student id as stuCode, both
                // unencoded.
                String path = new LeaveUrl().getLeave_url()+"bglm/mobile/api/stu/leaveRecords?orgUuid="+schoolID+"&stuCode="+student_id;
                System.out.print("请假列表："+path);
                RequestResult requestResult = RequestHelper.request(path,
                        null, "GET", null, false);
                // Both the HTTP status and an error code of "200" must match before the body is
                // parsed; otherwise message 1 is sent.
                if (requestResult != null&& requestResult.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    if (requestResult.getErrorCode().equals("200")) {
                        String serverTime = requestResult.getResponseText();
                        Gson gson = new Gson();
                        repairType = gson.fromJson(serverTime, MyLeaveList.class);
                        imageHandle.sendEmptyMessage(0);

                    } else {
                        imageHandle.sendEmptyMessage(1);
                    }

                } else {
                    imageHandle.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration pNewConfig) {

    }
}
