/*
 * Shows the school's address book for the current student. It first requires a configured
 * campus-server value in UserInfoCache. It then sends an asynchronous OkHttp GET, built from the
 * LeaveUrl base and the student id in StudentCache. The body is read on OkHttp's worker thread,
 * then parsed and applied on the UI thread. A code of "0" with data fills the list through
 * DepartmentInfoAdapter; any other outcome ends in a toast.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.DepartmentInfoAdapter;
import net.obbelor.boedupar.bean.AddressBook;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ContactSchoolActivity extends Activity {

    private ListView txlListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_txl);
        new TitleAndLoading(ContactSchoolActivity.this,"联系学校").initTitle();

        txlListview = (ListView) findViewById(R.id.txl_listview);

        getAddressBook();
    }

    private void getAddressBook() {
        // Without this value no request is made; the user is asked to configure the campus server
        // and the list stays empty.
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYun())){
            ToastUtils.show(ContactSchoolActivity.this,"获取教师电话失败，请检查是否配置云校园ip");
            return;
        }
        String url = new LeaveUrl().getLeave_url() + "api/app/getAddressBook?studentId=" + StudentCache.getInstance().getStuId();
        Log.d("getAddressBook : ",url);

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back off the main thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContactSchoolActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because it is blocking I/O, and since
                // a body can be consumed only once, the string is kept for the UI-thread code.
                final String responseStr = response.body().string();
                ContactSchoolActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An HTTP failure status, a body Gson cannot parse, and a parse that
                        // yields null all end in the same generic failure toast.
                        if (response.isSuccessful()){
                            AddressBook addressBook = null;
                            try {
                                addressBook = new Gson().fromJson(responseStr, AddressBook.class);
                            } catch (JsonParseException e) {
                                // Parse errors are only logged; addressBook stays null and falls
                                // through to the null check below.
                                Log.d("getAddressBook : ", "unparsable response", e);
                            }
                            if (addressBook == null) {
                                Toast.makeText(ContactSchoolActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Success needs both code "0" and non-null data; a "0" code with null
                            // data shows the server's msg instead.
                            if ("0".equals(addressBook.getCode()) && (addressBook.getData() != null)){
                                List<AddressBook.DataBean> guardianBeanList = addressBook.getData();
                                // Each successful load creates a new adapter that replaces
                                // whatever the list held before.
                                DepartmentInfoAdapter departmentAdapter = new DepartmentInfoAdapter(ContactSchoolActivity.this);
                                departmentAdapter.setTeacherPhoneData(guardianBeanList);
                                txlListview.setAdapter(departmentAdapter);
                            }else {
                                Toast.makeText(ContactSchoolActivity.this,addressBook.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ContactSchoolActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
