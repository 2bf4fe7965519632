/*
 * Renders a student's leave records for a host Activity. Each row's status text, colour, button
 * bar and stamp image come from the pair approverFlag and delFlag. The edit, cancel and row clicks
 * each open another activity with the record as an extra and then finish the host.
 * showDeleteDialog asks for confirmation and then calls postForRepairDelete. That method shows a
 * loading dialog and sends a GET on a background thread. Back on the UI thread it hides the
 * loading dialog, shows the result and asks the LeaveListCotrol to reload the list. The loading
 * holder is created lazily and shared by showLoading and hideLoading.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.LeaveCancleActivity;
import net.obbelor.boedupar.activity.LeaveContentEditActivity;
import net.obbelor.boedupar.activity.LeaveDetailActivity;
import net.obbelor.boedupar.control.LeaveListCotrol;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.leave.LeaveRequestBean;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.MyLeaveList;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.loading.LoadingView;

public class StuLeaveListAdapter extends BaseAdapter {
    /**
     * Holds the most recent confirmation dialog so its button listeners can dismiss it; each
     * showDeleteDialog call replaces it.
     */
    AlertDialog alertDialog;

    static class ViewHolder {
        private TextView leaveStuName;
        private TextView leaveStatus;
        private TextView leaveType;
        private TextView bneaginTime;
        private TextView endTime;
        private TextView startTime;
        private Button leaveEdit;
        private Button leaveDelete;
        private LinearLayout repairButton;
        private ImageView imageView;
    }

    /**
     * Typed as Activity, not Context, because the code needs finish() after navigation and
     * runOnUiThread for the request result.
     */
    private Activity context;
    private List<MyLeaveList.ResultBean> resultItemList;
    /**
     * Asked to reload the records after a successful cancel request.
     */
    private LeaveListCotrol mCotrol;

    // loading对话框
    private LoadingHolder mLoadingHolder;

    /**
     * Creates the holder on first use and reuses it afterwards, so hideLoading reaches the same
     * instance.
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int msgId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }

        mLoadingHolder.showLoading(cb, msgId, context);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    public StuLeaveListAdapter(Activity context, List<MyLeaveList.ResultBean> resultItemList, LeaveListCotrol cotrol) {
        this.context = context;
        this.resultItemList = resultItemList;
        this.mCotrol = cotrol;
    }


    @Override
    public int getCount() {
        return resultItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return resultItemList.get(position);
    }

    @Override
    public View getView(final int currentPos, View convertView, ViewGroup parent) {
        // Read once per bind and used by all the text setters below; the edit and cancel listeners
        // look the record up again by tag when clicked.
        final MyLeaveList.ResultBean myLeaveList = resultItemList.get(currentPos);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.myrepairing_item, null);

            holder = new ViewHolder();
            holder.leaveStuName = (TextView) convertView.findViewById(R.id.leave_stu_name);
            holder.leaveStatus = (TextView) convertView.findViewById(R.id.leave_status);
            holder.leaveType = (TextView) convertView.findViewById(R.id.leave_type);
            holder.bneaginTime = (TextView) convertView.findViewById(R.id.neagin_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.ecd_time);
            holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
            holder.leaveEdit = (Button) convertView.findViewById(R.id.leave_edit);
            holder.leaveDelete = (Button) convertView.findViewById(R.id.leave_delete);
            holder.repairButton = (LinearLayout) convertView.findViewById(R.id.repair_button);
            holder.imageView = (ImageView) convertView.findViewById(R.id.leave_status_iamge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.leaveStuName.setText(myLeaveList.getStuName());
        // Sets the status look. For example, approverFlag 0 with delFlag 0 shows "等待审批" with the
        // button bar and edit button visible and no stamp; approverFlag 2 shows the rejected stamp
        // with the bar hidden. When delFlag is not 1 and approverFlag is outside 0 to 3, no branch
        // runs and nothing here is changed.
        if (myLeaveList.getApproverFlag() == 0 && myLeaveList.getDelFlag() != 1) {
            //未撤销时请假审批
            holder.leaveStatus.setText("等待审批");
            holder.leaveStatus.setTextColor(Color.parseColor("#00b9ff"));
            holder.repairButton.setVisibility(View.VISIBLE);
            holder.leaveEdit.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        } else if (myLeaveList.getApproverFlag() == 1 && myLeaveList.getDelFlag() != 1) {
            //未撤销时请假审批通过
            holder.leaveStatus.setText("审批通过");
            holder.repairButton.setVisibility(View.VISIBLE);
            holder.leaveEdit.setVisibility(View.GONE);
            holder.leaveStatus.setTextColor(Color.parseColor("#2BC653"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yitongguo);
        } else if (myLeaveList.getApproverFlag() == 1 && myLeaveList.getDelFlag() == 1) {
            //已撤销时请假审批通过
            holder.leaveStatus.setText("审批通过");
            holder.repairButton.setVisibility(View.VISIBLE);
            holder.leaveEdit.setVisibility(View.GONE);
            holder.leaveStatus.setTextColor(Color.parseColor("#2BC653"));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yitongguo);
        } else if (myLeaveList.getApproverFlag() == 2 && myLeaveList.getDelFlag() != 1) {
            //未撤销时请假审批拒绝
            holder.leaveStatus.setText("审批拒绝");
            holder.repairButton.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yijujue);
            holder.leaveStatus.setTextColor(Color.parseColor("#DC4136"));
        } else if (myLeaveList.getApproverFlag() == 3 && myLeaveList.getDelFlag() != 1) {
            //未撤销时撤销待审批
            holder.leaveStatus.setText("撤销待审批");
            holder.repairButton.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yichexioa);
            holder.leaveStatus.setTextColor(Color.parseColor("#DC4136"));
        }
        // Runs after the chain, so delFlag 1 takes priority over any approverFlag. For example,
        // approverFlag 1 with delFlag 1 ends with "已撤销", the yichexioa image and the button bar
        // hidden.
        if (myLeaveList.getDelFlag() == 1) {
            //已撤销时图片显示
            holder.leaveStatus.setText("已撤销");
            holder.leaveStatus.setTextColor(Color.parseColor("#DC4136"));
            holder.repairButton.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setBackgroundResource(R.drawable.yichexioa);
        }
        holder.leaveType.setText(myLeaveList.getLeaveTypeValue());

        // All three timestamps share one pattern; the initiator time is shown in the startTime
        // view.
        String bneaginTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",
                myLeaveList.getBeginTime());
        String endTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",
                myLeaveList.getEndTime());
        String startTime = transferLongToDate("yyyy-MM-dd HH:mm:ss",
                myLeaveList.getInitiatorTime());
        holder.bneaginTime.setText(bneaginTime);
        holder.endTime.setText(endTime);
        holder.startTime.setText(startTime);
        // The position is stored in the tag on every bind, and the listener reads it back when
        // clicked, so a recycled button acts on the row it shows now.
        holder.leaveEdit.setTag(currentPos);
        holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                MyLeaveList.ResultBean leaveDetal = resultItemList.get(pos);
                Intent intent = new Intent(context, LeaveContentEditActivity.class);
                intent.putExtra("Leave_detail", leaveDetal);
                context.startActivity(intent);
                // Finishing the host after starting the editor means going back does not return to
                // this list instance.
                context.finish();
            }
        });
        holder.leaveDelete.setTag(currentPos);
        holder.leaveDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                MyLeaveList.ResultBean leaveDetal = resultItemList.get(pos);
                Intent intent = new Intent(context, LeaveCancleActivity.class);
                intent.putExtra("Leave_cancle", leaveDetal);
                context.startActivity(intent);
                context.finish();
            }
        });

        // Uses the captured currentPos rather than a tag; that works because the listener is
        // replaced on each bind. The record goes into the intent whole, so ResultBean must match a
        // putExtra overload.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LeaveDetailActivity.class);
                intent.putExtra("Leave_detail", resultItemList.get(currentPos));
                context.startActivity(intent);
                context.finish();
            }
        });

        return convertView;
    }

    /**
     * 转化时间
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * 撤销请假时弹出dailog
     */
    public void showDeleteDialog(final String id, final int flag) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A touch outside the dialog cancels it without sending anything.
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking key input focus.
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_delelte = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window
                .findViewById(R.id.cancle_delelte);
        // The dialog is dismissed first, then the request starts; that request shows its own
        // loading dialog.
        tv_delelte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                postForRepairDelete(id, flag);


            }
        });
        cancle_delelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 撤销请假
     */
    private void postForRepairDelete(String leaveRecordNum, int approverFlag) {
        // The loading dialog is shown here and hidden when the result comes back.
        showLoading(null, R.string.loadingtext_prompt);

        // Builds the request URL from the base returned by LeaveUrl, with the record number and
        // flag as query values and approverValue appended last.
        LeaveUrl leaveUrl = new LeaveUrl();
        String urlPlan = leaveUrl.getLeave_url() + "bglm/mobile/api/stu/del/leaveRecord?leaveRecordNum="
                + leaveRecordNum + "&approverFlag=" + approverFlag + "&approverValue=";

        // Flag 1 maps to "审批通过" and flag 2 to "审批不通过". The text is UTF-8 percent-encoded so the
        // Chinese characters fit in the query string; any encoding exception is swallowed and
        // content is left as it was.
        String content = null;
        if (approverFlag == 1) {
            content = "审批通过";
        } else if (approverFlag == 2) {
            content = "审批不通过";
        }
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
        }
        // Declared final so the thread's Runnable can capture it.
        final String cancelUrl = urlPlan + content;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call made on the background thread; only the result crosses
                // back to the UI thread.
                final RequestResult rq = RequestHelper.request(cancelUrl, null, "GET",
                        null, false);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the loading dialog on both outcomes, before any toast appears.
                        hideLoading();
                        // Success needs a non-null result, HTTP status 200 and an error code
                        // string equal to "200". The null check comes first so the getters are
                        // never called on null.
                        if (rq != null && rq.getStatusCode() == 200
                                && rq.getErrorCode().equals("200")) {
                            String jsonText = rq.getResponseText();
                            Gson gson = new Gson();
                            LeaveRequestBean bean = gson.fromJson(jsonText, LeaveRequestBean.class);
                            Toast.makeText(context, bean.getResult(), Toast.LENGTH_SHORT).show();
                            // Reloading goes through the control, and notifyDataSetChanged redraws
                            // the rows straight away from resultItemList as it stands now.
                            mCotrol.requestMyLeaveList();

                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "撤销请假失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

}
