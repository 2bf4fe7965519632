/*
 * Shows one student's score report. onCreate wires the views and the title bar, then
 * getScoreReport fetches the report as JSON on a worker thread. The worker reports the outcome to
 * imageHandle as message 1 (loaded), 2 (server message) or 3 (request failure). On message 1 the
 * handler fills the class bar and the pinned list from the parsed bean, redraws the title and
 * hides the loading view. The history button opens STJCHistoryActivity for a result, and a picked
 * test id comes back through onActivityResult and triggers the same fetch again. scoreReportBean
 * and errorMsg are written by the worker and read by the handler only after the matching message
 * is sent.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.UrlTool;
import net.obbelor.boedupar.adapter.STJCDetailAdapter;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.stjc.STJCRequestHelper;
import net.obbelor.boedupar.stjc.ScoreReportBean;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.MarqueeTextView;
import net.obbelor.boedupar.view.PinnedSectionListView;
import net.obbelor.boedupar.view.loading.LoadingView;

/**
 * 成绩详细
 */
public class STJCDetailActivity extends Activity  {

    /**
     * Created on the first showLoading and reused after that; hideLoading does nothing while it is
     * still null.
     */
    private LoadingHolder mLoadingHolder;
    private TextView banji;
    private TextView manfen;
    private TextView deifen;
    private PinnedSectionListView cjdXtdfxddetailList;
    /**
     * Set by the worker thread just before message 1 or 2 is sent, then read on the main thread by
     * the handler.
     */
    private ScoreReportBean scoreReportBean;
    private View titleBack;
    private TextView titleMsg;
    private MarqueeTextView titleLunbo;
    private TextView titleHistory;
    /**
     * Server-supplied text shown for message 2; set on the worker thread before that message is
     * sent.
     */
    private String errorMsg;
    /**
     * Starts empty, so the first initTitle call shows the short title view with no text;
     * initContent replaces it with the report title.
     */
    private String title = "";
    /**
     * The test whose report is shown; empty until one is picked in the history list.
     */
    private String stjcId = "";

    /**
     * Built when the activity is constructed, so it is bound to the main thread's looper and the
     * worker thread can hand results to the UI through it. Each branch ends by hiding the loading
     * view, whichever outcome arrives.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ScoreReportBean.MegMapBean megMap = scoreReportBean.getMegMap();
                initContent(megMap);
                // Runs after initContent, which sets title, so the title bar switches to the
                // report's title; it also registers the click listeners again.
                initTitle();
                hideLoading();
            }

            if (msg.what == 2) {
                Toast.makeText(STJCDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                hideLoading();
            }

            if(msg.what == 3){
                Toast.makeText(STJCDetailActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };

    protected final void showLoading(LoadingView.LoadingCB cb,
                                     int resourceId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, resourceId, STJCDetailActivity.this);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_detail);
        initView();
        // The back and history buttons work before any report has loaded, so a test can be
        // picked from the history when the first request fails.
        initTitle();
        getScoreReport();
    }

    /**
     * 请求学生成绩分析的，总体表现，知识块，题目
     */
    private void getScoreReport() {
        // Shown before the thread starts; every message the worker sends hides it again.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // stjcId is empty until a test is picked in the history list, so the first
                // request is keyed by the cached token alone.
                String param = "getScoreReportByStjcIdAndStudentUUID?token=" + UserInfoCache.getInstance().getStjcToken() + "&stjcId=" + stjcId;
                String URL = new UrlTool().getStjc_url();
                RequestResult requestResult = STJCRequestHelper.request(URL+param,null,"GET",null,false);
                // There are three outcomes. HTTP 200 with error code "200" and megCode "0" sends
                // 1. The same response with any other megCode stores the server's message and
                // sends 2. A null result, another status, or an error code other than "200" sends
                // 3, which shows the generic network-failure toast.
                if (requestResult != null && requestResult.getStatusCode() == 200 ) {
                    if(!requestResult.getErrorCode().equals("200")){
                        imageHandle.sendEmptyMessage(3);
                    }else {
                        String json = requestResult.getResponseText();
                        Gson gson = new Gson();
                        // Parsed off the main thread; the handler then reads the field.
                        scoreReportBean = gson.fromJson(json, ScoreReportBean.class);
                        if (TextUtils.equals(scoreReportBean.getMegCode(), "0")) {
                            imageHandle.sendEmptyMessage(1);
                        } else {
                            errorMsg = scoreReportBean.getMessage();
                            imageHandle.sendEmptyMessage(2);
                        }
                    }
                }else {
                    imageHandle.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    private void initView() {
        banji = (TextView) findViewById(R.id.banji);
        manfen = (TextView) findViewById(R.id.manfen);
        deifen = (TextView) findViewById(R.id.deifen);
        cjdXtdfxddetailList = (PinnedSectionListView) findViewById(R.id.cjd_xtdfxddetail_list);

        titleBack = findViewById(R.id.title_back);
        titleMsg = (TextView) findViewById(R.id.title_msg);
        titleHistory = (TextView) findViewById(R.id.title_history);
        titleLunbo = (MarqueeTextView) findViewById(R.id.title_lunbo);
    }

    /**
     * Fills the header texts from the class bar, e.g. sum 100 and score 87 give "满分: 100分" and
     * "得分: 87分", then replaces the list adapter with rows from getReportList. It also records the
     * title that initTitle shows.
     */
    public void initContent(ScoreReportBean.MegMapBean megMap) {
        title = megMap.getTitle();
        ScoreReportBean.MegMapBean.CalssBarBean calssBar = megMap.getCalssBar();
        banji.setText(calssBar.getClassName());
        manfen.setText("满分: "+calssBar.getSumScore()+"分");
        deifen.setText("得分: "+calssBar.getScore()+"分");
        List<ScoreReportBean.MegMapBean.StudentScoresBean> reportList = getReportList(megMap);
        STJCDetailAdapter adapter = new STJCDetailAdapter(this,reportList);
        cjdXtdfxddetailList.setAdapter(adapter);
    }

    /**
     * Builds one flat list for the pinned list view: an objective header (view type 0), each
     * non-type-"3" question (view type 1), a subjective header (view type 0), then each type-"3"
     * question (view type 2). Each pass copies fields into new beans rather than reusing the
     * server's beans. The header rows carry the column labels as their field values.
     */
    private List<ScoreReportBean.MegMapBean.StudentScoresBean> getReportList(ScoreReportBean.MegMapBean megMap) {
        List<ScoreReportBean.MegMapBean.StudentScoresBean> scoreReportList = new ArrayList<>();
        //1.客观题标题和题目
        ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBeankeGuanhead = new ScoreReportBean.MegMapBean.StudentScoresBean();
        ScoreReportBean.MegMapBean.TopicTypeBean topicType = megMap.getTopicType();
        ScoreReportBean.MegMapBean.TopicTypeBean.KeGuanBean keGuan = topicType.getKeGuan();
        studentScoresBeankeGuanhead.setPinned(String.format("客观题    满分：%s分    得分：%s分", keGuan.getSumScore(),keGuan.getStudentScore()));
        studentScoresBeankeGuanhead.setViewType(0);
        studentScoresBeankeGuanhead.settNum("题号");
        studentScoresBeankeGuanhead.setAnswer("标准\n答案");
        studentScoresBeankeGuanhead.setStudentAnswer("学生\n选项");
        studentScoresBeankeGuanhead.setSumScore("满分");
        studentScoresBeankeGuanhead.setStudentScore("得分");
        studentScoresBeankeGuanhead.setAverage("班级\n平均");
        studentScoresBeankeGuanhead.setBgColor(getResources().getColor(R.color.common_lightgray));
        scoreReportList.add(studentScoresBeankeGuanhead);
        List<ScoreReportBean.MegMapBean.StudentScoresBean> studentScores = megMap.getStudentScores();
        // Walks the whole question list and skips subjective ones, keeping server order within the
        // section.
        for (int i = 0; i < studentScores.size(); i++) {
            ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBean = studentScores.get(i);
            ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBeankeGuan = new ScoreReportBean.MegMapBean.StudentScoresBean();
            String type = studentScoresBean.getType(); //3 为主观题
            if(type.equals("3")) continue;
            studentScoresBeankeGuan.settNum(studentScoresBean.gettNum());
            studentScoresBeankeGuan.setAnswer(studentScoresBean.getAnswer());
            studentScoresBeankeGuan.setStudentAnswer(studentScoresBean.getStudentAnswer());
            studentScoresBeankeGuan.setSumScore(studentScoresBean.getSumScore());
            studentScoresBeankeGuan.setStudentScore(studentScoresBean.getStudentScore());
            studentScoresBeankeGuan.setAverage(studentScoresBean.getAverage());
            studentScoresBeankeGuan.setViewType(1);
            // The stripe follows i, the index in the full server list, not the row's position in
            // its section. With types 1, 3, 1, both objective rows have even i (0 and 2) and get
            // the same colour.
            if(i%2 != 0){ //设置背景颜色, 奇偶行交替
                studentScoresBeankeGuan.setBgColor(getResources().getColor(R.color.xtdfxd_list_row));
            }else {
                studentScoresBeankeGuan.setBgColor(getResources().getColor(R.color.common_bgcolor));
            }
            scoreReportList.add(studentScoresBeankeGuan);
        }

        //2.主观题标题和题目
        ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBeanzhuGuanhead = new ScoreReportBean.MegMapBean.StudentScoresBean();
        ScoreReportBean.MegMapBean.TopicTypeBean.ZhuGuanBean zhuGuan = topicType.getZhuGuan();
        studentScoresBeanzhuGuanhead.setPinned(String.format("主观题    满分：%s分    得分：%s分",zhuGuan.getSumScore(),zhuGuan.getStudentScore()));
        studentScoresBeanzhuGuanhead.setViewType(0);
        studentScoresBeanzhuGuanhead.settNum("题号");
        studentScoresBeanzhuGuanhead.setSumScore("满分");
        studentScoresBeanzhuGuanhead.setStudentScore("得分");
        studentScoresBeanzhuGuanhead.setAverage("班级平均");
        studentScoresBeanzhuGuanhead.setBgColor(getResources().getColor(R.color.common_lightgray));
        scoreReportList.add(studentScoresBeanzhuGuanhead);
        for (int i = 0; i < studentScores.size(); i++) {
            ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBean = studentScores.get(i);
            ScoreReportBean.MegMapBean.StudentScoresBean studentScoresBeanzhuGuan = new ScoreReportBean.MegMapBean.StudentScoresBean();
            String type = studentScoresBean.getType(); //3 为主观题
            if(!type.equals("3"))continue;
            // Subjective rows carry no answer fields, matching their header, which also sets none.
            studentScoresBeanzhuGuan.settNum(studentScoresBean.gettNum());
            studentScoresBeanzhuGuan.setSumScore(studentScoresBean.getSumScore());
            studentScoresBeanzhuGuan.setStudentScore(studentScoresBean.getStudentScore());
            studentScoresBeanzhuGuan.setAverage(studentScoresBean.getAverage());
            studentScoresBeanzhuGuan.setViewType(2);
            if(i%2 != 0){ //设置背景颜色, 奇偶行交替
                studentScoresBeanzhuGuan.setBgColor(getResources().getColor(R.color.xtdfxd_list_row));
            }else {
                studentScoresBeanzhuGuan.setBgColor(getResources().getColor(R.color.common_bgcolor));
            }
            scoreReportList.add(studentScoresBeanzhuGuan);
        }
        return scoreReportList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 1 both come from STJCHistoryActivity, which returns the picked
        // test as "stjcId"; the report is fetched again for it.
        if(requestCode == 1 && resultCode == 1){
            // Replaces the empty id, so this request and later ones name the picked test.
            stjcId = data.getStringExtra("stjcId");
            getScoreReport();
        }
    }

    private void initTitle() {
        //大于七个字时，以跑马灯显示
        if(title.length() > 7){
            titleLunbo.setVisibility(View.VISIBLE);
            titleMsg.setVisibility(View.GONE);
            titleLunbo.setText(title);
        }else {
            titleMsg.setVisibility(View.VISIBLE);
            titleLunbo.setVisibility(View.GONE);
            titleMsg.setText(title);
        }

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject id from this activity's own "kumuId" extra is passed on as "KuMuId"
                // inside a bundle under "STJCKuMuId". Request code 1 is what onActivityResult
                // checks.
                Intent intent = new Intent(STJCDetailActivity.this, STJCHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KuMuId",getIntent().getStringExtra("kumuId") );
                intent.putExtra("STJCKuMuId",bundle);
                startActivityForResult(intent,1,bundle);
            }
        });
    }

}
