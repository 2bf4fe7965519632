/*
 * Shows one student's report card. onCreate binds the views, sets up the title and requests the
 * student's list of tests, and the first test's code is then used to request its scores. The score
 * reply fills a total line and a two-column grid of course scores, and the reply's buttons flagged
 * 1 feed the list adapter. The title's right button opens the history screen for a result, and a
 * test code returned from it reloads scores for that test. Both requests share titleAndLoading,
 * showing its loading view before the call and hiding it on every callback path.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CjdButtonAdapter;
import net.obbelor.boedupar.bean.cjd.TestListBean;
import net.obbelor.boedupar.bean.cjd.TestScoreBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CJDv1Activity extends Activity {
    //标题布局
    private RelativeLayout biaotou;
    //姓名
    private TextView cjdV2TestName;
    //学年学期、考试名称
    private TextView cjdV1TestName;
    //全部成绩
    private LinearLayout cjdV1AllCourse;
    //功能按钮列表
    private MyListView cjdBtnList;
    /**
     * Shows the total score; setAllCourse fills it from the first score entry and then removes
     * that entry from the list.
     */
    private TextView course0;
    //作为家长身份家校共育学校点击跳转
    private TextView vipTips;

    /**
     * Built once by initTitle; the null check there keeps repeated calls from setting it up again.
     */
    private CommonTitleHolder mCommonTitle;
    //标题和加载数据
    private TitleAndLoading titleAndLoading;
    //图标数组
    private int[] iconIds = new int[]{
            R.drawable.icon_course0,
            R.drawable.icon_course1,
            R.drawable.icon_course2,
            R.drawable.icon_course3,
            R.drawable.icon_course4,
            R.drawable.icon_course5,
            R.drawable.icon_course_o1,
            R.drawable.icon_course7,
            R.drawable.icon_course8,
    };
    /**
     * Fallback icons for course codes of 9 or more, which fall at or past the end of the
     * nine-entry iconIds; getDrawableId picks one of these at random.
     */
    private int[] iconOrIds = new int[]{
            R.drawable.icon_course_o1,
            R.drawable.icon_course_o2,
            R.drawable.icon_course_o3,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_j_dv1);
        // This must exist before getStuTestList runs below, because both request methods show and
        // hide loading through it.
        titleAndLoading = new TitleAndLoading(this, "成绩单");

        initTitle();

        biaotou = findViewById(R.id.biaotou);
        cjdV2TestName = findViewById(R.id.cjd_v2_testName);
        cjdV1TestName = findViewById(R.id.cjd_v1_testName);
        cjdV1AllCourse = findViewById(R.id.cjd_v1_allCourse);
        cjdBtnList = findViewById(R.id.cjd_btn_list);
        course0 = findViewById(R.id.cjd_v1_course0);
        vipTips = findViewById(R.id.vip_tips);

        // The tip link is made visible and clickable only when the cached school name contains
        // this text.
        if(UserInfoCache.getInstance().getSchoolName().contains("泾渭")){
            vipTips.setVisibility(View.VISIBLE);
            vipTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CJDv1Activity.this,VipReportsActivity.class);
                    // The report screen receives the integer 0 under the activity_params key.
                    intent.putExtra("activity_params",0);
                    startActivity(intent);
                }
            });
        }

        // Starts the chain: the list reply picks the first test and calls getStuScore for it.
        getStuTestList();
    }

    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(CJDv1Activity.this);
            mCommonTitle.setTitle("成绩单");
            mCommonTitle.setRight("历次报告");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Intent intent = new Intent(CJDv1Activity.this, HistoryReportsListActivity.class);
                    // Request code 100 is matched in onActivityResult, which also requires the
                    // history screen to finish with result code 100.
                    startActivityForResult(intent, 100);
                }

                @Override
                public void clickLeft(View view) {
                    CJDv1Activity.this.finish();
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 100/100 carries a chosen test: a returned testCode loads that test's
        // scores, while an empty one does nothing. Any other result, including a cancelled history
        // screen, falls to the else branch.
        if (resultCode == 100 && requestCode == 100) {
            String testCode = data.getStringExtra("testCode");
            if (!TextUtils.isEmpty(testCode)) {
                getStuScore(testCode);
            }
        } else {
            // Reloading the list shows the first test again, replacing whatever was displayed.
            getStuTestList();
        }
    }

    /**
     * Posts the cached token to api/stu/test/find. Code 0 with a non-empty list loads scores for
     * the first test, 30001 shows RelandingDialog, and 40001 toasts the server message. Other
     * codes, empty lists and non-2xx replies only hide the loading view.
     */
    private void getStuTestList() {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "api/stu/test/find")
                .post(requestBody)
                .build();
        // enqueue runs the call on an OkHttp worker thread, so each callback posts its view work
        // back with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CJDv1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(CJDv1Activity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read to a string on the worker thread, where blocking I/O is
                // allowed, and only the string crosses to the UI thread; an OkHttp body can be
                // read only once.
                final String responseStr = response.body().string();
                CJDv1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            TestListBean testListBean = new Gson().fromJson(responseStr, TestListBean.class);
                            // Gson returns null for an empty body, so an empty reply ends here
                            // after the loading view is already hidden.
                            if (testListBean == null) {
                                return;
                            }
                            if (testListBean.getCode() == 0) {
                                if (testListBean.getData() != null && testListBean.getData().size() > 0) {
                                    //默认取第一次考试
                                    getStuScore(testListBean.getData().get(0).getTestcode());
                                }
                            } else if (testListBean.getCode() == 30001) {
                                new RelandingDialog().showDialog(CJDv1Activity.this);
                            } else if (testListBean.getCode() == 40001) {
                                Toast.makeText(CJDv1Activity.this, testListBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 功能:获取试卷成绩
     * 请求参数:
     * 考试编码
     */
    private void getStuScore(String testCode) {
        // Posts the token and the test code to api/stu/test/score and handles the reply codes the
        // same way getStuTestList does; each call builds its own OkHttpClient.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody requestBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .add("testCode", testCode)
                .build();
        Log.d("getStuScore:", testCode);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "api/stu/test/score")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CJDv1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(CJDv1Activity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                CJDv1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx reply leaves the screen as it was, apart from hiding the
                        // loading view.
                        if (response.isSuccessful()) {
                            TestScoreBean testScoreBean = new Gson().fromJson(responseStr, TestScoreBean.class);
                            if (testScoreBean == null) {
                                return;
                            }
                            if (testScoreBean.getCode() == 0) {
                                List<TestScoreBean.DataBean.ScoreListBean> scoreList = testScoreBean.getData().getScoreList();
                                List<TestScoreBean.DataBean.ButtonListBean> buttonList = testScoreBean.getData().getButtonList();
                                // These empty defaults reach the adapter when the score list is
                                // null or empty; in that case the header and grid are not touched.
                                String testcode = "";
                                String testName = "";
                                // The test is read before setAllCourse removes the first (total)
                                // entry, so the adapter below gets the list without the total.
                                if (scoreList != null && scoreList.size() > 0) {
                                    testcode = scoreList.get(0).getTestCode();
                                    testName = scoreList.get(0).getTestName();
                                    setAllCourse(scoreList);
                                }
                                // Only buttons with flag 1 are kept, in their original order; for
                                // example, flags 1, 0, 1 yield the first and third buttons. A null
                                // button list leaves the previous adapter in place.
                                if (buttonList != null) {
                                    List<TestScoreBean.DataBean.ButtonListBean> list = new ArrayList<>();
                                    for (int i = 0; i < buttonList.size(); i++) {
                                        if (buttonList.get(i).getFlag() == 1) {
                                            list.add(buttonList.get(i));
                                        }
                                    }
                                    CjdButtonAdapter btnAdapter = new CjdButtonAdapter(CJDv1Activity.this, list, testcode, scoreList, testName);
                                    cjdBtnList.setAdapter(btnAdapter);
                                }
                            } else if (testScoreBean.getCode() == 30001) {
                                new RelandingDialog().showDialog(CJDv1Activity.this);
                            } else if (testScoreBean.getCode() == 40001) {
                                Toast.makeText(CJDv1Activity.this, testScoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires a non-empty list whose first entry is the total. It fills the name, test name and
     * total line, removes that entry from the caller's list, then lays out the remaining courses
     * two per row. For example, five entries give one total line and two rows.
     */
    protected void setAllCourse(List<TestScoreBean.DataBean.ScoreListBean> scoreList) {
        // Clearing first keeps a reload, such as after picking a history test, from stacking new
        // rows under old ones.
        cjdV1AllCourse.removeAllViews();
        cjdV2TestName.setText(UserInfoCache.getInstance().getStuName());
        cjdV1TestName.setText(scoreList.get(0).getTestName());
        course0.setText("总分" + "  " + scoreList.get(0).getSubjectScore());
        setDrawableLeft(course0, iconIds[0]);
        scoreList.remove(0);//移除总分
        LayoutInflater inflater = LayoutInflater.from(this);
        // The loop steps by two; with three courses left, rows start at i = 0 and i = 2, and the
        // second row has only one filled cell.
        for (int i = 0; i < scoreList.size(); i += 2) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.spacer_1px));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Zero width with weight 1 splits each row evenly between its two cells; both cells
            // share this one params object.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int margin = (int) getResources().getDimension(R.dimen.common_margin);
            textParams.setMargins(margin, margin, margin, margin);
            TextView courseTextView = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
            courseTextView.setLayoutParams(textParams);
            TestScoreBean.DataBean.ScoreListBean bean = scoreList.get(i);
            courseTextView.setText(bean.getCourseName() + "  " + bean.getSubjectScore());
            setDrawableLeft(courseTextView, getDrawableId(bean));
            TextView courseTextView2 = (TextView) inflater.inflate(R.layout.item_cjd_course, null);
            courseTextView2.setLayoutParams(textParams);
            // With an odd count the second cell stays empty but is still added, which keeps the
            // last course at half width instead of letting it fill the row.
            if (i + 1 < scoreList.size()) {
                TestScoreBean.DataBean.ScoreListBean bean2 = scoreList.get(i + 1);
                courseTextView2.setText(bean2.getCourseName() + "  " + bean2.getSubjectScore());
                setDrawableLeft(courseTextView2, getDrawableId(bean2));
            }
            linearLayout.addView(courseTextView);
            linearLayout.addView(courseTextView2);
            cjdV1AllCourse.addView(linearLayout);
        }

    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, which start at zero size, so the bounds
     * are set to the drawable's minimum size before it is attached.
     */
    private void setDrawableLeft(TextView textView, int drawable) {
        Drawable drawable2 = getResources().getDrawable(drawable);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        textView.setCompoundDrawables(drawable2, null, null, null);
    }

    /**
     * Maps a numeric course code to an icon: codes 0 to 8 index iconIds directly (3 gives
     * icon_course3), while codes of 9 or more pick a random fallback, so the same course may show
     * a different icon on each load. A non-numeric code makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getDrawableId(TestScoreBean.DataBean.ScoreListBean bean) {
        int courseCode = Integer.valueOf(bean.getCourseCode());
        if (courseCode >= iconIds.length) {
            return iconOrIds[new Random().nextInt(iconOrIds.length)];
        } else {
            return iconIds[courseCode];
        }
    }

}
