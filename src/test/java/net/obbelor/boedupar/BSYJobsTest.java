/*
 * Drives the career-planning screens against a SchoolServer that is started before each test and
 * set as the proxy, so each request a screen sends ends up in server.log(). Every test opens an
 * activity through start, which builds it with setup and drains the main looper. It then taps
 * views, waits with waitFor for results produced off the main thread, and checks the shown texts
 * and the logged request. next takes the following started Intent, so a test can open the next
 * screen with exactly the Intent the app built. After each test the previous proxy properties are
 * put back and the server is stopped.
 */
package net.obbelor.boedupar;

import static net.obbelor.boedupar.JobsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.obbelor.boedupar.activity.BSYCareerListActivity;
import net.obbelor.boedupar.activity.BSYCareerSearchActivity;
import net.obbelor.boedupar.activity.BSYCourseActivity;
import net.obbelor.boedupar.activity.BSYCourseListActivity;
import net.obbelor.boedupar.activity.BSYDetermineBeginActivity;
import net.obbelor.boedupar.activity.BSYDetermineFirstActivity;
import net.obbelor.boedupar.activity.BSYDetermineQuestionActivity;
import net.obbelor.boedupar.activity.BSYDetermineResultActivity;
import net.obbelor.boedupar.activity.BSYDetermineSecondActivity;
import net.obbelor.boedupar.activity.BSYMainActivity;
import net.obbelor.boedupar.activity.BSYSchoolListActivity;
import net.obbelor.boedupar.activity.BSYSchoolRecommendActivity;
import net.obbelor.boedupar.activity.BSYSchoolScoreLineActivity;
import net.obbelor.boedupar.activity.BSYSchoolSearchActivity;
import net.obbelor.boedupar.activity.BSYWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** BSY career and college planning: tests, college, major and career search, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class BSYJobsTest {

    /**
     * Built fresh for each test, so its log holds only this test's requests, in the order they
     * were sent: last() reads the end of that list, and the test list check reads index 0 as the
     * first request.
     */
    private SchoolServer server;
    /**
     * The properties in force before useAsProxy, kept so stopServer can put them back and later
     * tests do not route through a server that has stopped.
     */
    private Map<String, String> oldProperties;

    /**
     * Runs before each test, so no screen can send a request before the proxy is in place.
     */
    @Before
    public void startServer() throws Exception {
        // The data directory is the /server-data test resource, turned into a File through its
        // URI, which also handles escaped characters in the path; if the resource is absent,
        // getResource yields null and the test fails here.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
    }

    /**
     * Runs even when a test fails, so a failed test does not leave the proxy properties pointing
     * at this server.
     */
    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    /**
     * Checks the home screen: its title, three tab labels, a pager with three pages, and a tab tap
     * that changes the page.
     */
    @Test
    public void theHomeShowsThreeTabsOverTheirPages() {
        Activity main = start(BSYMainActivity.class, new Intent());
        assertEquals("生涯规划", ((TextView) main.findViewById(R.id.common_title)).getText().toString());
        // texts walks the tab row depth first, so the labels come back in their on-screen order.
        assertEquals(List.of("志愿推荐", "高校信息", "量表测评"), texts(main.findViewById(R.id.info_tabs)));
        ViewPager pager = (ViewPager) main.findViewById(R.id.bsy_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.info_tabs)).getChildAt(0)).getChildAt(1).performClick();
        // The page change is only checked after the main looper has run what the tap queued.
        idle();
        assertEquals(1, pager.getCurrentItem());
        // school_info sits on the page that was just selected and opens the college search.
        main.findViewById(R.id.school_info).performClick();
        assertEquals(BSYSchoolSearchActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * Checks that each row of the test list shows its label and state, and that a row opens the
     * start page or the result depending on that state.
     */
    @Test
    public void theTestListShowsEachTestsStateAndOpensItsTestOrItsResult() {
        Activity main = start(BSYMainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.bsy_viewpager)).setCurrentItem(2, false);
        ListView tests = (ListView) main.findViewById(R.id.list);
        // the tests are fetched on a thread of their own: none is listed before the main looper runs
        assertNull(tests.getAdapter());
        // Polls until the list gets its adapter, which only happens once the fetched tests are
        // handed back to the main thread.
        waitFor(() -> tests.getAdapter() != null);
        List<String> shown = texts(tests);
        // containsAll ignores order: it only proves the two test names, the untaken state and both
        // button labels are on screen somewhere.
        assertTrue(shown.toString(), shown.containsAll(List.of("职业兴趣测评", "未测评", "开始测评", "性格测评", "查看结果")));
        assertTrue(server.log().get(0).startsWith("POST http://192.168.0.69/boedu/test/list?username=G000000000000000000"));

        // Row 0 has not been taken, so its button opens the start page with the test's id. Row 1
        // has been taken, so the same button opens the result page with its id.
        tests.getChildAt(0).findViewById(R.id.texted).performClick();
        Intent begin = next(main);
        assertEquals(BSYDetermineBeginActivity.class.getName(), begin.getComponent().getClassName());
        assertEquals("t1", begin.getStringExtra("requestId"));
        tests.getChildAt(1).findViewById(R.id.texted).performClick();
        Intent result = next(main);
        assertEquals(BSYDetermineResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("t2", result.getStringExtra("resultId"));
    }

    /**
     * Walks one test from its start page through both questions to a confirmed submission, and
     * includes one cancelled confirmation.
     */
    @Test
    public void takingATestShowsEachQuestionAndSubmitsTheChosenAnswers() {
        Activity begin = start(BSYDetermineBeginActivity.class,
                new Intent().putExtra("requestId", "t1").putExtra("testName", "职业兴趣测评"));
        begin.findViewById(R.id.bt_next_begin).performClick();
        // the questions are fetched on a thread of their own: nothing opens before the main looper runs
        assertNull(shadowOf(begin).peekNextStartedActivity());
        // The start page only opens the question screen after the questions have arrived.
        waitFor(() -> shadowOf(begin).peekNextStartedActivity() != null);
        Intent questions = next(begin);
        // The start page finishes itself, so going back from the questions does not land on it
        // again.
        assertTrue(begin.isFinishing());

        // The question screen gets the very Intent the start page built, so it reads the same
        // extras the app passes.
        Activity test = start(BSYDetermineQuestionActivity.class, questions);
        assertEquals("职业兴趣测评", text(test, R.id.bsy_text_name));
        assertEquals("1.你喜欢动手修理东西吗？", text(test, R.id.bsy_text_question));
        // "/2" is the total number of questions. The current number is shown elsewhere.
        assertEquals("/2", text(test, R.id.question_num));
        ListView options = (ListView) test.findViewById(R.id.list_question);
        // Answering any question but the last moves straight on to the next one and opens no
        // dialog.
        options.performItemClick(options.getChildAt(0), 0, 0);
        assertEquals("2.你喜欢和别人交流吗？", text(test, R.id.bsy_text_question));
        assertNull(ShadowDialog.getLatestDialog());
        // Queued main-looper work runs before the last answer, so the dialog that answer opens is
        // the newest one.
        idle();
        // Answering the last question opens a confirmation dialog. tv_dialog_titles acts as its
        // cancel and closes it without submitting.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.tv_dialog_titles).performClick();
        assertFalse(cancelled.isShowing());
        // a tap after cancelling answers the last question again and asks again
        options.performItemClick(options.getChildAt(2), 2, 2);

        // A new dialog is built for each ask, so it must differ from the cancelled one and be the
        // one showing.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(cancelled, confirm);
        assertTrue(confirm.isShowing());
        // tv_dialog_message acts as the confirm. The save runs off the main thread, so no toast
        // exists right after the tap.
        confirm.findViewById(R.id.tv_dialog_message).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        String saved = last();
        assertTrue(saved, saved.startsWith("POST http://192.168.0.69/boedu/test/save?"));
        // Three options were tapped, but only two answers are sent, one per question. The
        // cancelled pick for question 2 was replaced by the later one, not added after it.
        assertTrue(saved, saved.contains("testId=t1, topicList=R3,S1, consume="));
    }

    /**
     * The "empty" request id gets an answer with no questions. The screen shows a no-data toast,
     * and the null from next shows that nothing was opened.
     */
    @Test
    public void aTestWithoutQuestionsSaysSoAndStaysOnTheStartPage() {
        Activity begin = start(BSYDetermineBeginActivity.class, new Intent().putExtra("requestId", "empty"));
        begin.findViewById(R.id.bt_next_begin).performClick();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(begin));
    }

    /**
     * Builds the activity by hand and stops after create, so the text can be checked before the
     * fetched conclusion could arrive.
     */
    @Test
    public void aResultShowsWhatTheServerConcluded() {
        ActivityController<BSYDetermineResultActivity> screen = Robolectric.buildActivity(BSYDetermineResultActivity.class,
                new Intent().putExtra("resultId", "t2").setClassName("net.obbelor.boedupar", BSYDetermineResultActivity.class.getName()))
                .create();
        Activity result = screen.get();
        // the conclusion is fetched on a thread of its own: the text is empty until the main looper runs
        assertEquals("", text(result, R.id.text_result));
        // Only the rest of the lifecycle is run here. The wait below then polls until the
        // conclusion lands in text_result.
        screen.start().postCreate(null).resume().visible();
        waitFor(() -> "你的性格偏外向，适合与人打交道的工作。".equals(text(result, R.id.text_result)));
        // The conclusion request carries the user name and the result id taken from the extra.
        assertTrue(last().contains("test/conclu?username=G000000000000000000&testId=t2"));
    }

    /**
     * The id "none" gets an answer with no conclusion, and the screen must leave the text empty.
     */
    @Test
    public void aResultWithoutAConclusionLeavesTheTextEmpty() {
        Activity result = start(BSYDetermineResultActivity.class, new Intent().putExtra("resultId", "none"));
        AtomicInteger turns = new AtomicInteger();
        // The predicate short-circuits, so turns only counts polls made after the request was
        // logged. For example, waitFor must call it at least six more times once the request is
        // seen, which lets the answer be handled before the check below.
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("testId=none")) && turns.incrementAndGet() > 5);
        assertEquals("", text(result, R.id.text_result));
    }

    /**
     * Fills in the college search fields and checks the request fields and the list of colleges
     * that comes back.
     */
    @Test
    public void searchingCollegesSendsTheChoicesAndListsTheColleges() {
        Activity search = start(BSYSchoolSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.number_select)).setText("北方");
        // The province picker opens only once its entries have been fetched. Confirming without
        // choosing takes the entry that is already selected, here 北京.
        search.findViewById(R.id.click_provice).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_school).performClick();
        assertEquals("北京", text(search, R.id.province_select));
        search.findViewById(R.id.click_one).performClick();
        // Only click_one was tapped among the flags, and the logged request shows f985=1 and
        // f211=0. schoolProperty stays empty because its picker was never opened.
        search.findViewById(R.id.info_submit).performClick();
        // the colleges are fetched on a thread of their own: nothing opens before the main looper runs
        assertNull(shadowOf(search).peekNextStartedActivity());
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        assertTrue(last(), last().contains("{name=北方, province=北京, schoolProperty=, f985=1, f211=0}"));
        // The list screen is started with the Intent the search built, so it shows the colleges
        // handed over in that Intent.
        Activity list = start(BSYSchoolListActivity.class, next(search));
        assertEquals(List.of("北方工业大学（北京）", "北方理工学院（北京）"), texts(list.findViewById(R.id.list)));
    }

    /**
     * Checks the two failure toasts of the college search: a picker whose list cannot be fetched,
     * and a search that finds no college.
     */
    @Test
    public void theCollegeSearchSaysWhenAPickerListOrTheResultIsMissing() {
        Activity search = start(BSYSchoolSearchActivity.class, new Intent());
        // The course picker's list request fails on this server, which gives the network-failure
        // toast.
        search.findViewById(R.id.click_course).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.number_select)).setText("none");
        search.findViewById(R.id.info_submit).performClick();
        // Polls until the toast text moves away from the earlier failure message, then checks that
        // it is the no-data text.
        waitFor(() -> !"网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // With no colleges found, no list screen is opened.
        assertNull(next(search));
    }

    /**
     * Picks a major type and a level through two dialogs, then checks the request fields and the
     * majors listed.
     */
    @Test
    public void searchingMajorsByTypeAndLevelListsTheMajors() {
        Activity search = start(BSYCourseActivity.class, new Intent());
        search.findViewById(R.id.click_provice).performClick();
        // the types are fetched on a thread of their own: no picker opens before the main looper runs
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // texts on the picker's selecting view gives only its heading, which tells the two pickers
        // apart.
        assertEquals(List.of("选择专业类型"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.selecting)));
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.btn_confirm_school).performClick();
        search.findViewById(R.id.click_course).performClick();
        // The level dialog must be a new instance that is showing, because the type dialog may
        // still be the latest one until the level list has arrived.
        waitFor(() -> ShadowDialog.getLatestDialog() != types && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("选择专业层次"), texts(ShadowDialog.getLatestDialog().findViewById(R.id.selecting)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_school).performClick();
        assertEquals("工学", text(search, R.id.province_select));
        assertEquals("本科", text(search, R.id.school_select));
        search.findViewById(R.id.info_submit).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        // majorName is sent empty because no name was typed.
        assertTrue(last(), last().contains("{majorName=, type=工学, level=本科}"));
        Activity list = start(BSYCourseListActivity.class, next(search));
        assertEquals(List.of("计算机科学与技术", "软件工程"), texts(list.findViewById(R.id.list)));
    }

    /**
     * Checks that an empty career name sends no request and that a typed name is searched and
     * listed.
     */
    @Test
    public void searchingCareersByNameListsThemAndAnEmptyNameSendsNothing() {
        Activity search = start(BSYCareerSearchActivity.class, new Intent());
        search.findViewById(R.id.info_submit).performClick();
        // With an empty name, the search returns before anything reaches the server.
        assertTrue(server.log().isEmpty());

        ((EditText) search.findViewById(R.id.number_select)).setText("软件");
        search.findViewById(R.id.info_submit).performClick();
        // the careers are fetched on a thread of their own: nothing opens before the main looper runs
        assertNull(shadowOf(search).peekNextStartedActivity());
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        // The name goes into the query percent-encoded as its UTF-8 bytes.
        assertTrue(last(), last().contains("career/list?careerName=%E8%BD%AF%E4%BB%B6"));
        Activity list = start(BSYCareerListActivity.class, next(search));
        assertEquals(List.of("软件工程师", "数据分析师"), texts(list.findViewById(R.id.list)));
    }

    /**
     * Checks the recommendation form from its checks through to a major's web page. Province comes
     * first, then the score, then the request and the screens it opens.
     */
    @Test
    public void aScoreGetsRecommendedCollegesTheirScoreLinesAndMajorPages() {
        Activity main = start(BSYMainActivity.class, new Intent());
        main.findViewById(R.id.info_submit).performClick();
        // Tapping before any picker has been used stops at the first check, the province.
        assertEquals("请选择省份", ShadowToast.getTextOfLatestToast());
        // Confirms the province, course and admission pickers in this order. Each wait needs a
        // dialog other than the one before, which is null on the first pass, so a still-showing
        // earlier dialog is never confirmed twice.
        for (int picker : new int[] {R.id.click_provice, R.id.click_course, R.id.click_luqu}) {
            Dialog previous = ShadowDialog.getLatestDialog();
            main.findViewById(picker).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_school).performClick();
        }
        waitFor(() -> "520".equals(text(main, R.id.name_select)));
        assertEquals("520", text(main, R.id.name_select));
        // After all three picks the control line, 520 in the server data, fills name_select and
        // the explanatory text.
        assertEquals("2019年本科一批省控线520分", text(main, R.id.text));
        main.findViewById(R.id.info_submit).performClick();
        // With the pickers set but no score typed, the second check fires.
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.number_select)).setText("560");
        main.findViewById(R.id.info_submit).performClick();
        // the colleges are fetched on a thread of their own: nothing opens before the main looper runs
        assertNull(shadowOf(main).peekNextStartedActivity());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The request sends the control line (520) together with the typed score (560).
        assertTrue(last(), last().contains("{province=北京, batch=本科一批, type=理科, provinceLine=520, score=560}"));

        Activity recommended = start(BSYSchoolRecommendActivity.class, next(main));
        ListView groupA = (ListView) recommended.findViewById(R.id.listview_a);
        assertEquals(List.of("北方工业大学", "北方理工学院"), texts(groupA));
        // No group C colleges came back for this score, so that list is hidden.
        assertEquals(View.GONE, recommended.findViewById(R.id.listview_c).getVisibility());
        // Tapping a recommended college fetches its details before the score-line screen opens.
        groupA.performItemClick(groupA.getChildAt(0), 0, 0);
        // the details are fetched on a thread of their own: nothing opens before the main looper runs
        assertNull(shadowOf(recommended).peekNextStartedActivity());
        waitFor(() -> shadowOf(recommended).peekNextStartedActivity() != null);
        // each value is encoded once on the way to college/detail
        assertTrue(last(), last().contains("{name=北方工业大学, province=北京, type=理科, batch=本科一批}"));

        // The score-line screen lists past years' lines and the college's majors.
        Activity lines = start(BSYSchoolScoreLineActivity.class, next(recommended));
        assertEquals(List.of("2018年560分", "2019年565分"), texts(lines.findViewById(R.id.listview_line)));
        ListView majors = (ListView) lines.findViewById(R.id.listview_course);
        // Row 1 is the second major. Its page address is built from that major's code and passed
        // to the web view as "schoolurl".
        majors.performItemClick(majors.getChildAt(1), 1, 1);
        Intent page = next(lines);
        assertEquals(BSYWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://192.168.0.69/boedu/major/page/080902.html", page.getStringExtra("schoolurl"));
        // The web view is started only to show it opens with that Intent.
        start(BSYWebViewActivity.class, page);
    }

    /**
     * Follows the two intro pages to the start page, then checks that the question screen gets the
     * test's name and that the question request uses its id.
     */
    @Test
    public void theIntroPagesLeadToTheTestTheyWereOpenedFor() {
        Activity first = start(BSYDetermineFirstActivity.class,
                new Intent().putExtra("requestId", "t1").putExtra("testName", "职业兴趣测评"));
        first.findViewById(R.id.bt_next).performClick();
        Intent secondIntent = next(first);
        assertEquals(BSYDetermineSecondActivity.class.getName(), secondIntent.getComponent().getClassName());
        Activity second = start(BSYDetermineSecondActivity.class, secondIntent);
        second.findViewById(R.id.bt_next_second).performClick();

        // The second intro page passes on the test's extras, so the start page asks for the
        // questions of t1.
        Activity begin = start(BSYDetermineBeginActivity.class, next(second));
        begin.findViewById(R.id.bt_next_begin).performClick();
        waitFor(() -> shadowOf(begin).peekNextStartedActivity() != null);
        Intent questions = next(begin);
        assertEquals(BSYDetermineQuestionActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("职业兴趣测评", questions.getStringExtra("questionName"));
        assertTrue(last(), last().contains("test/quest?username=G000000000000000000&testId=t1"));
    }

    /**
     * Sets the class on the Intent it is given and changes that same object. setup runs create,
     * start, postCreate, resume and visible, and idle then runs the main-looper tasks queued so
     * far. Work on background threads is not waited for; the tests use waitFor for that.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClassName("net.obbelor.boedupar", type.getName()))
                .setup().get();
        idle();
        return activity;
    }

    /**
     * The newest logged request. It throws IndexOutOfBoundsException when the server has logged
     * nothing.
     */
    private String last() {
        List<String> log = server.log();
        return log.get(log.size() - 1);
    }

    /**
     * Removes the Intent from the activity's queue of started activities, so a second call gives
     * the next one, and gives null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs only what is queued on the main looper. Tasks that background threads post later need
     * another run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException when the id belongs to something other than a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth first and in child order. A TextView, EditText included, adds its own text and is not
     * searched further. A ListView only gives the rows it has built as children, and any other
     * view adds nothing.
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
