/*
 * Shows a tab strip and a swipe pager with one error-detail page per subject of the test passed in
 * the launching intent. On init it builds the title bar, then asks the server for the test's
 * subject list. When that reply arrives it makes one tab label and one CTJ_DetailsFragment for
 * each subject. It also keeps a map of per-subject reports. The map is filled from
 * SAReportItemCTJSave events, the kind CTJ_DetailsControl.showCTJ posts, and getData hands the map
 * out so pages can reuse a report instead of fetching it again.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.CTJ_DetailsFragment;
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
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.LCGZScrollTabView;

public class CTJControl extends BaseControl {

    private ViewPager mViewPager;
    private LCGZScrollTabsAdapter mTabAdapter;
    private LCGZScrollTabView tabView;
    private CommonTitleHolder mCommonTitle;
    /**
     * Keyed by the subject string carried in each SAReportData; a later event for the same subject
     * replaces the earlier report.
     */
    private Map<String,SAReportItem> data = new HashMap<>();
    /**
     * Test chosen by the caller; its test code is sent with the subject-list request and copied
     * onto every subject.
     */
    private StuTestItem item;
    /**
     * Tags the subject-list request, so callbacks for any other flag are ignored below.
     */
    private int server_flag_subject = 345;

    /**
     * Only SimpleEvents with code SAReportItemCTJSave are kept; any other object or event code is
     * ignored.
     */
    @Override
    public void onEventMainThread(Object obj) {
        if (obj instanceof SimpleEvent) {
            SimpleEvent event = (SimpleEvent) obj;
            if (event.getCode().equals(SimpleEvent.UserEventType.SAReportItemCTJSave)) {
                SAReportData sa = (SAReportData) event.getMsg();
                data.put(sa.getSubject(), sa.getItem());
            }
        }
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    /**
     * Safe to call more than once, because the field is cleared after the first recycle.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        // The activity must be started with a StuTestItem under "activity_params"; otherwise the
        // cast fails, or getTestSubject hits a null item.
        item = (StuTestItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        initTitle();
        getTestSubject();
    }

    /**
     * Builds a user-visible loading request for the subject list, filtered by the "score" flag and
     * this test's code, and tagged with server_flag_subject.
     */
    private void getTestSubject() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTestSubjectList.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestTestSubjectListItem pItem = new RequestTestSubjectListItem();
        pItem.setFlag("score");
        pItem.setTestcode(item.getTestcode());
        asynEntity.setUserValue(pItem);
        asynEntity.setFlag(server_flag_subject);
        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void onServerSuc(Object response, int flag) {
                // Skips building views once the activity is gone or finishing, because initContent
                // touches mRootView and the fragment manager.
                if(mBaseActivity!=null && !mBaseActivity.isFinishing()) {
                    if (flag == server_flag_subject) {
                        ResultTestSubjectList list = (ResultTestSubjectList) response;
                        initContent(list);
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public void showLoading(int flag) {
                // Uses the control's shared loading prompt only for this request's flag.
                if (flag == server_flag_subject) {
                    CTJControl.this.showLoading(null, R.string.loadingtext_prompt);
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
                    hideLoading();
                }
            }
        });
    }


    /**
     * Builds tabs and pages in the same loop, so tab i and page i always refer to the same
     * subject.
     */
    protected void initContent(ResultTestSubjectList list) {
        List<TestSubjectListItem> myItems = list.getData();
        // Only the first entry of the reply is used, so the reply must hold at least one entry;
        // with three subjects in it, three tabs and three pages are made.
        List<TestSubjectItem> tempData = myItems.get(0).getTestSubjectList();
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, tempData.size());
        mViewPager = (ViewPager) mRootView.findViewById(R.id.ctj_content_pager);
        LCGZPagerAdapter pagerAdapter = new LCGZPagerAdapter(mBaseActivity.getSupportFragmentManager());
        for (int i = 0; i < tempData.size(); i++) {
            mTabAdapter.add(tempData.get(i).getCoursename());
            // Copies the parent test code onto each subject before it is serialized into the
            // fragment arguments, so each page's item carries it.
            tempData.get(i).setTestcode(item.getTestcode());
            CTJ_DetailsFragment fragment = new CTJ_DetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("activity_params",tempData.get(i));
            fragment.setArguments(bundle);
            pagerAdapter.addFragment(fragment);
        }
        // Both adapters are set before tabView.setViewPager links the tab strip to the pager.
        tabView = (LCGZScrollTabView) mRootView.findViewById(R.id.ctj_content_tab);
        tabView.setAdapter(mTabAdapter);
        mViewPager.setAdapter(pagerAdapter);
        tabView.setViewPager(mViewPager);
    }

    /**
     * Created only once; the left button closes the activity through BaseActivity's
     * scroll-to-finish, and the right button does nothing.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.ctj_title);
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
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    /**
     * Returns the live map itself, so changes made by the caller show up here too.
     */
    public Map<String,SAReportItem> getData() {
        return data;
    }
}
