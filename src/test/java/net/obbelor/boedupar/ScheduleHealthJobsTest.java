/*
 * Tests the timetable screen and the health-check list and detail screens under Robolectric,
 * comparing what each shows with the request lines the test server logged. The health detail tests
 * go through the list first: the private helper waits for the list to load, taps one check's row
 * and builds the detail page from the captured intent, so the detail gets the extras the list put
 * there. The form tests walk the validation toasts in order, then check the submitted fields, a
 * refused save that keeps the form open, and photo deletion.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.activity.ClassScheduleActivity;
import net.obbelor.boedupar.activity.HealthActivity;
import net.obbelor.boedupar.activity.HealthDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Area 23: the weekly timetable and the daily health check. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleHealthJobsTest extends YunScreensTestBase {

    @Test
    public void h1_theTimetableShowsEachPeriodWithTheWeeksCourses() {
        ClassScheduleActivity screen = Robolectric.buildActivity(ClassScheduleActivity.class).setup().get();
        ListView periods = (ListView) screen.findViewById(R.id.listview_schedule);
        // The adapter must exist and hold exactly two periods, and the second period's row must
        // hold all five course names.
        waitFor(() -> periods.getAdapter() != null && periods.getAdapter().getCount() == 2);
        List<String> second = texts(row(periods, "第二节"));
        assertTrue(second.toString(), second.containsAll(java.util.Arrays.asList("数学", "语文", "体育", "音乐", "美术")));
        // sent returns the matching request lines, and the first curriculum query must carry the
        // student id.
        assertTrue(sent("getStudentCurriculum").get(0).contains("studentId=S20240001"));
    }

    @Test
    public void h2_theHealthPageShowsTheStudentTheDayAndEachChecksState() {
        HealthActivity screen = Robolectric.buildActivity(HealthActivity.class).setup().get();
        TextView morning = (TextView) screen.findViewById(R.id.health_morining_remark);
        // The morning remark turns to 已提交 only once the server's answer is applied, so it serves
        // as the load signal, while the night check stays 未提交.
        waitFor(() -> "已提交".equals(morning.getText().toString()));
        assertEquals("未提交", ((TextView) screen.findViewById(R.id.health_night_remark)).getText().toString());
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), String.join("|", shown).contains("李明") && String.join("|", shown).contains("2026-12-13"));

        screen.findViewById(R.id.afternoon_ly).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(HealthDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The afternoon row passes HealthTime 2; with the default of 0, a missing extra fails the
        // assert.
        assertEquals(2, detail.getIntExtra("HealthTime", 0));
    }

    /**
     * This test alone runs in native graphics mode, and it alone picks a picture for the form.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void h3_aTemperatureCheckNeedsTheTemperatureAndColourThenIsSent() {
        HealthDetailActivity detail = detail(R.id.afternoon_ly);
        View publish = detail.findViewById(R.id.btn_publish);
        // Validation order: an empty temperature is reported first and a missing colour second, so
        // each click needs the earlier field filled.
        publish.performClick();
        assertEquals("请输入体温", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.temperature)).setText("36.6");
        publish.performClick();
        assertEquals("请选择健康状态", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.health_code_green).performClick();
        ((EditText) detail.findViewById(R.id.composition_ask)).setText("午饭后正常");
        GridView photos = (GridView) detail.findViewById(R.id.pic_gridview);
        // The photo grid is laid out so its first cell exists as a child that can be clicked.
        layOut(photos);
        pickAPicture(detail, () -> photos.getChildAt(0).performClick());
        publish.performClick();
        // A successful send finishes the page. The POST line must list the fields in this order,
        // ending with the picked file.
        waitFor(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String request = sent("updateStudentHealth").get(0);
        // dayTime 20261213 matches the date 2026-12-13 shown on the list, and time=2 matches the
        // afternoon row's extra.
        assertTrue(request, request.startsWith("POST ") && request.contains("{uuid=STU0001, orgUuid=ORG0001, dayTime=20261213, time=2, "
                + "temperature=36.6, healthColor=1, remarks=午饭后正常, file=<file "));
    }

    @Test
    public void aCheckTheServerDoesNotSaveStaysOpenToSendAgain() {
        // Only the remark is typed, so temperature 36.5, id 301 and both stored picture paths come
        // from the saved morning check. The server refuses this save, so the page must stay open
        // with its button clickable.
        HealthDetailActivity detail = detail(R.id.morining_ly);
        ((EditText) detail.findViewById(R.id.composition_ask)).setText("体温计故障");
        detail.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing() && detail.findViewById(R.id.btn_publish).isClickable());
        assertTrue(sent("updateStudentHealth").get(0).contains("temperature=36.5, healthColor=1, remarks=体温计故障, id=301, isCheck=1, "
                + "picture=health/301a.jpg,health/301b.jpg}"));
    }

    @Test
    public void h3b_aRemarkWithAmpersandAndHashReachesTheServerWhole() {
        HealthDetailActivity detail = detail(R.id.morining_ly);
        ((EditText) detail.findViewById(R.id.composition_ask)).setText("咳嗽&流涕 #2");
        detail.findViewById(R.id.btn_publish).performClick();
        waitFor(() -> !sent("updateStudentHealth").isEmpty());
        String request = sent("updateStudentHealth").get(0);
        // The remark holding & and # must arrive neither split nor cut short, followed directly by
        // the next field.
        assertTrue(request, request.contains("remarks=咳嗽&流涕 #2, id=301, isCheck=1, picture="));
    }

    @Test
    public void h4_aStoredPhotoIsDeletedOnTheServerAndLeavesTheForm() {
        HealthDetailActivity detail = detail(R.id.morining_ly);
        GridView photos = (GridView) detail.findViewById(R.id.pic_gridview);
        layOut(photos);
        // The grid holds three cells before any deletion.
        assertEquals(3, photos.getAdapter().getCount());

        // Deleting the second cell's picture is refused with 图片不存在 and the count stays three.
        // Deleting the first succeeds and drops it to two, and the second delete request, get(1),
        // names id 301 and the first stored path.
        photos.getChildAt(1).findViewById(R.id.image_close).performClick();
        waitFor(() -> "图片不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, photos.getAdapter().getCount());

        photos.getChildAt(0).findViewById(R.id.image_close).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, photos.getAdapter().getCount());
        assertTrue(sent("deleteStudentPicture").get(1).contains("{id=301, deletePicture=health/301a.jpg}"));
    }

    /** The health page, then the tap on one check's row. */
    private HealthDetailActivity detail(int row) {
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();
        TextView morning = (TextView) health.findViewById(R.id.health_morining_remark);
        // Waiting on the morning remark makes sure the list's data is loaded before the row tap,
        // so the start intent carries the loaded check.
        waitFor(() -> "已提交".equals(morning.getText().toString()));
        health.findViewById(row).performClick();
        return Robolectric.buildActivity(HealthDetailActivity.class, nextStarted(health)).setup().get();
    }
}
