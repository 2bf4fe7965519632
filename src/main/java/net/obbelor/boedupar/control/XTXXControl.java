/*
 * Builds a screen with a title bar whose back button finishes the activity, and a pull-to-refresh
 * list made visible with both pull directions enabled. onUserInit runs initTitle and then
 * initContent. The title holder is created only once, while the list is looked up again and its
 * listener replaced on every initContent call.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class XTXXControl extends BaseControl {

	@Override
	protected void onUserInit(View root) {
		initTitle();
		initContent();
	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onEventMainThread(Object object) {
    }

    private PullToRefreshListView mPullRefreshListView;
	private CommonTitleHolder mCommonTitle;
	private ProgressBar mProgress;

	private void initTitle() {
		// Guarded so that repeated calls keep the same title holder and callback.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.sysinfo_title);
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

	/**
	 * 初始化内容
	 */
	private void initContent() {
		// Unlike initTitle, this is not guarded, so each call finds the view again and sets a new
		// refresh listener.
		mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.xtxx_list);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {

            }

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {

            }
		});
	}

}
