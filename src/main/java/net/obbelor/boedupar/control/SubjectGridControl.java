/*
 * Shows the subjects of one test as a grid of icon buttons and opens a subject's score report when
 * its button is tapped. onUserInit reads the test code and name from the Intent, measures the
 * screen, sets the title and requests the subject list. When the list arrives, initGrid adds one
 * button per subject, each tagged with its TestSubjectItem. A click stores the subject name and
 * requests that course's report, and a successful report starts VipReportActivity. Both server
 * requests go through the same postServer callback, which uses the request flag to tell the two
 * replies apart.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;

import java.util.List;
import java.util.Random;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VipReportActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestTestSubjectListItem;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.vipreport.CourseScoreReportData;
import net.obbelor.boedupar.entity.vipreport.RequestCourseScoreReport;
import net.obbelor.boedupar.entity.vipreport.ResultCourseScoreReport;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class SubjectGridControl extends BaseControl implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    private GridLayout mGrid;
    /**
     * Screen size in pixels, filled once in onUserInit; only x is read, to split the width evenly
     * across the grid columns.
     */
    private Point wp;
    private String testCode;
    private String testName;
    /**
     * Set by onClick before the report request is sent, and read when the report reply arrives to
     * label the next screen.
     */
    private String subjectName;//考试名称、课程名称（显示成绩详情标题）

    /**
     * Both requests share postServer's callback, so each request carries one of these flags and
     * onServerSuc uses it to tell a subject-list reply (1) from a report reply (2).
     */
    private int flag_server_subject = 1;
    private int flag_server_report = 2;


    /**
     * Four icons; randomDrawable draws from 0 to 3, so its result is always a valid index here.
     */
    private int[] drawables = {R.drawable.ic_vip_subject0,R.drawable.ic_vip_subject1,R.drawable.ic_vip_subject2,R.drawable.ic_vip_subject3};
    /**
     * Index of the icon handed out last; starting at -1 matches no index, so the first draw is
     * accepted as is.
     */
    private int lastDrawable = -1;

    @Override
    protected void onUserInit(View view) {
        // The launching Intent must carry both extras: testCode goes into both server requests,
        // and testName becomes the title and is passed on to the report screen.
        testCode = mBaseActivity.getIntent().getSerializableExtra("activity_params").toString();
        testName = mBaseActivity.getIntent().getSerializableExtra("activity_params1").toString();

        WindowManager wm = mBaseActivity.getWindowManager();
        wp = new Point();
        wm.getDefaultDisplay().getSize(wp);
        initTitle(view);
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object object) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Sets the title before the request so testName shows at once; the grid is only built later,
     * when the subject-list reply comes back.
     */
    private void initTitle(View view) {
        initTitle();
        getTestSubject();
    }

    /** @description 绘制科目列表
     * @param result 考试科目对象
     */
    private void initGrid(ResultTestSubjectList result){
        // Only the first element of getData() is read; an empty data list fails here before the
        // null/empty check below.
        List<TestSubjectItem> testSubjectItemList = result.getData().get(0).getTestSubjectList();
        if(testSubjectItemList==null||testSubjectItemList.size()==0){
            return;
        }
        //获取GridLayout
        mGrid = (GridLayout)mRootView.findViewById(R.id.subject_gridlayout);
        //获取gridLayout列数
        int columnCount = mGrid.getColumnCount();
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        // Each subject becomes one button appended in list order; with no row or column given,
        // GridLayout fills each row up to columnCount children before starting the next row.
        for(int i=0;i<testSubjectItemList.size();i++){
            //加载按钮布局
            Button button = (Button)inflater.inflate(R.layout.btn_subject,null);
            //获取drawable随机参数
            int rand = randomDrawable();
            //随机加载图片
            Drawable drawable = mBaseActivity.getResources().getDrawable(drawables[rand]);
            //计算按钮宽度
            button.setWidth(wp.x/columnCount);
            //设置图片bounds，否则图片不显示
            drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            //设置按钮图片
            button.setCompoundDrawables(null,drawable,null,null);
            //设置按钮文字
            button.setText(testSubjectItemList.get(i).getCoursename());
            //添加点击事件监听
            button.setOnClickListener(this);
            //设置tag
            button.setTag(testSubjectItemList.get(i));
            mGrid.addView(button);
        }
    }

    /** 随机取一个与上次不同的图片下标 */
    private int randomDrawable(){
        // Redraws recursively whenever the draw equals the last index, so two buttons added one
        // after another never share an icon; for example, last 2, draw 2, redraw 0, and 0 is
        // returned and recorded.
        Random random = new Random();
        int rand = random.nextInt(4);
        if(rand==lastDrawable){
            rand = randomDrawable();
        }
        lastDrawable = rand;
        return rand;
    }

    /**
    * @description 获取考试下的列表
    */
    private void getTestSubject() {
        AsynEntity ase = new AsynEntity();
        ase.setCurAct(mBaseActivity);
        ase.setLoadType(AsynEntity.LoadingType.User);
        ase.setBackType(ResultTestSubjectList.class);


        ase.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
        ase.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestTestSubjectListItem requestItem = new RequestTestSubjectListItem();
        // Asks for the subjects of this test with the flag value "score"; the reply is parsed as
        // ResultTestSubjectList.
        requestItem.setFlag("score");
        requestItem.setTestcode(testCode); //考试id
        ase.setUserValue(requestItem);

        ase.setFlag(flag_server_subject);
        postServer(ase);
    }

    /**
     * @description 获取vipreport详情页面
     */
    private void getVipReport(String courseCode) {
        AsynEntity ase = new AsynEntity();
        ase.setCurAct(mBaseActivity);
        ase.setLoadType(AsynEntity.LoadingType.User);
        ase.setBackType(ResultCourseScoreReport.class);

        ase.setBussinessCode(AsynServerConst.BUSSNIESSCODE_VIPREPORT);
        ase.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestCourseScoreReport requestItem = new RequestCourseScoreReport();
        requestItem.setCourseCode(courseCode);//科目编号
        // The report request combines the tapped course code, the student id from StudentCache and
        // this screen's test code.
        requestItem.setStuId(StudentCache.getInstance().getStuId()); //学生编号
        requestItem.setTestCode(testCode);//考试编号
        ase.setUserValue(requestItem);

        ase.setFlag(flag_server_report);
        postServer(ase);
    }


    private void postServer(AsynEntity ase) {

        // One anonymous callback per request; the loading indicator is shown and hidden for either
        // flag.
        AsynServerManager.getInstance().postServer(ase, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                SubjectGridControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (flag == flag_server_subject) {
                    ResultTestSubjectList resultSub = (ResultTestSubjectList)result;
                    initGrid(resultSub);
                }else if(flag == flag_server_report){
                    // Only a ResultCourseScoreReport opens the report screen; any other result is
                    // ignored.
                    if(result instanceof ResultCourseScoreReport){
                        CourseScoreReportData data = ((ResultCourseScoreReport)result).getData();
                        //跳转到展示页面
                        Intent intent = new Intent(mBaseActivity,VipReportActivity.class );
                        // The report screen gets the test name and subject name under the same
                        // extra keys this screen reads, plus the score data under "data".
                        intent.putExtra("activity_params",testName);//考试名
                        intent.putExtra("activity_params1",subjectName);//科目
                        intent.putExtra("data",data);//成绩对象
                        mBaseActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {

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
                hideLoading();
            }
        });
    }


    private void initTitle() {
        // The guard makes sure the title holder is built and its callback attached only once.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(testName);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {

                }

                // The left title button closes the screen through scrollToFinishActivity, and the
                // right one does nothing.
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        // Every grid button gets a TestSubjectItem tag in initGrid, so the cast holds for clicks
        // from them; subjectName is stored first because the report callback reads it later.
        TestSubjectItem tag = (TestSubjectItem)v.getTag();
        this.subjectName = tag.getCoursename();
        //直接获取VipReport详情
        getVipReport(String.valueOf(tag.getCourse_code()));
    }
}
