/*
 * Loads one student's score notice for an exam and lists each course as a row, opening a detail
 * screen when a row is tapped. onUserInit finds the list view and sends a request built from the
 * exam's test code and the cached student id. The async callback matches replies by flag_subjects,
 * toggles the progress bar and passes the reply's data to showTestScoreDetail. That method splits
 * the reply's comma-separated fields into one SANoticeItem per course, and the adapter and the
 * click listener both read these rows through mDataList. onUserRecycle drops the list view and the
 * list.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CJD_CJTZDDetailActivity;
import net.obbelor.boedupar.adapter.TestScoreListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestCJD;
import net.obbelor.boedupar.entity.ResultSANoticeItem;
import net.obbelor.boedupar.entity.SANoticeItem;
import net.obbelor.boedupar.entity.StuTestItem;

public class CJD_CJTZDControl extends BaseControl {
    /**
     * 列表内容显示
     */
    private ListView mListView;

    /**
     * 提示框
     */
    private ProgressBar mProgress;

    /**
     * 成绩参数
     */
    private StuTestItem item;

    /**
     * 考试各科成绩明细
     */
    private List<SANoticeItem> mDataList;

    /**
     * 标志用于提取出对应的实体类
     */
    private int flag_subjects = 0x0101;

    /**
     * The exam item is held until onUserInit, which reads its test code for the request.
     */
    public CJD_CJTZDControl(StuTestItem item) {
        this.item = item;
    }

    @Override
    protected void onUserInit(View rootView) {
        // The list view is looked up before the request is sent, so it is in place when the reply
        // is shown.
        initView();
        getSANotice(item.getTestcode());
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.cjd_cjtzd_list);
    }

    // 获取成绩通知单
    private void getSANotice(String test_code) {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(ResultSANoticeItem.class);
        mAsynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDDCYL);
        mAsynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestCJD mRequest = new RequestCJD();
        mRequest.setIsOpen("-1");
        mRequest.setTest_code(test_code);
        mRequest.setStu_id(StudentCache.getInstance().getStuId());
        mAsynEntity.setUserValue(mRequest);
        // showLoading, onServerSuc and hiddenLoading compare against this flag, so replies
        // carrying another flag are ignored by those callbacks.
        mAsynEntity.setFlag(flag_subjects);

        postServer(mAsynEntity);
    }

    private void postServer(AsynEntity mAsynEntity) {
        // 获取服务端数据
        AsynServerManager.getInstance().postServer(mAsynEntity,
                new AsynCallBack() {
                    @Override
                    public void showLoading(int flag) {
                        // The progress bar is looked up once and cached. It is made visible only
                        // on that first lookup, and hiddenLoading hides the cached view.
                        if (null == mProgress) {
                            mProgress = (ProgressBar) mRootView.findViewById(R.id.cjd_cjtzd_progress);
                            if (flag == flag_subjects) {
                                mProgress.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onServerSuc(Object obj, int flag) {
                        if (flag == flag_subjects) {
                            // 判断访问对象是否为空
                            if (null == obj) {
                                // A null reply shows the empty-result toast, and the list is left
                                // as it was.
                                ToastUtils
                                        .show(mBaseActivity,
                                                R.string.gzfx_empty_resultdetail);
                            } else {
                                ResultSANoticeItem serverItem = (ResultSANoticeItem) obj;
                                SANoticeItem result = serverItem.getData();
                                showTestScoreDetail(result);
                            }
                        }
                    }

                    @Override
                    public AsynEntity.PromptType onException(int flag) {
                        // Failure and empty replies both return the Default prompt type, and the
                        // list is not changed.
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public AsynEntity.PromptType onEmpty(int flag) {
                        return AsynEntity.PromptType.Default;
                    }

                    @Override
                    public void onServerComplete(int flag) {

                    }

                    @Override
                    public void hiddenLoading(int flag) {
                        if (flag == flag_subjects) {
                            mProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * 事件消息
     */
    @Override
    public void onEventMainThread(Object arg) {

    }

    /**
     * 显示成绩明细
     */
    private void showTestScoreDetail(SANoticeItem result) {

        if (null == result) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
        } else {

            // The old list is emptied and then replaced by a new one. The click listener reads the
            // mDataList field at tap time, so it indexes the newly built rows.
            if (null != mDataList) {
                mDataList.clear();
            }
            mDataList = new ArrayList<SANoticeItem>();
            // Each field holds one value per course, comma-separated and in the same order. For
            // example, course names "Math,English" with scores "92,85" give Math 92 and English
            // 85.
            String[] mCouresNames = result.getCourese_name().split(",");
            String[] mSubjectScores = result.getSubject_score().split(",");
            String[] mFullScores = result.getFull_score().split(",");
            String[] mClassAvgs = result.getClass_avg().split(",");
            String[] mGradeAvgs = result.getGrade_avg().split(",");
            String[] mClassRanks = result.getClass_rank().split(",");
            String[] mGradeRanks = result.getGread_rank().split(",");
            String[] mClassRelatedRatios = result.getClass_relative_ratio().split(",");
            String[] mGradeRelatedRatios = result.getGrade_relative_ratio().split(",");
            String[] mPartialBranch = result.getIs_partial().split(",");


            // Rows are built only when all ten arrays have the same length; otherwise the
            // empty-result toast is shown. String.split drops trailing empty strings, so a score
            // field such as "92," splits to length 1 and fails this check against two course
            // names.
            if (mSubjectScores.length == mCouresNames.length
                    && mFullScores.length == mCouresNames.length
                    && mClassAvgs.length == mCouresNames.length
                    && mGradeAvgs.length == mCouresNames.length
                    && mClassRanks.length == mCouresNames.length
                    && mGradeRanks.length == mCouresNames.length
                    && mClassRelatedRatios.length == mCouresNames.length
                    && mGradeRelatedRatios.length == mCouresNames.length
                    && mPartialBranch.length == mCouresNames.length) {
                for (int i = 0; i < mCouresNames.length; i++) {
                    // This local item shadows the exam field of the same name. Each row copies the
                    // shared version, student, test, grade and class values, and takes index i of
                    // every split field.
                    SANoticeItem item = new SANoticeItem();
                    item.setVersion(result.getVersion());
                    item.setStu_id(result.getStu_id());
                    item.setStu_name(result.getStu_name());
                    item.setTest_code(result.getTest_code());
                    item.setTest_name(result.getTest_name());
                    item.setGrade_code(result.getGrade_code());
                    item.setGrade_total_count(result.getGrade_total_count());
                    item.setClass_code(result.getClass_code());
                    item.setClass_total_count(result.getClass_total_count());
                    item.setCourese_name(mCouresNames[i]);
                    item.setSubject_score(mSubjectScores[i]);
                    item.setFull_score(mFullScores[i]);
                    item.setClass_avg(mClassAvgs[i]);
                    item.setGrade_avg(mGradeAvgs[i]);
                    item.setClass_rank(mClassRanks[i]);
                    item.setGread_rank(mGradeRanks[i]);
                    item.setClass_relative_ratio(mClassRelatedRatios[i]);
                    item.setGrade_relative_ratio(mGradeRelatedRatios[i]);
                    item.setIs_partial(mPartialBranch[i]);
                    mDataList.add(item);
                }

                // If the control no longer has its activity, the rows are built but no adapter is
                // set.
                if (null == mBaseActivity)
                    return;

                // The adapter and the click listener share mDataList, so a tapped position maps to
                // the row at the same index.
                TestScoreListAdapter mAdapter = new TestScoreListAdapter(
                        mBaseActivity, R.layout.item_stuscoredetail, mDataList);
                mListView.setAdapter(mAdapter);
                mListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Intent mIntent = new Intent(mBaseActivity,
                                        CJD_CJTZDDetailActivity.class);
                                // The tapped row's SANoticeItem is passed to the detail activity
                                // under the "activity_params" key.
                                mIntent.putExtra("activity_params",
                                        (Serializable) mDataList.get(position));
                                mBaseActivity.startActivity(mIntent);
                            }
                        });
            } else {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            }
        }

    }

    /**
     * 控件清空
     */
    private void recycleView() {
        if (null != mListView) {
            mListView = null;
        }
    }


    /**
     * 将对象内容引用置为null,防止出现内存泄漏将内容移除
     */
    private void recycleList() {
        // The list is emptied before its reference is dropped, so an adapter still holding it sees
        // no rows.
        if (null != mDataList) {
            mDataList.clear();
            mDataList = null;
        }
    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Releases the view and the list references when the control is recycled.
        recycleView();
        recycleList();
    }
}
