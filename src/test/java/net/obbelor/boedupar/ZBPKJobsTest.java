/*
 * Tests the course-selection screens against a SchoolServer started on a free port with the
 * server-data folder and made the proxy, so the requests can be read from server.log(). Before
 * each test the cache holds a signed-in student S1 with activity 12 and student uuid U1; tests
 * switch to the codes NOTYET or DONE to get other answers. The newer path runs from the home icon
 * to ZBPKMainActivity and on to ZBPKCourseSelectActivity, which openSelection also opens directly
 * at chosen pre and formal stages. The older ZBPKActivity holds PerpSelectFragment and
 * FormalSelectFragment, which page reaches. waitFor, idle and texts are local helpers that drive
 * the paused main looper.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.activity.HomeIconActivity1;
import net.obbelor.boedupar.activity.ZBPKActivity;
import net.obbelor.boedupar.activity.ZBPKCourseSelectActivity;
import net.obbelor.boedupar.activity.ZBPKMainActivity;
import net.obbelor.boedupar.activity.fragment.FormalSelectFragment;
import net.obbelor.boedupar.activity.fragment.PerpSelectFragment;
import net.obbelor.boedupar.bean.SelectCourseBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.zbpk.StudentMessageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** Area 20: course selection (ZBPK), the new screens from the home icon and the older two-tab screen. */
@RunWith(RobolectricTestRunner.class)
public class ZBPKJobsTest {

    /**
     * A new server starts for each test; each log line records the method, the URL and any body of
     * one request.
     */
    private SchoolServer server;
    /**
     * The system properties that useAsProxy replaced; they are put back after the test so later
     * tests do not route through a stopped server.
     */
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setStudent_ID("S1");
        cache.setYun("yun.zbpk.example:8080");
        cache.setActivityId("12");
        cache.setZBXK_STUDENTUUID("U1");
        StudentCache.getInstance().setStuId("S1");
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    // Z1
    @Test
    public void theIconOpensCourseSelectionWhichShowsTheStudentAndEntersTheActivity() {
        HomeIconActivity1 more = Robolectric.buildActivity(HomeIconActivity1.class).setup().get();
        View section = more.findViewById(R.id.icon_jxgl);
        // The section's grid fills after a network answer; position 0 is the 走班选课 icon.
        waitFor(() -> texts(section).contains("走班选课"));
        AdapterView<?> grid = (AdapterView<?>) section.findViewById(R.id.icon_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(ZBPKMainActivity.class.getName(), opened.getComponent().getClassName());

        ZBPKMainActivity main = Robolectric.buildActivity(ZBPKMainActivity.class, opened).setup().get();
        // The name and class come from getActivityStudent for student code S1.
        waitFor(() -> "李明".equals(((TextView) main.findViewById(R.id.stu_name)).getText().toString()));
        assertEquals("高一(3)班", ((TextView) main.findViewById(R.id.stu_class)).getText().toString());
        assertTrue(server.log().toString(), server.log().toString().contains("bscs/mobile/preStuSelect/getActivityStudent?studentCode=S1"));

        main.findViewById(R.id.zbpk_btn).performClick();
        // Running 400 ms of main-looper time lets the click's follow-up work finish before the
        // started intent is read.
        idle(400);
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(ZBPKCourseSelectActivity.class.getName(), select.getComponent().getClassName());
        // The student model travels as the Serializable stuIfoModel extra; the main screen
        // finishes after it starts the selection, and the cached uuid stays U1.
        assertEquals("2026学年选课", ((StudentMessageModel.ResultBean) select.getSerializableExtra("stuIfoModel")).getActivityName());
        assertTrue(main.isFinishing());
        assertEquals("U1", UserInfoCache.getInstance().getZBXK_STUDENTUUID());
    }

    @Test
    public void anActivityThatHasNotBegunStaysClosed() {
        // With student code NOTYET the activity has not begun, so the button only toasts 活动未开始 and
        // starts nothing.
        StudentCache.getInstance().setStuId("NOTYET");
        ZBPKMainActivity main = Robolectric.buildActivity(ZBPKMainActivity.class).setup().get();
        waitFor(() -> "李明".equals(((TextView) main.findViewById(R.id.stu_name)).getText().toString()));
        main.findViewById(R.id.zbpk_btn).performClick();
        idle(400);
        assertEquals("活动未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // Z2
    @Test
    public void threePreSelectedSubjectsAreAddedConfirmedAndSaved() {
        ZBPKCourseSelectActivity select = openSelection(1, 0);
        AdapterView<?> grid = (AdapterView<?>) select.findViewById(R.id.zbpk_addView);
        assertEquals(4, grid.getAdapter().getCount());
        // Four clicks on four subjects: the fourth goes over the limit of three and toasts the
        // warning, and the log below shows the first three kept.
        for (int i = 0; i < 4; i++) {
            grid.performItemClick(null, i, 0);
        }
        assertEquals("温馨提示：预选课只能选三个科目！", ShadowToast.getTextOfLatestToast());

        // Submitting sends the add request at once, with the three names and the uuids c1 to c3,
        // and then opens a confirm dialog.
        select.findViewById(R.id.course_button).performClick();
        assertTrue(server.log().toString(), server.log().toString().contains(
                "courseNames=物理,化学,生物, courseUuids=c1,c2,c3}"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AdapterView<?> chosen = (AdapterView<?>) confirm.findViewById(R.id.repairtype_addView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no convert view, so its texts can be read
            // without laying the dialog out.
            shown.addAll(texts(chosen.getAdapter().getView(i, null, (ViewGroup) chosen)));
        }
        assertEquals(Arrays.asList("物理", "化学", "生物"), shown);

        confirm.findViewById(R.id.dialog_confirm).performClick();
        idle(400);
        // Confirming posts save with activity 12 and uuid U1, both taken from the cache set in
        // startServer.
        assertTrue(server.log().toString(), server.log().toString().contains("POST http://yun.zbpk.example:8080/bscs/mobile/preStuSelect/save?activityId=12&studentUuid=U1"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fewerThanThreeSubjectsAreNotSentAndFormalSelectionWaitsItsTurn() {
        ZBPKCourseSelectActivity select = openSelection(1, 0);
        AdapterView<?> grid = (AdapterView<?>) select.findViewById(R.id.zbpk_addView);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        select.findViewById(R.id.course_button).performClick();
        // Two subjects are not enough: submitting toasts, and no add request appears in the log.
        assertEquals("温馨提示：预选课选择三个科目后提交！", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log().toString().contains("preStuSelect/add"));

        // With formal status 0 the formal tab refuses with 正式选课未开始.
        select.findViewById(R.id.course_status).performClick();
        idle(400);
        assertEquals("正式选课未开始！", ShadowToast.getTextOfLatestToast());
    }

    // Z3
    @Test
    public void firstAndSecondChoiceGroupsAreConfirmedAndSaved() {
        ZBPKCourseSelectActivity select = openSelection(2, 1);
        ListView list = (ListView) select.findViewById(R.id.select_list);
        // At pre stage 2 and formal stage 1 the list shows three course groups.
        assertEquals(3, list.getAdapter().getCount());
        select.findViewById(R.id.course_button).performClick();
        assertEquals("请选择第一志愿", ShadowToast.getTextOfLatestToast());

        // Rows built straight from the adapter carry working choice buttons, which the test clicks
        // without laying the list out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.first_voluntary_id).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.second_voluntary_id).performClick();
        select.findViewById(R.id.course_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Row 0 became the first choice 物化生 and row 1 the second choice 物化地.
        assertEquals("物化生", ((TextView) confirm.findViewById(R.id.course_name_frist)).getText().toString());
        assertEquals("物化地", ((TextView) confirm.findViewById(R.id.course_name_second)).getText().toString());

        confirm.findViewById(R.id.dialog_confirm).performClick();
        idle(400);
        // The saved groups go out by name and by code, g1 and g2.
        assertTrue(server.log().toString(), server.log().toString().contains(
                "courseGroups=物化生,物化地, courseGroupsCode=g1,g2}"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withBothStagesOpenTheShownFormalChoiceGoesToConfirmation() {
        ZBPKCourseSelectActivity select = openSelection(1, 1);
        ListView list = (ListView) select.findViewById(R.id.select_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.first_voluntary_id).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.second_voluntary_id).performClick();
        select.findViewById(R.id.course_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // With both stages at 1 the formal choice still reaches a showing confirm dialog; if it
        // does not, the latest toast is reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), confirm != null && confirm.isShowing());
    }

    @Test
    public void aFailedFormalSaveSaysSo() {
        ZBPKCourseSelectActivity select = openSelection(2, 1);
        ListView list = (ListView) select.findViewById(R.id.select_list);
        // Row 2 as first choice and row 0 as second; the test expects this pair's save to fail and
        // toast the retry message.
        list.getAdapter().getView(2, null, list).findViewById(R.id.first_voluntary_id).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.second_voluntary_id).performClick();
        select.findViewById(R.id.course_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("提交失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedSelectionsShowTheSavedChoicesOnBothTabs() {
        // Uuid DONE returns finished selections, so at stages 2 and 2 the saved choices show and
        // the submit button is gone.
        UserInfoCache.getInstance().setZBXK_STUDENTUUID("DONE");
        ZBPKCourseSelectActivity select = openSelection(2, 2);
        assertEquals(View.VISIBLE, select.findViewById(R.id.list_select).getVisibility());
        assertEquals("物化生", ((TextView) select.findViewById(R.id.select_frist)).getText().toString());
        assertEquals("物化地", ((TextView) select.findViewById(R.id.select_second)).getText().toString());
        assertEquals(View.GONE, select.findViewById(R.id.course_button).getVisibility());

        select.findViewById(R.id.course_prestatus).performClick();
        idle(400);
        AdapterView<?> saved = (AdapterView<?>) select.findViewById(R.id.zbpk_pre);
        assertEquals(View.VISIBLE, select.findViewById(R.id.list_pre_select).getVisibility());
        assertEquals(3, saved.getAdapter().getCount());
        // The pre-selection tab lists three saved subjects, with 生物 third.
        assertEquals(Arrays.asList("生物"), texts(saved.getAdapter().getView(2, null, (ViewGroup) saved)));
    }

    // Z4
    @Test
    public void theOlderScreenSendsPhysicsOrHistoryWithTwoMoreSubjects() {
        ZBPKActivity zbpk = Robolectric.buildActivity(ZBPKActivity.class).setup().get();
        View page = page(zbpk, PerpSelectFragment.class);
        // Waiting for the mode line means the fragment's header and grid have loaded.
        waitFor(() -> texts(page).contains("选课模式：3+1+2模式"));
        assertTrue(texts(page).containsAll(Arrays.asList("学年：2025-2026 第二学期", "年级：高一", "开始时间：2026-03-01")));
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.select_gridview);
        assertEquals(4, grid.getAdapter().getCount());
        // The first adapter is kept so the test can tell when the reload after saving installs a
        // new one.
        Object saved = grid.getAdapter();

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 2, 0);
        // Three picks without physics or history toast the rule; submit then says fewer than three
        // counted, and the saved body lists only 化学 and 生物 from the grid plus 物理.
        assertEquals("请从物理或历史中任意选一门", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.select_submit).performClick();
        assertEquals("至少要选三门课才能提交", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.select_wuli).performClick();
        page.findViewById(R.id.select_submit).performClick();
        waitFor(() -> server.log().toString().contains("savePerpSelect"));
        assertTrue(server.log().toString(), server.log().toString().contains(
                "POST http://yun.zbpk.example:8080/api/bpcs/perp/savePerpSelect {\"id\":5,\"studentUuid\":\"S1\",\"course\":[\"化学\",\"生物\",\"物理\"]}"));
        // Waits for four requests in all, then for the new adapter, which still holds the four
        // subjects once each.
        waitFor(() -> server.log().size() == 4);
        waitFor(() -> grid.getAdapter() != saved);
        assertEquals("each subject once after the reload", 4, grid.getAdapter().getCount());
    }

    @Test
    public void theOlderScreenShowsASavedPreSelection() {
        // Student_ID DONE makes the older screen show the finished state and hide
        // select_success_ly.
        UserInfoCache.getInstance().setStudent_ID("DONE");
        ZBPKActivity zbpk = Robolectric.buildActivity(ZBPKActivity.class).setup().get();
        View page = page(zbpk, PerpSelectFragment.class);
        waitFor(() -> texts(page).contains("选课状态：完成"));
        assertTrue(texts(page).contains("选课结果：物化生"));
        assertEquals(View.GONE, page.findViewById(R.id.select_success_ly).getVisibility());
    }

    // Z5
    @Test
    public void theOlderScreensFormalTabSendsTheFirstAndSecondChoice() {
        ZBPKActivity zbpk = Robolectric.buildActivity(ZBPKActivity.class).setup().get();
        // The text_formal tab switches to the formal fragment, which page then finds.
        zbpk.findViewById(R.id.text_formal).performClick();
        View page = page(zbpk, FormalSelectFragment.class);
        waitFor(() -> texts(page).contains("学年：2025-2026 第一学期"));
        assertTrue(page.isShown());
        page.findViewById(R.id.select_submit).performClick();
        assertEquals("请选择第一志愿", ShadowToast.getTextOfLatestToast());

        AdapterView<?> first = (AdapterView<?>) page.findViewById(R.id.select_first_gridview);
        AdapterView<?> second = (AdapterView<?>) page.findViewById(R.id.select_second_gridview);
        Object saved = first.getAdapter();
        assertEquals(3, first.getAdapter().getCount());
        first.performItemClick(null, 0, 0);
        page.findViewById(R.id.select_submit).performClick();
        // With only a first choice, submit asks for the second; picking the second must not clear
        // the first choice's mark.
        assertEquals("请选择第二志愿", ShadowToast.getTextOfLatestToast());
        second.performItemClick(null, 1, 0);
        assertTrue("the first choice keeps its mark", ((SelectCourseBean) first.getAdapter().getItem(0)).isSelected());
        assertFalse(((SelectCourseBean) first.getAdapter().getItem(1)).isSelected());

        page.findViewById(R.id.select_submit).performClick();
        waitFor(() -> server.log().toString().contains("saveFormalSelect"));
        assertTrue(server.log().toString(), server.log().toString().contains(
                "{\"firstCourseAbbr\":\"物化生\",\"studentUuid\":\"S1\",\"secondCourseAbbr\":\"物化地\",\"id\":6}"));
        waitFor(() -> server.log().size() == 4);
        waitFor(() -> first.getAdapter() != saved);
        assertEquals("each subject once after the reload", List.of(3, 3), List.of(first.getAdapter().getCount(), second.getAdapter().getCount()));
    }

    @Test
    public void theOlderScreensFormalTabShowsASavedChoice() {
        UserInfoCache.getInstance().setStudent_ID("DONE");
        ZBPKActivity zbpk = Robolectric.buildActivity(ZBPKActivity.class).setup().get();
        zbpk.findViewById(R.id.text_formal).performClick();
        View page = page(zbpk, FormalSelectFragment.class);
        waitFor(() -> texts(page).contains("选课状态：完成"));
        assertTrue(texts(page).contains("选课结果：(第一志愿)物化生,(第二志愿)物化地"));
    }

    /** The course selection for a student at the given stages, as ZBPKMainControl hands it on. */
    private static ZBPKCourseSelectActivity openSelection(int preStatus, int status) {
        // Builds the student through Gson from JSON, so the stage numbers land in the fields as in
        // a server answer; the screen reads it from stuIfoModel.
        StudentMessageModel.ResultBean student = new Gson().fromJson("{\"className\":\"高一(3)班\",\"studentName\":\"李明\","
                + "\"activityId\":12,\"studentUuid\":\"U1\",\"activityName\":\"2026学年选课\",\"preStatus\":" + preStatus
                + ",\"status\":" + status + "}", StudentMessageModel.ResultBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBPKCourseSelectActivity.class).putExtra("stuIfoModel", student);
        ZBPKCourseSelectActivity select = Robolectric.buildActivity(ZBPKCourseSelectActivity.class, intent).setup().get();
        assertEquals("李明", ((TextView) select.findViewById(R.id.zbpk_select_stu)).getText().toString());
        return select;
    }

    /**
     * Returns the view of the first fragment of the type in the support fragment manager, and
     * fails if there is none.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Advances the paused main looper's clock, running the tasks that fall due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls up to 400 rounds: each round runs 100 ms of looper time, checks the condition, then
     * sleeps 50 ms of real time so network threads can answer. A condition that throws fails at
     * once, and a condition that never holds fails with timed out.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                idle(100);
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Collects TextView texts depth-first in child order, including views that are not visible.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
