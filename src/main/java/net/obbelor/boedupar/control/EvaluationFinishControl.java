/*
 * Drives the screen shown after one part of a student's evaluation is done. It labels the finished
 * part, picks the button text, and routes the user on tap. The host must call onUserInit, which
 * binds the views, before setIntent. setIntent reads the current part from the intent and the part
 * count from UserInfoCache, then fills the title, text and click handler. initData and
 * gotoNextType compare the same two fields, currentType and typeCount, so the label and the route
 * agree. Each route starts the next activity and finishes this one, so this screen leaves the back
 * stack.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import miky.android.common.util.LogUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.EvaluationClassManageActivity;
import net.obbelor.boedupar.activity.EvaluationSelectActivity;
import net.obbelor.boedupar.activity.EvaluationTeaAndAdviceActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class EvaluationFinishControl extends BaseControl {

    private TextView tvTitle;
    private TextView tvFinish;
    private Button btFinish;
    /**
     * 1-based index of the part just finished, read from the intent; -1 when the extra is absent.
     */
    private int currentType;
    /**
     * Number of parts, parsed in initData from the cached next part id; the part whose index
     * equals this count is the last one.
     */
    private int typeCount;
    private String activityUUId;
    private String studentUUId;
    /**
     * Maps the digits 1 to 9 to Chinese numerals for the part label; any other number has no
     * entry.
     */
    private SparseArray<String> numChineseMap = new SparseArray<>();
    private CommonTitleHolder mCommonTitle;
    private TextView tvFinishPrompt;

    public EvaluationFinishControl() {
        numChineseMap.put(1, "一");
        numChineseMap.put(2, "二");
        numChineseMap.put(3, "三");
        numChineseMap.put(4, "四");
        numChineseMap.put(5, "五");
        numChineseMap.put(6, "六");
        numChineseMap.put(7, "七");
        numChineseMap.put(8, "八");
        numChineseMap.put(9, "九");
    }

    /**
     * Must run after onUserInit, because initData and initEvent use the views it binds. initData
     * also sets typeCount, which the click handler added by initEvent reads later.
     */
    public void setIntent(Intent intent) {
        currentType = intent.getIntExtra("currentType", -1);
        studentUUId = intent.getStringExtra("studentUUId");
        activityUUId = intent.getStringExtra("activityUUId");
        initTitle();
        initData();//数据初始化
        initEvent();//事件监听
    }

    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    private void initEvent() {
        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextType();
            }
        });
    }

    /**
     * With typeCount 3, currentType 1 goes to the teaching-style selection as part 2, currentType
     * 2 goes to class management, and currentType 3 returns home. A currentType above typeCount
     * matches no branch, so the tap does nothing.
     */
    private void gotoNextType() {
        LogUtil.log_D("EvaluationFinishControl", "CurrentType: " + currentType + "  TypeCount: " + typeCount);
        // A missing part index or a non-positive count cannot be placed in the sequence, so the
        // user is sent home instead of forward.
        if (currentType <= 0 || typeCount <= 0) {
            gotoEvaluationHome();
            return;
        }
        if (currentType == typeCount) {
            gotoEvaluationHome();
        } else if (currentType < typeCount) {
            if (currentType == 1) {
                gotoEvaluationSelect();
            } else {
                gotoClassManage();
            }
        }
    }

    private void gotoEvaluationHome() {
        // Only the activity id travels to the home screen; the student id is not passed.
        Intent intent = new Intent(mBaseActivity, EvaluationTeaAndAdviceActivity.class);
        intent.putExtra("activityUUId", activityUUId);
        mBaseActivity.startActivity(intent);
        mBaseActivity.finish();
    }

    /**
     * 进入课堂管理评价
     */
    private void gotoClassManage() {
        // The cached operating progress is reset to "0" before class management opens. Only the
        // student id is forwarded here.
        UserInfoCache.getInstance().setOperatingProgress("0");
        Intent intent = new Intent(mBaseActivity, EvaluationClassManageActivity.class);
        intent.putExtra("studentUUId", studentUUId);
        mBaseActivity.startActivity(intent);
        mBaseActivity.finish();
    }

    /**
     * 切换教学风格评价
     */
    private void gotoEvaluationSelect() {
        Intent intent = new Intent(mBaseActivity, EvaluationSelectActivity.class);
        intent.putExtra("studentUUId", studentUUId);
        intent.putExtra("activityUUId", activityUUId);
        // The next part is fixed as type 2 with style progress 1, since this route is taken only
        // when currentType is 1.
        intent.putExtra("currentType", 2);
        intent.putExtra("currentStyleProgress", 1);
        mBaseActivity.startActivity(intent);
        LogUtil.log_D("EvaluationFinishControl", "TEACH_STYLE");
        mBaseActivity.finish();
    }

    private void initData() {
        tvTitle.setText("学生评教");
        // Integer.parseInt throws NumberFormatException when the cached id is null or not a
        // number, which aborts setIntent before the click handler is set.
        typeCount = Integer.parseInt(UserInfoCache.getInstance().getNextPartId());
        LogUtil.log_D("EvaluationFinishControl", "currentType: " + currentType + "  " + typeCount);
        if (currentType <= 0 || typeCount <= 0) {
            // The part is shown as a Chinese numeral, e.g. "第二部分".
            tvFinish.setText(String.format("第%s部分", numToChinese(typeCount)));
            return;
        }
        // On the last part the button reads as finish and the prompt shows; on an earlier part it
        // reads as continue and the prompt is hidden. If currentType exceeds typeCount, neither
        // branch runs and the layout's defaults remain.
        if (currentType == typeCount) {
            btFinish.setText(R.string.evaluation_finish);
            tvFinishPrompt.setVisibility(View.VISIBLE);
        } else if (currentType < typeCount) {
            btFinish.setText(R.string.evaluation_continue);
            tvFinishPrompt.setVisibility(View.GONE);
        }
        // Same as above: part 2 is shown as "第二部分".
        String text = String.format("第%s部分", numToChinese(currentType));
        tvFinish.setText(text);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.common_title);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        btFinish = (Button) view.findViewById(R.id.bt_finish);
        tvFinishPrompt = (TextView) view.findViewById(R.id.tv_finish_prompt);
    }

    private String numToChinese(int num) {
        // SparseArray.get returns null for keys outside 1 to 9, and String.format then writes
        // "null" into the label.
        return numChineseMap.get(num);
    }

    private void initTitle() {
        // The null check keeps a repeated setIntent from creating and binding a second title
        // holder.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // 设置标题
            mCommonTitle.setTitle(R.string.student_evaluation);
            // The left title button slides the activity closed; the right button does nothing.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }


    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object object) {

    }

}
