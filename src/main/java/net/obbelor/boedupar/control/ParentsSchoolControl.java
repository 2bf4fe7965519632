/*
 * Shows a pull-to-refresh list of news items from the server and opens a tapped item's URL in
 * BannerInfoActivity. Pulling down requests the first page with id -1. Pulling up requests the
 * page after the newsId of the last item shown. Each request records its id in currentId before it
 * is sent. The callback filters on flag_news and uses currentId to choose between replacing the
 * list and appending to it. A blocking loading prompt appears only until the first request hides
 * it.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BannerInfoActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.ParentsSchoolNewsAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.parentschool.NewsEntity;
import net.obbelor.boedupar.entity.parentschool.RequestNewsEntity;
import net.obbelor.boedupar.entity.parentschool.ResultNewsAllEntity;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshBase;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

public class ParentsSchoolControl extends BaseControl {

	/**
	 * Tags every request from this control so the shared callback reacts only to the news
	 * request's events.
	 */
	private static final int flag_news = 17;//创建标识符
	private PullToRefreshListView mPullRefreshListView;//下拉刷新控件
	private CommonTitleHolder mCommonTitle;//标题
	private ParentsSchoolNewsAdapter mAdapter;//数据适配器
	/**
	 * Marks a first-page request; it is sent to the server as the string "-1".
	 */
	private final int DEFAULT = -1;//初始
	/**
	 * Holds the id of the most recent request; it is set just before sending and read back when
	 * the response arrives.
	 */
	private int currentId;//当前id
	/**
	 * Stays true only until the first hiddenLoading, so later pull refreshes do not show the
	 * blocking prompt.
	 */
	private boolean isInitLoading = true;//是否加载

	@Override
	protected void onUserInit(View mRootView) {
		//初始化标题和内容
		initTitle(mRootView);
		// The list and adapter must exist before the request, because the callbacks call
		// onRefreshComplete and fill the adapter.
		initView(mRootView);
		//请求数据
		postServer(DEFAULT);
	}

	/**
	 * 初始化列表
	 */
	private void initView(View mRootView) {
		//列表
		mPullRefreshListView = (PullToRefreshListView) mRootView.findViewById(R.id.jzxt_list);
		mPullRefreshListView.setVisibility(View.VISIBLE);
		// BOTH enables pull-down (reload) and pull-up (next page) on the same list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		//下拉刷新
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			//下拉
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				postServer(DEFAULT);

			}

			//上拉
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//集合为空则从头加载，否则从最后一条的id继续加载
				int newsId = mAdapter.getCount() <= 0 ? DEFAULT : mAdapter.getItem(mAdapter.getCount() - 1).getNewsId();
				// Example: with 10 items whose last has newsId 305, this requests 305; with an
				// empty adapter it requests -1.
				postServer(newsId);

			}
		});
		//获取刷新控件创建列表
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		// The adapter is created only once, so a repeated initView keeps the loaded items.
		if (mAdapter == null) {
			mAdapter = new ParentsSchoolNewsAdapter(mBaseActivity);
		}

		actualListView.setAdapter(mAdapter);
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				Intent intent = new Intent(mBaseActivity, BannerInfoActivity.class);
				// The list position is shifted down by one before the adapter lookup, so list
				// position 1 maps to adapter item 0.
				intent.putExtra("activity_params", mAdapter.getItem(position - 1).getNewsUrl());//新闻url
				intent.putExtra("activity_params1", mCommonTitle.getTitle()
						.getText());//标题
				mBaseActivity.startActivity(intent);

			}
		});
	}

	/**
	 * 获取接口协议
	 */
	protected void postServer(int tempId) {
		// Describes the call: the result type to parse into, the business and protocol codes, the
		// owning activity, the flag and the loading style.
		AsynEntity asynEntity = new AsynEntity();
		//获取新闻接口
		asynEntity.setBackType(ResultNewsAllEntity.class);
		asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_PARENTSSCHOOLNEWS);
		asynEntity.setCurAct(mBaseActivity);
		asynEntity.setFlag(flag_news);
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		RequestNewsEntity requestNewsEntity = new RequestNewsEntity();
		requestNewsEntity.setNewsId(String.valueOf(tempId));
		// Recording the id here lets onServerSuc classify the response as a first page or a next
		// page.
		currentId = tempId;
		asynEntity.setUserValue(requestNewsEntity);
		postServer(asynEntity);

	}

	/**
	 * 请求服务器
	 */
	private void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int flag) {
				// Both conditions are needed: only this control's request, and only while the
				// first load is still running.
				if (isInitLoading && flag == flag_news) {
					ParentsSchoolControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object result, int flag) {
				if (flag == flag_news && result instanceof ResultNewsAllEntity) {
					ResultNewsAllEntity entity = (ResultNewsAllEntity) result;
					List<NewsEntity> newses = entity.getData()
							.getMobileNewList();
					// currentId is passed as tempId, so updateList compares currentId with itself.
					updateList(newses, currentId);

				}

			}

			@Override
			public void onServerComplete(int flag) {
				if (flag == flag_news) {
					// Ends the pull-to-refresh animation that a pull gesture started.
					mPullRefreshListView.onRefreshComplete();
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
				if (flag == flag_news) {
					hideLoading();
					// Clearing the flag here makes every later request run without the loading
					// prompt.
					isInitLoading = false;
				}
			}
		});

	}

	/**
	 * Replaces the list when tempId is -1 and appends when tempId matches currentId; as called
	 * from onServerSuc, any other id appends. Example: tempId -1 resets; tempId 305 appends.
	 */
	protected void updateList(List<NewsEntity> newses, int tempId) {
		if (mAdapter != null) {
			// 首页
			if (DEFAULT == tempId) {
				mAdapter.resetData(newses);
			}
			// 翻页
			else if (currentId == tempId) {
				mAdapter.appendData(newses);
			}
		}

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}

	@Override
	protected void onUserRecycle() {
	}

	/**
	 * Builds the title bar only once; its left button closes the activity through
	 * scrollToFinishActivity.
	 */
	private void initTitle(View mRootView) {
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(R.string.Parent_school);

			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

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

	@Override
	public void onEventMainThread(Object event) {
	}

}
