/*
 * Lists the albums of the current student's class in a grid. Class, student, school and name
 * values are read from UserInfoCache when the activity object is created; onCreate sets up the
 * title and grid, then calls getAlbumByClassUuid. That method sends an asynchronous OkHttp GET;
 * the callback reads the body on OkHttp's thread and switches to the UI thread to parse it with
 * Gson, fill a BJXCAdapter and wire item clicks to AlbumDetailActivity, which receives the chosen
 * album under the "AllAlbnm" extra.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.BJXCAdapter;
import net.obbelor.boedupar.bean.AllAlbnmBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlbumActivity extends Activity {
    /**
     * Field initializers run at construction, before onCreate, so these hold whatever the cache
     * had then; a later change in the cache is not seen by this instance.
     */
    private String classUUid = UserInfoCache.getInstance().getClassUUid();
    private String userUUid = UserInfoCache.getInstance().getStudent_ID();
    private String orgUUid = UserInfoCache.getInstance().getSchoolCode();
    private String userName = UserInfoCache.getInstance().getStuName();

    private TitleAndLoading titleAndLoading;
    private GridView photoAlbumView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        titleAndLoading = new TitleAndLoading(AlbumActivity.this, "班级相册");
        titleAndLoading.initTitle();

        photoAlbumView = (GridView) findViewById(R.id.photo_album_view);
        // A transparent selector removes the grid's default press highlight.
        photoAlbumView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        getAlbumByClassUuid();
    }

    public void getAlbumByClassUuid() {
        // The four cached values are concatenated into the query string as they are.
        String url = new LeaveUrl().getUuidUrl() + "api/albumImage/class/getAlbumByClassUuid" +
                "?classUuid=" + classUUid +
                "&userName=" + userName +
                "&userUuid=" + userUUid +
                "&orgUuid=" + orgUUid;

        Log.d("BJXCActivity : ", url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // each UI change is posted with runOnUiThread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AlbumActivity.this,"查询相册失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here on the worker thread because string() performs I/O and can
                // be consumed only once; the UI runnable only parses the buffered text.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    public void run() {
                        // A non-2xx response shows the failure toast; a 2xx response whose code is
                        // not "0", or whose data is null, leaves the grid empty with no message.
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            final AllAlbnmBean allAlbnm = gson.fromJson(responseStr, AllAlbnmBean.class);
                            if (allAlbnm != null && allAlbnm.getCode().equals("0")) {

                                if(allAlbnm.getData() != null){
                                    final List<AllAlbnmBean.DataBean> dataBeans = allAlbnm.getData();
                                    BJXCAdapter photoAdapter = new BJXCAdapter(AlbumActivity.this,dataBeans);
                                    photoAlbumView.setAdapter(photoAdapter);
                                    photoAdapter.notifyDataSetChanged();
                                    // dataBeans is the same list handed to the adapter, so
                                    // position indexes the album the user tapped.
                                    photoAlbumView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(AlbumActivity.this, AlbumDetailActivity.class);
                                            intent.putExtra("AllAlbnm", (Serializable) dataBeans.get(position));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        } else {
                            Toast.makeText(AlbumActivity.this,"查询相册失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
