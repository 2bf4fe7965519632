/*
 * Shows one class album: its name, description and a grid of its images. onCreate reads the album
 * passed by AlbumActivity under "AllAlbnm", fills the two text views and calls queryImagesByAlbum
 * with the album's uuid. The request is an asynchronous OkHttp GET whose body is read on the
 * worker thread and parsed on the UI thread; on code "0" with data, the images go to a
 * BJXCDetailAdapter kept in albumPhotoAdapter.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.BJXCDetailAdapter;
import net.obbelor.boedupar.bean.AllAlbnmBean;
import net.obbelor.boedupar.bean.QueryImagesByAlbum;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AlbumDetailActivity extends Activity {
    private TextView albumName;
    private TextView albumAbout;
    private ScrollView myScrollview;
    private MyGridView photoAlbumView;
    private Button btnDelete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);

        new TitleAndLoading(AlbumDetailActivity.this, "班级相册").initTitle();

        myScrollview = (ScrollView) findViewById(R.id.my_scrollview);
        // Starts the page at the top of the scroll view.
        myScrollview.scrollTo(0, 0);

        albumName = (TextView) findViewById(R.id.album_name);
        albumAbout = (TextView) findViewById(R.id.album_about);

        photoAlbumView = (MyGridView) findViewById(R.id.photo_album_view);
        // A transparent selector suppresses the grid's press highlight.
        photoAlbumView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        photoAlbumView.setFocusable(false);

        btnDelete = (Button) findViewById(R.id.btn_delete);

        // The extra must be present; the name, description and uuid are all read from it directly.
        AllAlbnmBean.DataBean allAlbnm = (AllAlbnmBean.DataBean) getIntent().getSerializableExtra("AllAlbnm");
        albumName.setText(allAlbnm.getName());
        albumAbout.setText(allAlbnm.getAbout());

        queryImagesByAlbum(allAlbnm.getUuid());

    }

    /**
     * Asynchronous; it returns before the images arrive and updates the grid later through
     * runOnUiThread.
     */
    public void queryImagesByAlbum(String albumUuid) {
        String url = new LeaveUrl().getUuidUrl() + "api/albumImage/class/queryImagesByClassAlbum" +
                "?albumUuid=" + albumUuid;

        Log.d("BJXCActivity : ", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(AlbumDetailActivity.this,"查询照片失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // Consumed on the worker thread, since reading the body is I/O and can happen only
                // once.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Only a non-2xx status shows the failure toast; a code other than "0" or
                        // null data leaves the grid as it was.
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            final QueryImagesByAlbum queryImagesByAlbum = gson.fromJson(responseStr, QueryImagesByAlbum.class);
                            if (queryImagesByAlbum != null && queryImagesByAlbum.getCode().equals("0")) {

                                if(queryImagesByAlbum.getData() != null){
                                    List<QueryImagesByAlbum.DataBean> dataBeanList = queryImagesByAlbum.getData();
                                    // Replaces any earlier adapter, so each successful response
                                    // shows only its own image list.
                                    albumPhotoAdapter = new BJXCDetailAdapter(AlbumDetailActivity.this,dataBeanList);
                                    photoAlbumView.setAdapter(albumPhotoAdapter);
                                }
                            }
                        } else {
                            Toast.makeText(AlbumDetailActivity.this,"查询照片失败",Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }

        });
    }

    /**
     * Null until the first successful response; after that it is the adapter currently set on the
     * grid.
     */
    BJXCDetailAdapter albumPhotoAdapter;

}
