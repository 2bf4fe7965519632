/*
 * Lists evaluations for the student whose id is held in StudentCache, loading them page by page
 * into a pull-to-refresh list, and opens XSPJDetailActivity for a tapped row. Initialization
 * builds the title bar and the list, then asks for the first page with the DEFAULT sentinel.
 * Pulling down sends that request again, and pulling up sends the seId of the last loaded row.
 * Each request records its id in mCurId, which the success callback reads to replace or append the
 * adapter rows. Failure and empty responses only return the default prompt type, and the back
 * button finishes the activity.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.XSPJDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.XSPJListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultXSPJ;
import net.obbelor.boedupar.entity.XSPJItem;
import net.obbelor.boedupar.entity.XSPJItem1;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class XSPJControl extends BaseControl {

	/**
	 * Sentinel paging id: a response to a request carrying it replaces the list, while any other
	 * id appends.
	 */
	private final String DEFAULT = "-1";
	/**
	 * Tag on every request from this class; the success and complete callbacks ignore other flags.
	 */
	private final int server_flag = 17;
	private PullToRefreshListView mPullRefreshListView;
	private CommonTitleHolder mCommonTitle;
	/**
	 * Id of the latest request, overwritten by each postServer call and read back in onServerSuc.
	 */
	private String mCurId;
	private XSPJListAdapter mAdapter;

	@Override
	public void onEventMainThread(Object object) {

	}

	@Override
	protected void onUserInit(View root) {
		initTitle();
		initView();
	}

	@Override
	protected void onUserRecycle() {
		recycleTitle();
		recycleList();
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	/**
	 * 回收列表
	 */
	private void recycleList() {
		// Unhooks the adapter and listeners but keeps the view reference, so a later initList
		// would leave the list without an adapter.
		if (mPullRefreshListView != null) {
			mPullRefreshListView.getRefreshableView().setAdapter(null);
			mPullRefreshListView.getRefreshableView().setOnItemClickListener(null);
			mPullRefreshListView.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}

	/**
	 * 发送评价列表请求（从指定评价ID之后）
	 */
	private void postServer(String curId) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(this.mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultXSPJ.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_XSPJLIST);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		XSPJItem1 item1 = new XSPJItem1();
		// Must be set before posting so the success callback knows whether this was a first-page
		// or a follow-up request.
		mCurId = curId;
		// Every page request carries the current student id from StudentCache as stuid and the
		// paging id as seid.
		item1.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
		item1.setSeid(curId);
		entity.setUserValue(item1);
		entity.setFlag(server_flag);
		entity.setLifetime(0L);
		postServer(entity);
	}

	/**
	 * 发送服务器请求
	 */
	private void postServer(final AsynEntity entity) {
		// The loading prompt is shown and hidden around the request; on success the rows are
		// merged, and on completion the pull-to-refresh animation stops.
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				XSPJControl.this.showLoading(null, R.string.loadingtext_prompt);
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == server_flag) {
					ResultXSPJ resultWJDC = (ResultXSPJ) obj;
					updateAdapter(resultWJDC, mCurId);
				}
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == server_flag) {
					mPullRefreshListView.onRefreshComplete();
				}
			}

			@Override
			public AsynEntity.PromptType onException(int flag) {
				// Unlike WJDCControl, no error layout is added; failures and empty results only
				// return the default prompt type.
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				hideLoading();
			}
		});
	}

	/**
	 * 更新适配器
	 */
	private void updateAdapter(ResultXSPJ resultWJDC, String type) {
		// type is the id the request was sent with. DEFAULT, as sent by a pull-down, replaces
		// every row; a seId, as sent by a pull-up, appends after the loaded rows. Nothing happens
		// while mAdapter is null.
		if (mAdapter != null) {
			if (DEFAULT.equals(type)) {
				mAdapter.resetList(resultWJDC.getData());
			} else {
				mAdapter.appendList(resultWJDC.getData());
			}
		}
	}

	/**
	 * 初始化内容
	 */
	private void initView() {
		initList();
		// Sent after initList so the adapter exists when updateAdapter receives the first page.
		postServer(DEFAULT);
	}

	/**
	 * 初始化评价列表ListView
	 */
	private void initList() {
		// Guarded so that repeated calls do not register listeners again or swap the adapter.
		if (mPullRefreshListView == null) {
			mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
					// Pages by the last loaded row: with 15 rows the request carries item 14's
					// seId, and with none it falls back to DEFAULT. Adapter items are cast to
					// XSPJItem.
					postServer(mAdapter.getCount() <= 0 ? DEFAULT
							: String.valueOf(((XSPJItem) mAdapter.getItem(mAdapter.getCount() - 1)).getSeId()));
				}
			});
			mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {

				}
			});
			if (mAdapter == null)
				mAdapter = new XSPJListAdapter(mBaseActivity);
			ListView listView = mPullRefreshListView.getRefreshableView();
			listView.setAdapter(mAdapter);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					XSPJListAdapter adapter = mAdapter;
					return true;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					LogUtil.log_I("onItemClick", "position : " + arg2);
					if (mAdapter != null) {
						// The position is shifted down by one before indexing, so a reported
						// position of 1 reads item 0. The item is passed under "activity_params",
						// which XSPJDetailControl reads back as an XSPJItem.
						final XSPJItem item = (XSPJItem) mAdapter.getItem(arg2 - 1);
		                Intent intent = new Intent(mBaseActivity,XSPJDetailActivity.class);
		                intent.putExtra("activity_params", item);
						mBaseActivity.startActivity(intent);
					}
				}
			});
		}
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
			mCommonTitle.setTitle(R.string.xspj_title);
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

}
