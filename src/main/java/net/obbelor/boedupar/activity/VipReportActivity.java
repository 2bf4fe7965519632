/*
 * onUserInit builds the title from the exam-name and subject extras and wires the left title
 * button to close the screen. It then fills three text views from the serialized report in the
 * data extra. If that extra is missing, the title still shows and the three fields keep their
 * layout text. The other lifecycle hooks are empty, and the screen keeps no state.
 */
package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.entity.vipreport.CourseScoreReportData;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * One subject's report of an exam, opened from SubjectGridActivity with the report it fetched:
 * "activity_params" the exam's name, "activity_params1" the subject and "data" the report. Shows
 * the score, the class and grade averages and the overall evaluation.
 */
public class VipReportActivity extends BaseActivity {

    @Override
    protected void setUserUITheme() {

    }

    @Override
    protected int addUserLayout() {
        return R.layout.activity_vip_report_detail;
    }

    @Override
    protected void onUserInit(View root) {
        CommonTitleHolder title = new CommonTitleHolder();
        title.init(root);
        // Example: the exam "期中考试" with the subject "数学" gives the title "期中考试 数学". A missing
        // extra appears as the text null.
        title.setTitle(getIntent().getStringExtra("activity_params") + " " + getIntent().getStringExtra("activity_params1"));
        title.setEventCB(new CommonTitleHolder.EventCB() {
            // The right title button has no action on this screen.
            @Override
            public void clickRight(View v) {

            }

            @Override
            public void clickLeft(View v) {
                scrollToFinishActivity();
            }
        });
        CourseScoreReportData data = (CourseScoreReportData) getIntent().getSerializableExtra("data");
        if (data == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.vip_report_score)).setText("得分：" + data.getStuScore() + "/" + data.getFullScore());
        ((TextView) root.findViewById(R.id.vip_report_average)).setText("班级平均分：" + data.getClassAvg()
                + "    年级平均分：" + data.getGradeAvg());
        ((TextView) root.findViewById(R.id.vip_report_evaluate)).setText("总体评价：" + data.getGlobalEvaluate());
    }

    @Override
    protected void onRecycleUserView() {

    }

    @Override
    protected void onUserconfigChanged(Configuration newConfig) {

    }
}
