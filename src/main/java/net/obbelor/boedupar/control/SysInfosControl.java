/*
 * Shows a pull-to-refresh list of system messages and opens a message's detail screen on tap. The
 * first load and every pull-down request from the DEFAULT start id and replace the adapter's
 * contents. A pull-up requests from the last shown message's id and appends the result. postServer
 * records each request's start id in mCurId so that the shared success callback can choose between
 * reset and append. onServerComplete ends the pull animation, and recycle drops the title holder
 * and the list reference.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.SysInfoDetActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.SYSInfoAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.notification.ResultSysInfo;
import net.obbelor.boedupar.entity.notification.SysInfoEntity;
import net.obbelor.boedupar.entity.notification.SysInfoEntity1;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class SysInfosControl extends BaseControl {

	private CommonTitleHolder mCommonTitle;
	private PullToRefreshListView list;
	private SYSInfoAdapter mAdapter;

	/**
	 * Tags list requests; the loading and completion callbacks act only for replies that carry it.
	 */
	private int flag_sys_info = 16;

	/**
	 * Sentinel start id: a reply to a request made with it replaces the list, and a reply for any
	 * other id is appended.
	 */
	private final String DEFAULT = "-1";
	/**
	 * Start id of the latest request, set in postServer and read by onServerSuc to decide between
	 * reset and append.
	 */
	private String mCurId;


	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	private void recycleView() {
		recycleTitle();
		recycleContent();
	}

	private void recycleTitle() {
		if (mCommonTitle != null) {
			mCommonTitle.recycle();
			mCommonTitle = null;
		}
	}

	@Override
	protected void onUserInit(View view) {
		initView();
	}

	private void initView() {
		initTitle();
		initContent();
	}

	private void initTitle() {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);

			mCommonTitle.setTitle(R.string.sysinfo_title);

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickRight(View v) {

				}

				@Override
				public void clickLeft(View v) {
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
				}
			});
		}
	}

	private void initContent() {
		initList();
		postServer(DEFAULT);
	}

	public void initList() {
		if (list == null) {
			list = (PullToRefreshListView)mRootView.findViewById(R.id.sysinfos_list);
			list.setVisibility(View.VISIBLE);

			// BOTH enables pull-down to reload and pull-up to load more.
			list.setMode(PullToRefreshBase.Mode.BOTH);

			list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// A pull-down always starts again from DEFAULT, so its reply replaces the
					// whole list.
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// For example, if the last shown message has id 120, the request starts from
					// "120" and its reply is appended; an empty adapter falls back to DEFAULT, and
					// the reply replaces the list.
					String curId = mAdapter.getCount() <= 0 ? DEFAULT : String.valueOf(((SysInfoEntity) mAdapter
							.getItem(mAdapter.getCount() - 1))
							.getMsgID());
					postServer(curId);
				}
			});    //下拉刷新或上拉加载更多时调用接口
			list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				}
			});    //最后一个条目可见监听

			// The adapter is created only once and kept, so a rebuilt list view reuses the
			// messages already loaded.
			if (mAdapter == null) {
				mAdapter = new SYSInfoAdapter(mBaseActivity);
			}
			//填充数据
			ListView refreshableView = list.getRefreshableView();
			refreshableView.setAdapter(mAdapter);

			// Returning true consumes the long press, so no item click follows it.
			refreshableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

					SYSInfoAdapter adapter = mAdapter;
					return true;
				}
			});


			refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (mAdapter != null) {
						Intent intent = new Intent(mBaseActivity, SysInfoDetActivity.class);
						// Subtracts one from the list position to index the adapter, and passes
						// the message id under "activity_params", the key the detail screen reads
						// as its message id.
						intent.putExtra("activity_params",((SysInfoEntity) mAdapter.getItem(position - 1)).getMsgID());
						mBaseActivity.startActivity(intent);
					}
				} //单击条目跳转
			});
		}
	}

	public void postServer(String curId) {
		AsynEntity ase = new AsynEntity();
		ase.setBackType(ResultSysInfo.class);

		ase.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETSYSINFO);
		ase.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		ase.setCurAct(mBaseActivity);
		ase.setFlag(flag_sys_info);

		mCurId = curId;

		ase.setLoadType(AsynEntity.LoadingType.User);

		SysInfoEntity1 requestItem = new SysInfoEntity1();
		requestItem.setStartMessageId(curId);
		ase.setUserValue(requestItem);
		ase.setLifetime(0L);
		postServer(ase);
	}

	private void postServer(AsynEntity ase) {

		AsynServerManager.getInstance().postServer(ase, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				if (flag == flag_sys_info) {
					SysInfosControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {

				// No flag check here: every success reply is treated as a ResultSysInfo.
				ResultSysInfo resultSys = (ResultSysInfo) result;
				updateAdapter(resultSys, mCurId);
			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == flag_sys_info) {
					// Stops the pull indicator once the request finishes, whether it came from a
					// pull or from the first load.
					list.onRefreshComplete();
				}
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
				if (flag == flag_sys_info) {
					hideLoading();
				}
			}
		});
	}

	private void updateAdapter(ResultSysInfo resultSysInfo, String mCurId) {

		if (mAdapter != null) {
			// With mCurId "-1" the adapter is reset with the new data; with, for example, "120"
			// the new data goes after the rows already shown.
			if (DEFAULT.equals(mCurId)) {
				mAdapter.resetList(resultSysInfo.getData());
			} else {
				mAdapter.appendList(resultSysInfo.getData());
			}
		}
	}

	/**
	 * With list nulled, a later initList passes its null check again and rebuilds the list's
	 * listeners and adapter binding.
	 */
	private void recycleContent() {
		list = null;
	}


	@Override
	public void onEventMainThread(Object o) {

	}

	@Override
	protected void onUserConfigChanged(Configuration config) {

	}
}
