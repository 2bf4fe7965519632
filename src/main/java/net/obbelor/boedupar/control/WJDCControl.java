/*
 * Shows a pull-to-refresh list of questionnaires loaded from the server page by page, and opens
 * QuestionnaireDetailsActivity when a row is tapped. onUserInit builds the title bar and the list,
 * then asks for the first page with the DEFAULT sentinel. Pulling down sends that request again,
 * and pulling up asks for the rows after the last loaded quesId. Each request stores its id in
 * mCurId, and the success callback reads it back to decide whether to replace or append the
 * adapter rows. Events that reach onEventMainThread change a row's read or question flag, and the
 * back button hands the adapter's getNum count back to the caller.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.WJDCListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ResultWJDC;
import net.obbelor.boedupar.entity.WJDCItem;
import net.obbelor.boedupar.entity.WJDCItem2;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class WJDCControl extends BaseControl {
	/**
	 * Sentinel paging id that means "start from the beginning": a response to a request carrying
	 * it replaces the list, while any other id appends.
	 */
	private final String DEFAULT = "-1";
	/**
	 * Tag set on every request posted here; the success and complete callbacks act only when the
	 * returned flag matches it.
	 */
	private final int server_flag = 17;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Id of the latest posted request, read in onServerSuc to choose between reset and append.
	 * Each postServer call overwrites it, so a response is judged by the id of the most recent
	 * request.
	 */
	private String mCurId;
	private WJDCListAdapter mAdapter;
	private CommonTitleHolder mCommonTitle;

	@Override
	protected void onUserInit(View root) {
		initTitle();
		initView();
	}

	private void initView() {
		initList();
		// Posted after initList so that mAdapter exists when the response arrives; updateAdapter
		// drops results while the adapter is null.
		postServer(DEFAULT);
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
	 * The event message must be an Integer row position. WJDCList marks that row as read,
	 * WJDCListQues sets its question flag, and other codes or object types are ignored.
	 */
	@Override
	public void onEventMainThread(Object object) {
		if (object instanceof SimpleEvent) {
			SimpleEvent evnet = (SimpleEvent) object;
			if(evnet.getCode() == SimpleEvent.UserEventType.WJDCList) {
				int position = (Integer) evnet.getMsg();
				// Skips the event once recycleList has cleared the adapter.
				if (mAdapter != null) {
					mAdapter.updateReadFlag(position, true);
				}
			}else if(evnet.getCode() == SimpleEvent.UserEventType.WJDCListQues) {
				int position = (Integer) evnet.getMsg();
				if (mAdapter != null) {
					mAdapter.updateQuesFlag(position, true);
				}
			}
		}
	}

	/**
	 * Detaches the adapter and click listener from the ListView and drops the adapter. The view
	 * reference is kept, so a later initList call would not rebuild the list or create a new
	 * adapter.
	 */
	private void recycleList() {
		if (mPullRefreshListView != null) {
			mPullRefreshListView.getRefreshableView().setAdapter(null);
			mPullRefreshListView.getRefreshableView().setOnItemClickListener(null);
			mPullRefreshListView.setOnLastItemVisibleListener(null);
		}
		mAdapter = null;
	}

	/**
	 * 发送问卷列表请求（从指定问卷ID之后）
	 */
	private void postServer(String curId) {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(this.mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultWJDC.class);
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_WJDCLIST);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		WJDCItem2 item2 = new WJDCItem2();
		// Recorded before posting so the success callback can tell a first-page request (DEFAULT)
		// from a follow-up page.
		mCurId = curId;
		item2.setQuesid(mCurId);
		entity.setUserValue(item2);
		entity.setFlag(server_flag);
		entity.setLifetime(0L);
		postServer(entity);
	}

	/**
	 * Wires the request's lifecycle to the screen: the loading prompt is shown and hidden around
	 * it, a ResultWJDC on success is merged into the list, and the pull-to-refresh animation is
	 * stopped on completion.
	 */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				WJDCControl.this.showLoading(null, R.string.loadingtext_prompt);
			}

			@Override
			public void onServerSuc(Object obj, int flag) {
				if (flag == server_flag) {
					ResultWJDC resultWJDC = (ResultWJDC) obj;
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
				// On failure, an error layout is placed over the list root. Its network button
				// finishes the activity, its empty button does nothing, and Default is returned as
				// the prompt type.
				addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {
					@Override
					public void onClickNet() {
						((BaseActivity)mBaseActivity).scrollToFinishActivity();
					}

					@Override
					public void onClickEmpty() {

					}
				});
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int flag) {
				// Shows the same error layout and returns the same prompt type as onException.
				addErrorLayout(mRootView.findViewById(R.id.tzgg_pullroot), new ErrorHolder.ExceptionCB() {
					@Override
					public void onClickNet() {
						((BaseActivity)mBaseActivity).scrollToFinishActivity();
					}

					@Override
					public void onClickEmpty() {

					}
				});
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int flag) {
				hideLoading();
			}
		});
	}

	/**
	 * type is the id the request was posted with. For example, a pull-down after 30 rows were
	 * loaded sends DEFAULT, so those rows are replaced by the fresh first page. A pull-up that
	 * sends the last row's id appends the new rows after them. Nothing happens while mAdapter is
	 * null.
	 */
	private void updateAdapter(ResultWJDC resultWJDC, String type) {
		if (mAdapter != null) {
			if (DEFAULT.equals(type)) {
				mAdapter.resetList(resultWJDC.getData());
			} else {
				mAdapter.appendList(resultWJDC.getData());
			}
		}
	}
	/**
	 * Delegates to the adapter's getNum, the same count clickLeft returns as the result. It needs
	 * initList to have created the adapter.
	 */
	public int getUnReadNum(){
		return mAdapter.getNum();
	}

	/**
	 * 初始化问卷列表ListView
	 */
	private void initList() {
		// Guarded so that repeated calls keep the existing view, listeners and adapter.
		if (mPullRefreshListView == null) {
			mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.tzgg_list);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			// BOTH enables pull-down and pull-up, which the listener below maps to first-page and
			// next-page requests.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
					postServer(DEFAULT);
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
					// Pages by the id of the last loaded row. With 20 rows the request carries
					// item 19's quesId; with no rows it falls back to DEFAULT and loads from the
					// start.
					postServer(mAdapter.getCount() <= 0 ? DEFAULT
							: String.valueOf(mAdapter.getItem(mAdapter.getCount() - 1).getQuesId()));
				}
			});
			mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {

				}
			});
			if (mAdapter == null)
				mAdapter = new WJDCListAdapter(mBaseActivity);
			ListView listView = mPullRefreshListView.getRefreshableView();
			listView.setAdapter(mAdapter);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					WJDCListAdapter adapter = mAdapter;
					return true;
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					LogUtil.log_I("onItemClick", "position : " + arg2);
					if (mAdapter != null) {
						// The click position is shifted down by one before the adapter is indexed,
						// so a tap reported at position 1 reads item 0.
						final WJDCItem item = mAdapter.getItem(arg2 - 1);
		                Intent intent = new Intent(mBaseActivity,QuestionnaireDetailsActivity.class);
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
			mCommonTitle.setTitle(R.string.wjdc_title);
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View v) {
					// Before the screen slides closed, the adapter's getNum is sent back with
					// result code 3, in a Bundle under "WJDC" that is wrapped in the "WJDCNum"
					// extra.
					int num = mAdapter.getNum();
					Intent i = new Intent(mBaseActivity,MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("WJDC", num);
					i.putExtra("WJDCNum", bundle);
					mBaseActivity.setResult(3, i);
					((BaseActivity)mBaseActivity).scrollToFinishActivity();
	            }

				@Override
				public void clickRight(View v) {

				}
			});
		}
	}

}
