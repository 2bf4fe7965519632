/*
 * Shows the per-subject breakdown of one diagnosis report. On init it builds the title bar, looks
 * up the test-name view and posts a request whose result is parsed as ResultDiagnosisBookItem. The
 * success callback stores that result's course entries in mCourseData, then passes its single
 * SANoticeItem to showTestScoreDetail. That method splits the notice's comma-separated fields into
 * parallel arrays and builds one row per course index that has a matching course entry. Tapping a
 * row looks up the course entry with the same name and opens ZDBGDetailActivity with it and the
 * test name. mCourseData must be set before showTestScoreDetail runs, and the success callback
 * keeps that order.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ZDBGDetailActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.TestScoreListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.DiagnosisCourseItem;
import net.obbelor.boedupar.entity.ResultDiagnosisBookItem;
import net.obbelor.boedupar.entity.SANoticeItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 
 * @Description: 诊断报告科目列表 
 */
public class StuScoreDetailDiagControl extends BaseControl {

    /**
     * Tags the one request this control posts; each callback acts only when the flag it receives
     * equals this value.
     */
    private final int server_flag = 0X11;

    private CommonTitleHolder mCommonTitle;

    private ProgressBar mProgress;

    /**
     * One entry per kept course, in row order; the row click listener indexes it by list position,
     * so its order must match the adapter's rows.
     */
    private List<SANoticeItem> mDataList;

    private TextView testName;

    /**
     * Kept so the row click listener can pass the test name on to the detail screen.
     */
    private String mTestName;

    /**
     * Course entries from the same response; used both to decide which courses become rows and to
     * resolve a tapped row to the entry sent to the detail screen.
     */
    private List<net.obbelor.boedupar.entity.DiagnosisCourseItem> mCourseData;

    @Override
    protected void onUserInit(View userRootView) {
        initTitle();
        initData();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleView();
        recycleList();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void recycleView() {
        mProgress = null;
    }

    private void recycleList() {
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.zdbg_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {

                }

                // The left title button closes the screen through BaseActivity's scroll-to-finish.
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    private void initData() {
        // The list screen puts the test code under "activity_params"; if the extra is absent,
        // getSerializableExtra returns null and toString throws NullPointerException.
        String test_code = mBaseActivity.getIntent()
                .getSerializableExtra("activity_params").toString();
        // Looked up before the request is posted, because showTestScoreDetail writes the test name
        // into it.
        testName = (TextView) mRootView.findViewById(R.id.stuscoredetail_testname);
        getSANotice(test_code);
    }

    /**
     * Builds a user-loading request whose response is parsed as ResultDiagnosisBookItem and tagged
     * with server_flag, then hands it to postServer.
     */
    private void getSANotice(String test_code) {
        String url = "http://report-json.example/000000000000000001_000000000000000002_diagnosisBook.json";
        AsynEntity asyn = new AsynEntity();
        asyn.setCurAct(mBaseActivity);
        asyn.setLoadType(AsynEntity.LoadingType.User);
        asyn.setBackType(ResultDiagnosisBookItem.class);
        asyn.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDLIST);
        asyn.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asyn.setServerUrl(url);
        asyn.setFlag(server_flag);
        postServer(asyn);
    }

    private void postServer(AsynEntity asyn) {
        AsynServerManager.getInstance().postServer(asyn, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                // The progress bar is found once and cached in mProgress; it is made visible only
                // on that first call with a matching flag.
                if (mProgress == null) {
                    mProgress = (ProgressBar) mRootView
                            .findViewById(R.id.stuscoredetail_diag_progress);
                    if (flag == server_flag) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == server_flag) {
                    if (result == null) {
                        ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                    } else {
                        // Assigned before showTestScoreDetail is called, because that method's
                        // filter loop iterates mCourseData.
                        mCourseData = ((ResultDiagnosisBookItem) result).getData().getCourse();
                        showTestScoreDetail(((ResultDiagnosisBookItem) result).getData()
                                .getSANotice());
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return null;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return null;
            }

            @Override
            public void hiddenLoading(int flag) {
                // Relies on showLoading having run first, since that is where mProgress is looked
                // up.
                if (flag == server_flag) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showTestScoreDetail(SANoticeItem item) {
        if (item == null) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
        } else {
            mTestName = item.getTest_name();
            testName.setText(item.getTest_name());
            if (mDataList != null) {
                mDataList.clear();
            }
            // A fresh list per response, so rows from an earlier response are never mixed in.
            mDataList = new ArrayList<SANoticeItem>();
            // Each field holds one value per course, comma-separated, and values are paired by
            // index: course names "Math,English" with scores "90,85" give Math/90 at index 0 and
            // English/85 at index 1. String.split drops trailing empty strings, so "90,85," still
            // yields two values.
            String[] courseNames = item.getCourese_name().split(",");
            String[] stuSocres = item.getSubject_score().split(",");
            String[] fullScores = item.getFull_score().split(",");
            String[] classSorts = item.getClass_avg().split(",");
            String[] gradeSorts = item.getGrade_avg().split(",");
            String[] classAverages = item.getClass_rank().split(",");
            String[] gradeAverages = item.getGread_rank().split(",");
            String[] classChains = item.getClass_relative_ratio().split(",");
            String[] gradeChains = item.getGrade_relative_ratio().split(",");
            String[] TrueOrFalse = item.getIs_partial().split(",");

            // If any field's count differs from the course count, the values cannot be paired by
            // index, so the empty-result toast is shown and no list is bound.
            if (stuSocres.length != courseNames.length || fullScores.length != courseNames.length
                    || classSorts.length != courseNames.length
                    || gradeSorts.length != courseNames.length
                    || classAverages.length != courseNames.length
                    || gradeAverages.length != courseNames.length
                    || classChains.length != courseNames.length
                    || gradeChains.length != courseNames.length
                    || TrueOrFalse.length != courseNames.length) {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            } else {
                for (int i = 0; i < courseNames.length; i++) {
                    boolean istrue = false;
                    for (DiagnosisCourseItem _item : mCourseData) {
                        // matches treats the notice's course name as a regular expression over the
                        // whole course entry name, so a plain name such as "Math" matches "Math"
                        // but not "Mathematics"; a course with no matching entry gets no row.
                        if (_item.getCourseName().matches(courseNames[i])) {
                            istrue = true;
                            break;
                        }
                    }
                    if (istrue) {
                        // Test-level fields are copied unchanged from the notice; the per-course
                        // fields take the value at index i from each split array.
                        SANoticeItem aitem = new SANoticeItem();
                        aitem.setVersion(item.getVersion());
                        aitem.setStu_id(item.getStu_id());
                        aitem.setStu_name(item.getStu_name());
                        aitem.setTest_code(item.getTest_code());
                        aitem.setTest_name(item.getTest_name());
                        aitem.setGrade_code(item.getGrade_code());
                        aitem.setGrade_total_count(item.getGrade_total_count());
                        aitem.setClass_code(item.getClass_code());
                        aitem.setClass_total_count(item.getClass_total_count());
                        aitem.setCourese_name(courseNames[i]);
                        aitem.setSubject_score(stuSocres[i]);
                        aitem.setFull_score(fullScores[i]);
                        aitem.setClass_avg(classSorts[i]);
                        aitem.setGrade_avg(gradeSorts[i]);
                        aitem.setClass_rank(classAverages[i]);
                        aitem.setGread_rank(gradeAverages[i]);
                        aitem.setClass_relative_ratio(classChains[i]);
                        aitem.setGrade_relative_ratio(gradeChains[i]);
                        aitem.setIs_partial(TrueOrFalse[i]);
                        mDataList.add(aitem);
                    }
                }
                ListView listview = (ListView) mRootView
                        .findViewById(R.id.stuscoredetail_diag_list);
                // The adapter receives mDataList itself, so row positions and indexes into
                // mDataList agree.
                TestScoreListAdapter adapter = new TestScoreListAdapter(mBaseActivity,
                        R.layout.item_stuscoredetail, mDataList);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Compares course names with exact equals and sends the first matching
                        // course entry, with the test name as a second extra; nothing starts if no
                        // entry matches.
                        for (DiagnosisCourseItem _item : mCourseData) {
                            if (mDataList.get(position).getCourese_name()
                                    .equals(_item.getCourseName())) {
                                Intent intent = new Intent(mBaseActivity, ZDBGDetailActivity.class);
                                intent.putExtra("activity_params", _item);
                                intent.putExtra("activity_params1", mTestName);
                                mBaseActivity.startActivity(intent);
                                break;
                            }
                        }
                    }
                });
            }
        }

    }

}
