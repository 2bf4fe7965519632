/*
 * Shows the chosen student's weekly class timetable in a grid. On init the title bar is set up,
 * one row_schedule row is inflated into the GridLayout before any data arrives, and a single
 * request carrying the student id from StudentCache is posted under flag 17. When the response
 * comes back, only the first entry of its list is used. Each of its course items becomes one grid
 * row with seven weekday cells, its comment fills the footer text, and its grade and class names
 * go in front of the title. The title holder is created in initTitle and released in
 * onUserRecycle.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.CourseInfo;
import net.obbelor.boedupar.entity.CourseItem;
import net.obbelor.boedupar.entity.ResultClassSchedule;
import net.obbelor.boedupar.entity.XSPJItem1;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

import org.jsoup.helper.StringUtil;

/**
 * 课表 control
 */
public class ClassScheduleControl extends BaseControl {

    /**
     * Title标题栏
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * Tags the timetable request; the success callback ignores any result whose flag differs from
     * this value.
     */
    private final int server_flag = 17;
    private GridLayout mLayout;
    private TextView mComment;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
    }

    @Override
    protected void onUserConfigChanged(Configuration configuration) {
    }

    @Override
    protected void onUserInit(View rootView) {
        // initTitle and initView must run before postServer, because the success callback reads
        // and rewrites mCommonTitle's title, adds rows to mLayout and writes mComment.
        initTitle();
        initView();
        postServer();
    }

    private void initView() {
        mLayout = mRootView.findViewById(R.id.classchedule_gl);
        // This first row is added with its layout's own texts before any data, so every course row
        // from addSchedlue lands after it in the grid.
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_schedule, null);
        mLayout.addView(view);
        mComment = mRootView.findViewById(R.id.classchedule_comment);

    }

    private void postServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultClassSchedule.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_KECHENGBIAO);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        XSPJItem1 xspjItem = new XSPJItem1();
        // The student id is read from StudentCache when the request is built and sent as text via
        // String.valueOf.
        xspjItem.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        asynEntity.setUserValue(xspjItem);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                ClassScheduleControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object o, int flag) {
                if (server_flag == flag) {
                    ResultClassSchedule data = (ResultClassSchedule) o;
                    // An empty list ends here, leaving only the row added in initView, the default
                    // title and an unchanged footer.
                    if (data.getData().size() == 0) {
                        return;
                    }
                    // Only the first element of the list is rendered; any further entries are
                    // ignored.
                    addSchedlue(data.getData().get(0).getCourse());
                    mComment.setText("备注："+data.getData().get(0).getCourse().getComment());
                    String className = data.getData().get(0).getClassInfo().getClassName();
                    // The current title text is appended, so grade name G, class name C and title
                    // T give "GC T": no separator between grade and class, one space before the
                    // old title.
                    String classAll = data.getData().get(0).getClassInfo().getGradeName() + className + " " + mCommonTitle.getTitle().getText().toString();
                    mCommonTitle.setTitle(classAll);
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

    public void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mBaseActivity);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("暂无数据");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }
                });
        normalDialog.show();
    }

    private void addSchedlue(CourseInfo courseInfo) {
        // Adds one grid row per course item, in list order; an empty list adds nothing.
        List<CourseItem> list = courseInfo.getCourseClassList();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_schedule, null);
            // Rows alternate colours by index: i = 0, 2, 4 get #B6E0F0 and i = 1, 3 get #ECECEC.
            if (i % 2 == 0) {
                view.setBackgroundColor(Color.parseColor("#B6E0F0"));
            } else {
                view.setBackgroundColor(Color.parseColor("#ECECEC"));
            }
            // Cell item0 holds the time span, and item1 to item7 hold weekday1 to weekday7 in that
            // order.
            setTime(list.get(i).getStartTime(), list.get(i).getEndTime(), view, R.id.row_schedule_item0);
            setClass(list.get(i).getWeekday1(), view, R.id.row_schedule_item1);
            setClass(list.get(i).getWeekday2(), view, R.id.row_schedule_item2);
            setClass(list.get(i).getWeekday3(), view, R.id.row_schedule_item3);
            setClass(list.get(i).getWeekday4(), view, R.id.row_schedule_item4);
            setClass(list.get(i).getWeekday5(), view, R.id.row_schedule_item5);
            setClass(list.get(i).getWeekday6(), view, R.id.row_schedule_item6);
            setClass(list.get(i).getWeekday7(), view, R.id.row_schedule_item7);
            mLayout.addView(view);
        }
    }

    private void setClass(String str, View view, int id) {
        TextView textView = view.findViewById(id);
        // jsoup's StringUtil.isBlank is true for null, empty and whitespace-only text, so such a
        // cell shows "-" rather than nothing.
        if (StringUtil.isBlank(str)) {
            String s = "-";
            textView.setText(s);
        } else {
            textView.setText(str);
        }

    }

    private void setTime(String startTime, String endTime, View view, int id) {
        TextView textView = view.findViewById(id);
        // Joins the two times with a tilde, so "08:00" and "08:45" show as "08:00~08:45".
        textView.setText(startTime + "~" + endTime);
    }


    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 回收
     */
    private void recycleTitle() {
        // The null check makes a second call do nothing, and clearing the field lets initTitle
        // build a fresh holder.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        // Creates the holder only once; a repeat call keeps the existing title and listener.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            //标题
            mCommonTitle.setTitle(R.string.classschedule_title);
            //设置监听
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });
        }
    }

}
