/*
 * Shows one subject's error analysis on a page: a red-marked score summary and a pinned-section
 * list of objective and subjective questions. If the host CTJActivity's map already holds a report
 * for this subject's course code, that report is shown at once. Otherwise it is fetched from the
 * server. Each report shown is posted on the default EventBus as an SAReportItemCTJSave event
 * keyed by course code, the event CTJControl stores in its map. The host must be a CTJActivity.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CTJActivity;
import net.obbelor.boedupar.adapter.XTDFXDDetailListAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.ObjectiveQueItem;
import net.obbelor.boedupar.entity.RequestSubsectionScore;
import net.obbelor.boedupar.entity.ResultSAReportItem;
import net.obbelor.boedupar.entity.SAReportData;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.SubjectiveQueItem;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.XTDFXDDetailRowItem;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.view.PinnedSectionListView;

public class CTJ_DetailsControl extends BaseControl {

    private ProgressBar mProgress;
    /**
     * Tags this page's report request; callbacks with other flags are ignored.
     */
    private final int server_flag_report = 18;
    private TestSubjectItem item;

    /**
     * The subject supplies the course code, the test code and the subject code used for the cache
     * lookup and the request.
     */
    public CTJ_DetailsControl(TestSubjectItem item) {
        this.item = item;
    }

    @Override
    public void onEventMainThread(Object obj) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    /**
     * The cache key is the course code as a string, matching the subject set on the event posted
     * by showCTJ.
     */
    private void initView() {
        if(getAllData().containsKey(String.valueOf(item.getCourse_code()))){
            showCTJ(getAllData().get(String.valueOf(item.getCourse_code())));
        }else {
            getCTJ();
        }
    }

    /**
     * Requests the report for the cached student id, this test and this subject, with answer type
     * "1".
     */
    private void getCTJ() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultSAReportItem.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDXTDFXD);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        asynEntity.setFlag(server_flag_report);
        RequestSubsectionScore rItem = new RequestSubsectionScore();
        rItem.setStu_id(StudentCache.getInstance().getStuId());
        rItem.setTest_code(item.getTestcode());
        rItem.setTest_sub_code(item.getSubjectcode());
        rItem.setSubject(String.valueOf(item.getCourse_code()));
        rItem.setAnswerType("1");
        asynEntity.setUserValue(rItem);
        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void onServerSuc(Object response, int flag) {
                if(flag == server_flag_report){
                    ResultSAReportItem rItem = (ResultSAReportItem) response;
                    showCTJ(rItem.getData());
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void showLoading(int flag) {
                if(flag == server_flag_report){
                    // The progress bar is looked up lazily, the first time loading is shown.
                    if(mProgress == null){
                        mProgress = mRootView.findViewById(R.id.ctj_details_progress);
                    }
                    mProgress.setVisibility(View.VISIBLE);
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
                if(flag == server_flag_report){
                    // Guarded, because a hide call can arrive when no show call ever found the
                    // bar.
                    if(mProgress != null){
                        mProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A null report only shows a toast: no event is posted and no view changes.
     */
    private void showCTJ(SAReportItem item) {
        if(item == null){
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_subjectlist);
            return;
        }
        // The event is posted before the root view check, so the report is shared even if this
        // page's views are gone.
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.SAReportItemCTJSave);
        SAReportData data = new SAReportData();
        data.setItem(item);
        data.setSubject(String.valueOf(this.item.getCourse_code()));
        event.setMsg(data);
        EventBus.getDefault().post(event);
        if (mRootView == null)
            return;
        // Lost points are full score minus subject score, parsed as floats; for example, full
        // "150" and score "120" print as "失分：30.0分". A value that is not numeric throws
        // NumberFormatException.
        String s = String.format("班级：%s%s\t\t满分：%s分\t\t失分：%s分", item.getGrade_name(), item.getClass_name(),
                item.getFull_score(), Float.valueOf(item.getFull_score())-Float.valueOf(item.getSubject_score()));
        TextView score_text = mRootView.findViewById(R.id.ctj_details_summary_value);
        score_text.setText(s);
        SpannableStringBuilder ssb = new SpannableStringBuilder(score_text.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colours everything from "失分" to the end of the text red, so both the label and its value
        // appear red.
        ssb.setSpan(redSpan, s.indexOf("失分"), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        score_text.setText(ssb);
        List<XTDFXDDetailRowItem> rowDatas = getDataList(item);

        PinnedSectionListView mListView = (PinnedSectionListView) mRootView.findViewById(R.id.ctj_details_list);
        XTDFXDDetailListAdapter adapter = new XTDFXDDetailListAdapter(mBaseActivity, rowDatas);
        mListView.setAdapter(adapter);
    }

    /**
     * Builds the rows in this order: objective header, objective questions, subjective header,
     * subjective questions. Both question lists must be non-null.
     */
    private List<XTDFXDDetailRowItem> getDataList(SAReportItem item) {
        List<XTDFXDDetailRowItem> rowDatas = new ArrayList<>();
        // Pattern ".00" always gives two decimals and drops a leading zero, so 20 - 17.5 prints
        // "2.50" and 0.5 prints ".50".
        DecimalFormat df = new DecimalFormat(".00");
        XTDFXDDetailRowItem rowItem1 = new XTDFXDDetailRowItem();
        rowItem1.setPinned(String.format("客观题    满分：%s分    失分：%s分", item.getObjective_full_score(),
                df.format(Float.valueOf(item.getObjective_full_score()) - Float.valueOf(item.getObjective_que_score()))));
        // Type 0 marks a pinned section header; type 1 is an objective row with seven columns, and
        // type 2 is a subjective row with five.
        rowItem1.setViewType(0);
        rowItem1.setCol1("题号");
        rowItem1.setCol2("标准\n答案");
        rowItem1.setCol3("学生\n选项");
        rowItem1.setCol4("满分");
        rowItem1.setCol5("得分");
        rowItem1.setCol6("班级\n平均");
        rowItem1.setCol7("年级\n平均");
        rowItem1.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        rowDatas.add(rowItem1);

        List<ObjectiveQueItem> objectiveQueItems = item.getObjectiveQuestions();
        for (int i = 0; i < objectiveQueItems.size(); i++) {
            XTDFXDDetailRowItem itemTemp = new XTDFXDDetailRowItem();
            itemTemp.setCol1(objectiveQueItems.get(i).getQuesId());
            itemTemp.setCol2(objectiveQueItems.get(i).getStardard_answer());
            itemTemp.setCol3(objectiveQueItems.get(i).getAnswer());
            itemTemp.setCol4(objectiveQueItems.get(i).getFull_score());
            itemTemp.setCol5(objectiveQueItems.get(i).getQue_score());
            itemTemp.setCol6(objectiveQueItems.get(i).getClass_avg());
            itemTemp.setCol7(objectiveQueItems.get(i).getGrade_avg());
            itemTemp.setViewType(1);
            // Rows alternate colours: index 0 gets common_bgcolor, index 1 gets xtdfxd_list_row,
            // and so on; each section starts again at index 0.
            if (i % 2 != 0) {
                itemTemp.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                itemTemp.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));
            }
            rowDatas.add(itemTemp);
        }

        // The subjective header has only five column titles, matching the type 2 rows below it.
        XTDFXDDetailRowItem rowItem2 = new XTDFXDDetailRowItem();
        rowItem2.setPinned(String.format("主观题    满分：%s分    失分：%s分", item.getSubjective_full_score(),
                df.format(Float.valueOf(item.getSubjective_full_score()) - Float.valueOf(item.getSubjective_que_score()))));
        rowItem2.setViewType(0);
        rowItem2.setCol1("题号");
        rowItem2.setCol2("满分");
        rowItem2.setCol3("得分");
        rowItem2.setCol4("班级平均");
        rowItem2.setCol5("年级平均");
        rowItem2.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        rowDatas.add(rowItem2);

        List<SubjectiveQueItem> SubjectiveQueItems = item.getSubjectiveQuestions();
        for (int i = 0; i < SubjectiveQueItems.size(); i++) {
            XTDFXDDetailRowItem itemTemp = new XTDFXDDetailRowItem();
            itemTemp.setCol1(SubjectiveQueItems.get(i).getQuesId());
            itemTemp.setCol2(SubjectiveQueItems.get(i).getFull_score());
            itemTemp.setCol3(SubjectiveQueItems.get(i).getQue_score());
            itemTemp.setCol4(SubjectiveQueItems.get(i).getClass_avg());
            itemTemp.setCol5(SubjectiveQueItems.get(i).getGrade_avg());
            itemTemp.setViewType(2);
            if (i % 2 != 0) {
                itemTemp.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                itemTemp.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));
            }
            rowDatas.add(itemTemp);
        }
        return rowDatas;
    }

    /**
     * The cast requires the host activity to be a CTJActivity; any other host throws
     * ClassCastException.
     */
    private Map<String,SAReportItem> getAllData() {
        return ((CTJActivity)mBaseActivity).getCTJData();
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
