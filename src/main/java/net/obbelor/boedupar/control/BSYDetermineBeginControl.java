/*
 * Start page of a test, whose button fetches the test's questions and moves on to the question
 * screen. requestionQuestionList reads requestId and testName from the starting intent and
 * URL-encodes the id into a test/quest query. It runs the request on its own thread and parses the
 * answer with Gson on the UI thread. With at least one question it starts
 * BSYDetermineQuestionActivity with the list, the name and the id, then finishes this activity;
 * otherwise it shows a toast.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYDetermineQuestionActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bsy.BSYDetermineQuestionList;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

public class BSYDetermineBeginControl extends BaseControl {

    private TextView nextTV;
    /**
     * 标题
     */
    private CommonTitleHolder mCommonTitle;

    /**
     * Builds the title bar once; the left button closes the activity.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_determine_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    @Override
    protected void onUserInit(View mRootView) {
        initTitle();
        // This button is the page's only action, and it starts the question request.
        nextTV = (TextView) mRootView.findViewById(R.id.bt_next_begin);
        nextTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestionQuestionList();
            }
        });
    }

    @Override
    protected void onUserRecycle() {
        // Nulling the title lets initTitle build a new one later.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 请求问题列表
     */
    public void requestionQuestionList(){
        BSYUrl bsyUrl = new BSYUrl();
        // requestId must be present in the starting intent, because URLEncoder.encode does not
        // accept null.
        String id = mBaseActivity.getIntent().getStringExtra("requestId");
        // testName is read before the thread starts and passed on unchanged as questionName.
        String testName = mBaseActivity.getIntent().getStringExtra("testName");
        try {
            id = URLEncoder.encode(id,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The encoded id goes into testId, and the username parameter is fixed in the URL.
        String question_url = bsyUrl.getUrl()+"test/quest?username=G000000000000000000&testId="+id;
        System.out.print("BSYDetermineBeginControl :"+question_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(question_url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            if (result.getStatusCode() == 200) {
                                String responseText = result.getResponseText();
                                Gson gson = new Gson();
                                BSYDetermineQuestionList questionList = gson.fromJson(responseText, BSYDetermineQuestionList.class);
                                if (questionList.getData().size()>0){
                                    Intent intent = new Intent(mBaseActivity, BSYDetermineQuestionActivity.class);
                                    intent.putExtra("questionlist",questionList);
                                    intent.putExtra("questionName",testName);
                                    // questionID is read again from the intent, so the next screen
                                    // gets the id as it was received, not the encoded form used in
                                    // the URL.
                                    intent.putExtra("questionID",mBaseActivity.getIntent().getStringExtra("requestId"));
                                    mBaseActivity.startActivity(intent);
                                    // Finishing after the start removes this page from the back
                                    // stack.
                                    mBaseActivity.finish();
                                }else {
                                    // An empty question list gets a "no data" toast; a non-200
                                    // status or a null result gets a retry-later toast.
                                    Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mBaseActivity,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
