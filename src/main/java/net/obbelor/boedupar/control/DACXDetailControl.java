/*
 * Shows the detail of one answer item passed in the activity intent under "activity_params". The
 * title, creator and time labels are filled from that extra at once. A server request tagged with
 * server_flag then asks for the item by its answer id. When a reply with that flag arrives, the
 * labels are refreshed from the first returned item, its answer comment is loaded as a URL in the
 * WebView, and a download link for the attachment appears only when an attachment name exists. The
 * progress bar is looked up lazily on the first loading callback.
 */
package net.obbelor.boedupar.control;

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

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.DACXItem;
import net.obbelor.boedupar.entity.DACXItem1;
import net.obbelor.boedupar.entity.ResultDACX;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.utils.DownloadUtil;

public class DACXDetailControl extends BaseControl {
    /** 网络请求，当前整个类的唯一标识 */
    private final int server_flag = 17;
    /** 头部控制 */
    private CommonTitleHolder mCommonTitle;
    /** 内容 */
    private WebView mContent;
    /** 标题 */
    private TextView mTitle;
    /** 创建者 */
    private TextView mCreater;
    /** 创建时间 */
    private TextView mCreatTime;
    /** 附件 */
    private TextView mAnnex;
    /** 加载中 */
    private ProgressBar mProgressBar;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Drops the title holder first, then the view references that updateInfo and the callbacks
        // write to.
        recycleTitle();
        recycleView();
    }

    @Override
    protected void onUserInit(View view) {
        // Order matters: initView assigns the view fields that the server callback writes to, so
        // it must run before postServer starts the request.
        initTitle();
        initView();
        postServer();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The cast expects the caller to have stored a DACXItem under "activity_params"; these
        // values stay on screen until a reply replaces them.
        DACXItem item = (DACXItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        mContent = mRootView.findViewById(R.id.dacxdetail_content);
        mTitle = mRootView.findViewById(R.id.dacxdetail_title);
        mCreater = mRootView.findViewById(R.id.dacxdetail_creater);
        mCreatTime = mRootView.findViewById(R.id.dacxdetail_createtime);
        mAnnex = mRootView.findViewById(R.id.dacxdetail_annex);
        mTitle.setText(item.getAnswerTitle());
        mCreater.setText(item.getCreater());
        // The time label is the string resource prefix followed directly by the raw create time,
        // with no separator added here.
        mCreatTime.setText(mBaseActivity.getString(R.string.dacxlist_timeprex)+item.getCreateTime());
    }

    /**
     * 更新信息
     */
    private void updateInfo(final DACXItem item){
        // A null item leaves the values taken from the intent extra on screen.
        if (item!=null){
            mTitle.setText(item.getAnswerTitle());
            mCreater.setText(item.getCreater());
            mCreatTime.setText(mBaseActivity.getString(R.string.dacxlist_timeprex)+item.getCreateTime());
            // The settings are applied before loadUrl so that they already hold for the page being
            // loaded.
            WebSettings settings = mContent.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);
            // The answer comment is passed to loadUrl, so it is loaded as a URL rather than
            // rendered as HTML text.
            mContent.loadUrl(item.getAnswerComment());
            mContent.setWebViewClient(new WebViewClient());
            mContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });
            // TextUtils.isEmpty treats null and "" alike, so the link shows only when an
            // attachment name has text; the path itself is not checked.
            if (!TextUtils.isEmpty(item.getAttachName())) {
                // The anchor markup only gives the text its link look; the download itself is
                // started by the click listener below.
                mAnnex.setText(Html.fromHtml("<a href='" + item.getAttachPath() +
                        "'>" + mBaseActivity.getString(R.string.window_download_annex) + item.getAttachName() + "</a>"));
                mAnnex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the attachment path and name to DownloadUtil, then shows a toast
                        // that the download has started.
                        DownloadUtil.getInstance().downloadFile(mBaseActivity, item.getAttachPath(), mBaseActivity.getString(R.string.window_download_annex), item.getAttachName());
                        ToastUtils.show(mBaseActivity,mBaseActivity.getString(R.string.window_download_start));
                    }
                });
                mAnnex.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the row's layout space, unlike INVISIBLE.
                mAnnex.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 获取数据
     */
    private void postServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultDACX.class);

        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_DACXDETAIL);  //此处填写相应的绑定编号
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        // Reads the same intent extra again and sends its answer id as a string inside DACXItem1,
        // the request body.
        DACXItem item = (DACXItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        DACXItem1 dacxItem1 = new DACXItem1();
        dacxItem1.setAnswerid(String.valueOf(item.getAnswerId()));
        entity.setUserValue(dacxItem1);
        entity.setLifetime(0);
        entity.setFlag(server_flag);
        postServer(entity);
    }

    /**
     * 访问服务器
     *
     * @param entry 请求对象
     */
    private void postServer(AsynEntity entry) {
        AsynServerManager.getInstance().postServer(entry, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // The bar is found on the first showLoading and cached; hiddenLoading uses the
                // cached field without a lookup of its own.
                if (mProgressBar == null)
                    mProgressBar = mRootView.findViewById(R.id.dacxdetail_progress);
                if (flag == server_flag)
                    mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object resultObj, int flag) {
                // The reply is cast to ResultDACX, the type set with setBackType, and only the
                // first element of its data list is shown.
                if (flag == server_flag)
                    updateInfo(((ResultDACX)resultObj).getData().get(0));
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag)
                    mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The null check and reset make repeated calls harmless.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * The guard keeps a single title holder across repeated inits; its left button finishes the
     * activity via scrollToFinishActivity.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.dacxdetail_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    private void recycleView(){
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mAnnex = null;
    }
}
