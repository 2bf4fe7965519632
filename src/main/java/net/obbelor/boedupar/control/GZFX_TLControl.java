/*
 * Drives a cascading choice of grade, then subject, then question type, and once all three are set
 * it requests per-type score detail and opens a detail screen with chart and list data. Each
 * selector row either fetches its list from the server on first use or reopens a popup over the
 * cached list. Every reply arrives in one shared callback that routes on the request flag.
 * mCurrentServerFlag tells the single popup method which list and index to show and which
 * selection to record. Picking a grade clears subject and question type, and picking a subject
 * clears question type, so downstream lists are fetched again for the new choice.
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
import net.obbelor.boedupar.entity.RequestSubjectItem;
import net.obbelor.boedupar.entity.RequestTLResultDetailItem;
import net.obbelor.boedupar.entity.ResultGradeItem;
import net.obbelor.boedupar.entity.ResultQuestionTypeItem;
import net.obbelor.boedupar.entity.ResultSubjectItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.SubjectItem;
import net.obbelor.boedupar.entity.analysis.LineDataEntity;
import net.obbelor.boedupar.entity.analysis.QueType;
import net.obbelor.boedupar.entity.analysis.QueTypeBaseInfo;
import net.obbelor.boedupar.entity.analysis.ResultQueTypeData;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

/**
 * 分析模块-题型分析
 */
public class GZFX_TLControl extends BaseControl implements View.OnClickListener {

    // 显示选择信息布局
    private RelativeLayout mGradeName, mSubject, mTl;
    //等待view
    private ProgressBar mProgressBar = null;
    //查看按钮
    private Button mQueryButton;

    /**
     * Chosen positions in the three lists, where -1 means nothing is chosen yet. onClick checks
     * these to enforce the grade, subject, question type order, and selectItem passes them to the
     * popup as its initial selection.
     */
    private int mSelectedGradeIdx = -1;
    private int mSelectedSubjectIdx = -1;
    private int mSelectedTlIdx = -1;

    // 当前选择年级列表数据
    private List<SelectSingleItem> mGradeList = null;
    // 当前选择科目列表数据
    private List<SelectSingleItem> mSubjectList = null;
    // 当前选择题型列表数据
    private List<SelectSingleItem> mTlList = null;

    // 下拉选择框
    private SelectSingleItemWindow mSelectItemWnd;

    // 当前请求的是年级、科目还是题型列表
    private int mCurrentServerFlag;
    /**
     * Each request carries one of these tags, and the callback receives it back as flag, so a
     * single callback can route every reply. They are final ints with constant initializers, which
     * lets them serve as case labels in onServerSuc. The grade, subject and question type tags
     * also go into mCurrentServerFlag to select the popup's list; the detail tag never does.
     */
    private final int server_flag_grade = 17;
    private final int server_flag_subject = 18;
    private final int server_flag_tl = 19;
    private final int server_flag_tlDetail = 20;

    @Override
    protected void onUserRecycle() {
        // Drops the view references first, then empties and nulls the cached lists.
        recycleView();
        recycleList();
    }

    /**
     * A null list field is what makes the next click on its row fetch from the server again.
     */
    private void recycleList() {
        if (mGradeList != null) {
            mGradeList.clear();
            mGradeList = null;
        }
        if (mSubjectList != null) {
            mSubjectList.clear();
            mSubjectList = null;
        }
        if (mTlList != null) {
            mTlList.clear();
            mTlList = null;
        }
    }

    @Override
    protected void onUserInit(View view) {
        // All setup, including resetting the rows and attaching listeners, is done in initView.
        initView();
    }

    /**
     * The three rows are reset to their prompt text and their state is cleared before listeners
     * are attached. All four views route their clicks to onClick below.
     */
    private void initView() {
        initGradeViewAndData();
        initSubjectViewAndData();
        initTlViewAndData();

        mGradeName = (RelativeLayout) mRootView.findViewById(R.id.gzfx_tl_sel_grade);
        mSubject = (RelativeLayout) mRootView.findViewById(R.id.gzfx_tl_sel_subject);
        mTl = (RelativeLayout) mRootView.findViewById(R.id.gzfx_tl_sel_tl);
        mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_tl_btn);

        mGradeName.setOnClickListener(GZFX_TLControl.this);
        mSubject.setOnClickListener(GZFX_TLControl.this);
        mTl.setOnClickListener(GZFX_TLControl.this);
        mQueryButton.setOnClickListener(GZFX_TLControl.this);
    }

    /**
     * 初始化年级数据，清空之前的年级信息
     */
    private void initGradeViewAndData() {
        // The row's title and its placeholder content both come from string resources.
        updateItem(R.id.gzfx_tl_sel_grade,
                R.string.gzfx_gradename,
                R.string.gzfx_select_gradename);
        // Marking grade as unselected and nulling the list forces a fresh server fetch on the next
        // click of the grade row.
        mSelectedGradeIdx = -1;
        if (mGradeList != null) {
            mGradeList.clear();
            mGradeList = null;
        }
    }

    /**
     * 初始化科目数据，清空之前的科目信息
     */
    private void initSubjectViewAndData() {
        updateItem(R.id.gzfx_tl_sel_subject,
                R.string.gzfx_subject,
                R.string.gzfx_select_subject);
        // Resetting the subject index to -1 also blocks the question type row and the query button
        // until a subject is chosen again.
        mSelectedSubjectIdx = -1;
        if (mSubjectList != null) {
            mSubjectList.clear();
            mSubjectList = null;
        }
    }

    /**
     * 初始化题型数据，清空之前的题型信息
     */
    private void initTlViewAndData() {
        updateItem(R.id.gzfx_tl_sel_tl,
                R.string.gzfx_tl,
                R.string.gzfx_select_tl);
        // With the question type index back at -1, the query button toasts instead of sending a
        // detail request.
        mSelectedTlIdx = -1;
        if (mTlList != null) {
            mTlList.clear();
            mTlList = null;
        }
    }

    /**
     * The row found by resourceId holds its own prompt and content TextViews, which share ids
     * across rows. The lookup therefore goes through the row view, and the row id decides which
     * row is changed.
     */
    private void updateItem(int resourceId,
                            int promptTitleResourceId, int contentResourceId) {
        View selectedItem = mRootView
                .findViewById(resourceId);
        TextView content = (TextView) selectedItem
                .findViewById(R.id.gzfx_item_normal_content);
        TextView promptText = (TextView) selectedItem
                .findViewById(R.id.gzfx_item_normal_prompt);
        promptText.setText(promptTitleResourceId);
        content.setText(contentResourceId);
    }

    //更新内容数据
    private void updateItemContent(int resourceId, String strContent) {
        // Only the content text changes, so the row keeps its title while it shows the chosen
        // item's display text.
        View itemContent = mRootView
                .findViewById(resourceId);
        TextView content = (TextView) itemContent
                .findViewById(R.id.gzfx_item_normal_content);
        content.setText(strContent);
    }

    /**
     * The grade list request is keyed only by the cached student id. Its reply returns through
     * postServer's callback with the grade flag and is expected to be a ResultGradeItem.
     */
    private void getGradeFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultGradeItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GRADENAMELIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        // 创建请求参数
        RequestGradeItem requestParams = new RequestGradeItem();
        requestParams.setStuid(String.valueOf(
                StudentCache.getInstance().getStuId()));

        asynEntity.setUserValue(requestParams);
        asynEntity.setFlag(server_flag_grade);
        postServer(asynEntity);
    }

    /**
     * Precondition: a grade has been chosen. onClick calls this only when mSelectedGradeIdx is not
     * -1, and that index is set only from the popup after mGradeList was filled, so both the list
     * and the index are valid here.
     */
    private void getSubjectFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultSubjectItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBJECTLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        // 创建请求参数
        RequestSubjectItem requestParams = new RequestSubjectItem();
        requestParams.setStuid(String.valueOf(
                StudentCache.getInstance().getStuId()));
        requestParams.setGradename(
                mGradeList.get(mSelectedGradeIdx).getValue());

        asynEntity.setUserValue(requestParams);
        asynEntity.setFlag(server_flag_subject);
        postServer(asynEntity);
    }

    /**
     * The grade and subject values sent here come from the two earlier selections. onClick reaches
     * this only with a subject chosen, and a subject can be chosen only after a grade, because
     * picking a grade resets the subject index.
     */
    private void getTlFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultQuestionTypeItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_QUESTIONTYPESLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestGZFXNormalItem requestNormalParams = new RequestGZFXNormalItem();
        requestNormalParams.setStuid(String.valueOf(
                StudentCache.getInstance().getStuId()));
        requestNormalParams.setGrade(
                mGradeList.get(mSelectedGradeIdx).getValue());
        requestNormalParams.setSubjectcode(
                mSubjectList.get(mSelectedSubjectIdx).getValue());

        asynEntity.setUserValue(requestNormalParams);
        asynEntity.setFlag(server_flag_tl);
        postServer(asynEntity);
    }

    /**
     * Sends all three chosen values. This is reached only from the query button, after all three
     * indices have been checked against -1.
     */
    private void getTlDetailFromServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultQueTypeData.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_QUESTIONTYPEDETAILLIST);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        //创建请求参数
        RequestTLResultDetailItem requestParams = new RequestTLResultDetailItem();
        requestParams.setStuid(String.valueOf(
                StudentCache.getInstance().getStuId()));
        requestParams.setGrade(
                mGradeList.get(mSelectedGradeIdx).getValue());
        requestParams.setSubjectcode(
                mSubjectList.get(mSelectedSubjectIdx).getValue());
        requestParams.setQuestionsType(
                mTlList.get(mSelectedTlIdx).getValue());

        asynEntity.setUserValue(requestParams);
        asynEntity.setFlag(server_flag_tlDetail);
        postServer(asynEntity);
    }

    /**
     * All four requests share this callback, and flag picks the handler. Each handler runs inside
     * try/catch, so any runtime exception becomes the generic empty-result toast instead of
     * propagating. That includes a failed cast, a null list from getData, and a
     * NumberFormatException from Float.parseFloat.
     */
    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void onServerSuc(Object result, int flag) {
                switch (flag) {
                    case server_flag_grade:
                        try {
                            setGradeSelectView((ResultGradeItem)result);
                        } catch (Exception e) {
                            ToastUtils.show(
                                    mBaseActivity,
                                    R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_subject:
                        try {
                            setSubjectSelectView((ResultSubjectItem) result);
                        } catch (Exception e) {
                            ToastUtils.show(
                                    mBaseActivity,
                                    R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_tl:
                        try {
                            setTlSelectView((ResultQuestionTypeItem) result);
                        } catch (Exception e) {
                            ToastUtils.show(
                                    mBaseActivity,
                                    R.string.gzfx_empty_resultdetail);
                        }
                        break;
                    case server_flag_tlDetail:
                        try {
                            showTlDetailView((ResultQueTypeData) result);
                        } catch (Exception e) {
                            ToastUtils.show(
                                    mBaseActivity,
                                    R.string.gzfx_empty_resultdetail);
                        }
                        break;
                }
            }

            // Both the exception and empty cases return the default prompt type for every flag,
            // with no per-request handling.
            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerComplete(int flag) {
            }

            // The progress bar is looked up lazily because recycleView nulls the field. After a
            // recycle, the next load finds the view again.
            @Override
            public void showLoading(int flag) {
                if (mProgressBar == null) {
                    mProgressBar = (ProgressBar) mRootView
                            .findViewById(R.id.lcgz_tl_progress);
                }
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hiddenLoading(int flag) {
                // The null check covers a hide that arrives before any show, or after recycleView
                // has cleared the field.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The flag is set before any early return, so it already points at grades even when the list
     * turns out to be empty.
     */
    private void setGradeSelectView(ResultGradeItem resultGradeItem) {
        // 赋值给全局变量
        mCurrentServerFlag = server_flag_grade;

        // A list with no items shows the empty-grade toast and leaves mGradeList null, so the next
        // click fetches again.
        List<GradeItem> gradeNameList= resultGradeItem.getData();
        if (gradeNameList.size() <= 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }

        // Only the first data item is read. Its grade names arrive as one comma-separated string;
        // for example, "A,B" splits into two entries.
        String gradeNameListStr = gradeNameList.get(0).getGradeNameList();
        String[] gradeNamesString = gradeNameListStr.split(",");
        if (gradeNamesString.length <= 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }

        // 赋值给全局变量
        mGradeList = new ArrayList<>();
        for (int index = 0; index < gradeNamesString.length; index++) {
            String gradeName = gradeNamesString[index];
            // Each grade name serves as both the display text and the value sent in the subject,
            // question type and detail requests.
            SelectSingleItem item = new SelectSingleItem(gradeName, gradeName);
            mGradeList.add(item);
        }

        // 显示年级选择框
        selectItem();
    }

    /**
     * Subjects arrive as separate items rather than one joined string.
     */
    private void setSubjectSelectView(ResultSubjectItem resultSubjectItem) {
        // 赋值给全局变量
        mCurrentServerFlag = server_flag_subject;

        List<SubjectItem> subjectList = resultSubjectItem.getData();
        if (subjectList.size() <= 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_subjectlist);
            return;
        }
        // The course name is shown to the user, while the subject code is the value that later
        // requests send as subjectcode.
        mSubjectList = new ArrayList<>();
        for (int index = 0; index < subjectList.size(); index++) {
            SelectSingleItem item = new SelectSingleItem(
                    subjectList.get(index).getCoursename(),
                    subjectList.get(index).getSubjectcode());
            mSubjectList.add(item);
        }
        selectItem();
    }

    /**
     * 设置题型数据
     */
    private void setTlSelectView(ResultQuestionTypeItem resultTlItem) {
        // 赋值给全局变量
        mCurrentServerFlag = server_flag_tl;

        // Question types arrive as plain strings, and each one becomes both the text and the value
        // of its item.
        List<String> questionTypeList = resultTlItem.getData();
        if (questionTypeList.size() <= 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_questiontypelist);
            return;
        }

        if (questionTypeList.size() <= 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_questiontypelist);
            return;
        }
        // The list is built fresh on each reply, and selectItem then opens it with the current
        // index, which is -1 after any upstream change.
        mTlList = new ArrayList<>();
        for (int index = 0; index < questionTypeList.size(); index++) {
            SelectSingleItem item = new SelectSingleItem(
                    questionTypeList.get(index), questionTypeList.get(index));
            mTlList.add(item);
        }

        // 显示题型选择框
        selectItem();
    }

    /**
     * A null data object, a null base info or an empty type list all end in the same empty-result
     * toast, and no screen is opened.
     */
    private void showTlDetailView(ResultQueTypeData resultQueTypeData) {
        if (resultQueTypeData.getData() == null) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }
        // 创建图表信息
        QueTypeBaseInfo queTypeBaseInfo
                = resultQueTypeData.getData().getMobileQueTypeScoreBaseInfo();
        List<QueType> queTypeList
                = resultQueTypeData.getData().getMobileQueTypeScoreList();

        if (queTypeBaseInfo == null || queTypeList == null
                || queTypeList.size() == 0) {
            ToastUtils.show(
                    mBaseActivity, R.string.gzfx_empty_resultdetail);
            return;
        }

        GZFX_ResultDetailItem showResultItem = new GZFX_ResultDetailItem();
        // The chart caption is the base info's question type followed by a fixed suffix.
        showResultItem.setChartDescription(queTypeBaseInfo.getQueType()+"得分率");

        // Each entry of the type list yields one chart point that holds the trimmed type name and
        // three rates: student, class and grade.
        List<LineDataEntity> lineEntityList = new ArrayList<>();
        for (int index = 0; index < queTypeList.size(); index++) {
            LineDataEntity lineEntity = new LineDataEntity();
            // 取最后一个")"之后的部分作为显示名称
            String[] strTemp = queTypeList.get(index).getTestType().split("\\)");
            lineEntity.setTestType(strTemp[strTemp.length-1]);
            String strScoreRate = queTypeList.get(index).getStuScoreRate();
            float fScoreRate;
            // The percent sign is stripped, so "85.5%" becomes 85.5f. The value stays in percent
            // units and is not divided by 100.
            if(strScoreRate.contains("%"))
            {
                strScoreRate = strScoreRate.replace("%", "");
            }
            fScoreRate = Float.parseFloat(strScoreRate);
            lineEntity.setStuScoreRate(fScoreRate);
            // The class rate is parsed the same way as the student rate. A value that is not
            // numeric throws, and the throw lands in the callback's catch.
            strScoreRate = queTypeList.get(index).getClassScoreRate();
            if (strScoreRate.contains("%")) {
                strScoreRate = strScoreRate.replace("%", "");
            }
            fScoreRate = Float.parseFloat(strScoreRate);
            lineEntity.setClassScoreRate(fScoreRate);
            // The grade rate gets the same parsing as the student and class rates;
            // getGradeScoreRte is the getter's own spelling.
            strScoreRate = queTypeList.get(index).getGradeScoreRte();
            if (strScoreRate.contains("%")) {
                strScoreRate = strScoreRate.replace("%", "");
            }
            fScoreRate = Float.parseFloat(strScoreRate);
            lineEntity.setGradeScoreRte(fScoreRate);
            lineEntityList.add(lineEntity);
        }
        showResultItem.setLineData(lineEntityList);

        // 创建结果列表
        List<SelectSingleItem> resultSingleItemList = new ArrayList<>();
        // Unlike the chart points, the result list keeps the full test type text and the raw
        // student rate string, including any "%".
        for (int index = 0; index < queTypeList.size(); index++) {
            SelectSingleItem selectSingleItem = new SelectSingleItem();
            selectSingleItem.setText(queTypeList.get(index).getTestType());
            String strScoreRate = queTypeList.get(index).getStuScoreRate();
            selectSingleItem.setValue(strScoreRate);
            resultSingleItemList.add(selectSingleItem);
        }
        showResultItem.setResultList(resultSingleItemList);


        // The detail item goes in under "activity_params" and the screen title under
        // "activity_params1". The putExtra call compiles only because GZFX_ResultDetailItem
        // matches one of its serializable or parcelable overloads.
        Intent intent = new Intent(mBaseActivity, GZFXDetailActivity.class);
        intent.putExtra("activity_params", showResultItem);
        intent.putExtra("activity_params1",
                mBaseActivity.getString(R.string.gzfx_tl_title));
        mBaseActivity.startActivity(intent);
    }

    // 显示选择弹出框
    private void selectItem() {
        // 需要显示的数据名称
        List<SelectSingleItem> chooseList;
        // The list and current index are chosen by mCurrentServerFlag. Any flag other than grade
        // or subject falls through to the question type list.
        int selectIndex = -1;
        if (mCurrentServerFlag == server_flag_grade) {
            chooseList = mGradeList;
            selectIndex = mSelectedGradeIdx;
        } else if(mCurrentServerFlag == server_flag_subject){
            chooseList = mSubjectList;
            selectIndex = mSelectedSubjectIdx;
        } else {
            chooseList = mTlList;
            selectIndex = mSelectedTlIdx;
        }

        // A new window is built on every call and passed the current index, so an earlier choice
        // shows as selected.
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity,
                chooseList, selectIndex,
                new SelectSingleItemWindow.SelectSingleItemCB() {
            @Override
            public void onSelect(int selectIndex) {
                // onSelect reads mCurrentServerFlag at the moment the user picks, and this decides
                // which index and row are updated.
                if (mCurrentServerFlag == server_flag_grade) {
                    mSelectedGradeIdx = selectIndex;
                    updateItemContent(R.id.gzfx_tl_sel_grade,
                            mGradeList.get(selectIndex).getText());

                    // 清空科目和题型选择
                    initSubjectViewAndData();
                    // Clearing question type as well as subject is needed because question types
                    // were fetched for the old grade.
                    initTlViewAndData();

                } else if (mCurrentServerFlag == server_flag_subject) {
                    mSelectedSubjectIdx = selectIndex;
                    updateItemContent(R.id.gzfx_tl_sel_subject,
                            mSubjectList.get(selectIndex).getText());
                    // A new subject invalidates only the question type list and its index; the
                    // grade choice stays.
                    initTlViewAndData();
                } else if (mCurrentServerFlag == server_flag_tl) {
                    mSelectedTlIdx = selectIndex;
                    updateItemContent(R.id.gzfx_tl_sel_tl,
                            mTlList.get(selectIndex).getText());
                } 

            }
        });
        mSelectItemWnd.show();
    }

    @Override
    public void onClick(View v) {
        // Each selector row fetches its list when the cached list is null. Otherwise it sets the
        // flag itself before reopening the popup, because the flag may still point at whichever
        // list was shown last.
        switch (v.getId()) {
            case R.id.gzfx_tl_sel_grade: {
                if (mGradeList == null) {
                    getGradeFromServer();
                } else {
                    mCurrentServerFlag = server_flag_grade;
                    selectItem();
                }
                break;
            }
            case R.id.gzfx_tl_sel_subject: {
                // 先判断年级是否选择了，然后按需显示科目选择窗口
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(
                            mBaseActivity, R.string.gzfx_gradename_notselect);
                } else {
                    if (mSubjectList == null) {
                        getSubjectFromServer();
                    } else {
                        mCurrentServerFlag = server_flag_subject;
                        selectItem();
                    }
                }
                break;
            }
            case R.id.gzfx_tl_sel_tl: {
                // 先判断科目是否选择了，然后按需显示题型选择窗口
                if(mSelectedSubjectIdx == -1) {
                    ToastUtils.show(
                            mBaseActivity, R.string.gzfx_subject_notselect);
                } else {
                    if (mTlList == null) {
                        getTlFromServer();
                    } else {
                        mCurrentServerFlag = server_flag_tl;
                        selectItem();
                    }
                }
                break;
            }
            case R.id.gzfx_query_tl_btn: {
                // The checks run in cascade order, so only the first missing choice is reported.
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(
                            mBaseActivity, R.string.gzfx_gradename_notselect);
                } else if(mSelectedSubjectIdx == -1) {
                    ToastUtils.show(
                            mBaseActivity, R.string.gzfx_subject_notselect);
                } else if (mSelectedTlIdx == -1){
                    ToastUtils.show(
                            mBaseActivity, R.string.gzfx_tl_notselect);
                }else {
                    getTlDetailFromServer();
                }
                break;
            }
        }
    }

    /**
     * Nothing is done on a configuration change, and the selections and lists stay as they are.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * No events are handled here.
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Only the view fields are cleared here; showLoading looks up the progress bar again the next
     * time it is needed.
     */
    private void recycleView() {
        mGradeName = null;
        mSubject = null;
        mTl = null;
        mProgressBar = null;
        mQueryButton = null;
    }
}
