/*
 * Shows a student's daily health-check summary. On creation it fetches the student's name, class
 * and current day, then uses that day to fetch the submission state of each check slot. Both
 * requests run asynchronously through OkHttp and return to the main thread with runOnUiThread
 * before they touch views or fields. The day string and the fetched list are kept in fields, and
 * the three row click handlers pass them to HealthDetailActivity. Once a day is known, onStart
 * re-runs the state query, so the rows show whatever the detail screen submitted.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.HealthUserInfoBean;
import net.obbelor.boedupar.bean.StudentHealthStateBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HealthActivity extends Activity implements View.OnClickListener{

    /**
     * Title bar helper that also shows and hides the loading indicator around each request.
     */
    private TitleAnLoading titleAnLoading;
    private String TAG = "HealthActivity";
    private TextView textviewDate;
    private TextView textviewStu;
    private TextView healthMorning;
    private TextView healthMoriningRemark;
    private TextView healthAfternoon;
    private TextView healthAfternoonRemark;
    private TextView healthLight;
    private TextView healthLightRemark;
    private LinearLayout moriningLy;
    private LinearLayout afternoonLy;
    private LinearLayout nightLy;
    /**
     * Day returned by the user-info request. It stays null until that response arrives, gates the
     * state query in onStart and is sent as the HealthDate extra.
     */
    private String healthDate;
    /**
     * Starts as an empty list, so a row tapped before the state query returns still passes a
     * non-null list. Each successful state response replaces it wholesale.
     */
    private List<StudentHealthStateBean.DataBean> healthList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);

        titleAnLoading = new TitleAnLoading(this,"健康监测");
        titleAnLoading.initTitle();
        // Must be set before initView, because initView starts the first request.
        healthList = new ArrayList<>();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start healthDate is still null because getUserInfo is in flight, so nothing
        // runs here; getUserInfo starts the state query itself. On later starts, such as returning
        // from the detail screen, this refreshes the submission labels.
        if(!TextUtils.isEmpty(healthDate)){
            queryStudentHealthState();
        }
    }

    /**
     * Binds the three rows and their labels; the night-slot labels sit in the fields named
     * healthLight and healthLightRemark. It starts the user-info request last, so every view is
     * bound before any response can arrive.
     */
    private void initView() {
        textviewDate = (TextView) findViewById(R.id.textview_date);
        textviewStu = (TextView) findViewById(R.id.textview_stu);
        healthMorning = (TextView) findViewById(R.id.health_morning);
        healthMoriningRemark = (TextView) findViewById(R.id.health_morining_remark);
        healthAfternoon = (TextView) findViewById(R.id.health_afternoon);
        healthAfternoonRemark = (TextView) findViewById(R.id.health_afternoon_remark);
        healthLight = (TextView) findViewById(R.id.health_night);
        healthLightRemark = (TextView) findViewById(R.id.health_night_remark);
        moriningLy = (LinearLayout) findViewById(R.id.morining_ly);
        afternoonLy = (LinearLayout) findViewById(R.id.afternoon_ly);
        nightLy = (LinearLayout) findViewById(R.id.night_ly);
        moriningLy.setOnClickListener(this);
        afternoonLy.setOnClickListener(this);
        nightLy.setOnClickListener(this);
        getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.morining_ly: {
                // The cast is needed because putExtra takes a Serializable; it relies on the list
                // held at click time being serializable at runtime.
                startActivity(new Intent(HealthActivity.this, HealthDetailActivity.class).putExtra("HealthTime",1).putExtra("HealthDate",healthDate).putExtra("HealthList",(Serializable)healthList));
                break;
            }
            case R.id.afternoon_ly: {
                startActivity(new Intent(HealthActivity.this, HealthDetailActivity.class).putExtra("HealthTime",2).putExtra("HealthDate",healthDate).putExtra("HealthList",(Serializable)healthList));
                break;
            }
            case R.id.night_ly: {
                startActivity(new Intent(HealthActivity.this, HealthDetailActivity.class).putExtra("HealthTime",3).putExtra("HealthDate",healthDate).putExtra("HealthList",(Serializable)healthList));
                break;
            }
        }
    }
    /**
     *获取学生信息
     */
    private void getUserInfo(){
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        String url = new LeaveUrl().getLeave_url()+"api/health/queryUserInfo?type=2&uuid="+ UserInfoCache.getInstance().getStudent_ID();
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks arrive on an OkHttp worker thread, so hiding the loader and showing
                // the toast are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread; string() consumes it, so only this
                // copy is used afterwards.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getClassInfo",responseStr);
                        try {
                            // A non-2xx status only shows a failure toast. A 2xx body whose code
                            // is not "0", or whose data is null, leaves the views untouched and
                            // shows no message.
                            if (response.isSuccessful()) {

                                HealthUserInfoBean healthUserInfoBean = new Gson().fromJson(responseStr, HealthUserInfoBean.class);
                                if(healthUserInfoBean!=null&&healthUserInfoBean.getCode().equals("0")){
                                    if(healthUserInfoBean.getData()!=null){
                                        // When the server gives no name, the cached student name
                                        // is shown instead, without a class name.
                                        if(!TextUtils.isEmpty(healthUserInfoBean.getData().getName())){
                                            textviewStu.setText(healthUserInfoBean.getData().getName()+" "+healthUserInfoBean.getData().getClassName());
                                        }else {
                                            textviewStu.setText(UserInfoCache.getInstance().getStuName());
                                        }
                                        // Without a day value, healthDate stays null, the date
                                        // view stays blank and the state query is never started.
                                        if(!TextUtils.isEmpty(healthUserInfoBean.getData().getDayTime())){
                                            healthDate = healthUserInfoBean.getData().getDayTime();
                                            StringBuilder sb = new StringBuilder(healthUserInfoBean.getData().getDayTime());
                                            // Turns an eight-character day into a dashed one.
                                            // ABCDEFGH becomes ABCD-EFGH after the first insert,
                                            // and the second insert at index 7 counts the dash
                                            // already added, giving ABCD-EF-GH.
                                            sb.insert(4,"-");
                                            sb.insert(7,"-");
                                            String dateData = sb.toString();
                                            textviewDate.setText(dateData+" "+healthUserInfoBean.getData().getWeekday());
                                            queryStudentHealthState();
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     *查询结果
     */
    private void queryStudentHealthState(){
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        String url = new LeaveUrl().getLeave_url()+"api/health/queryStudentHealthState?uuid="+ UserInfoCache.getInstance().getStudent_ID()+
                "&dayTime="+healthDate+"&orgUuid="+UserInfoCache.getInstance().getSchoolCode();
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("queryStudentHealth",responseStr);
                        try {
                            if (response.isSuccessful()) {

                                StudentHealthStateBean studentHealthStateBean = new Gson().fromJson(responseStr, StudentHealthStateBean.class);
                                if(studentHealthStateBean!=null&&studentHealthStateBean.getCode().equals("0")){
                                    if(studentHealthStateBean.getData()!=null){
                                        // The field is replaced before the labels are set, so
                                        // later row taps forward this list.
                                        healthList = studentHealthStateBean.getData();
                                        // Position decides the slot: index 0 updates the morning
                                        // label, 1 the afternoon label and 2 the night label.
                                        // Entries past index 2 are ignored, and with fewer than
                                        // three entries the remaining labels keep their earlier
                                        // text.
                                        for(int i = 0;i<healthList.size();i++){
                                            if(i == 0){
                                                // A submit state of 0 shows the "not submitted" text
                                                // in one color. Any other value shows "submitted" in
                                                // another color, so unknown states count as
                                                // submitted.
                                                if(healthList.get(i).getSubmitState() == 0){
                                                    healthMoriningRemark.setText("未提交");
                                                    healthMoriningRemark.setTextColor(Color.parseColor("#60000000"));
                                                }else {
                                                    healthMoriningRemark.setText("已提交");
                                                    healthMoriningRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                }
                                            }
                                            if(i == 1){
                                                if(healthList.get(i).getSubmitState() == 0){
                                                    healthAfternoonRemark.setText("未提交");
                                                    healthAfternoonRemark.setTextColor(Color.parseColor("#60000000"));
                                                }else {
                                                    healthAfternoonRemark.setText("已提交");
                                                    healthAfternoonRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                }
                                            }
                                            if(i == 2){
                                                if(healthList.get(i).getSubmitState() == 0){
                                                    healthLightRemark.setText("未提交");
                                                    healthLightRemark.setTextColor(Color.parseColor("#60000000"));
                                                }else {
                                                    healthLightRemark.setText("已提交");
                                                    healthLightRemark.setTextColor(Color.parseColor("#1CCF77"));
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(HealthActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
