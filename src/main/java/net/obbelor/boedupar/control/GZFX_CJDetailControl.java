/*
 * Builds a flat, sectioned list of test scores from the result item passed in the launching
 * intent. For each subject it adds a header row of view type 0, followed by one row of view type 1
 * per test. Each of those rows takes that subject's entry from the test's comma-separated score
 * and rank strings. Tapping a header gathers the rows under it and opens
 * GZFX_CJDetailChartActivity with them, and the title's left button closes the screen.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.GZFX_CJDetailChartActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.GZFXCJDetailAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.GZFX_CJDetailViewListItem;
import net.obbelor.boedupar.entity.StqListItem;
import net.obbelor.boedupar.entity.StqResultDetailItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class GZFX_CJDetailControl extends BaseControl{

    private CommonTitleHolder mCommonTitle = null;

    private List<GZFX_CJDetailViewListItem> mDetailList = null;

    private GZFXCJDetailAdapter mAdapter = null;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleList();
    }

    private void recycleTitle(){
        if(mCommonTitle != null){
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleList(){
        if(mDetailList != null){
            mDetailList.clear();
            mDetailList = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        // The order matters because initData must fill mDetailList before initView hands it to the
        // adapter.
        initTitle();
        initData();
        initView();
    }

    private void initTitle(){
        if(mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.gzfx_cj_title);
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

    private void initData(){
        if(mDetailList == null){
            mDetailList = new ArrayList<>();
        }else {
            mDetailList.clear();
        }

        // Reads the item that GZFX_CJControl stores under "activity_params"; it must be present,
        // since its fields are used without a null check.
        StqResultDetailItem ii = (StqResultDetailItem)mBaseActivity.getIntent().getSerializableExtra("activity_params");

        // The subject position indexes every per-test list below; for example, "Math,English"
        // makes index 0 Math and index 1 English in each score and rank string.
        String[] szSubjectList = ii.getNewcourseName().split(",");

        for(int j = 0; j < szSubjectList.length; j++){
            // view type 0: subject header row
            GZFX_CJDetailViewListItem hh1 = new GZFX_CJDetailViewListItem();
            hh1.setSubjectName(szSubjectList[j]);
            hh1.setViewType(0);
            mDetailList.add(hh1);

            for(StqListItem stqItem : ii.getStqList()){
                String testName = stqItem.getTestName();
                // The -1 limit keeps trailing empty fields, so "90,," gives three entries and a
                // missing last score still has an index. Each string needs at least as many fields
                // as there are subjects.
                String[] szScoreList = stqItem.getStuScore().split(",", -1);
                String[] szClassSortList = stqItem.getSortClass().split(",", -1);
                String[] szGradeSortList = stqItem.getSortGrade().split(",", -1);

                // view type 1: score row of one test for this subject
                GZFX_CJDetailViewListItem hh = new GZFX_CJDetailViewListItem();
                hh.setTestName(testName);
                hh.setSubjectName(szSubjectList[j]);
                hh.setTestScore(szScoreList[j]);
                hh.setSortClass(szClassSortList[j]);
                hh.setSortGrade(szGradeSortList[j]);
                hh.setViewType(1);

                hh.setClassTotalCount(stqItem.getClassTotalCount());
                hh.setGradeTotalCount(stqItem.getGradeTotalCount());

                mDetailList.add(hh);
            }
        }

    }

    private void initView(){
        ListView lv = (ListView)mRootView.findViewById(R.id.gzfx_cjdetail_list);
        mAdapter = new GZFXCJDetailAdapter(mBaseActivity, mDetailList);
        lv.setAdapter(mAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only header rows react to a tap; for a header at index 0 followed by three
                // tests, indices 1 to 3 are collected.
                if (mDetailList.get(i).getViewType() == 0) {
                    List<GZFX_CJDetailViewListItem> ii = new ArrayList<>();

                    int curIdx = i + 1;
                    // Subject names are compared by reference. Every row built in initData shares
                    // its header's exact subject string, so the loop stops at the next header,
                    // which holds another string object, or at the end of the list.
                    while (curIdx < mDetailList.size() && mDetailList.get(curIdx).getSubjectName() == mDetailList.get(i).getSubjectName()) {
                        ii.add(mDetailList.get(curIdx));
                        curIdx++;
                    }

                    Intent intent = new Intent(mBaseActivity, GZFX_CJDetailChartActivity.class);
                    // The ArrayList is cast to Serializable so it can be passed as a single extra
                    // under "activity_params".
                    intent.putExtra("activity_params", (Serializable) ii);
                    mBaseActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
    }

}
