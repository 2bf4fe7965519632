/*
 * Searches careers by name and opens the result list. On submit, the entered text is URL-encoded
 * as UTF-8 and appended as the careerName query parameter to the base address from BSYUrl. The
 * POST runs on a background thread, and the reply is handled on the UI thread: a 200 response is
 * parsed with Gson into BSYCarrerList, then either opens BSYCareerListActivity or shows a toast
 * when the list is empty. A null result or any other status code produces no visible response.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYCareerListActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bsy.BSYCarrerList;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

/**
 * 职业查询
 */
public class BSYCareerSearchControl extends BaseControl {
    private CommonTitleHolder mCommonTitle;
    /**
     * Holds the career name the user types; its text is read only when submit is tapped.
     */
    private EditText editText;
    private TextView submit;
    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * 回收标题
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }
    /**
     * 初始化标题
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        initTitle();
        editText = (EditText) rootView.findViewById(R.id.number_select);
        submit = (TextView) rootView.findViewById(R.id.info_submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Despite the variable name, this is the raw text typed by the user, not JSON.
                String json = editText.getText().toString();
                // Empty input sends no request.
                if (!TextUtils.isEmpty(json)) {
                    requestForSchoolList(json);
                }
            }
        });

    }

    /**
     * 按职业名称查询职业列表
     */
    public void requestForSchoolList(String json){
        try {
            // URLEncoder turns spaces into "+" and non-ASCII characters into percent escapes, so
            // "a b" is sent as "a+b".
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // These values are final so the anonymous Runnable can capture them.
        final String str = new BSYUrl().getUrl();
        final String servname = "career/list?careerName=" + json;
        final String method = "POST";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(str + servname, null,
                        method, "", false);
                // The views, toast and activity start are touched only on the UI thread, so the
                // result is posted back there.
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or a status other than 200 is dropped without any message.
                        if (result != null) {
                            int statusCode = result.getStatusCode();
                            if (statusCode == 200) {
                                String responseText = result.getResponseText();
                                Gson gson = new Gson();
                                BSYCarrerList data = gson.fromJson(responseText,BSYCarrerList.class);
                                // A list with at least one career opens the list screen; an empty
                                // one shows a short toast instead.
                                if(data.getData().size()>0){
                                    Intent mIntent = new Intent(mBaseActivity,BSYCareerListActivity.class);
                                    // The parsed result is passed as a Serializable extra under
                                    // "careerlist", the key BSYCareerListControl reads.
                                    mIntent.putExtra("careerlist",data);
                                    mBaseActivity.startActivity(mIntent);
                                }else {
                                    Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
