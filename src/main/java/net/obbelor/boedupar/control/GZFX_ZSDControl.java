/*
 * Drives a three-step cascading picker (grade, then subject, then knowledge point) and a query
 * button that fetches a score-rate breakdown for one knowledge point and opens a detail screen
 * with it. A row click either asks the server for that row's option list through postServer or,
 * when the list is already cached in a field, reopens the single-choice window directly. Every
 * server result arrives in one callback that dispatches on the request flag. The handler builds a
 * SelectSingleItem list and calls selectItem, which reads mCurrentServerFlag to know which list
 * and selection index to use. Choosing an earlier level resets the later levels, so their lists
 * are fetched again with the new selection.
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
import net.obbelor.boedupar.entity.RequestZSDResultDetailItem;
import net.obbelor.boedupar.entity.ResultGradeItem;
import net.obbelor.boedupar.entity.ResultKnowledgePointItem;
import net.obbelor.boedupar.entity.ResultSubjectItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.SubjectItem;
import net.obbelor.boedupar.entity.analysis.KnowledgePoint;
import net.obbelor.boedupar.entity.analysis.KnowledgePointBaseInfo;
import net.obbelor.boedupar.entity.analysis.LineDataEntity;
import net.obbelor.boedupar.entity.analysis.ResultKnowledgePointData;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

/**
 * 知识点得分率查询
 */
public class GZFX_ZSDControl extends BaseControl implements View.OnClickListener {

    /**
     * Row layouts found in initView. Each contains a prompt and a content TextView, which
     * updateItem and updateItemContent fill. All of them are set to null in recycleView.
     */
    private RelativeLayout mGradeName, // 年级
                           mSubject,  // 科目
                           mZsd;      // 知识点

    private Button mQueryButton;    // 查询按钮

    /**
     * Looked up lazily the first time the server callback shows loading, because initView never
     * assigns it. recycleView sets it back to null.
     */
    private ProgressBar mProgressBar = null;
    /**
     * A new window is created on every selectItem call, so this only refers to the most recently
     * shown one.
     */
    private SelectSingleItemWindow mSelectItemWnd;  // 选择对话框

    /**
     * Positions in mGradeList, mSubjectList and mZsdList. A value of -1 means nothing is chosen
     * yet, and onClick uses -1 to block the later steps. Each index is reset to -1 by its init
     * method whenever an earlier level changes.
     */
    private int mSelectedGradeIdx   = -1,
                mSelectedSubjectIdx = -1,
                mSelectedZsdIdx     = -1;

    /**
     * A null list means it has not been fetched since the last reset. onClick requests it from the
     * server in that case and otherwise reuses it. Each item's value is what later requests send,
     * and its text is what the row shows.
     */
    private List<SelectSingleItem> mGradeList   = null,
                                   mSubjectList = null,
                                   mZsdList = null;

    // 服务端请求标识
    private final int server_flag_grade     = 17,   // 获取年级
                      server_flag_subject   = 18,   // 获取学科
                      server_flag_zsd       = 19,   // 获取知识点
                      server_flag_zsdDetail = 20;   // 获取知识点详情

    // 当前操作的服务端请求标识
    private int mCurrentServerFlag;

    /**
     * Empty, so a configuration change leaves the current selections and cached lists as they are.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // Views are released before the lists. recycleList clears and nulls all three cached
        // lists.
        recycleView();
        recycleList();
    }

    /**
     * 释放列表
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

        if (mZsdList != null) {
            mZsdList.clear();
            mZsdList = null;
        }
    }


    @Override
    protected void onUserInit(View contentView) {
        // Only sets up the view. No server request is made until the user taps a row.
        initView();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // The three init calls put each row in its unselected state: prompt and placeholder text,
        // index -1 and no cached list. They look rows up through mRootView themselves, so they can
        // run before the row fields below are assigned.
        initGradeViewAndData();
        initSubjectViewAndData();
        initZsdViewAndData();

        mGradeName = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_grade);
        mSubject = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_subject);
        mZsd = (RelativeLayout) mRootView.findViewById(R.id.gzfx_zsd_sel_zsd);
        mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_zsd_btn);

        // One listener, this, serves all four clickable views, and onClick tells them apart by
        // view id.
        mGradeName.setOnClickListener(this);
        mSubject.setOnClickListener(this);
        mZsd.setOnClickListener(this);
        mQueryButton.setOnClickListener(this);
    }


    /**
     * 初始化年级View
     */
    private void initGradeViewAndData() {
        updateItem(R.id.gzfx_zsd_sel_grade, R.string.gzfx_gradename, R.string.gzfx_select_gradename);

        mSelectedGradeIdx = -1;

        if (mGradeList != null) {
            mGradeList.clear();
            mGradeList = null;
        }
    }


    /**
     * 初始化学科View
     */
    private void initSubjectViewAndData() {
        // Also called from the selection callback when a grade is picked, so the subject row loses
        // its old choice and list.
        updateItem(R.id.gzfx_zsd_sel_subject, R.string.gzfx_subject, R.string.gzfx_select_subject);

        mSelectedSubjectIdx = -1;

        if (mSubjectList != null) {
            mSubjectList.clear();
            mSubjectList = null;
        }
    }


    /**
     * 初始化知识点View
     */
    private void initZsdViewAndData() {
        updateItem(R.id.gzfx_zsd_sel_zsd, R.string.gzfx_zsd, R.string.gzfx_select_zsd);

        mSelectedZsdIdx = -1;

        if (mZsdList != null) {
            mZsdList.clear();
            mZsdList = null;
        }
    }


    /**
     * 修改控件
     */
    private void updateItem(int layoutId, int promptTextId, int contentId) {
        // Every row layout reuses the same inner ids, so the TextViews are searched inside the
        // given row rather than the whole root view. Both text arguments are string resource ids.
        View view = mRootView.findViewById(layoutId);
        TextView contentView = (TextView) view.findViewById(R.id.gzfx_item_normal_content);
        TextView promptView = (TextView) view.findViewById(R.id.gzfx_item_normal_prompt);

        promptView.setText(promptTextId);
        contentView.setText(contentId);
    }


    /**
     * 更新显示内容
     */
    private void updateItemContent(int layoutId, String contentText) {
        // Only the content text changes; the prompt set by updateItem stays as it is.
        TextView contentView = (TextView) mRootView.findViewById(layoutId).findViewById(R.id.gzfx_item_normal_content);

        contentView.setText(contentText);
    }


    // ================================== Server ==================================
    /**
     * 获取年级
     */
    private void getGradeFromServer() {
        // Each request is an AsynEntity carrying the calling activity, the class to parse the
        // result into, business and protocol codes, a request body and a flag. The flag comes back
        // in onServerSuc and routes the result.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultGradeItem.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GRADENAMELIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestGradeItem gradeItem = new RequestGradeItem();
        // The student id comes from the StudentCache singleton and is sent as a string.
        gradeItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));

        entity.setUserValue(gradeItem);
        entity.setFlag(server_flag_grade);

        postServer(entity);
    }


    /**
     * 获取学科
     */
    private void getSubjectFromServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultSubjectItem.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_SUBJECTLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestSubjectItem subjectItem = new RequestSubjectItem();
        subjectItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // Uses the value of the chosen grade, so mSelectedGradeIdx must be a valid index into
        // mGradeList. onClick only calls this after checking that the index is not -1.
        subjectItem.setGradename(mGradeList.get(mSelectedGradeIdx).getValue());

        entity.setUserValue(subjectItem);
        entity.setFlag(server_flag_subject);

        postServer(entity);
    }


    /**
     * 获取知识点
     */
    private void getZsdFromServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultKnowledgePointItem.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_KNOWLEDGEPOINTLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestGZFXNormalItem normalItem = new RequestGZFXNormalItem();
        normalItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // Grade and subject values are both read from the cached lists at their chosen positions.
        // onClick calls this only when the subject index is set, and a grade change resets that
        // index to -1.
        normalItem.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
        normalItem.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());


        entity.setUserValue(normalItem);
        entity.setFlag(server_flag_zsd);

        postServer(entity);
    }


    /**
     * 获取知识点详情
     */
    private void getZsdDetailFromServer() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultKnowledgePointData.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_KNOWLEDGEPOINTDETAILLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestZSDResultDetailItem zsdDetailItem = new RequestZSDResultDetailItem();
        zsdDetailItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // All three selections are sent. The query button checks each index against -1 before
        // calling this.
        zsdDetailItem.setGrade(mGradeList.get(mSelectedGradeIdx).getValue());
        zsdDetailItem.setSubjectcode(mSubjectList.get(mSelectedSubjectIdx).getValue());
        zsdDetailItem.setZsd(mZsdList.get(mSelectedZsdIdx).getValue());

        entity.setUserValue(zsdDetailItem);
        entity.setFlag(server_flag_zsdDetail);

        postServer(entity);
    }


    /**
     * 请求服务端
     */
    private void postServer(AsynEntity entity) {
        // A new anonymous callback is made per request and holds no state of its own; it reads and
        // writes the control's fields.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int i) {
                // Found on first use and kept, so later requests reuse the same view.
                if (mProgressBar == null)
                    mProgressBar = (ProgressBar) mRootView.findViewById(R.id.lcgz_zsd_progress);

                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                // A switch works here because the four flags are final ints with constant
                // initializers, which makes them compile-time constants. A flag not listed is
                // ignored. The cast in each case matches the back type set on the entity for that
                // flag.
                switch (flag) {
                    case server_flag_grade:
                        setGradeSelectView((ResultGradeItem) data);
                        break;
                    case server_flag_subject:
                        setSubjectSelectView((ResultSubjectItem) data);
                        break;
                    case server_flag_zsd:
                        setZsdSelectView((ResultKnowledgePointItem) data);
                        break;
                    case server_flag_zsdDetail:
                        showZsdDetailView((ResultKnowledgePointData) data);
                        break;
                }
            }

            @Override
            public AsynEntity.PromptType onException(int i) {
                // Default is returned for every flag on both failures and empty results. Selection
                // state is not touched here.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int i) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int i) {
                // Guarded because hiddenLoading may run without showLoading ever having assigned
                // the bar.
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onServerComplete(int flag) {
            }
        });
    }


    /**
     * 获取服务器返回的年级数据并显示到控件上
     */
    private void setGradeSelectView(ResultGradeItem resultGradeItem) {
        // Set before selectItem so that it picks the grade list and index. The selection callback
        // later reads the same field.
        mCurrentServerFlag = server_flag_grade;

        List<GradeItem> resultGradeItems = resultGradeItem.getData();

        // Only the first item is used, and its grade name list is one comma-separated string. For
        // example, "a,b" splits into two items whose text and value are both the name: "a" and
        // "b".
        if (resultGradeItems.size() > 0) {
            String[] gradeName = resultGradeItems.get(0).getGradeNameList().split(",");

            // String.split drops trailing empty strings. An empty string gives a one-element
            // array, while a string of only commas such as ",," gives length 0 and lands in the
            // toast branch.
            if (gradeName.length > 0) {
                // 转换数据
                mGradeList = new ArrayList<>();
                for (int i = 0; i < gradeName.length; i++) {
                    SelectSingleItem item = new SelectSingleItem(gradeName[i], gradeName[i]);
                    mGradeList.add(item);
                }
                selectItem();
            } else {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            }
        } else {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
        }
    }


    /**
     * 获取服务器返回的学科数据并显示到控件上
     */
    private void setSubjectSelectView(ResultSubjectItem resultSubjectItem) {
        mCurrentServerFlag = server_flag_subject;

        List<SubjectItem> resultSubjectItems = resultSubjectItem.getData();

        if (resultSubjectItems.size() > 0) {
            // Replaces any previous list. The row shows the course name, while later requests send
            // the subject code.
            mSubjectList = new ArrayList<>();

            for (int i = 0; i < resultSubjectItems.size(); i++) {
                SelectSingleItem item = new SelectSingleItem(resultSubjectItems.get(i).getCoursename(),
                        resultSubjectItems.get(i).getSubjectcode());
                mSubjectList.add(item);
            }

            selectItem();
        } else {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_subjectlist);
        }
    }


    /**
     * 获取服务器返回的知识点数据并显示到控件上
     */
    private void setZsdSelectView(ResultKnowledgePointItem resultKnowledgePointItem) {
        mCurrentServerFlag = server_flag_zsd;

        List<String> resultKnowledgePointItems = resultKnowledgePointItem.getData();

        if (resultKnowledgePointItems.size() > 0) {
            if (resultKnowledgePointItems.size() > 0) {
                // Knowledge points arrive as plain strings, so each string is both the text and
                // the value of its item.
                mZsdList = new ArrayList<>();

                for (int i = 0; i < resultKnowledgePointItems.size(); i++) {
                    SelectSingleItem item = new SelectSingleItem(resultKnowledgePointItems.get(i),
                            resultKnowledgePointItems.get(i));
                    mZsdList.add(item);
                }

                selectItem();
            } else {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_knowlegepointlist);
            }
        } else {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_knowlegepointlist);
        }
    }


    /**
     * 根据服务器返回的知识点详情打开详情页面
     */
    private void showZsdDetailView(ResultKnowledgePointData resultKnowledgePointData) {
        // A null data object, missing base info, or a null or empty score list all end in the same
        // toast, and no screen is opened.
        if (resultKnowledgePointData.getData() != null) {
            KnowledgePointBaseInfo knowledgePointBaseInfo = resultKnowledgePointData.getData().getMobileKnowledgePointScoreBaseInfo();
            List<KnowledgePoint> knowledgePoint = resultKnowledgePointData.getData().getMobileKnowledgePointScoreList();

            if (knowledgePointBaseInfo != null && knowledgePoint != null && knowledgePoint.size() != 0) {
                GZFX_ResultDetailItem zsdDetailItem = new GZFX_ResultDetailItem();
                // The chart title is the knowledge point name followed by a fixed suffix.
                zsdDetailItem.setChartDescription(knowledgePointBaseInfo.getKpName() + "得分率");

                // 设置线型图
                List<LineDataEntity> lineDataEntities = new ArrayList<>();

                for (int i = 0; i < knowledgePoint.size(); i++) {
                    LineDataEntity lineDataEntity = new LineDataEntity();

                    // Keeps only the text after the last closing parenthesis: "x)y" gives "y", and
                    // a test type with no ")" is kept whole. Because split drops trailing empty
                    // parts, "x)y)" also gives "y".
                    String[] split = knowledgePoint.get(i).getTestType().split("\\)");
                    lineDataEntity.setTestType(split[split.length - 1]);
                    // Rates arrive as strings with a percent sign. Removing "%" and parsing turns
                    // "85.5%" into 85.5f. Text that is still not a number makes Float.parseFloat
                    // throw NumberFormatException.
                    lineDataEntity.setStuScoreRate(Float.parseFloat(knowledgePoint.get(i).getStuScoreRate().replace("%", "")));
                    lineDataEntity.setClassScoreRate(Float.parseFloat(knowledgePoint.get(i).getClassScoreRate().replace("%", "")));
                    lineDataEntity.setGradeScoreRte(Float.parseFloat(knowledgePoint.get(i).getGradeScoreRate().replace("%", "")));

                    lineDataEntities.add(lineDataEntity);
                }
                zsdDetailItem.setLineData(lineDataEntities);


                // 设置成绩列表数据
                ArrayList<SelectSingleItem> resultList = new ArrayList<>();

                // Unlike the chart points above, this list keeps the raw test type and the student
                // rate string with its percent sign.
                for (int i = 0; i < knowledgePoint.size(); i++) {
                    SelectSingleItem item = new SelectSingleItem();

                    item.setText(knowledgePoint.get(i).getTestType());
                    item.setValue(knowledgePoint.get(i).getStuScoreRate());

                    resultList.add(item);
                }

                zsdDetailItem.setResultList(resultList);



                // The detail item goes under "activity_params" and the screen title, read from
                // resources, under "activity_params1".
                Intent intent = new Intent(mBaseActivity, GZFXDetailActivity.class);
                intent.putExtra("activity_params", zsdDetailItem);
                intent.putExtra("activity_params1", mBaseActivity.getString(R.string.gzfx_zsd_title));

                mBaseActivity.startActivity(intent);

            } else {
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
            }
        } else {
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
        }

    }


    /**
     * 设置下拉列表显示数据
     */
    private void selectItem() {
        // The initial 0 is always overwritten. Any flag other than grade or subject selects the
        // knowledge-point list.
        int selectedIdx = 0;
        List<SelectSingleItem> list;

        if (mCurrentServerFlag == server_flag_grade) {
            selectedIdx = mSelectedGradeIdx;
            list = mGradeList;
        } else if (mCurrentServerFlag == server_flag_subject) {
            selectedIdx = mSelectedSubjectIdx;
            list = mSubjectList;
        } else {
            selectedIdx = mSelectedZsdIdx;
            list = mZsdList;
        }

        // The current index is passed so the window can mark the present choice; -1 is passed when
        // nothing is chosen yet.
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity, list, selectedIdx, new SelectSingleItemWindow.SelectSingleItemCB() {
            @Override
            public void onSelect(int selectIdx) {
                // The flag is read when the user picks, not when the window was built. Picking a
                // grade shows its text and resets subject and knowledge point, even if the same
                // grade is picked again. Their lists are cleared, so the next tap refetches them
                // for that grade. Picking a subject resets only the knowledge point.
                if (mCurrentServerFlag == server_flag_grade) {
                    mSelectedGradeIdx = selectIdx;
                    updateItemContent(R.id.gzfx_zsd_sel_grade, mGradeList.get(selectIdx).getText());

                    initSubjectViewAndData();
                    initZsdViewAndData();
                } else if (mCurrentServerFlag == server_flag_subject) {
                    mSelectedSubjectIdx = selectIdx;
                    updateItemContent(R.id.gzfx_zsd_sel_subject, mSubjectList.get(selectIdx).getText());

                    initZsdViewAndData();
                } else if (mCurrentServerFlag == server_flag_zsd) {
                    mSelectedZsdIdx = selectIdx;
                    updateItemContent(R.id.gzfx_zsd_sel_zsd, mZsdList.get(selectIdx).getText());
                }
            }
        });

        mSelectItemWnd.show();
    }

    /**
     * Empty, so events delivered here have no effect on this control.
     */
    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gzfx_zsd_sel_grade:
                // The first tap fetches, and the server result opens the window. Later taps reuse
                // the cached list and must set the flag themselves, since selectItem and its
                // callback depend on it.
                if (mGradeList == null ) {
                    getGradeFromServer();
                } else {
                    mCurrentServerFlag = server_flag_grade;
                    selectItem();
                }
                break;
            case R.id.gzfx_zsd_sel_subject:
                // A subject needs a chosen grade because getSubjectFromServer reads the grade
                // value by index.
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                    return;
                }

                if (mSubjectList == null) {
                    getSubjectFromServer();
                } else {
                    mCurrentServerFlag = server_flag_subject;
                    selectItem();
                }
                break;
            case R.id.gzfx_zsd_sel_zsd:
                // Checking the subject index alone is enough, since changing the grade resets it
                // to -1.
                if (mSelectedSubjectIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
                    return;
                }

                if (mZsdList == null) {
                    getZsdFromServer();
                } else {
                    mCurrentServerFlag = server_flag_zsd;
                    selectItem();
                }
                break;
            case R.id.gzfx_query_zsd_btn:
                // The checks run in order, so the toast names the first missing level.
                if (mSelectedGradeIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                    return;
                }

                if (mSelectedSubjectIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_subject_notselect);
                    return;
                }

                if (mSelectedZsdIdx == -1) {
                    ToastUtils.show(mBaseActivity, R.string.gzfx_zsd_notselect);
                    return;
                }

                getZsdDetailFromServer();
                break;
        }
    }

    /**
     * 设置控件为空
     */
    private void recycleView() {
        // Drops the view and window references. The progress bar is found again on the next
        // showLoading because of its null check.
        mGradeName = null;
        mSubject = null;
        mZsd = null;
        mSelectItemWnd = null;
        mProgressBar = null;
        mQueryButton = null;
    }
}
