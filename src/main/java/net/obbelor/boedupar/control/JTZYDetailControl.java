/*
 * Shows a homework detail screen. On init it builds the title bar, fills the header text views
 * from the JTZYItem in the launching intent's "activity_params" extra, and then requests the full
 * record from the server. When a reply tagged with server_flag arrives, the first returned item
 * redraws the header, loads its URL into the WebView and, if it names an attachment, shows a
 * download link. It then posts two SimpleEvents on EventBus: one for the home unread count and one
 * carrying the homework id for the list. Recycling drops the title holder and the view references.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.text.Html;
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
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.JTZYItem;
import net.obbelor.boedupar.entity.JTZYItem1;
import net.obbelor.boedupar.entity.ResultJTZY;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.DownloadUtil;

import org.jsoup.helper.StringUtil;

/**
 * 工程作用 : 家庭作业详情数据控制类
 */
public class JTZYDetailControl extends BaseControl {

    /**
     * Shows the homework body page, loaded from the URL in the server reply rather than from local
     * text.
     */
    private WebView mContent;
    private TextView mCreatTime;
    private TextView mCreater;
    private TextView mTitle;
    private TextView mKemu;
    /**
     * Attachment link; it keeps its layout state unless the reply carries a non-blank attachment
     * name.
     */
    private TextView mAttachName;

    /**
     * Tag put on the request and matched by every callback switch, so the callbacks can tell this
     * request's events apart.
     */
    private final int server_flag = 17;

    // title
    private CommonTitleHolder mCommonTitle;

    /**
     * Looked up on the first showLoading call rather than in initView, so it stays null until the
     * request starts.
     */
    private ProgressBar mProgressBar;

    @Override
    public void onEventMainThread(Object event) {
        
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
        
    }

    @Override
    protected void onUserRecycle() {
        // 回收标题
        recycleTitle();
        // 回收View
        recycleView();
    }

    /**
     * initView must run before postServer so the text views exist by the time the reply reaches
     * updateInfo and writes to them.
     */
    @Override
    protected void onUserInit(View view) {
        // 初始化标题
        initTitle();
        // 初始化View
        initView();
        // 提交数据请求
        postServer();
    }

    /**
     * Fills the header straight from the item handed over by the list, so the screen shows data
     * before the network reply arrives. The launching activity must put a JTZYItem under
     * "activity_params".
     */
    private void initView() {
        JTZYItem mBean = (JTZYItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        mContent = (WebView) mRootView.findViewById(R.id.jtzydetail_content);
        mTitle = (TextView) mRootView.findViewById(R.id.jtzydetail_title);
        mCreater = (TextView) mRootView.findViewById(R.id.jtzydetail_creater);
        mCreatTime = (TextView) mRootView.findViewById(R.id.jtzydetail_createtime);
        mKemu = (TextView) mRootView.findViewById(R.id.jtzydetail_kemu);

        mTitle.setText(mBean.getHwTitle());
        // Course and time get a resource prefix prepended to the raw value, so the shown text is
        // the prefix string followed by the course text.
        mKemu.setText(mBaseActivity.getString(R.string.jtzy_typeprex) + mBean.getHwCourseText());
        mCreater.setText(mBean.getCreater());
        mCreatTime.setText(mBaseActivity.getString(R.string.jtzylist_timeprex) + mBean.getCreateTime());

        mAttachName = (TextView) mRootView.findViewById(R.id.jtzydetail_attach_name);
    }

    /**
     * Redraws the header with the server's copy of the item and sets up the page and attachment. A
     * null item leaves the screen as initView filled it.
     */
    private void updateInfo(final JTZYItem item) {
        if (item != null) {
            mTitle.setText(item.getHwTitle());
            mKemu.setText(mBaseActivity.getString(R.string.jtzy_typeprex) + item.getHwCourseText());
            mCreater.setText(item.getCreater());
            mCreatTime.setText(mBaseActivity.getString(R.string.jtzylist_timeprex) + item.getCreateTime());

            // The WebView settings are applied on each call, before the page load below.
            WebSettings settings = mContent.getSettings();
            settings.setJavaScriptEnabled(true);//设置webView是否可以显示JavaScript
            settings.setAllowFileAccess(true);//设置可以访问文件
            settings.setBuiltInZoomControls(true);//设置webView是否可以自动缩放页面
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应屏幕

            settings.setLoadWithOverviewMode(true);//是否使用预览模式加载界面
            mContent.loadUrl(item.getHwUrl());
            // A plain WebViewClient makes links followed on the page load inside this view.
            mContent.setWebViewClient(new WebViewClient()); // 链接在WebView内打开
            // The bar hides itself once the page reports 100 percent, as well as when the request
            // ends in hiddenLoading.
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                    	mProgressBar.setVisibility(View.GONE);
                    }
                }
            });

            // 附件

            if (!StringUtil.isBlank(item.getAttachName())) {
                for (String ext : AppConsts.SUPPORT_IMG_TYPE1) {
                    // The link text is an HTML anchor whose href is the attachment path and whose
                    // label is the download prefix followed by the attachment name.
                    mAttachName.setVisibility(View.VISIBLE);
                    // 绑定点击 跳转
                    mAttachName.setText(Html.fromHtml("<a href='" + item.getAttachPath() + "'>" + mBaseActivity.getString(R.string.window_download_annex)
                            + item.getAttachName() + "</a>"));
                    // A tap hands the path, prefix and name to DownloadUtil and then shows a toast
                    // saying the download has started.
                    mAttachName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DownloadUtil.getInstance().downloadFile(mBaseActivity, item.getAttachPath(), mBaseActivity.getString(R.string.window_download_annex), item.getAttachName());
                            ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.window_download_start));
                        }
                    });

                }
            }
        }
    }

    /**
     * Builds the detail request: it shows loading as the User type, parses the reply into
     * ResultJTZY, and sends a JTZYItem1 that holds only the homework id.
     */
    private void postServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultJTZY.class);

        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_JTZYDETAIL);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        JTZYItem mBean = (JTZYItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        JTZYItem1 item = new JTZYItem1();
        // The numeric id is sent as text, so an id of 42 becomes "42".
        item.setHwid(String.valueOf(mBean.getHwId()));
        asynEntity.setUserValue(item);

        // The callback switches answer only this flag; any other would drop the reply.
        asynEntity.setFlag(server_flag);
        asynEntity.setLifetime(0);
        postServer(asynEntity);
    }

    private void postServer(AsynEntity entity) {
        // Every callback below acts only when the flag equals server_flag.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void onServerSuc(Object data, int flag) {
                switch (flag) {
                    case server_flag:
                        // Only the first element of the reply's data list is shown.
                        updateInfo(((ResultJTZY) data).getData().get(0));
                        // 更新首页
                        SimpleEvent homeEvent = new SimpleEvent();
                        homeEvent.setCode(SimpleEvent.UserEventType.HomeUnReadNum);
                        EventBus.getDefault().post(homeEvent);

                        // The intent item is read again here to get the id for the list event.
                        JTZYItem mBean = (JTZYItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

                        // 更新列表
                        SimpleEvent listEvent = new SimpleEvent();
                        listEvent.setCode(SimpleEvent.UserEventType.JTZYList);
                        // The list event carries the homework id so the list can locate the entry
                        // that was opened.
                        listEvent.setMsg(mBean.getHwId());
                        EventBus.getDefault().post(listEvent);
                        break;
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                switch (flag) {
                    case server_flag:
                        return AsynEntity.PromptType.Default;
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                switch (flag) {
                    case server_flag:
                        return AsynEntity.PromptType.Default;
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {
                switch (flag) {
                    case server_flag:
                        break;
                }
            }

            @Override
            public void showLoading(int flag) {
                // The bar is found lazily here, so the first loading signal sets it up.
                if (mProgressBar == null) {
                	mProgressBar = (ProgressBar) mRootView.findViewById(R.id.jtzydetail_progress);
                }

                switch (flag) {
                    case server_flag:
                    	mProgressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void hiddenLoading(int flag) {
                switch (flag) {
                    case server_flag:
                    	// This hides the bar when the request finishes, even if the page never
                    	// reached 100 percent.
                    	mProgressBar.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }


    /**
     * 回收标题
     */
    private void recycleTitle() {
        // The null check and the reset to null make a second call harmless.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        // The holder is built only once, so repeated init calls keep the first title bar.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.jtzydetail_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // The left title button closes the screen through the activity's scroll-to-finish
                // path.
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });
        }
    }

    /**
     * 回收View
     */
    private void recycleView() {
        // Drops the view references after recycling.
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mKemu = null;
    }


}
