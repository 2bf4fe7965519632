/*
 * Drives the leave-request screens under Robolectric. Each test builds LeaveMainActivity or a
 * screen it starts, taps views, and checks both the toasts shown and the requests the app sent,
 * read back through sent(...). Screens are never opened on their own. The test takes the Intent a
 * screen started from nextStarted and builds the target activity from it, so each step depends on
 * the previous screen having started one. recordTab and record give the record tab loaded with its
 * two entries. detailOf builds a detail screen from one record. pickTime, popupMenu and rootViews
 * reach the time picker dialog and the popup window.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedupar.activity.LeaveCancleActivity;
import net.obbelor.boedupar.activity.LeaveContentEditActivity;
import net.obbelor.boedupar.activity.LeaveCountActivity;
import net.obbelor.boedupar.activity.LeaveDetailActivity;
import net.obbelor.boedupar.activity.LeaveMainActivity;
import net.obbelor.boedupar.adapter.StuLeaveListAdapter;
import net.obbelor.boedupar.leave.MyLeaveList;
import net.obbelor.boedupar.view.loading.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Area 13, leave requests: the jobs of LeaveMainActivity and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest extends YunScreensTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j13_1_aNewRequestIsCheckedThenSentWithTheChosenTypeTimesReasonAndPickUp() {
        LeaveMainActivity main = Robolectric.buildActivity(LeaveMainActivity.class).setup().get();
        TextView teacher = (TextView) main.findViewById(R.id.teacher_name);
        // The approver's name appearing means the screen's start-up loading has answered, so no
        // tap below runs before that data is in place.
        waitFor(() -> "王老师".equals(teacher.getText().toString()));

        // Submit is pressed with nothing filled in, then again after each field is filled. This
        // shows the checks run in a fixed order (type, then reason, then times), and each missing
        // field stops the send with its own toast.
        main.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "请选择请假类型".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.leave_select_type).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.repairtype_addView) != null);
        // Choosing a row sets the type field's text, checked next, and the type id later sent:
        // leaveTypeId=1 for this type in the request below.
        tapRow((AdapterView<?>) latestDialog().findViewById(R.id.repairtype_addView), "病假");
        assertEquals("病假", ((TextView) main.findViewById(R.id.leave_select_type)).getText().toString());

        main.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "请输入请假原因".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) main.findViewById(R.id.input_leave_reson)).setText("发烧去医院");
        main.findViewById(R.id.leave_submit).performClick();
        // Only the start of the time message is compared, so any text after it does not matter.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("请假时间不能为空"));

        pickTime(main.findViewById(R.id.select_begin_time), 2027, 3, 2, 8);
        pickTime(main.findViewById(R.id.select_end_time), 2027, 3, 3, 10);
        // The end is one day and two hours after the begin, 26 hours in all, which the screen
        // shows as 1 day, 2 hours, 0 minutes. The minutes are 0 because pickTime always sets the
        // minute column to 0.
        assertEquals("1 天 2 小时 0 分 ", ((TextView) main.findViewById(R.id.select_all_time)).getText().toString());
        // The first image slot is tapped and a picture is chosen through the dialog's pick-photo
        // button. The request then carries a file part, which the check below matches only up to
        // its opening.
        main.findViewById(R.id.linear_image1).performClick();
        pickAPicture(main, () -> {
            ((ViewGroup) main.findViewById(R.id.scrollview_linnear)).getChildAt(0).performClick();
            latestDialog().findViewById(R.id.btn_pick_photo).performClick();
        });
        main.findViewById(R.id.leave_submit).performClick();

        // The test waits for the success toast before reading the sent requests, so the add call
        // has been recorded by then.
        waitFor(() -> "新建请假记录成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> sent = sent("/bglm/mobile/api/stu/add/leaveRecord?");
        // There is exactly one add call, which shows the three refused submits above never went
        // out.
        assertEquals(1, sent.size());
        String request = sent.get(0);
        assertTrue(request, request.startsWith("POST http://yun.test.example:8080/"));
        // The parameters are matched as one string, so their order is part of what the test
        // checks, as well as their values.
        assertTrue(request, request.contains("{leaveTypeId=1, leaveTypeValue=病假, leaveContent=发烧去医院, "
                + "beginTime=2027-03-02 08:00:00, endTime=2027-03-03 10:00:00, stuCode=STU0001, stuName=测试学生, "
                + "orgUuid=ORG0001, schoolYearName=2026-2027, schoolTermName=第一学期, teacherUuid=, approverUuid=TEA01, "
                + "approverName=王老师, classUuid=CLS0302, personLeave=0, pickUp=1, file=<file "));
        // After a success the reason field is emptied, ready for a new request.
        assertEquals("", ((EditText) main.findViewById(R.id.input_leave_reson)).getText().toString());
    }

    @Test
    public void aRefusedRequestShowsTheServersReason() {
        LeaveMainActivity main = Robolectric.buildActivity(LeaveMainActivity.class).setup().get();
        TextView teacher = (TextView) main.findViewById(R.id.teacher_name);
        // As in the first test, the start-up load must have answered before the form is filled.
        waitFor(() -> "王老师".equals(teacher.getText().toString()));
        main.findViewById(R.id.leave_select_type).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.repairtype_addView) != null);
        tapRow((AdapterView<?>) latestDialog().findViewById(R.id.repairtype_addView), "事假");
        ((EditText) main.findViewById(R.id.input_leave_reson)).setText("重复提交");
        pickTime(main.findViewById(R.id.select_begin_time), 2027, 3, 2, 8);
        pickTime(main.findViewById(R.id.select_end_time), 2027, 3, 2, 12);
        main.findViewById(R.id.leave_submit).performClick();
        // The server refuses this request, and its own message is shown as the toast.
        waitFor(() -> "该时段已有请假记录".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the form keeps what was typed, so the request can be sent again.
        assertEquals("重复提交", ((EditText) main.findViewById(R.id.input_leave_reson)).getText().toString());
    }

    @Test
    public void j13_2_theRecordTabListsMyRequestsWithTheirStatusAndOpensOne() {
        LeaveMainActivity main = Robolectric.buildActivity(LeaveMainActivity.class).setup().get();
        main.findViewById(R.id.text_leave_list).performClick();
        ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        // The tab has finished loading once the adapter holds both records.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        View pending = row(list, "等待审批");
        assertTrue(texts(pending).contains("事假"));
        View approved = row(list, "审批通过");
        // Only the pending row shows the edit button. The approved row carries no edit text at
        // all.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.leave_edit).getVisibility());
        assertFalse(texts(approved).contains("修改"));

        // Tapping the approved row starts the detail screen. That screen is then built from the
        // started Intent to check it shows the record's status, reason, number and approver.
        approved.performClick();
        Intent detail = nextStarted(main);
        assertEquals(LeaveDetailActivity.class.getName(), detail.getComponent().getClassName());
        LeaveDetailActivity screen = Robolectric.buildActivity(LeaveDetailActivity.class, detail).setup().get();
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("审批请假通过") && shown.contains("发烧去医院")
                && shown.contains("QJ0001") && shown.contains("王老师"));

        // scrolled, the approved request's row is reused for the pending one, which can be edited again
        View reused = list.getAdapter().getView(list.getPositionForView(pending), approved, list);
        // The adapter must set the edit button's visibility again whenever it reuses a row.
        // Without that, a view from the approved row would keep the button hidden for the pending
        // record.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.leave_edit).getVisibility());
    }

    @Test
    public void j13_3_confirmingArrivalOfAPickUpLeaveIsSentAndClosesTheRecord() {
        LeaveDetailActivity detail = detailOf(record("QJ0001"));
        View confirm = detail.findViewById(R.id.leave_cofirm_btn);
        // The arrival button shows for this record, which the first test sent as a pick-up leave.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful confirm finishes the detail screen.
        assertTrue(detail.isFinishing());
        assertTrue(sent("confirmArrival").get(0).startsWith(
                "POST http://yun.test.example:8080/bglm/mobile/api/stu/update/confirmArrival?leaveRecordNum=QJ0001"));

        // A copy with another record number is made by rewriting the record's JSON, so every other
        // field matches QJ0001. The confirm for this number fails, and the screen must then stay
        // open.
        MyLeaveList.ResultBean other = record("QJ0001");
        detail = detailOf(new Gson().fromJson(new Gson().toJson(other).replace("QJ0001", "QJ0009"), MyLeaveList.ResultBean.class));
        detail.findViewById(R.id.leave_cofirm_btn).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void j13_4_editingAPendingRequestSendsTheChangedReasonAndReturnsToTheRecords() {
        // Each call to recordTab builds a fresh LeaveMainActivity with the record tab loaded.
        LeaveMainActivity main = recordTab();
        row((ListView) main.findViewById(R.id.my_leave_list), "等待审批").findViewById(R.id.leave_edit).performClick();
        Intent edit = nextStarted(main);
        assertEquals(LeaveContentEditActivity.class.getName(), edit.getComponent().getClassName());

        LeaveContentEditActivity screen = Robolectric.buildActivity(LeaveContentEditActivity.class, edit).setup().get();
        EditText reason = (EditText) screen.findViewById(R.id.input_leave_reson);
        // The edit screen fills the reason from the pending record, so the test waits for it
        // before changing anything.
        waitFor(() -> "家里有事".equals(reason.getText().toString()));
        settle(1);
        // An empty reason is refused before anything is sent, with the same toast as on the
        // new-request form.
        reason.setText("");
        screen.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "请输入请假原因".equals(ShadowToast.getTextOfLatestToast()));

        reason.setText("家里有事，改为半天");
        screen.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "修改请假记录成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = sent("/stu/update/leaveRecord?").get(0);
        // Type, number, reason and type id are matched in this order. The type is still the
        // record's own.
        assertTrue(request, request.contains("{leaveTypeValue=事假, leaveRecordNum=QJ0002, leaveContent=家里有事，改为半天, leaveTypeId=2,"));
        // After success the edit screen starts LeaveMainActivity with the EDIT extra set to
        // "edit".
        Intent back = nextStarted(screen);
        assertEquals(LeaveMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("edit", back.getStringExtra("EDIT"));
    }

    @Test
    public void anEditedRequestCanChangeItsTypeAndSendsTheNewOne() {
        LeaveMainActivity main = recordTab();
        row((ListView) main.findViewById(R.id.my_leave_list), "等待审批").findViewById(R.id.leave_edit).performClick();
        LeaveContentEditActivity screen = Robolectric.buildActivity(LeaveContentEditActivity.class, nextStarted(main)).setup().get();
        TextView type = (TextView) screen.findViewById(R.id.leave_select_type);
        waitFor(() -> "家里有事".equals(((EditText) screen.findViewById(R.id.input_leave_reson)).getText().toString()));
        settle(1);
        // The type field starts with the record's type.
        assertEquals("事假", type.getText().toString());

        type.performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.repairtype_addView) != null);
        // Opening the type picker fetches the list of types from the common types endpoint with
        // roleId=0.
        assertTrue(sent("/bglm/mobile/api/commons/typeAndResult?roleId=0").size() > 0);
        tapRow((AdapterView<?>) latestDialog().findViewById(R.id.repairtype_addView), "病假");
        assertEquals("病假", type.getText().toString());

        screen.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "修改请假记录成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = sent("/stu/update/leaveRecord?").get(0);
        // The new type's value and its id 1 are sent, while the unchanged reason is kept.
        assertTrue(request, request.contains("{leaveTypeValue=病假, leaveRecordNum=QJ0002, leaveContent=家里有事, leaveTypeId=1,"));
    }

    @Test
    public void anEditedRequestWhoseEndComesBeforeItsBeginIsRefusedAndNotSent() {
        LeaveMainActivity main = recordTab();
        row((ListView) main.findViewById(R.id.my_leave_list), "等待审批").findViewById(R.id.leave_edit).performClick();
        LeaveContentEditActivity screen = Robolectric.buildActivity(LeaveContentEditActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> "家里有事".equals(((EditText) screen.findViewById(R.id.input_leave_reson)).getText().toString()));
        settle(1);
        pickTime(screen.findViewById(R.id.select_begin_time), 2027, 3, 5, 8);
        // The end is set one day before the begin, so the edit screen's time check must refuse it.
        pickTime(screen.findViewById(R.id.select_end_time), 2027, 3, 4, 8);
        screen.findViewById(R.id.leave_submit).performClick();
        waitFor(() -> "请假结束时间不能等于或小于请假开始时间。".equals(ShadowToast.getTextOfLatestToast()));
        // The refused submit sent nothing: no update request was recorded.
        assertTrue(sent("/stu/update/leaveRecord?").isEmpty());
    }

    @Test
    public void j13_5_revokingARequestSendsTheReasonAndReturnsToTheRecords() {
        LeaveMainActivity main = recordTab();
        // The delete button on the pending row opens the cancel screen for that record.
        row((ListView) main.findViewById(R.id.my_leave_list), "等待审批").findViewById(R.id.leave_delete).performClick();
        Intent cancel = nextStarted(main);
        assertEquals(LeaveCancleActivity.class.getName(), cancel.getComponent().getClassName());

        LeaveCancleActivity screen = Robolectric.buildActivity(LeaveCancleActivity.class, cancel).setup().get();
        ((EditText) screen.findViewById(R.id.input_resons)).setText("不用请假了");
        screen.findViewById(R.id.refuse_btn).performClick();
        waitFor(() -> "撤销请假成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = sent("/stu/del/leaveRecord?").get(0);
        // The typed reason is sent as delContent along with the record number.
        assertTrue(request, request.contains("{leaveRecordNum=QJ0002, approverFlag=0, approverValue=审批不通过, delContent=不用请假了}"));
        // Success starts the next screen with the CHANGE extra set to "change".
        assertEquals("change", nextStarted(screen).getStringExtra("CHANGE"));
    }

    @Test
    public void cancellingARequestInTheRecordListShowsTheResultAndReloadsTheList() {
        LeaveMainActivity main = recordTab();
        waitFor(() -> sent("/stu/leaveRecords?").size() == 2); // the screen's load and the tab's
        ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        StuLeaveListAdapter shown = (StuLeaveListAdapter) list.getAdapter();
        // no row button opens this dialog: the list's adapter is asked for it
        shown.showDeleteDialog("QJ0002", 2);
        // Confirming in the dialog starts the cancel.
        latestDialog().findViewById(R.id.tv_delete).performClick();
        // the cancel is sent on a thread of its own: nothing shows before the main looper runs
        assertNull(ShadowToast.getTextOfLatestToast());
        // The latest dialog is now the loading view, not the confirmation that was tapped.
        Dialog loading = latestDialog();
        assertTrue(loading instanceof LoadingView && loading.isShowing());
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("the loading still shows after the answer", loading.isShowing());
        // This path sends approverFlag=2 and no delContent, unlike the cancel screen, which sends
        // 0 and the typed reason.
        assertTrue(sent("/stu/del/leaveRecord?").get(0).contains("{leaveRecordNum=QJ0002, approverFlag=2, approverValue=审批不通过}"));
        // After success the list is loaded again. That means a third records request and a new
        // adapter, still holding two entries.
        waitFor(() -> sent("/stu/leaveRecords?").size() == 3 && list.getAdapter() != shown);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theMenuOfTheLeaveScreenOpensTheStatistics() {
        LeaveMainActivity main = Robolectric.buildActivity(LeaveMainActivity.class).setup().get();
        // The title bar's right action opens a popup menu, which is found by its list id among the
        // window views.
        main.findViewById(R.id.common_rightaction).performClick();
        tapRow((ListView) popupMenu(), "请假统计");
        // After the menu item is picked, the layout's background must still be the leave page
        // colour.
        assertEquals(main.getColor(R.color.leave_page_bg),
                ((ColorDrawable) main.findViewById(R.id.leave_layout).getBackground()).getColor());
        Intent count = nextStarted(main);
        assertEquals(LeaveCountActivity.class.getName(), count.getComponent().getClassName());
        // The statistics screen is built from the started Intent to check that it starts.
        Robolectric.buildActivity(LeaveCountActivity.class, count).setup();
    }

    private LeaveMainActivity recordTab() {
        // Every test that uses this helper sees the same two-entry list, loaded by tapping the
        // record tab.
        LeaveMainActivity main = Robolectric.buildActivity(LeaveMainActivity.class).setup().get();
        main.findViewById(R.id.text_leave_list).performClick();
        ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return main;
    }

    /**
     * The record is passed as the Leave_detail extra. The class name is set so the Intent names
     * LeaveDetailActivity the way a started Intent would.
     */
    private LeaveDetailActivity detailOf(MyLeaveList.ResultBean record) {
        Intent intent = new Intent().putExtra("Leave_detail", record);
        intent.setClassName(RuntimeEnvironment.getApplication(), LeaveDetailActivity.class.getName());
        return Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
    }

    private MyLeaveList.ResultBean record(String number) {
        // Loads a fresh record tab and returns the list item whose number matches. If none
        // matches, it fails with an AssertionError naming that number.
        LeaveMainActivity main = recordTab();
        ListView list = (ListView) main.findViewById(R.id.my_leave_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MyLeaveList.ResultBean item = (MyLeaveList.ResultBean) list.getAdapter().getItem(i);
            if (number.equals(item.getLeaveRecordNum())) {
                return item;
            }
        }
        throw new AssertionError(number);
    }

    private static View popupMenu() {
        // All window roots are searched because the popup sits in its own window, outside the
        // activity's view tree. Only a list that is actually shown counts.
        for (View root : rootViews()) {
            View found = root.findViewById(R.id.viewpopu_lv);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("menu not shown");
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            // WindowManagerGlobal is a hidden platform class, so its window views are read by
            // reflection. Any lookup failure fails the test.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            return (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the time picker of the field, turns its columns to the time and confirms. */
    private static void pickTime(View field, int year, int month, int day, int hour) {
        // The dialog taken is the latest one, so the tap must open the picker at once. The minute
        // column is always set to 0.
        field.performClick();
        Dialog picker = latestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(year);
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(month);
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.picker_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.picker_min)).setValue(0);
        // Confirming writes the chosen time into the field that was tapped.
        picker.findViewById(R.id.picker_submit).performClick();
    }
}
