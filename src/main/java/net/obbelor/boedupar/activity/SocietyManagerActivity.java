/*
 * Shows one signup task's memo and a countdown to its start or end, and opens SocietyMainActivity
 * for it. onCreate binds the views, then reads the SocietyTask extra, normalises its begin and end
 * times to yyyy-MM-dd HH:mm:ss and picks which countdown to run. The TimeCount inner class redraws
 * the time labels every second and, after a countdown to the start, starts one to the end. The
 * enter button passes beginTime, endTime and taskId on and closes this screen.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.SocietyTaskBean;
import net.obbelor.boedupar.utils.TimeAndDateUtils;
import net.obbelor.boedupar.utils.TimeUtils;
import net.obbelor.boedupar.view.TitleAndLoading;

public class SocietyManagerActivity extends Activity implements View.OnClickListener {
    private TitleAndLoading titleAnLoading;

    private Button societyBack;
    private TextView societyTips;
    private TextView socityTimeTips;
    private TextView socityTimeHour;
    private TextView socityTimeMin;
    private TextView socityTimeSeconds;
    private TextView socityTimeDay;
    private Button btnFinish;
    /**
     * Set by getDatePoor; stays null when no countdown was started, which onClick checks before
     * using it.
     */
    private TimeCount timeCount;
    private String beginTime;
    private String endTime;
    private int taskId;
    private int taskStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_manager);

        titleAnLoading = new TitleAndLoading(SocietyManagerActivity.this, "");

        initViews();
        SocietyTaskBean.DataBean dataBean = (SocietyTaskBean.DataBean) getIntent().getSerializableExtra("SocietyTask");

        // Without the extra, beginTime and endTime stay null and the enter button only shows a
        // no-data toast.
        if (dataBean != null) {
            taskId = dataBean.getId();
            societyTips.setText(dataBean.getMemo());
            try {
                // The bean's times are first rewritten into the pattern below, so both the parse
                // here and TimeUtils.belongCalendar get one format; a ParseException skips the
                // countdown but keeps the memo already set.
                beginTime = TimeAndDateUtils.dealDateFormat(dataBean.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                endTime = TimeAndDateUtils.dealDateFormat(dataBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date begin = simpleDateFormat.parse(beginTime);

                Date end = simpleDateFormat.parse(endTime);

                // A result of 1 starts a countdown to end, 3 a countdown to begin, and 2 only
                // shows a finished text; other values start nothing.
                int isinTime = TimeUtils.belongCalendar(beginTime, endTime);
                if (isinTime == 1) {
                    socityTimeTips.setText("距离选报结束还剩");
                    getDatePoor(System.currentTimeMillis(), end.getTime());
                } else if (isinTime == 2) {
                    socityTimeTips.setText("选报已经结束");
                } else if (isinTime == 3) {
                    socityTimeTips.setText("距离选报开始还剩");
                    getDatePoor(System.currentTimeMillis(), begin.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onClick(View view) {
        // Before either button acts, the running timer's finish logic runs directly; for a
        // countdown to the start, this switches the tips text and starts a countdown to endTime.
        if (timeCount != null) {
            timeCount.onFinish();
        }
        switch (view.getId()) {
            case R.id.society_back:
                SocietyManagerActivity.this.finish();
                break;
            case R.id.btn_login:
                // Both times must have been set from the task; the extra keys match what
                // SocietyMainActivity reads.
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                    Intent intent = new Intent(SocietyManagerActivity.this, SocietyMainActivity.class);
                    intent.putExtra("beginTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("taskId", taskId);
                    startActivity(intent);
                    // Finishing here means Back from the main screen skips this one.
                    SocietyManagerActivity.this.finish();
                } else {
                    ToastUtils.show(this, "未查询到社团数据");
                }

                break;
        }
    }

    private void initViews() {
        societyBack = (Button) findViewById(R.id.society_back);
        societyTips = (TextView) findViewById(R.id.society_tips);
        socityTimeTips = (TextView) findViewById(R.id.socity_time_tips);
        socityTimeHour = (TextView) findViewById(R.id.socity_time_hour);
        socityTimeMin = (TextView) findViewById(R.id.socity_time_min);
        socityTimeSeconds = (TextView) findViewById(R.id.socity_time_seconds);
        socityTimeDay = (TextView) findViewById(R.id.socity_time_day);
        btnFinish = (Button) findViewById(R.id.btn_login);

        // Lets a long memo scroll inside its TextView.
        societyTips.setMovementMethod(ScrollingMovementMethod.getInstance());
        societyBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    /**
     * Counts down other minus now in 1-second ticks; a non-positive difference makes
     * CountDownTimer call onFinish at once.
     */
    public void getDatePoor(long now, long other) {
        long diff = other - now; // 毫秒差值
        timeCount = new TimeCount(diff, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        private boolean cancleBack;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Only a countdown whose tips text contains 开始 chains into a second countdown to
            // endTime; the new text no longer matches, so the chain stops after one step.
            if (socityTimeTips.getText().toString().contains("开始")) {
                socityTimeTips.setText("距离选报结束还剩");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date end = null;
                try {
                    end = simpleDateFormat.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                getDatePoor(System.currentTimeMillis(), end.getTime());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // For example, 3725000 ms gives day 0, so the day label is hidden. Hour is 1; 3725000
            // % 3600000 = 125000 ms, which is 125 s, so minute is 2 and second is 5.
            long day = millisUntilFinished / 1000 / 3600 / 24;
            long hour = millisUntilFinished % (1000 * 3600 * 24) / 1000 / 3600;
            long minute = ((millisUntilFinished % (1000 * 3600)) / 1000) / 60;
            long second = (millisUntilFinished / 1000) % 60;
            if (day > 0) {
                socityTimeDay.setVisibility(View.VISIBLE);
                socityTimeDay.setText(day + "天");
            } else {
                socityTimeDay.setVisibility(View.GONE);
            }
            socityTimeHour.setText(hour + "");

            socityTimeMin.setText(minute + "");
            socityTimeSeconds.setText(second + "");
        }


        public boolean isCancleBack() {
            return cancleBack;
        }

        public void setCancleBack(boolean cancleBack) {
            this.cancleBack = cancleBack;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
