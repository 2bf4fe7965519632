/*
 * Loads the subject list of one test from the server and builds a scrolling tab strip with a view
 * pager, one details fragment per subject. The constructor stores the test and creates a map from
 * subject to score report. That same map is handed to every details fragment, and
 * onEventMainThread fills it whenever a save event arrives. A subject already fetched can
 * therefore be shown again from the map. Loading starts in onUserInit, and the tabs are built only
 * when the request succeeds.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedupar.adapter.LCGZPagerAdapter;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestTestSubjectListItem;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.SAReportData;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.StuTestItem;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.TestSubjectListItem;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.view.LCGZScrollTabView;

public class CJD_XTDFXDControl extends BaseControl {

	private LCGZScrollTabsAdapter mTabAdapter;
	private LCGZScrollTabView tabView;
	private ViewPager mViewPager;
	// 缓存已经获取过的各科目得分信息
	private Map<String,SAReportItem> data;

	/**
	 * Request flag compared in each callback, so only this request's loading and result are
	 * handled here.
	 */
	private int server_flag_subject = 513;

	private StuTestItem item;//当前试卷

	public CJD_XTDFXDControl(StuTestItem item) {
		data = new HashMap<>();
		this.item = item;
	}

	@Override
	public void onEventMainThread(Object arg0) {
		if(arg0 instanceof SimpleEvent) {
			SimpleEvent event = (SimpleEvent) arg0;
			// Other event codes are ignored; a later save for the same subject replaces the
			// earlier entry.
			if (event.getCode().equals(SimpleEvent.UserEventType.SAReportItemSave)) {
				SAReportData msg = (SAReportData) event.getMsg();
				data.put(msg.getSubject(), msg.getItem()); // 缓存数据
			}
		}
	}

	@Override
	protected void onUserRecycle() {
		recycleView();

	}

	@Override
	protected void onUserInit(View contentView) {
		getTestSubject();
	}

	/**
	 * 初始化科目Tab
	 */
	private void initTab(ResultTestSubjectList subject){
		// This local list shadows the cache field, which is why the field is written as this.data
		// below.
		List<TestSubjectListItem> data = subject.getData();
		// Only the first list entry supplies the subjects; its size sets the tab count, so three
		// subjects give three tabs and three pages in the same order.
		List<TestSubjectItem> titles = data.get(0).getTestSubjectList();
		mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity,titles.size());
		mViewPager = (ViewPager) mRootView.findViewById(R.id.cjd_xtdfxd_viewpager);
		LCGZPagerAdapter pagerAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
		for(int i=0;i<titles.size();i++){
			mTabAdapter.add(titles.get(i).getCoursename());
			// Copies the current test code onto each subject item, so each fragment receives the
			// test code together with its subject.
			titles.get(i).setTestcode(item.getTestcode()); // 设置当前试卷的编码
			pagerAdapter.addFragment(new CJD_XTDFXDDetailsFragment(this.data,titles.get(i)));
		}
		tabView = (LCGZScrollTabView) mRootView.findViewById(R.id.cjd_xtdfxd_tab);
		tabView.setAdapter(mTabAdapter);
		mViewPager.setAdapter(pagerAdapter);
		// Linked last, after both adapters are set, so the tab strip binds to a pager that already
		// has its pages.
		tabView.setViewPager(mViewPager);
	}

	/**
	 * 获取试卷科目列表
	 */
	private void getTestSubject() {
		AsynEntity entity = new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultTestSubjectList.class); // 返回结果类
		entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
		entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
		RequestTestSubjectListItem value = new RequestTestSubjectListItem();
		value.setFlag("score");
		// The subject list is requested for this test by its code.
		value.setTestcode(item.getTestcode());
		entity.setUserValue(value);
		entity.setFlag(server_flag_subject);

		postServer(entity);
	}

	/**
	 * 提交请求
	 */
	private void postServer(final AsynEntity pramas) {
		AsynServerManager.getInstance().postServer(pramas, new AsynCallBack() {
			@Override
			public void showLoading(int flag) {
				// Shows the loading prompt only for the subject request flag; hiddenLoading
				// removes it under the same check.
				if (flag == server_flag_subject) {
					CJD_XTDFXDControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object pRetObject, int flag) {
				// On success the result is cast to the back type set on the entity and turned into
				// tabs; on an error or empty result no tabs are built and the default prompt is
				// returned.
				if (flag == server_flag_subject) {
					ResultTestSubjectList retObj = (ResultTestSubjectList) pRetObject;
					initTab(retObj);// 初始化科目Tab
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
				if (flag == server_flag_subject) {
					CJD_XTDFXDControl.this.hideLoading();
				}
			}

			@Override
			public void onServerComplete(int flag) {
			}
		});
	}

	private void recycleView() {

	}

	@Override
	protected void onUserConfigChanged(Configuration configuration) {

	}
}
