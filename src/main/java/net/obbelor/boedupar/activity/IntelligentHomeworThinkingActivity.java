/*
 * Shows one of four kinds of help for a question, picked by the "imageFlag" string extra. "0"
 * loads the answer image URL in the WebView and "3" loads the hint image URL. "1" lists practice
 * items, and "2" lists videos whose rows open the video activity. The source item comes from the
 * "findQuestion" extra or, if that is absent, from the "findWrongQuestion" extra. Each adapter
 * gets a type number, 1 or 2, that says which bean list it received, and the other list slot is
 * passed as null.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.IntelligenHomeWorkThinkingAdapter;
import net.obbelor.boedupar.adapter.IntelligenHomeWorkVideoAdapter;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.FindWrong;
import net.obbelor.boedupar.view.TitleAndLoading;

public class IntelligentHomeworThinkingActivity extends Activity {

    private WebView intelligenWebview;
    /**
     * 标题
     */
    private TitleAndLoading titleAndLoading;
    private ListView weikeListview;
    /**
     * Bean from the "findQuestion" extra; when it is non-null it is always used in preference to
     * data.
     */
    private FindQuestion.DataBean dataBean;
    /**
     * Bean from the "findWrongQuestion" extra; it is only read when dataBean is null.
     */
    private FindWrong.DataBean data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homewor_thinking);
        intelligenWebview = (WebView) findViewById(R.id.intelligen_webview);
        weikeListview = (ListView) findViewById(R.id.weike_listview);

        dataBean = (FindQuestion.DataBean) getIntent().getSerializableExtra("findQuestion");
        data = (FindWrong.DataBean) getIntent().getSerializableExtra("findWrongQuestion");

        // Each flag value builds the title bar with its own fixed heading. If neither bean is
        // present, only the title is set and both views stay empty.
        if (getIntent().getStringExtra("imageFlag").equals("0")) {
            titleAndLoading= new TitleAndLoading(this,"详细解答");
            if (dataBean != null) {
                getData(dataBean.getAnswerImg());
            } else if (data != null) {
                getData(data.getAnswerImg());
            }
        } else if (getIntent().getStringExtra("imageFlag").equals("1")) {
            // The list modes hide the WebView so that only the ListView takes the screen.
            intelligenWebview.setVisibility(View.GONE);
            titleAndLoading= new TitleAndLoading(this,"举一反三");
            if (dataBean != null) {
                getJYFSData(dataBean.getPracticeList());
            } else if (data != null) {
                getJYFSWrongData(data.getPracticeList());
            }


        } else if (getIntent().getStringExtra("imageFlag").equals("2")) {
            intelligenWebview.setVisibility(View.GONE);
            titleAndLoading= new TitleAndLoading(this,"微课学堂");
            if (dataBean != null) {
                getWeiKeData();
            } else if (data != null) {
                getWeiKeWrongData();
            }

        }
        // Flag "3" shows the hint image through the same WebView path as the answer in mode "0",
        // only with a different URL.
        if (getIntent().getStringExtra("imageFlag").equals("3")) {
            titleAndLoading= new TitleAndLoading(this,"解题思路");
            if (dataBean != null) {
                getData(dataBean.getHintImg());
            } else if (data != null) {
                getData(data.getHintImg());
            }

        }
    }
    //  举一反三（题目）
    private void getJYFSData(List<FindQuestion.DataBean.PracticeListBean> dataBean){
        // A null list leaves the ListView without an adapter, so the screen stays empty instead of
        // failing.
        if (dataBean == null) {
            return;
        }

        // The list goes in the first slot with type 1 so the adapter reads question-practice
        // beans; getJYFSWrongData uses the second slot and type 2.
        IntelligenHomeWorkThinkingAdapter adapter = new IntelligenHomeWorkThinkingAdapter(this, dataBean, null,1);
        weikeListview.setAdapter(adapter);
    }
    //  举一反三（错题）
    private void getJYFSWrongData(List<FindWrong.DataBean.PracticeListBean> data){
        if (data == null) {
            return;
        }

        IntelligenHomeWorkThinkingAdapter adapter = new IntelligenHomeWorkThinkingAdapter(this, null, data,2);
        weikeListview.setAdapter(adapter);
    }

    //  微课学堂（题目）
    private void getWeiKeData(){
        // onCreate only calls this when dataBean is non-null, so the dereference here relies on
        // that order.
        final List<FindQuestion.DataBean.VideoListBean> videoList = dataBean.getVideoList();
        if (videoList == null) {
            return;
        }

        IntelligenHomeWorkVideoAdapter adapter = new IntelligenHomeWorkVideoAdapter(this,videoList, null,1);
        weikeListview.setAdapter(adapter);
        // The click position indexes straight into videoList because the adapter was built from
        // that same list; the chosen URL is passed on as the "vedio" extra.
        weikeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(IntelligentHomeworThinkingActivity.this,IntelligentHomeworkVedioActivity.class);
                intent.putExtra("vedio",videoList.get(position).getUrl());
                startActivity(intent);
            }
        });
    }
    //  微课学堂（错题）
    private void getWeiKeWrongData(){
        final List<FindWrong.DataBean.VideoListBean> videoList = data.getVideoList();
        if (videoList == null) {
            return;
        }

        // This mirrors getWeiKeData, but it passes the wrong-question video list in the second
        // slot with type 2.
        IntelligenHomeWorkVideoAdapter adapter = new IntelligenHomeWorkVideoAdapter(this,null, videoList,2);
        weikeListview.setAdapter(adapter);
        weikeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(IntelligentHomeworThinkingActivity.this,IntelligentHomeworkVedioActivity.class);
                intent.putExtra("vedio",videoList.get(position).getUrl());
                startActivity(intent);
            }
        });
    }
    //  详细解答 / 解题思路 页面加载
    private void getData( String url) {

        // The wide viewport and overview mode make the page lay out at its own viewport width and
        // start zoomed out to fit the screen width.
        WebSettings settings = intelligenWebview.getSettings();
        settings.setUseWideViewPort(true);// 设定支持viewport
        settings.setLoadWithOverviewMode(true);

        intelligenWebview.loadUrl(url);

    }
}
