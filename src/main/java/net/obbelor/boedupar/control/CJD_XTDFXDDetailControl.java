/*
 * Shows one subject's score details for a test: a summary line and a pinned-section list of
 * objective and subjective questions. Init first looks up the subject's course code in the map
 * shared with the parent control. On a hit it renders from the map; otherwise it requests the
 * report from the server and shows a progress bar. Each rendered report is also posted as a save
 * event, which the parent stores back into the same map, so returning to this subject skips the
 * request. getDataList turns the report into header rows of view type 0 and question rows of types
 * 1 and 2.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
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
import net.obbelor.boedupar.entity.XTDFXDDetailRowItem;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.view.PinnedSectionListView;

public class CJD_XTDFXDDetailControl extends BaseControl {

    /**
     * The same map the parent caches into, keyed by course code as a string.
     */
    private Map<String,SAReportItem> data;
    private CourseParams item;
    private ProgressBar mProgress;

    /** 获取学生得分详情的请求标识 */
    private final int server_flag_report = 18;

    /**
     * Only references are stored, so entries the parent adds to the map later are visible here.
     */
    public CJD_XTDFXDDetailControl(Map<String,SAReportItem> data,CourseParams item) {
        this.item = item;
        this.data = data;
    }

    @Override
    protected void onUserRecycle() {
        recycleView();
        recycleList();
    }

    @Override
    protected void onUserInit(View contentView) {
        initView();
    }

    /**
     * 初始化试题详情
     */
    private void initView(){
        // The key must be formed the same way as in showXTDFXD, with String.valueOf of the course
        // code, or cached reports would never be found.
        if(data.containsKey(String.valueOf(item.getCourse_code()))){
            showXTDFXD(data.get(String.valueOf(item.getCourse_code())));
        } else {
            getXTDFXD();
        }
    }

    /**
     * 获取得分详情
     */
    private void getXTDFXD() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultSAReportItem.class); // 返回结果类
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDXTDFXD);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        entity.setFlag(server_flag_report);
        RequestSubsectionScore value = new RequestSubsectionScore();
        // The student id is always set from the cache; the test, sub-code and subject fields are
        // set only when item is non-null.
        value.setStu_id(StudentCache.getInstance().getStuId());
        if(item != null){
            value.setTest_code(item.getTestCode());
            value.setTest_sub_code(item.getSubjectCode());
            value.setSubject(String.valueOf(item.getCourse_code()));
        }
        entity.setUserValue(value);

        postServer(entity);
    }

    /**
     * 显示得分详情
     */
    private void showXTDFXD(SAReportItem item){
        // A null report shows a toast and is neither cached nor drawn.
        if(item == null){
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_subjectlist);
            return;
        }
        // 发送事件 缓存试卷
        SimpleEvent event = new SimpleEvent();
        // Posted even when the report came from the map, in which case the parent simply writes
        // the same entry again.
        event.setCode(SimpleEvent.UserEventType.SAReportItemSave);
        SAReportData data = new SAReportData();
        data.setItem(item);
        data.setSubject(String.valueOf(this.item.getCourse_code()));
        event.setMsg(data);
        EventBus.getDefault().post(event);

        // Returns only after posting, so a report that arrives once the view is gone is still
        // cached for the next visit.
        if(mRootView == null) return;

        // Grade name and class name are joined with no separator, followed by the full score and
        // the score, with tab gaps between the three parts.
        String summary = String.format("班级：%s%s\t\t满分：%s分\t\t得分：%s分",
            item.getGrade_name(),
            item.getClass_name(),
            item.getFull_score(),
            item.getSubject_score());
        TextView summaryView = (TextView) mRootView.findViewById(R.id.cjd_xtdfxd_summary_value);
        summaryView.setText(summary);
        List<XTDFXDDetailRowItem> rows = getDataList(item);
        PinnedSectionListView listView = (PinnedSectionListView) mRootView.findViewById(R.id.cjd_xtdfxddetail_list);
        XTDFXDDetailListAdapter adapter = new XTDFXDDetailListAdapter(mBaseActivity,rows);
        listView.setAdapter(adapter);
    }

    /**
     * 转换数据
     */
    private List<XTDFXDDetailRowItem> getDataList(SAReportItem item){
        // Output order is objective header, objective rows, subjective header, subjective rows; a
        // report with two objective and one subjective question yields five rows.
        List<XTDFXDDetailRowItem> data = new ArrayList<>();
        XTDFXDDetailRowItem head = new XTDFXDDetailRowItem();
        head.setPinned(String.format("客观题    满分：%s分    得分：%s分",item.getObjective_full_score(),item.getObjective_que_score()));
        // Header rows carry the pinned section text with its scores plus the column titles;
        // objective rows use type 1 with seven columns.
        head.setViewType(0);
        head.setCol1("题号");
        head.setCol2("标准\n答案");
        head.setCol3("学生\n选项");
        head.setCol4("满分");
        head.setCol5("得分");
        head.setCol6("班级\n平均");
        head.setCol7("年级\n平均");
        head.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        data.add(head);
        List<ObjectiveQueItem> objequations = item.getObjectiveQuestions();
        for(int i=0; i< objequations.size(); i++){
            XTDFXDDetailRowItem row0 = new XTDFXDDetailRowItem();
            row0.setCol1(objequations.get(i).getQuesId());
            row0.setCol2(objequations.get(i).getStardard_answer());
            row0.setCol3(objequations.get(i).getAnswer());
            row0.setCol4(objequations.get(i).getFull_score());
            row0.setCol5(objequations.get(i).getQue_score());
            row0.setCol6(objequations.get(i).getClass_avg());
            row0.setCol7(objequations.get(i).getGrade_avg());
            row0.setViewType(1);
            // Rows alternate colour by index: even indices 0, 2, 4 get the common background and
            // odd ones the striped row colour.
            if(i%2 != 0){
                row0.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                row0.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));
            }
            data.add(row0);
        }
        XTDFXDDetailRowItem head1 = new XTDFXDDetailRowItem();
        // The subjective header has five columns, with no standard answer or chosen option.
        head1.setPinned(String.format("主观题    满分：%s分    得分：%s分",item.getSubjective_full_score(),item.getSubjective_que_score()));
        head1.setViewType(0);
        head1.setCol1("题号");
        head1.setCol2("满分");
        head1.setCol3("得分");
        head1.setCol4("班级平均");
        head1.setCol5("年级平均");
        head1.setBgColor(mRootView.getResources().getColor(R.color.common_lightgray));
        data.add(head1);
        List<SubjectiveQueItem> subequations = item.getSubjectiveQuestions();
        for(int j=0; j< subequations.size(); j++){
            XTDFXDDetailRowItem row1 = new XTDFXDDetailRowItem();
            row1.setCol1(subequations.get(j).getQuesId());
            row1.setCol2(subequations.get(j).getFull_score());
            row1.setCol3(subequations.get(j).getQue_score());
            row1.setCol4(subequations.get(j).getClass_avg());
            row1.setCol5(subequations.get(j).getGrade_avg());
            // Subjective rows use type 2, and their stripe count restarts at zero, so the first
            // subjective row always gets the common background.
            row1.setViewType(2);
            if(j% 2 != 0){
                row1.setBgColor(mRootView.getResources().getColor(R.color.xtdfxd_list_row));
            } else {
                row1.setBgColor(mRootView.getResources().getColor(R.color.common_bgcolor));
            }
            data.add(row1);
        }
        return data;
    }
    /**
     * 提交请求
     */
    private void postServer(final AsynEntity pramas) {
        AsynServerManager.getInstance().postServer(pramas, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag_report) {
                    // The progress bar is looked up on the first load and cleared in recycleView,
                    // so a recycled view is searched again.
                    if (mProgress == null) {
                        mProgress = (ProgressBar) mRootView.findViewById(R.id.cjd_xtdfxddetail_progress);
                    }
                    mProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onServerSuc(Object pRetObject, int flag) {
                // The result is dropped when the activity or root view is gone, so nothing is
                // cached or drawn for it.
                if (flag == server_flag_report && mBaseActivity != null && mRootView != null) {
                    ResultSAReportItem retObj = (ResultSAReportItem) pRetObject;
                    // 显示得分详情
                    showXTDFXD(retObj.getData());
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
                // Hides the bar only if showLoading found it, since mProgress stays null
                // otherwise.
                if (flag == server_flag_report && mBaseActivity != null && mRootView != null && mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }
        });
    }

    private void recycleList(){

    }

    private void recycleView() {
        // Dropping the reference lets the next showLoading look up the bar in the current root
        // view.
        mProgress = null;
    }

    @Override
    public void onEventMainThread(Object arg0) {

    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {

    }
}
