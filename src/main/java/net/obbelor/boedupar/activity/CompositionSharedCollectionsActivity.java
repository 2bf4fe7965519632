/*
 * Shows one composition title's details and a list of articles written for that title, fetched
 * from the server. In onCreate it reads the title bean stored in DataHolder under
 * "CompositionDetail" and fills the header: the name, the HTML explanation and requirement, a
 * collapsible area, and up to three thumbnails that open PictureActivity when tapped. Each onStart
 * runs queryMyCompositionCollecions, which rebuilds myselfArticles from the student's own
 * articles. When the title's shareState is not 0, it then chains queryCompositionCollecions, which
 * appends shared articles to that same list before binding the adapter. Network replies arrive on
 * OkHttp worker threads, and all view work is posted back with runOnUiThread.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CompositionMyselfCollectionsAdapter;
import net.obbelor.boedupar.bean.CompositionMyselfConnectionsBean;
import net.obbelor.boedupar.bean.CompostionTitleInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.DataHolder;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.ReceivingLinearLayout;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 个人分享及他人分享作文列表
 */
public class CompositionSharedCollectionsActivity extends Activity {
    private String TAG = "SharedCollectionsActivity";
    private PullToRefreshListView listview;
    /**
     * Shared by both request callbacks: the own-articles callback replaces it with a new list, and
     * the shared-articles callback appends to whatever list is current.
     */
    private List<CompositionMyselfConnectionsBean.DataBean> myselfArticles;
    private String titleUuid;
    /**
     * Replaced in onCreate by the bean from DataHolder, so the empty bean created here is never
     * read.
     */
    private CompostionTitleInfoBean.DataBean comDataBean = new CompostionTitleInfoBean.DataBean();
    private TitleAnLoading titleAnLoading;
    private String titleName;
    private int pageNum;
    private TextView compositionSelect1,compositionSelect2;
    private ReceivingLinearLayout receivingLy;
    private TextView compositionTitle,compositionAnalyse,compositionAsk,tv_expand_icon;
    private LinearLayout picLy;
    private ImageView image1,image2,image3,iv_expand_icon;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Pins fontScale to 1 so the system font-size setting does not enlarge this screen's text;
        // for example, a user scale of 1.3 is reset to 1 before the Resources are returned. When
        // the scale is already 1, nothing is updated.
        if (res != null && res.getConfiguration().fontScale!=1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;  //设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_shared_collections);
        // A bean must be stored under this key before the activity starts; if getData returns
        // null, the getTitleUuid call on the next line throws NullPointerException.
        comDataBean = (CompostionTitleInfoBean.DataBean) DataHolder.getData("CompositionDetail");
        titleUuid = comDataBean.getTitleUuid();
        titleName = comDataBean.getTitleName();
        titleAnLoading = new TitleAnLoading(this, titleName);
        titleAnLoading.initTitle();
        compositionSelect1 = (TextView) findViewById(R.id.composition_select1);
        compositionSelect2 = (TextView) findViewById(R.id.composition_select2);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        myselfArticles = new ArrayList<>();
        receivingLy = (ReceivingLinearLayout) findViewById(R.id.receiving_ly);
        compositionTitle = (TextView) findViewById(R.id.composition_title);
        compositionAnalyse = (TextView) findViewById(R.id.composition_analyse);
        compositionAsk = (TextView) findViewById(R.id.composition_ask);
        tv_expand_icon = (TextView) findViewById(R.id.tv_expand_icon);
        iv_expand_icon = (ImageView) findViewById(R.id.iv_expand_icon);
        compositionTitle.setText(comDataBean.getTitleName());
        String title = comDataBean.getTitleExplain();
        String ask = comDataBean.getRequirement();
        // Null or empty strings are skipped, so the TextView keeps whatever text the layout gave
        // it.
        if (!TextUtils.isEmpty(title)) {
            compositionAnalyse.setText(Html.fromHtml(title));
        }
        if (!TextUtils.isEmpty(ask)) {
            compositionAsk.setText(Html.fromHtml(ask));
        }
        receivingLy.bindExpandButton(
                iv_expand_icon,
                tv_expand_icon,
                R.drawable.ic_at_showall_normal,     // 展开时显示的图标
                R.drawable.ic_at_showall_checked,     // 收起时显示的图标
                0    // 文字为空
        );
        receivingLy.setLimitHeight(100);
        picLy = (LinearLayout) findViewById(R.id.pic_ly);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        String pictures = comDataBean.getPictures();
        // Pictures is a comma-separated list of image ids, and each id is appended to the showImg
        // URL. Up to 3 entries are loaded; entries beyond the third are not shown.
        if (!TextUtils.isEmpty(pictures)) {
            int screenWidth = ScreenUtils.getScreenWidth(CompositionSharedCollectionsActivity.this);
            // Three thumbnails share the screen width minus a margin; for example, a 1080 px
            // screen gives 1080 / 3 - 50 = 310, and each image is resized to 310 by 200 and then
            // center-cropped.
            int widht = screenWidth / 3 - 50;
            // Each id is appended as is after imgUrl=, and the same full URL is passed on when a
            // thumbnail is tapped.
            final String url = new LeaveUrl().getUuidUrl() + "api/commons/showImg?imgUrl=";
            final String[] pic = pictures.split(",");
            // Only the branch for the actual count runs, so with two ids image3 is never given an
            // image by this code.
            if (pic.length == 1) {
                Picasso.get()
                        .load(url + pic[0])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image1);
            } else if (pic.length == 2) {
                Picasso.get()
                        .load(url + pic[0])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image1);
                Picasso.get()
                        .load(url + pic[1])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image2);
            } else if (pic.length >= 3) {
                Picasso.get()
                        .load(url + pic[0])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image1);
                Picasso.get()
                        .load(url + pic[1])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image2);
                Picasso.get()
                        .load(url + pic[2])
                        .resize(widht, 200)
                        .centerCrop()
                        .into(image3);
            }
            // Listeners are set on all three images however many ids there are. With fewer ids,
            // tapping an unused image does nothing (for example, tapping
            // image2 or image3 when there is one id).
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CompositionSharedCollectionsActivity.this, PictureActivity.class);
                    // The full image URL travels to PictureActivity under the extra key
                    // "PictureActivity".
                    intent.putExtra("PictureActivity", url + pic[0]);
                    startActivity(intent);
                }
            });
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This guard keeps pic[1] from throwing ArrayIndexOutOfBoundsException when
                    // there is only one id.
                    if (pic.length < 2) {
                        return;
                    }
                    Intent intent = new Intent(CompositionSharedCollectionsActivity.this, PictureActivity.class);
                    intent.putExtra("PictureActivity", url + pic[1]);
                    startActivity(intent);
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard for the third id: pic[2] exists only when the split gives three
                    // or more entries.
                    if (pic.length < 3) {
                        return;
                    }
                    Intent intent = new Intent(CompositionSharedCollectionsActivity.this, PictureActivity.class);
                    intent.putExtra("PictureActivity", url + pic[2]);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reloads the list each time the screen becomes
        // visible again, for example after returning from PictureActivity.
        queryMyCompositionCollecions();
    }


    /**
     * 个人分享集合
     */
    public void queryMyCompositionCollecions() {
        // The loading indicator shown here is hidden at the start of every UI callback below,
        // whatever the result.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        LeaveUrl data = new LeaveUrl();
        // The title and the student id travel in the query string; the POST body built next is an
        // empty form.
        String url = data.getUuidUrl() + "api/zwqbBaseInfo/queryMyselfArticle?titleUuid=" + titleUuid + "&studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue runs the call off the main thread, which is why each callback wraps its view
        // changes in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionSharedCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the worker thread, because string() does blocking I/O;
                // the final local lets the Runnable use it.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getStudentStatistics", responseStr);
                        try {
                            // An HTTP error status shows the "暂无数据" toast. A successful reply
                            // whose code is not "0", or whose data is null, changes nothing on
                            // screen.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompositionMyselfConnectionsBean articleCollectBean = gson.fromJson(responseStr, CompositionMyselfConnectionsBean.class);
                                if (articleCollectBean != null && articleCollectBean.getCode().equals("0") && articleCollectBean.getData() != null) {
                                    List<CompositionMyselfConnectionsBean.DataBean> data = articleCollectBean.getData();
                                    // A fresh list on every successful load keeps repeated onStart
                                    // calls from piling up duplicates, and it gives the shared
                                    // request below an empty base to append to.
                                    myselfArticles = new ArrayList<>();
                                    if (data != null && data.size() > 0) {
                                        for (int i = 0; i < data.size(); i++) {
                                            // Own entries are flagged here; shared entries
                                            // appended later are not, so the adapter can tell the
                                            // two kinds apart.
                                            data.get(i).setMyself(true);
                                        }
                                        myselfArticles.addAll(data);
                                    }
                                    // A shareState of 0 shows only the student's own articles. Any
                                    // other value defers binding to the second request. For
                                    // example, 2 own articles and 5 shared ones give a 7-row list
                                    // with the first 2 flagged.
                                    if (comDataBean.getShareState() == 0) {
                                        //个人分享
                                        CompositionMyselfCollectionsAdapter adapter = new CompositionMyselfCollectionsAdapter(CompositionSharedCollectionsActivity.this, myselfArticles, titleAnLoading, listview);
                                        listview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // 不是个人分享
                                        queryCompositionCollecions();
                                    }
                                }
                            } else {
                                Toast.makeText(CompositionSharedCollectionsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Exceptions from JSON parsing, from a null code, or from adapter
                            // setup are only printed, so the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 分享作文集合
     */
    public void queryCompositionCollecions() {
        // Called only from the own-articles callback, after myselfArticles has been rebuilt, so it
        // shows its own loading indicator again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        LeaveUrl data = new LeaveUrl();
        String url = data.getUuidUrl() + "api/zwqbBaseInfo/queryShareArticles?titleUuid=" + titleUuid + "&studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d(TAG, url);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionSharedCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
                        Log.d("getStudentStatistics1", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompositionMyselfConnectionsBean articleCollectBean = gson.fromJson(responseStr, CompositionMyselfConnectionsBean.class);
                                // When this reply fails or its code is not "0", no adapter is set,
                                // so the own articles gathered earlier are not shown either.
                                if (articleCollectBean != null && articleCollectBean.getCode().equals("0") && articleCollectBean.getData() != null) {
                                    List<CompositionMyselfConnectionsBean.DataBean> data = articleCollectBean.getData();
                                    if (data != null && data.size() > 0) {
                                        // Shared articles go after the own ones, so the own
                                        // entries stay at the top of the list.
                                        myselfArticles.addAll(data);
                                    }
                                    CompositionMyselfCollectionsAdapter adapter = new CompositionMyselfCollectionsAdapter(CompositionSharedCollectionsActivity.this, myselfArticles, titleAnLoading, listview);
                                    listview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(CompositionSharedCollectionsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
