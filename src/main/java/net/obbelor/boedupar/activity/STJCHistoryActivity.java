/*
 * Resolves a subject id in onCreate and passes it to getExamList, which shows the loading view and
 * fetches that subject's test list on a worker thread. The thread stores its outcome in
 * historyBeans or errorMsg, then posts a code to handler. The handler runs on the main thread,
 * hides the loading view, and either fills the list with its empty view or shows a toast. Each
 * field the thread writes is set before the matching sendEmptyMessage, so the handler reads it
 * only after it is ready.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.STJCZdHistoryAdapter;
import net.obbelor.boedupar.bean.stjc.STJCHistoryBean;
import net.obbelor.boedupar.bean.stjc.STJCHistoryListBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.stjc.STJCRequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 历次检测: the in-class tests of a subject. Tapping one returns it to the report screen
 * (STJCZdHistoryAdapter: result code 1, "stjcId"). The subject comes from the "STJCKuMuId" bundle
 * ("KuMuId") the report screen sends, or else from the subject picked last (StjcKMId).
 */
public class STJCHistoryActivity extends Activity {

    private TitleAndLoading titleAndLoading;
    private ListView historyList;
    private TextView emptyView;
    /**
     * Set by the request thread just before message 1; the handler reads it only for that message.
     */
    private List<STJCHistoryBean> historyBeans;
    /**
     * The server's message for code 2, written by the request thread before that message is sent.
     */
    private String errorMsg;

    /**
     * 1: the list arrived; 2: the server answered with a message; 3: the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Loading is hidden whatever the message code, so the spinner started by getExamList
            // goes away once any answer arrives.
            titleAndLoading.hideLoading();
            if (msg.what == 1) {
                historyList.setAdapter(new STJCZdHistoryAdapter(STJCHistoryActivity.this, historyBeans));
                // An empty but non-null list still gets an adapter, and the empty view is shown
                // instead of a blank list.
                emptyView.setVisibility(historyBeans.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (msg.what == 2) {
                Toast.makeText(STJCHistoryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 3) {
                Toast.makeText(STJCHistoryActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_history);
        titleAndLoading = new TitleAndLoading(this, "历次检测");
        historyList = (ListView) findViewById(R.id.stjc_history_list);
        emptyView = (TextView) findViewById(R.id.stjc_history_empty);

        String keMuId = null;
        Bundle bundle = getIntent().getBundleExtra("STJCKuMuId");
        if (bundle != null) {
            keMuId = bundle.getString("KuMuId");
        }
        // Covers both a missing bundle and a bundle with an empty or absent KuMuId; in either case
        // the cached subject is used.
        if (TextUtils.isEmpty(keMuId)) {
            keMuId = UserInfoCache.getInstance().getStjcKMId();
        }
        getExamList(keMuId);
    }

    private void getExamList(String keMuId) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // The GET URL puts the token and the subject id as query parameters after the cached STJC
        // base URL and the endpoint path.
        final String url = UserInfoCache.getInstance().getStjcUrl() + AppConsts.getExamListOfKeMu + "?token="
                + UserInfoCache.getInstance().getStjcToken() + "&keMuId=" + keMuId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestResult requestResult = STJCRequestHelper.request(url, null, "GET", null, false);
                // Parsing needs all three checks to pass: a result object, HTTP status 200, and an
                // error code equal to the text "200". Any failure shows the generic network toast
                // (code 3) rather than a server message.
                if (requestResult == null || requestResult.getStatusCode() != 200
                        || !"200".equals(requestResult.getErrorCode())) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                STJCHistoryListBean bean = new Gson().fromJson(requestResult.getResponseText(), STJCHistoryListBean.class);
                if (bean == null) {
                    handler.sendEmptyMessage(3);
                } else if (TextUtils.equals(bean.getMegCode(), "0") && bean.getMegMap() != null) {
                    historyBeans = bean.getMegMap();
                    handler.sendEmptyMessage(1);
                } else {
                    errorMsg = bean.getMessage();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }
}
