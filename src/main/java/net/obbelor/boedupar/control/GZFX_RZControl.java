/*
 * Drives a three-step cascading picker (grade, then subject, then cognition level) that ends in a
 * request for the student's cognition-level score detail, which is opened in GZFXDetailActivity.
 * Each row click either fetches its option list from the server through postServer or reopens the
 * cached list. A shared callback routes each response by its flag into a setXSelectView method,
 * and that method fills the list and pops the selection window. The field mCurrentServerFlag is
 * shared by the response handlers, onClick, selectItem and the window callback, and it decides
 * which list and index the window reads and writes. Choosing a parent value resets every level
 * below it, so a child list is always refetched for the new parent.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.GZFXDetailActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;
import net.obbelor.boedupar.entity.GradeItem;
import net.obbelor.boedupar.entity.RequestGZFXNormalItem;
import net.obbelor.boedupar.entity.RequestGradeItem;
import net.obbelor.boedupar.entity.RequestRZResultDetailItem;
import net.obbelor.boedupar.entity.RequestSubjectItem;
import net.obbelor.boedupar.entity.ResultCogResItem;
import net.obbelor.boedupar.entity.ResultGradeItem;
import net.obbelor.boedupar.entity.ResultSubjectItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.SubjectItem;
import net.obbelor.boedupar.entity.analysis.Cognition;
import net.obbelor.boedupar.entity.analysis.CognitionBaseInfo;
import net.obbelor.boedupar.entity.analysis.LineDataEntity;
import net.obbelor.boedupar.entity.analysis.ResultCognitionData;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

/**
 * Title：GZFX_RZControl
 * Description: 认知层级
 */

public class GZFX_RZControl extends BaseControl implements View.OnClickListener {

    /**
     * Clickable rows for grade, subject and cognition level; each one holds a prompt TextView and
     * a content TextView that updateItem and updateItemContent fill.
     */
    private RelativeLayout mGradeName;
    private RelativeLayout mSubject;
    private RelativeLayout mRz;
    private Button mQueryButton;

    /**
     * Found lazily the first time loading is shown and nulled again by recycleView, so it is
     * looked up afresh after a recycle.
     */
    private ProgressBar mProgressBar = null;

    private int mSelectedGradeIdx = -1;// 年级选中项:-1-未选中

    private List<SelectSingleItem> mGradeList = null;// 年级列表

    private SelectSingleItemWindow mSelectItemWnd;// 单项选择弹出窗体

    /**
     * Says which list the current selection window belongs to. selectItem reads it to pick the
     * list, and the window callback reads it again when the user picks, so it must not change
     * while the window is open.
     */
    private int mCurrentServerFlag;// 当前服务端返回

    // 服务端的Flag：年级
    private final int server_flag_grade = 17;

    private int mSelectedSubjectIdx = -1;// 科目选中项:-1-未选中

    private List<SelectSingleItem> mSubjectList = null;// 科目列表

    // 服务端的Flag：科目
    private final int server_flag_subject = 18;

    private int mSelectedRzIdx = -1;// 认知选中项:-1-未选中

    private List<SelectSingleItem> mRzList = null;// 认知列表

    // 服务端的Flag：认知层级
    private final int server_flag_rz = 19;

    // 服务端的Flag：认知层级详情
    private final int server_flag_rzDetail = 20;

    @Override
    protected void onUserRecycle() {
        // Releases the view references first, then clears and nulls the three option lists.
        recycleView();
        recycleList();
    }

    private void recycleList() {
        if (mGradeList != null) {
            mGradeList.clear();
            mGradeList = null;
        }
        if (mSubjectList != null) {
            mSubjectList.clear();
            mSubjectList = null;
        }
        if (mRzList != null) {
            mRzList.clear();
            mRzList = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        // The three rows must already be in mRootView, because the init methods look them up
        // before the listeners are attached.
        initView();
    }

    /**
     * 初始化各控件
     */
    private void initView() {
        initGradeViewAndData();
        initSubjectViewAndData();
        initRzViewAndData();

        mGradeName = (RelativeLayout) mRootView.findViewById(R.id.gzfx_rz_sel_grade);
        mSubject = (RelativeLayout) mRootView.findViewById(R.id.gzfx_rz_sel_subject);
        mRz = (RelativeLayout) mRootView.findViewById(R.id.gzfx_rz_sel_rz);
        mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_rz_btn);

        mGradeName.setOnClickListener(this);
        mSubject.setOnClickListener(this);
        mRz.setOnClickListener(this);
        mQueryButton.setOnClickListener(this);
    }

    /**
     * Sets the grade row to its placeholder, sets the index to -1 and drops any cached list, so
     * the next click on the row fetches from the server.
     */
    private void initGradeViewAndData() {
        updateItem(R.id.gzfx_rz_sel_grade, R.string.gzfx_gradename, R.string.gzfx_select_gradename);
        mSelectedGradeIdx = -1;
        if (mGradeList != null) {
            mGradeList.clear();
            mGradeList = null;
        }
    }

    /**
     * 初始化"科目"选着控件
     */
    private void initSubjectViewAndData() {
        updateItem(R.id.gzfx_rz_sel_subject, R.string.gzfx_subject, R.string.gzfx_select_subject);
        mSelectedSubjectIdx = -1;
        if (mSubjectList != null) {
            mSubjectList.clear();
            mSubjectList = null;
        }
    }

    /**
     * 初始化"认知层级"选着控件
     */
    private void initRzViewAndData() {
        updateItem(R.id.gzfx_rz_sel_rz, R.string.gzfx_rz, R.string.gzfx_select_rz);
        mSelectedRzIdx = -1;
        if (mRzList != null) {
            mRzList.clear();
            mRzList = null;
        }
    }

    /**
     * Looks up the row container by resId and sets its prompt TextView to title and its content
     * TextView to content, both taken as string resource ids.
     */
    private void updateItem(int resId, int title, int content) {

        View typeView = mRootView.findViewById(resId);
        TextView tv2 = (TextView) typeView.findViewById(R.id.gzfx_item_normal_content);
        TextView tv1 = (TextView) typeView.findViewById(R.id.gzfx_item_normal_prompt);
        tv1.setText(title);
        tv2.setText(content);
    }

    /**
     * Replaces only the row's content text, for example with the name of the option just picked,
     * and leaves the prompt unchanged.
     */
    private void updateItemContent(int itemResId, String content) {

        View typeView = mRootView.findViewById(itemResId);
        TextView tv2 = (TextView) typeView.findViewById(R.id.gzfx_item_normal_content);
        tv2.setText(content);
    }

    /**
     * 从服务器获取年级列表
     */
    private void getGradeFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultGradeItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GRADENAMELIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestGradeItem requestItem = new RequestGradeItem();
        // Every request carries the student id from StudentCache, turned into a string.
        requestItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        asynEntity.setUserValue(requestItem);
        asynEntity.setFlag(server_flag_grade);

        postServer(asynEntity);
    }

    /**
     * 从服务器获取科目列表
     */
    private void getSubjectFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultSubjectItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBJECTLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestSubjectItem requestItem = new RequestSubjectItem();
        requestItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // Precondition: a grade has been picked. onClick only allows this request when
        // mSelectedGradeIdx is not -1.
        requestItem.setGradename(mGradeList.get(mSelectedGradeIdx).getValue());
        asynEntity.setUserValue(requestItem);
        asynEntity.setFlag(server_flag_subject);

        postServer(asynEntity);
    }

    /**
     * 从服务器获取认知层级列表
     */
    private void getRzFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultCogResItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_COGRESLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestGZFXNormalItem requestItem = new RequestGZFXNormalItem();
        requestItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // Both indexes must be valid here. Picking a grade resets the subject index to -1, and
        // onClick blocks this call until a subject is picked again.
        requestItem.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
        requestItem.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());
        asynEntity.setUserValue(requestItem);
        asynEntity.setFlag(server_flag_rz);

        postServer(asynEntity);
    }

    /**
     * 从服务器获取认知层级详情
     */
    private void getRzDetailFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultCognitionData.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_COGRESDETAILLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestRZResultDetailItem requestItem = new RequestRZResultDetailItem();
        requestItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        requestItem.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
        requestItem.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());
        // Reached only from the query button, after all three indexes have been checked against
        // -1.
        requestItem.setCog(mRzList.get(mSelectedRzIdx).getValue());
        asynEntity.setUserValue(requestItem);
        asynEntity.setFlag(server_flag_rzDetail);

        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        // One callback serves all four request types and tells them apart by the flag that was set
        // on the AsynEntity.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void onServerComplete(int serverFlag) {
            }

            @Override
            public void onServerSuc(Object obj, int serverFlag) {
                // Each branch casts the response to the type chosen with setBackType. A wrong
                // cast, a null list or a parse error inside the handler is caught, and the user
                // sees an empty-result toast instead of a crash.
                switch (serverFlag) {
                    case server_flag_grade:
                        try {
                            setGradeSelectView((ResultGradeItem) obj);
                        } catch (Exception e) {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_subject:
                        try {
                            setSubjectSelectView((ResultSubjectItem) obj);
                        } catch (Exception e) {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_rz:
                        try {
                            setRzSelectView((ResultCogResItem) obj);
                        } catch (Exception e) {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_rzDetail:
                        try {
                            showRzDetailView((ResultCognitionData) obj);
                        } catch (Exception e) {
                            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void showLoading(int serverFlag) {
                // The progress bar is resolved only here, so hiddenLoading's null check covers a
                // hide that arrives before any show or after recycleView.
                if (mProgressBar == null) {
                    mProgressBar = (ProgressBar) mRootView.findViewById(R.id.lcgz_rz_progress);
                }

                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public AsynEntity.PromptType onException(int serverFlag) {
                // Both hooks hand the default prompt type back to AsynServerManager and add no
                // handling of their own here.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int serverFlag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int serverFlag) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * 根据年级列表返回结果设置我的控件
     *
     * @param result 年级列表返回结果
     */
    private void setGradeSelectView(ResultGradeItem result) {
        // The flag is set before the empty check, so it still names the grade list even when the
        // method returns early.
        mCurrentServerFlag = server_flag_grade;
        List<GradeItem> items = result.getData();
        if (items.size() <= 0) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }
        // Only the first item is used, and its grade names come as one comma-separated string. For
        // example "G7,G8" becomes two options, each with text and value equal to the name. A
        // string made only of commas splits to length 0 and triggers the empty toast.
        String gradeStr = items.get(0).getGradeNameList();
        String[] gradeInfo = gradeStr.split(",");
        if (gradeInfo.length <= 0) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }
        mGradeList = new ArrayList<SelectSingleItem>();
        for (int i = 0; i < gradeInfo.length; i++) {
            SelectSingleItem item = new SelectSingleItem(gradeInfo[i], gradeInfo[i]);
            mGradeList.add(item);
        }

        // The window opens as soon as the list arrives, so the first click on a row fetches the
        // list and shows the choices in one step.
        selectItem();
    }

    /**
     * 根据科目列表返回结果设置我的控件
     *
     * @param result 科目列表返回结果
     */
    private void setSubjectSelectView(ResultSubjectItem result) {
        mCurrentServerFlag = server_flag_subject;
        List<SubjectItem> items = result.getData();
        if (items.size() <= 0) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_subjectlist);
            return;
        }
        mSubjectList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The text shown is the course name, while the value is the subject code that
            // getRzFromServer and getRzDetailFromServer send later.
            SelectSingleItem item = new SelectSingleItem(items.get(i).getCoursename(), items.get(i).getSubjectcode());
            mSubjectList.add(item);
        }

        selectItem();   // 根据mCurrentServerFlag选择表项
    }

    /**
     * 根据认知层级列表返回结果设置我的控件
     *
     * @param result 认知层级列表返回结果
     */
    private void setRzSelectView(ResultCogResItem result) {
        mCurrentServerFlag = server_flag_rz;
        List<String> items = result.getData();
        // 判断从服务端获取的数据是否正确
        if (items.size() <= 0) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_cogreslist);
            return;
        }

        // Each cognition level string is both the displayed text and the value sent back in the
        // detail request.
        mRzList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SelectSingleItem item = new SelectSingleItem(items.get(i), items.get(i));
            mRzList.add(item);
        }

        selectItem();
    }

    /**
     * 根据认知层级返回结果设置我的控件
     */
    private void showRzDetailView(ResultCognitionData result) {
        // 判断从服务端获取的数据是否正确
        if (result.getData() == null) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }
        CognitionBaseInfo baseInfo = result.getData().getMobileCognitionScoreBaseInfo();
        List<Cognition> cognitionList = result.getData().getMobileCognitionScoreList();
        if (baseInfo == null || cognitionList == null || cognitionList.size() == 0) {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }

        // 设置各图的显示数据并显示
        GZFX_ResultDetailItem item = new GZFX_ResultDetailItem();
        // The chart title is the level name followed by a fixed score-rate suffix.
        item.setChartDescription(baseInfo.getCognitiveLevel() + "得分率");

        List<LineDataEntity> lineData = new ArrayList<LineDataEntity>();
        for (int i = 0; i < cognitionList.size(); i++) {
            LineDataEntity entity = new LineDataEntity();
            String testTypeIdx = cognitionList.get(i).getTestType();
            // Keeps only the text after the last ")" as the axis label. For example "(1)Recall"
            // splits to ["(1", "Recall"] and gives "Recall"; a label with no ")" is kept whole.
            String[] str = testTypeIdx.split("\\)");
            entity.setTestType(str[str.length - 1]);
            // The rates come as percentage strings. For example "85.5%" becomes 85.5f once the "%"
            // is stripped. A value that still does not parse throws, and onServerSuc catches it
            // and shows the toast.
            entity.setStuScoreRate(Float.parseFloat((cognitionList.get(i).getPersonalScoreRate()).replace("%", "")));
            entity.setClassScoreRate(Float.parseFloat(cognitionList.get(i).getClassScoreRate().replace("%", "")));
            entity.setGradeScoreRte(Float.parseFloat(cognitionList.get(i).getGradeScoreRate().replace("%", "")));

            lineData.add(entity);
        }
        item.setLineData(lineData);

        // Unlike the chart data, this list keeps the full test type text and the raw personal rate
        // string, including its "%".
        ArrayList<SelectSingleItem> resultList = new ArrayList<SelectSingleItem>();
        for (int i = 0; i < cognitionList.size(); i++) {
            SelectSingleItem tmpItem = new SelectSingleItem();
            tmpItem.setText(cognitionList.get(i).getTestType());
            tmpItem.setValue(cognitionList.get(i).getPersonalScoreRate());
            resultList.add(tmpItem);
        }
        item.setResultList(resultList);

        // The detail screen receives the prepared chart and list object under "activity_params"
        // and its title under "activity_params1".
        Intent intent = new Intent(mBaseActivity, GZFXDetailActivity.class);
        intent.putExtra("activity_params", item);
        intent.putExtra("activity_params1", mBaseActivity.getString(R.string.gzfx_rz_title));
        mBaseActivity.startActivity(intent);
    }

    /**
     * 显示弹出项目窗体
     */
    private void selectItem() {

        // Any flag other than grade or subject falls through to the cognition list, so this must
        // only run after one of the three flags has been set.
        List<SelectSingleItem> list;
        int idx;
        if (mCurrentServerFlag == server_flag_grade) {
            list = mGradeList;
            idx = mSelectedGradeIdx;
        } else if (mCurrentServerFlag == server_flag_subject) {
            list = mSubjectList;
            idx = mSelectedSubjectIdx;
        } else {
            list = mRzList;
            idx = mSelectedRzIdx;
        }
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity, list, idx,
                new SelectSingleItemWindow.SelectSingleItemCB() {
                    // The idx passed in is the position chosen in the list handed to the window.
                    // Which index and row it updates depends on mCurrentServerFlag when the pick
                    // is made.
                    @Override
                    public void onSelect(int idx) {
                        if (mCurrentServerFlag == server_flag_grade) {
                            mSelectedGradeIdx = idx;

                            updateItemContent(R.id.gzfx_rz_sel_grade, mGradeList.get(idx).getText());
                            // Changing the grade makes the cached subjects and levels stale, so
                            // both are reset and will be refetched with the new grade.
                            initSubjectViewAndData();   // 选择了年级时，重置"科目"和"认知层级"选择区域为初始状态
                            initRzViewAndData();

                        } else if (mCurrentServerFlag == server_flag_subject) {
                            mSelectedSubjectIdx = idx;

                            updateItemContent(R.id.gzfx_rz_sel_subject, mSubjectList.get(idx).getText());
                            // A new subject only makes the cognition list stale; the grade choice
                            // stays.
                            initRzViewAndData();

                        } else if (mCurrentServerFlag == server_flag_rz) {
                            mSelectedRzIdx = idx;
                            updateItemContent(R.id.gzfx_rz_sel_rz, mRzList.get(idx).getText());
                        }
                    }
                }
        );
        // A new window is built on every call, and the field keeps only the most recent one.
        mSelectItemWnd.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gzfx_rz_sel_grade:

                // A null list means it was never fetched or was reset by a parent choice.
                // Otherwise the cached list is reused, and the flag is set here because no
                // response handler will set it.
                if (mGradeList == null) {
                    getGradeFromServer();
                } else {
                    mCurrentServerFlag = server_flag_grade;
                    selectItem();
                }

                break;
            case R.id.gzfx_rz_sel_subject:
                // The subject list depends on the chosen grade, so it is blocked until a grade is
                // picked.
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                    break;
                }

                if (mSubjectList == null) {
                    getSubjectFromServer();
                } else {
                    mCurrentServerFlag = server_flag_subject;
                    selectItem();
                }

                break;
            case R.id.gzfx_rz_sel_rz:

                // Only the subject index is checked, because picking a grade always resets the
                // subject index to -1.
                if (mSelectedSubjectIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
                    break;
                }

                if (mRzList == null) {
                    getRzFromServer();
                } else {
                    mCurrentServerFlag = server_flag_rz;
                    selectItem();
                }

                break;
            case R.id.gzfx_query_rz_btn:
                // 判断年级是否选择
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                    break;
                }

                // 判断科目是否选择
                if (mSelectedSubjectIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
                    break;
                }

                // 判断认知层级是否选择
                if (mSelectedRzIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_rz_notselect);
                    break;
                }

                getRzDetailFromServer();

                break;
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * 回收视图
     */
    private void recycleView() {
        // Drops view references on recycle. Later use of these fields, such as showLoading, must
        // look them up again.
        mGradeName = null;
        mSubject = null;
        mRz = null;

        mProgressBar = null;
        mQueryButton = null;
    }

}
