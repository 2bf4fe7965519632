/*
 * Binds one list row per exam: it shows the course name, the start–end time span, and a status
 * badge that compares the current time with the exam window. Each row's click handler reuses that
 * status. An exam in progress opens a notice dialog, unless the cached submit record shows this
 * course was already submitted within this exam's window. Confirming the dialog starts
 * ExamDetailActivity with the exam's test code, course name and end time. All dates come from
 * getTime, which pulls a millisecond count out of the raw time strings.
 */
package net.obbelor.boedupar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ExamDetailActivity;
import net.obbelor.boedupar.bean.exam.ExamList;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.utils.TimeUtils;

public class ExamListAdapter extends BaseAdapter {
    private List<ExamList> items;
    private Context mContext;

    public ExamListAdapter(Context context, List<ExamList> items) {
        this.items = items;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id follows the row slot and not the exam when the list
        // changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_list, null);
            viewHolder = new ViewHolder();
            viewHolder.itemExamKemu = (TextView) convertView.findViewById(R.id.item_exam_kemu);
            viewHolder.itemExamDate = (TextView) convertView.findViewById(R.id.item_exam_date);
            viewHolder.itemExamTime = (TextView) convertView.findViewById(R.id.item_exam_time);
            viewHolder.itemExamStatus = (TextView) convertView.findViewById(R.id.item_exam_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ExamList examList = items.get(position);
        viewHolder.itemExamKemu.setText(examList.getCourseName());
        // The visible span drops the year, e.g. "03-05 09:00 - 03-05 11:00", while the strings
        // below keep the year for the status comparison.
        viewHolder.itemExamDate.setText(getTime(examList.getBeginTime(), "MM-dd HH:mm") + " - " +
                getTime(examList.getEndTime(), "MM-dd HH:mm"));
        String bgeinRimes=getTime(examList.getBeginTime(), "yyyy-MM-dd HH:mm");
        String endTimes=getTime(examList.getEndTime(), "yyyy-MM-dd HH:mm");
        // Returned codes are used as 1 = running, 2 = finished, 3 = not started; both the badge
        // and the click handler branch on this one value.
        final int dateStatus = TimeUtils.belongCalendar(bgeinRimes, endTimes);
        if (dateStatus == 1) {//当前时间在考试的开始和结束之间
            viewHolder.itemExamStatus.setBackgroundResource(R.drawable.exam_bg);
            viewHolder.itemExamStatus.setText("正在考试");
        } else if (dateStatus == 2) {//当前时间在考试结束后
            viewHolder.itemExamStatus.setBackgroundResource(R.drawable.exam_future);
            viewHolder.itemExamStatus.setText("已结束");
        } else if (dateStatus == 3) {//当前时间在考试开始前
            viewHolder.itemExamStatus.setBackgroundResource(R.drawable.exam_future);
            viewHolder.itemExamStatus.setText("未开始");
        }
        // The listener captures position and the dateStatus from this bind, so a click acts on the
        // status computed when the row was last drawn.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateStatus == 1) {//当前时间在考试的开始和结束之间
                    // An empty submit record means nothing has been submitted yet, so the notice
                    // dialog opens directly.
                    if (TextUtils.isEmpty(UserInfoCache.getInstance().getIsSubmitExam())) {
                        showDialog(position);
                    } else if (!TextUtils.isEmpty(UserInfoCache.getInstance().getIsSubmitExam())) {
                        String beginstr =  getTime(items.get(position).getBeginTime(), "yyyy-MM-dd HH:mm");
                        String endstr = getTime(items.get(position).getEndTime(), "yyyy-MM-dd HH:mm");
                        String date = UserInfoCache.getInstance().getIsSubmitExam();
                        // The stored submit time is checked against this exam's window, formatted
                        // the same way as the badge comparison.
                        int outDate = TimeUtils.belongDate(beginstr, endstr,date);
                        String usermemo = UserInfoCache.getInstance().getExamCourse();
                        if(outDate == 1){//提交时间在本场考试时间内
                            // Entry is refused only when both conditions hold: the submit time
                            // falls in this window and the cached course equals this row's course.
                            // A submit in another window, or for another course, still opens the
                            // dialog.
                            if(!TextUtils.isEmpty(usermemo)  && usermemo.equals(items.get(position).getCourseName())){
                                ToastUtils.show(mContext,"您已经提交了答题卡，不能重复答卷");
                            }else {
                                showDialog(position);
                            }
                        }else {
                            showDialog(position);
                        }
                    }
                } else if (dateStatus == 2) {//当前时间在考试结束后
                    ToastUtils.show(mContext, "考试已结束");
                } else if(dateStatus == 3){//当前时间在考试开始前
                    ToastUtils.show(mContext, "考试还未开始");
                }
            }
        });
        return convertView;
    }


    /**
     * Shows the pre-exam notice; only the confirm button leads into the exam, and cancel just
     * closes it.
     */
    private void showDialog(int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The dialog is shown first and then its window gets the custom layout; the findViewById
        // calls below depend on this, since they search that layout.
        window.setContentView(R.layout.exam_tips);
        //设置控件离窗口边框的距离
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置位置
        window.setGravity(Gravity.CENTER);
        //设置LayoutParams
        WindowManager.LayoutParams attributes = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        //设置window onTouch 事件可以通过 flag的方式传给后面的内容
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tvDelete = (TextView) window.findViewById(R.id.tv_delete);
        TextView tvCancel = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView tvTip = (TextView) window.findViewById(R.id.exam_tipview);
        TextView tvTitle = (TextView) window.findViewById(R.id.exam_dialog_title);
        tvTitle.setText("在线考试考前须知");
        tvTip.setText("1.本场考试为在线考试，请检查并保持网络稳定，确保博乐学拥有手机拍照、存储权限（如果拒绝了权限，可在手机设置-应用管理-博乐学里面打开）。\n2.选择题点选提交作答，其他题目请尽量用A4纸作答；\n3.建议每做完一题后，就及时拍照提交；\n4.拍照时，请尽量竖屏拍摄，并确保照片清晰，否则会影响老师评卷；\n5.请注意考试剩余时间，考试结束后会终止答卷并自动提交。");
        //确认后进入考试详情
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamDetailActivity.class);
                // ExamDetailActivity receives three extras: the test code, the course name, and
                // the end time as "yyyy-MM-dd HH:mm" text.
                intent.putExtra("exam_testcode", items.get(position).getTestCode());
                intent.putExtra("exam_kemu", items.get(position).getCourseName());
                String endstr = getTime(items.get(position).getEndTime(), "yyyy-MM-dd HH:mm");
                intent.putExtra("exam_endtime", endstr);
                mContext.startActivity(intent);
                // The dialog is dismissed after the activity is started, on the same click.
                alertDialog.dismiss();
            }
        });
        //取消的对话框
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //dismiss一下
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Returns "" for a null or empty input. Otherwise it takes the digits between the first "("
     * and the first "+", reads them as epoch milliseconds, and formats them with the given pattern
     * in the device's default time zone.
     */
    private String getTime(String time, String type) {
        String temp = "";
        // 判断传进来的时间戳是否为空值
        if (TextUtils.isEmpty(time)) {
            return temp;
        } else {
            //开始截取 到( 的索引
            int start = time.indexOf("(");
            //结束截取 到+ 的索引
            int end = time.indexOf("+");
            //开始截取
            String substring = time.substring(start, end);
            String stemp = substring.replace("(", "");
            long currentTime = Long.parseLong(stemp);
            Date date = new Date(currentTime);
            // 转换后日期显示格式
            SimpleDateFormat format = new SimpleDateFormat(type);
            temp = format.format(date);
            return temp;
        }
    }


    /**
     * Holds the row's TextViews so that findViewById runs once per inflated row instead of on
     * every bind.
     */
    class ViewHolder {
        private TextView itemExamKemu;
        private TextView itemExamDate;
        private TextView itemExamTime;
        private TextView itemExamStatus;
    }
}
