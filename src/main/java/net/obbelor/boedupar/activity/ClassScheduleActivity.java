/*
 * Loads the current student's class schedule from the server and lists it. A non-empty value from
 * UserInfoCache.getYun() is required first; otherwise a toast asks for the cloud campus setting.
 * An OkHttp GET built from the LeaveUrl base and the cached student id is parsed with Gson into
 * StudentCurriculum. Results and errors are handed to the UI thread, because OkHttp runs its
 * callbacks on a background thread.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ScheduleAdapter;
import net.obbelor.boedupar.bean.StudentCurriculum;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 家长端-我的课表
 */
public class ClassScheduleActivity extends Activity{
    private ListView listviewSchedule;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        TitleAndLoading titleAndLoading=new TitleAndLoading(this,"我的课表");
        titleAndLoading.initTitle();
        listviewSchedule = (ListView) findViewById(R.id.listview_schedule);
        getSchedule();
    }




    /**
     * 查询学生课表
     */
    private void getSchedule() {

        // Serves only as a precondition; the value itself is not used in the request.
        String username=UserInfoCache.getInstance().getYun();
        if (TextUtils.isEmpty(username)){
            //提示
            ToastUtils.show(this,"获取课表失败，请检查是否配置云校园ip");
            return;
        }

        String url=new LeaveUrl().getLeave_url()+"api/app/getStudentCurriculum?studentId="+ StudentCache.getInstance().getStuId();
        Log.d("getStudentCurriculum : ",url);
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().get().url(url).build();
        Call call=  okHttpClient.newCall(request);
        // enqueue returns at once; the callbacks below arrive later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ClassScheduleActivity.this,"查询学生课表失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the worker thread, before switching threads; OkHttp
                // lets a response body be read only once.
                String responseStr=response.body().string();
                // Parsing happens only for successful HTTP statuses, so stuInfo is null exactly
                // when the check on the UI thread takes the failure branch.
                final StudentCurriculum stuInfo=response.isSuccessful()?new Gson().fromJson(responseStr,StudentCurriculum.class):null;
                ClassScheduleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()){
                            // A code of "0" with a non-null data list is shown; any other code
                            // displays the server's own msg text.
                            if (stuInfo.getCode().equals("0") && stuInfo.getData()!=null){
                                List<StudentCurriculum.DataBean> dataBeans=stuInfo.getData();
                                ScheduleAdapter adapter=new ScheduleAdapter(ClassScheduleActivity.this,dataBeans);
                                listviewSchedule.setAdapter(adapter);
                            }else{
                                Toast.makeText(ClassScheduleActivity.this,stuInfo.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ClassScheduleActivity.this,"查询学生课表失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });


    }
}
