/*
 * Shows one notice. It fills the header from the TZGGItem passed in the intent under
 * "activity_params", then requests the full record by that item's msgId. On success the first
 * returned item overwrites the header, its notice content is loaded into a WebView as a URL, and
 * an attachment link is shown when a name is present. It then posts two EventBus events: one
 * asking the home screen to recount unread messages, and one carrying the msgId so the list
 * control marks that row read. The progress bar appears when loading starts and is hidden only
 * when the page reaches 100 percent.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultTZGG;
import net.obbelor.boedupar.entity.TZGGItem;
import net.obbelor.boedupar.entity.TZGGItem1;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.DownloadUtil;

/**
 * 通知公告详情control
 */
public class TZGGDetailControl extends BaseControl {
    private WebView mContent;
    private TextView mTitle;
    private TextView mCreater;
    private TextView mCreatTime;
    private TextView mAnnex;
    private CommonTitleHolder mCommonTitle;
    /**
     * Checked by showLoading and onServerSuc so only this request's callbacks act.
     */
    private final int server_flag = 17;
    private ProgressBar mProgressBar;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserInit(View root) {
        // initView runs before postServer because the callbacks write into the views it binds.
        initTitle();
        initView();
        //获取该通知公告的数据
        postServer();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object object) {

    }

    /**
     * Needs the "activity_params" extra set by the list screen's item click; title, creator and
     * time are shown from it before the server answers.
     */
    private void initView() {
        Intent intent = mBaseActivity.getIntent();
        TZGGItem tzggItem = (TZGGItem) intent.getSerializableExtra("activity_params");
        mContent = (WebView) mRootView.findViewById(R.id.tzggdetail_content);
        mTitle = (TextView) mRootView.findViewById(R.id.tzggdetail_title);//设置的是通知公告的标题
        mCreater = (TextView) mRootView.findViewById(R.id.tzggdetail_creater);
        mCreatTime = (TextView) mRootView.findViewById(R.id.tzggdetail_createtime);
        // The attachment view is looked up on the activity rather than on mRootView.
        mAnnex = (TextView) mBaseActivity.findViewById(R.id.tzggdetail_annex);
        mTitle.setText(tzggItem.getNoticeTitle());
        mCreater.setText(tzggItem.getCreater());
        // Shown as the tzgglist_timeprex string followed by the raw create time.
        mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex) + tzggItem.getCreateTime());
    }

    /**
     * Does nothing for a null item; otherwise it repaints the header with server values, then
     * configures the WebView and the attachment link.
     */
    private void updateInfo(TZGGItem tzggItem) {
        if (tzggItem != null) {
            mTitle.setText(tzggItem.getNoticeTitle());
            mCreater.setText(tzggItem.getCreater());
            mCreatTime.setText(mBaseActivity.getString(R.string.tzgglist_timeprex) + tzggItem.getCreateTime());
            //设置展示的内容信息
            WebSettings webSettings = mContent.getSettings();
            //启用JavaScript
            webSettings.setJavaScriptEnabled(true);
            //不访问本地文件
            webSettings.setAllowFileAccess(false);
            //设置支持缩放
            webSettings.setBuiltInZoomControls(true);
            //设置布局方式
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
            // The notice content field is loaded as a URL, not rendered as HTML text.
            mContent.loadUrl(tzggItem.getNoticeContent());
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                //加载完成后隐藏进度条
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Only the final report of 100 hides the bar, so a page that never completes
                    // leaves it visible.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });

            if (!TextUtils.isEmpty(tzggItem.getAttachName())) {
                //附件不为空
                mAnnex.setText(
                        Html.fromHtml(
                                "<a href='"
                                        + tzggItem.getAttachPath()
                                        + "'>"
                                        + mBaseActivity.getString(R.string.window_download_annex)
                                        + tzggItem.getAttachName()
                                        + "</a>"
                        ));
                mAnnex.setVisibility(View.VISIBLE);
                // Starts the download through DownloadUtil with the same path and name, then shows
                // the start toast at once without waiting for the download.
                mAnnex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //下载文件
                        DownloadUtil.getInstance().downloadFile(mBaseActivity,
                                tzggItem.getAttachPath(),
                                mBaseActivity.getString(R.string.window_download_annex),
                                tzggItem.getAttachName()
                        );
                        ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.window_download_start));
                    }

                });
            } else {
                // The link is hidden whenever the attachment name is empty, even if a path exists.
                mAnnex.setVisibility(View.GONE);
            }


        }
    }

    //获取服务器端数据
    private void postServer() {
        // Builds the detail request: the intent item's msgId is converted to a string and sent in
        // a TZGGItem1, the same wrapper the list request uses.
        AsynEntity entity = new AsynEntity();
        //发起请求的activity
        entity.setCurAct(mBaseActivity);
        //loading类型，用户loading
        entity.setLoadType(AsynEntity.LoadingType.User);
        //解析类型
        entity.setBackType(ResultTZGG.class);
        //bussinesscode
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TZGGDETAIL);
        //protocolcode
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        //用户数据
        Intent intent = mBaseActivity.getIntent();
        TZGGItem tzggItem = (TZGGItem) intent.getSerializableExtra("activity_params");
        TZGGItem1 tzggItem1 = new TZGGItem1();
        tzggItem1.setMsgid(String.valueOf(tzggItem.getMsgId()));
        entity.setUserValue(tzggItem1);
        //标志代码，接收数据时判别哪个请求的数据
        entity.setFlag(server_flag);
        entity.setLifetime(0L);
        postServer(entity);
    }

    //获取服务器端数据
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int storeFlag) {
                // The bar is found lazily on the first loading callback and shown only for this
                // flag; hiddenLoading leaves it alone, so only WebView progress hides it.
                if (mProgressBar == null) {
                    mProgressBar = (ProgressBar) mRootView.findViewById(R.id.tzggdetail_progress);
                }
                if (storeFlag == server_flag) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onServerSuc(Object userTag, int storeFlag) {
                if (storeFlag == server_flag) {
                    // Only the first element of the returned data is used; an empty list would
                    // fail at get(0).
                    updateInfo(((ResultTZGG) userTag).getData().get(0));
                    //通知首页刷新未读消息个数
                    SimpleEvent simpleEvent = new SimpleEvent();
                    simpleEvent.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
                    // Asks the home screen to refresh its unread count once this notice has been
                    // fetched.
                    EventBus.getDefault().post(simpleEvent);
                    //通知消息列表中，刷新该条数据
                    Intent intent = mBaseActivity.getIntent();
                    TZGGItem tzggItem = (TZGGItem) intent.getSerializableExtra("activity_params");
                    SimpleEvent simpleEvent1 = new SimpleEvent();
                    simpleEvent1.setCode(SimpleEvent.UserEventType.TZGGList);
                    // The msgId comes from the intent, not from the response, so the row that was
                    // tapped is the one marked read.
                    simpleEvent1.setMsg(tzggItem.getMsgId());
                    EventBus.getDefault().post(simpleEvent1);
                }
            }

            @Override
            public void onServerComplete(int storeFlag) {

            }

            // Errors and empty results show only the default prompt; unlike the list screen, no
            // error layout is added.
            @Override
            public AsynEntity.PromptType onException(int storeFlag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int storeFlag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int storeFlag) {
            }
        });
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.tzggdetail_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    //返回上一页
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    /**
     * Drops the bound view references when the control is recycled.
     */
    private void recycleView() {
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mAnnex = null;
    }
}
