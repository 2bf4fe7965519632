/*
 * Shows the scanned answer-sheet images for one exam and course in a swipeable pager, with a radio
 * group that switches between the student's own sheets and excellent students' sheets. onCreate
 * reads the exam context from the intent extras and requests the own-sheet paths straight away.
 * The excellent-sheet paths are fetched only when that tab is chosen while its list is still
 * empty. Each request runs on OkHttp's background thread, then moves to the UI thread to parse the
 * reply, turn each raw path into an http URL and append it to one of two lists kept for the
 * activity's life. setData then binds a new adapter over that list and resets the page counter.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.YueJuanPhotoAdapter;
import net.obbelor.boedupar.bean.YueJuanGoodStudentPaperImagePathBean;
import net.obbelor.boedupar.bean.YueJuanStudentPaperImagePathBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.FixedViewPager;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers itself as the radio group's listener in initview, so onCheckedChanged is the only
 * place where the pager switches between the two lists.
 */
public class YueJuanTestPhotoShowActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private FixedViewPager vp;
    private TextView tvPage;
    private RadioGroup mRadioGroup;
    private TitleAnLoading titleAnLoading;
    private String TAG = "YueJuanTestPhotoShowActivity";

    /**
     * Exam context copied from the intent extras in onCreate; testCode and courseCode go into both
     * request URLs.
     */
    private String testCode;
    private String courseCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String testName;
    private String courseName;
    private String schoolCode;//学校编号
    private String schoolNumber;//学校编号  学生优秀答卷
    private boolean isGoodStu;//true 优秀学生，false 我的答卷
    /**
     * Both lists start empty and are only appended to by the response handler, never cleared, so
     * their sizes are the page totals shown in tvPage.
     */
    private List<String> myImagePathList;//我扫描的图
    private List<String> goodImagePathList;//优秀学生的图
    private YueJuanPhotoAdapter myImageAdapter;
    private YueJuanPhotoAdapter goodImageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photodetails);
        findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
        String info;
        // getExtras is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing key leaves its field null, and string concatenation then puts "null"
        // into the URL.
        Bundle bundle = getIntent().getExtras();
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        schoolNumber = bundle.getString("SchoolNumber");
        // The excellent-paper query uses the current student's school code, while the own-paper
        // query uses the SchoolNumber extra.
        schoolCode = StudentCache.getInstance().getSchoolCode();
        info = testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className;
        Log.d(TAG, info);

        // The title and loading helper must exist before the first request, because
        // getStudentPaperImagePath calls showLoading on it at once.
        titleAnLoading = new TitleAnLoading(YueJuanTestPhotoShowActivity.this, testName);
        titleAnLoading.initTitle();
        myImagePathList = new ArrayList<>();
        goodImagePathList = new ArrayList<>();

        initview();
        // Flag 0 loads the student's own sheets; the excellent list stays empty until its radio
        // button is picked.
        getStudentPaperImagePath(0);
    }

    public void initview() {
        vp = (FixedViewPager) findViewById(R.id.photo_vp);
        tvPage = (TextView) findViewById(R.id.photodetail_page);
        mRadioGroup = (RadioGroup) findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                RadioButton rb1 = (RadioButton) findViewById(R.id.photodetails_rbtn2);
                if (rb1.isChecked()) {
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
                } else {
                    tvPage.setText((position + 1) + "/" + myImagePathList.size());
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.photodetails_rbtn1:
                isGoodStu = false;
                // If the own list is empty, the pager and counter stay as they were, and nothing
                // is refetched here; this tab's only request is the one from onCreate.
                if (myImagePathList.size() > 0) {
                    myImageAdapter = new YueJuanPhotoAdapter(this, myImagePathList);
                    vp.setAdapter(myImageAdapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + myImagePathList.size());
                }
                break;

            case R.id.photodetails_rbtn2:
                isGoodStu = true;
                // When the list is empty, either on the first selection or because an earlier
                // reply gave no paths, a new request is issued instead, and setData binds the
                // result when it arrives.
                if (goodImagePathList != null && goodImagePathList.size() > 0) {
                    goodImageAdapter = new YueJuanPhotoAdapter(this, goodImagePathList);
                    vp.setAdapter(goodImageAdapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
                } else {
                    //获取优秀学生答卷图片 网络接口
                    getStudentPaperImagePath(1);
                }

                break;

        }
    }

    /**
     * @param flag 0 查询学生---我扫描答 卷   其它 查询优秀学生答卷
     */
    private void getStudentPaperImagePath(int flag) {
        // The loading indicator is hidden on the UI thread in both onFailure and onResponse.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        String url = "";
        // Flag 0 queries by the SchoolNumber extra; any other flag queries the excellent-sheet
        // endpoint by the cached schoolCode.
        if (flag == 0) {
            url = uriTool.getYuejuanUrl() +
                    "TeacherQueryAnalysis/GetStudentPaperImagePath?testCode=" + testCode +
                    "&courseCode=" + courseCode + "&schoolNumber=" + schoolNumber;
        } else {
            url = uriTool.getYuejuanUrl() +
                    "TeacherQueryAnalysis/GetExcellentStudentPaperImagePath?testCode=" + testCode +
                    "&courseCode=" + courseCode + "&schoolCode=" + schoolCode;
        }

        Log.d(TAG, url);

        // A new client is built for each call, with a 60-second connect timeout and a 20-second
        // read timeout.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Only timeout and connection exceptions produce a toast; any other IOException
                // just hides the loading indicator and leaves the lists untouched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求超时");
                        }
                        if (e instanceof ConnectException) {
                            ToastUtils.show(YueJuanTestPhotoShowActivity.this, "连接异常");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on OkHttp's worker thread, because the UI-thread runnable
                // only receives the resulting string.
                final String responseStr = response.body().string();
                YueJuanTestPhotoShowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status hides the loading indicator and does nothing else.
                        if (response.isSuccessful()) {

                            try {
                                String mResult = new String(responseStr.getBytes(), "utf-8");

                                // fastjson parses the body as a String value, so the reply has to
                                // be a quoted JSON string whose content is the actual object
                                // document that Gson reads next.
                                mResult = JSON.parseObject(mResult, new TypeReference<String>() {
                                });
                                Log.d("TAG_json", mResult);
                                Gson gson = new Gson();
                                if (flag == 0) {//获取我扫描的答卷图片地址
                                    YueJuanStudentPaperImagePathBean paperImagePathBean = gson.fromJson(mResult, YueJuanStudentPaperImagePathBean.class);
                                    if (paperImagePathBean != null) {
                                        // A state other than 1, or a missing result or path list,
                                        // adds nothing, yet setData still runs afterwards and
                                        // binds the list as it is; with an empty list the counter
                                        // shows "1/0".
                                        if (paperImagePathBean.getState() == 1 && paperImagePathBean.getResult() != null &&
                                                paperImagePathBean.getResult().getImagePathList() != null) {
                                            List<String> imagePathList = paperImagePathBean.getResult().getImagePathList();
                                            for (int i = 0; i < imagePathList.size(); i++) {
                                                String imagePath = imagePathList.get(i);
                                                if (!TextUtils.isEmpty(imagePath)) {
                                                    String path = imagePath.substring(imagePath.indexOf("SASS"));
                                                    String path2 = "http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/" + path;
                                                    Log.d("TAG_imagePath", path2);
                                                    myImagePathList.add(path2);
                                                }
                                            }//end for

                                        }
                                    } else {//network_error
                                        // A null bean returns before setData, so the pager keeps
                                        // its previous adapter.
                                        ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求异常");
                                        return;
                                    }

                                } else {//获取 优秀学生的答卷图片地址
                                    YueJuanGoodStudentPaperImagePathBean goodImagePathBean = gson.fromJson(mResult, YueJuanGoodStudentPaperImagePathBean.class);
                                    if (goodImagePathBean != null) {
                                        if (goodImagePathBean.getState() == 1 && goodImagePathBean.getResult() != null
                                                && goodImagePathBean.getResult().size() > 0) {
                                            List<YueJuanGoodStudentPaperImagePathBean.ResultBean> resultBeanList = goodImagePathBean.getResult();
                                            List<String> imagePathList = new ArrayList<>();
                                            for (int k = 0; k < resultBeanList.size(); k++) {
                                                // Image paths from every returned student are
                                                // concatenated in response order into one flat list
                                                // before they are turned into URLs.
                                                imagePathList.addAll(resultBeanList.get(k).getImagePathList());
                                            }
                                            for (int i = 0; i < imagePathList.size(); i++) {
                                                String imagePath = imagePathList.get(i);
                                                if (!TextUtils.isEmpty(imagePath)) {
                                                    String path = imagePath.substring(imagePath.indexOf("SASS"));
                                                    String path2 = "http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/" + path;
                                                    Log.d("TAG_imagePath", path2);
                                                    goodImagePathList.add(path2);
                                                }
                                            }
                                        }
                                    } else {//network_error
                                        ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求异常");
                                        return;
                                    }
                                }

                                //bindData
                                setData(flag);
                            } catch (Exception e) {

                            }

                        }

                    }
                });
            }
        });
    }

    /**
     * Called only after a parsed reply. It always creates a new adapter over the shared list, so a
     * later switch back to this tab rebinds the same accumulated paths.
     */
    private void setData(int flag) {
        tvPage.setVisibility(View.VISIBLE);
        if (flag == 0) {//我的答卷
            tvPage.setText("1/" + myImagePathList.size());
            myImageAdapter = new YueJuanPhotoAdapter(this, myImagePathList);
            vp.setAdapter(myImageAdapter);
        } else {//优秀学生的答卷

            tvPage.setText("1/" + goodImagePathList.size());
            goodImageAdapter = new YueJuanPhotoAdapter(this, goodImagePathList);
            vp.setAdapter(goodImageAdapter);
            // Overwrites the "1/n" text just set, using the pager's current item after the new
            // adapter is attached.
            tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
        }
    }
}
