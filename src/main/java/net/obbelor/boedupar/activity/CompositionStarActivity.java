/*
 * Shows per-student composition counts for the user's school, grade and a term, with the student
 * whose getAistar5Count is highest first. onCreate sets up the title bar and starts a single
 * request, whose term id comes from the "TermUuid" intent extra and whose other ids come from
 * UserInfoCache. The OkHttp callback reads the body on a worker thread, then on the UI thread
 * parses it into ArticleStarBean, sorts the list in place, works out a column width and binds
 * ComStuDataAdapter.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ComStuDataAdapter;
import net.obbelor.boedupar.bean.ArticleStarBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionStarActivity extends Activity {
    private MyListView comStuListview;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_star);
        comStuListview = (MyListView) findViewById(R.id.com_stu_listview);
        titleAnLoading = new TitleAnLoading(this, "作文数据");
        titleAnLoading.initTitle();
        getArticleStart();
    }

    /**
     * 五星作文
     */
    private void getArticleStart() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Unlike the default client, this one gives up after 10 seconds of connecting or reading,
        // which leads to onFailure and the "请求失败" toast.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        LeaveUrl leaveUrl1 = new LeaveUrl();
        String uuidUrl1 = leaveUrl1.getUuidUrl();
        // type=3 is fixed in the query. A missing "TermUuid" extra is concatenated as the text
        // null.
        String url = uuidUrl1 + "api/zwqbBaseInfo/queryArticleStar?orgUuid=" + UserInfoCache.getInstance().getSchoolCode() + "&termUuid=" + getIntent().getStringExtra("TermUuid") + "&gradeUuid=" + UserInfoCache.getInstance().getGradeUUid() + "&type=3&studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionStarActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
                        Log.d("getComponentData", responseStr);
                        try {
                            // An HTTP error status, a code other than "0", or a null list hides
                            // the loading indicator and shows nothing else, with no toast.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                ArticleStarBean articleStarBean = gson.fromJson(responseStr, ArticleStarBean.class);
                                if (articleStarBean != null && articleStarBean.getCode().equals("0") && articleStarBean.getData() != null) {
                                    List<ArticleStarBean.DataBean.StarStuCountVOSBean> starStuCountVOS = articleStarBean.getData().getStarStuCountVOS();
                                    if (starStuCountVOS != null) {
                                        // This sorts the list in place in descending order. For
                                        // example, counts of 7 and 3 give 3 - 7 = -4, so the entry
                                        // with 7 comes first.
                                        Collections.sort(starStuCountVOS, new Comparator<ArticleStarBean.DataBean.StarStuCountVOSBean>() {
                                            @Override
                                            public int compare(ArticleStarBean.DataBean.StarStuCountVOSBean o1, ArticleStarBean.DataBean.StarStuCountVOSBean o2) {
                                                return o2.getAistar5Count() - o1.getAistar5Count();
                                            }
                                        });
                                        // The screen width minus 200 dp is split into three
                                        // columns; for example, a 1080 px screen at density 3
                                        // gives (1080 - 600) / 3 = 160 px.
                                        int widht = (ScreenUtils.getScreenWidth(CompositionStarActivity.this) - dp2px(200)) / 3;
                                        ComStuDataAdapter adapter = new ComStuDataAdapter(CompositionStarActivity.this, starStuCountVOS, widht);
                                        comStuListview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    protected int dp2px(int dp) {
        // applyDimension multiplies by the display density, and the cast truncates the result; for
        // example, 200 dp at density 2.75 becomes 550 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
