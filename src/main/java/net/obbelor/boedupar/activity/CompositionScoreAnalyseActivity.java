/*
 * Shows one student's composition statistics for a chosen term. onCreate reads the term list from
 * the "TermList" extra and picks a starting term. selectTerm then labels the term view and calls
 * getAnalyseData, which posts to queryArticleDays with the school, term and student ids from
 * UserInfoCache and fills nine count views from the reply. Tapping the term label lists every term
 * in a dialog, and choosing one runs selectTerm again, so each pick makes a fresh request. The
 * term list is shared by the dialog and selectTerm and must be non-empty before either runs.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.CompositionAlyseBean;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作文成绩分析: the student's composition counts and stars for one term (queryArticleDays), the
 * term chosen from the "TermList" extra (the current term, status 1, first).
 */
public class CompositionScoreAnalyseActivity extends Activity {
    private TitleAnLoading titleAnLoading;
    private TextView analyseTerm;
    /**
     * These count views are filled only on a successful reply; after a failure they keep their
     * previous text.
     */
    private TextView termTotal, allTotal, star5, star4, star3, aiStar5, aiStar4, aiStar3, aiStar2;
    /**
     * Set once in onCreate from the intent; the indexes chosen by the start-up loop and by the
     * dialog both point into it.
     */
    private List<CompositionTermInfoBean.DataBean> termList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_score_analyse);
        titleAnLoading = new TitleAnLoading(this, "成绩分析");
        titleAnLoading.initTitle();
        analyseTerm = (TextView) findViewById(R.id.analyse_term);
        termTotal = (TextView) findViewById(R.id.analyse_term_total);
        allTotal = (TextView) findViewById(R.id.analyse_all_total);
        star5 = (TextView) findViewById(R.id.analyse_star5);
        star4 = (TextView) findViewById(R.id.analyse_star4);
        star3 = (TextView) findViewById(R.id.analyse_star3);
        aiStar5 = (TextView) findViewById(R.id.analyse_aistar5);
        aiStar4 = (TextView) findViewById(R.id.analyse_aistar4);
        aiStar3 = (TextView) findViewById(R.id.analyse_aistar3);
        aiStar2 = (TextView) findViewById(R.id.analyse_aistar2);

        // A missing extra gives null here, which the check below handles.
        termList = (List<CompositionTermInfoBean.DataBean>) getIntent().getSerializableExtra("TermList");
        // With no terms the activity stays open but makes no request and never sets the click
        // listener, so tapping the term label does nothing.
        if (termList == null || termList.size() == 0) {
            Toast.makeText(this, "暂无学期信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts at the first term. The loop keeps the last index whose status is 1, so statuses
        // [0, 1, 0] give 1 and [0, 0] keep 0.
        int current = 0;
        for (int i = 0; i < termList.size(); i++) {
            if (termList.get(i).getStatus() == 1) {
                current = i;
            }
        }
        selectTerm(current);
        analyseTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are rebuilt on every tap in termList's order, so the dialog's which is
                // a valid index into termList.
                String[] names = new String[termList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = termName(termList.get(i));
                }
                new AlertDialog.Builder(CompositionScoreAnalyseActivity.this)
                        .setTitle("请选择学期")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectTerm(which);
                            }
                        })
                        .show();
            }
        });
    }

    private String termName(CompositionTermInfoBean.DataBean term) {
        // Joins the school year and the term number; a year "Y" and term 2 give "Y第2学期".
        return term.getSchoolYear() + "第" + term.getSchoolTerm() + "学期";
    }

    private void selectTerm(int index) {
        CompositionTermInfoBean.DataBean term = termList.get(index);
        analyseTerm.setText(termName(term));
        getAnalyseData(term.getUuid());
    }

    /**
     * 作文统计
     */
    private void getAnalyseData(String termUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // Every parameter travels in the query string, and the POST carries an empty form body.
        String url = new LeaveUrl().getUuidUrl() + "api/zwqbBaseInfo/queryArticleDays?orgUuid="
                + UserInfoCache.getInstance().getSchoolCode() + "&termUuid=" + termUuid
                + "&studentUuid=" + UserInfoCache.getInstance().getStudent_ID();
        Log.d("getAnalyseData", url);
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().build())
                .build();
        // A new client is made per call. Its callbacks arrive on a worker thread, hence the
        // runOnUiThread hops before any view is touched.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, because reading it is blocking I/O;
                // the status is checked afterwards on the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (!response.isSuccessful()) {
                            Toast.makeText(CompositionScoreAnalyseActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            CompositionAlyseBean bean = new Gson().fromJson(responseStr, CompositionAlyseBean.class);
                            // Success needs a parsed bean, the string code "0" and a data object;
                            // anything else shows 暂无数据.
                            if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
                                CompositionAlyseBean.DataBean data = bean.getData();
                                // Each count is shown with the 篇 suffix, so a term total of 12
                                // shows "12篇".
                                termTotal.setText(data.getTermTotal() + "篇");
                                allTotal.setText(data.getAllTotal() + "篇");
                                star5.setText(data.getStar5Count() + "篇");
                                star4.setText(data.getStar4Count() + "篇");
                                star3.setText(data.getStar3Count() + "篇");
                                aiStar5.setText(data.getAistar5Count() + "篇");
                                aiStar4.setText(data.getAistar4Count() + "篇");
                                aiStar3.setText(data.getAistar3Count() + "篇");
                                aiStar2.setText(data.getAistar2Count() + "篇");
                            } else {
                                Toast.makeText(CompositionScoreAnalyseActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
