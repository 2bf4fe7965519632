/*
 * Shows the conclusion of a finished test. On setup it reads the result id from the launching
 * intent, requests the conclusion for that id and writes its detail text into a single TextView.
 * The JSON reply is parsed with Gson on the UI thread, and only the quest part's detail is used.
 * The title bar's left button leaves the page through the activity's scroll-to-finish.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bsy.BSYDetermineResult;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

/**
 * @description: 测评结果
 */
public class BSYDetermineResultControl extends BaseControl{

    private CommonTitleHolder mCommonTitle;  //标题栏
    private TextView nextTV;

    /**
     *需要回收的视图释放
     */
    @Override
    protected void onUserRecycle() {

        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     *初始化标题栏
     */
    private void initTitle() {
        // The null guard means the title holder is set up only once; onUserRecycle nulls it, so a
        // later init builds a fresh one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_determine_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    //点击标题栏左边按钮
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                    //点击标题栏右边按钮
                }
            });
        }
    }

    /**
     *初始化
     * @param root 根视图
     */
    @Override
    protected void onUserInit(View root) {
        initTitle();
        nextTV = (TextView) root.findViewById(R.id.text_result);

        //进入界面进行数据请求，获取测评结果
        requestDetermineList();
    }

    /**
     * 请求测评结果
     */
    public void requestDetermineList(){
        // The result id from the intent is sent as the testId query parameter.
        String resultId = mBaseActivity.getIntent().getStringExtra("resultId");
        BSYUrl bsyUrl = new BSYUrl();
        //转码，不然传不进
        try {
            // Percent-encoding as UTF-8 keeps reserved characters in the id from breaking the
            // query string; the catch applies only if UTF-8 were unsupported.
            resultId = URLEncoder.encode(resultId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The conclusion is fetched for one test id through the query string of this URL.
        final String conclusionUrl = bsyUrl.getUrl()+"test/conclu?username="+"G000000000000000000"+"&testId="+resultId;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult requestResult = RequestHelper.request(conclusionUrl, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens only on an HTTP 200; a null result or any other status
                        // leaves the text unchanged and shows no message.
                        if (requestResult != null && requestResult.getStatusCode() == 200){
                            //可能要进行判断，判断解析是否成功，最好加一个判断
                            String responseText = requestResult.getResponseText();

                            Gson gson = new Gson();
                            // An empty body, or one without a quest part, leaves the text empty
                            // as a failed request does.
                            BSYDetermineResult determineResult = gson.fromJson(responseText, BSYDetermineResult.class);
                            // Both null checks protect the chained getters, so the text is set
                            // only when a quest part was parsed.
                            if (determineResult != null && determineResult.getQuest() != null) {
                                BSYDetermineResult.QuestBean bean = determineResult.getQuest();
                                String detail = bean.getDetail();
                                nextTV.setText(detail);
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     *转屏之前的操作
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     *接收回调
     * @param eventBean
     */
    @Override
    public void onEventMainThread(Object eventBean) {

    }
}
