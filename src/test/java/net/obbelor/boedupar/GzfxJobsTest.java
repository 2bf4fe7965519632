/*
 * Drives the exam-analysis screens under Robolectric and checks what they show and what they ask
 * the server for. Each test builds an activity, or hosts one of three analysis fragments in an
 * LCGZActivity. It then answers their choice rows through choose and pick, which click the
 * matching row of the newest dialog. A query starts a detail activity; the test reads the started
 * intent, builds that activity itself and checks its title, chart description and result rows. Two
 * tests recreate a screen, one after emptying CacheUtil, and expect the same content to come back.
 * Requests are checked with sent, and shown text with screen and text, all inherited from
 * ReportsTestBase.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.activity.GZFXDetailActivity;
import net.obbelor.boedupar.activity.GZFX_CJDetailActivity;
import net.obbelor.boedupar.activity.GZFX_CJDetailChartActivity;
import net.obbelor.boedupar.activity.LCGZActivity;
import net.obbelor.boedupar.activity.LCGZsActivity;
import net.obbelor.boedupar.activity.fragment.GZFX_RZFragment;
import net.obbelor.boedupar.activity.fragment.GZFX_TLFragment;
import net.obbelor.boedupar.activity.fragment.GZFX_ZSDFragment;
import net.obbelor.boedupar.data.cache.CacheUtil;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;
import net.obbelor.boedupar.entity.StqListItem;
import net.obbelor.boedupar.entity.StqResultDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Exam-analysis charts: score history per subject, and the analyses by exam, cognition level, question type and knowledge point. */
@RunWith(RobolectricTestRunner.class)
public class GzfxJobsTest extends ReportsTestBase {

    /** Picks a row of the single-choice window that is shown. */
    private static void pick(String text) {
        // The window is the most recently created dialog, so a caller must open it just before
        // calling. The showing check catches an old dialog that was already dismissed.
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        ListView rows = (ListView) window.findViewById(R.id.selectsingleitem_list);
        for (int i = 0; i < rows.getCount(); i++) {
            // A row matches when either its toString or, read as a SelectSingleItem, its getText
            // equals the wanted text.
            if (text.equals(rows.getItemAtPosition(i).toString()) || text.equals(((net.obbelor.boedupar.entity.SelectSingleItem) rows.getItemAtPosition(i)).getText())) {
                // The visible child at the same index is passed as the clicked view, with i as
                // both position and id.
                rows.performItemClick(rows.getChildAt(i), i, i);
                // Lets the selection's handlers run on the main looper before the caller's next
                // step.
                settle(1);
                return;
            }
        }
        // Reached only when no row matched, so a missing grade, subject or level fails with its
        // own name in the message.
        throw new AssertionError(text + " not offered");
    }

    /** Taps a choice row and waits for its window. */
    private static void choose(View page, int row, String text) {
        // Kept so the wait below can tell a newly opened window from the one already there,
        // because pick always reads the latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(row).performClick();
        // The choices may arrive only after a network answer, so this polls until a different
        // dialog exists and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        pick(text);
    }

    /**
     * Builds a full LCGZActivity as the host and adds the fragment to its content view. commitNow
     * runs the transaction at once, so the fragment's view exists when this returns and callers
     * can call getView right away.
     */
    private static Fragment hosted(Fragment fragment) {
        LCGZActivity host = Robolectric.buildActivity(LCGZActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theScoreHistoryShowsOneChartPerSubjectAndFollowsTheChosenGrade() {
        LCGZsActivity history = Robolectric.buildActivity(LCGZsActivity.class).setup().get();
        ViewPager pages = (ViewPager) history.findViewById(R.id.lcgzs_viewPager);
        // The pager gets its adapter only once the answer has arrived; settle then lets the pages
        // lay out before anything is counted.
        waitFor(() -> pages.getAdapter() != null);
        settle(1);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("数学", pages.getAdapter().getPageTitle(1));
        assertEquals("高一", text(history, R.id.common_rightaction));
        // The last request sent with this business code must carry the grade shown by default.
        assertTrue(sent("bussinessCode=00010156").contains("高一"));
        // The screen's texts are the failure message, so a mismatch shows what was actually drawn.
        assertTrue(screen(history).toString(), screen(history).contains("高一上期末\t\t班级位次：第5名\t\t得分:92"));

        history.findViewById(R.id.common_rightaction).performClick();
        // The grade menu is a PopupWindow, not a dialog, so it is read through the application's
        // shadow rather than ShadowDialog.
        PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView grades = (ListView) menu.getContentView().findViewById(R.id.popup_top_list);
        // Row 1 is the second grade. Waiting for one page shows that the reload for that grade has
        // replaced the two subjects.
        grades.performItemClick(grades.getChildAt(1), 1, 1);
        waitFor(() -> pages.getAdapter().getCount() == 1);
        settle(1);
        assertEquals("物理", pages.getAdapter().getPageTitle(0));
        assertTrue(screen(history).contains("高二上期末\t\t班级位次：第9名\t\t得分:86"));
    }

    @Test
    public void theScoreHistoryShowsATabPerSubject() {
        LCGZsActivity history = Robolectric.buildActivity(LCGZsActivity.class).setup().get();
        ViewPager pages = (ViewPager) history.findViewById(R.id.lcgzs_viewPager);
        waitFor(() -> pages.getAdapter() != null);
        settle(1);
        // One tab per adapter page, in page order.
        assertEquals(Arrays.asList("语文", "数学"), texts(history.findViewById(R.id.lcgzs_tabs)));

        history.findViewById(R.id.common_rightaction).performClick();
        ListView grades = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_top_list);
        grades.performItemClick(grades.getChildAt(1), 1, 1);
        waitFor(() -> pages.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("物理"), texts(history.findViewById(R.id.lcgzs_tabs)));
    }

    @Test
    public void theScoreHistoryOutlivesTheSystemRecreatingIt() {
        ActivityController<LCGZsActivity> screen = Robolectric.buildActivity(LCGZsActivity.class).setup();
        waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.lcgzs_viewPager)).getAdapter() != null);
        settle(1);

        // as after the process was stopped in the background: the answers cached in memory are gone
        CacheUtil.getInstance().clearCache();
        // Recreating rebuilds the activity from its saved state. With the cache emptied, the same
        // row must be shown again from that state or from a fresh request.
        screen.recreate();
        LCGZsActivity history = screen.get();
        waitFor(() -> ((ViewPager) history.findViewById(R.id.lcgzs_viewPager)).getAdapter() != null);
        settle(1);
        assertTrue(screen(history).toString(), screen(history).contains("高一上期末\t\t班级位次：第5名\t\t得分:92"));
    }

    @Test
    public void scoresByExamListEachSubjectAndOpenItsChart() {
        LCGZActivity analysis = Robolectric.buildActivity(LCGZActivity.class).setup().get();
        settle(1);
        View query = analysis.findViewById(R.id.gzfx_query_cj_btn);
        query.performClick();
        // Querying before a grade is chosen only toasts.
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());

        // The choice rows sit in the activity's own layout, so its decor view is the page
        // searched.
        choose(analysis.getWindow().getDecorView(), R.id.gzfx_cj_sel_grade, "高二");
        query.performClick();
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still read it
        // below.
        waitFor(() -> shadowOf(analysis).peekNextStartedActivity() != null);
        assertTrue(sent("bussinessCode=00010053").contains("高二"));
        Intent detail = nextStarted(analysis);
        assertEquals(GZFX_CJDetailActivity.class.getName(), detail.getComponent().getClassName());

        GZFX_CJDetailActivity rows = Robolectric.buildActivity(GZFX_CJDetailActivity.class, detail).setup().get();
        List<String> shown = screen(rows);
        assertTrue(shown.toString(), shown.contains("数学") && shown.contains("高一上期末") && shown.contains("95"));
        tap(rows, "数学");
        Intent chart = nextStarted(rows);
        assertEquals(GZFX_CJDetailChartActivity.class.getName(), chart.getComponent().getClassName());
        // The chart screen receives a list of two items under activity_params.
        assertEquals(2, ((List<?>) chart.getSerializableExtra("activity_params")).size());
    }

    @Test
    public void anExamMissedInTheLastSubjectStillListsTheOtherScores() {
        // One exam with two scores and ranks, each followed by a trailing comma, against three
        // course names. The third course, 英语, has no score of its own.
        StqListItem missed = new StqListItem();
        missed.setTestName("高一上期末");
        missed.setStuScore("92,95,");
        missed.setSortClass("5,3,");
        missed.setSortGrade("41,20,");
        StqResultDetailItem exams = new StqResultDetailItem();
        exams.setNewcourseName("语文,数学,英语");
        exams.setStqList(Arrays.asList(missed));
        // The entity goes straight into activity_params, the key the detail screen read from the
        // query's intent in the previous test.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GZFX_CJDetailActivity.class)
                .putExtra("activity_params", exams);
        GZFX_CJDetailActivity rows = Robolectric.buildActivity(GZFX_CJDetailActivity.class, intent).setup().get();
        List<String> shown = screen(rows);
        // The row for the missing course is still listed, and the scores that do exist, such as
        // 95, still show.
        assertTrue(shown.toString(), shown.contains("英语") && shown.contains("95"));
    }

    @Test
    public void theCognitionLevelAnalysisAsksInOrderAndShowsTheRates() {
        View page = hosted(new GZFX_RZFragment()).getView();
        // Subject before grade is refused with the same toast as the exam query.
        page.findViewById(R.id.gzfx_rz_sel_subject).performClick();
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());

        choose(page, R.id.gzfx_rz_sel_grade, "高一");
        choose(page, R.id.gzfx_rz_sel_subject, "数学");
        page.findViewById(R.id.gzfx_query_rz_btn).performClick();
        // A query with grade and subject but no cognition level is refused.
        assertEquals("请先选择认知层级", ShadowToast.getTextOfLatestToast());
        choose(page, R.id.gzfx_rz_sel_rz, "理解");
        // Choosing the level must have followed a request carrying SX.
        assertTrue(sent("bussinessCode=00010059").contains("SX"));
        page.findViewById(R.id.gzfx_query_rz_btn).performClick();
        // openedDetail checks the title, the chart description built from the chosen level, and
        // the rows on the second page.
        GZFXDetailActivity detail = openedDetail(page, "认知分析", "理解得分率");
        assertTrue(sent("bussinessCode=00010060").contains("理解"));
        assertTrue(screen(detail).contains("88%"));
    }

    @Test
    public void theQuestionTypeAnalysisShowsTheRates() {
        View page = hosted(new GZFX_TLFragment()).getView();
        choose(page, R.id.gzfx_tl_sel_grade, "高一");
        choose(page, R.id.gzfx_tl_sel_subject, "数学");
        choose(page, R.id.gzfx_tl_sel_tl, "填空题");
        page.findViewById(R.id.gzfx_query_tl_btn).performClick();
        openedDetail(page, "题类分析", "填空题得分率");
        assertTrue(sent("bussinessCode=00010058").contains("填空题"));
    }

    @Test
    public void theKnowledgePointAnalysisShowsTheRates() {
        View page = hosted(new GZFX_ZSDFragment()).getView();
        choose(page, R.id.gzfx_zsd_sel_grade, "高一");
        choose(page, R.id.gzfx_zsd_sel_subject, "数学");
        choose(page, R.id.gzfx_zsd_sel_zsd, "三角函数");
        page.findViewById(R.id.gzfx_query_zsd_btn).performClick();
        openedDetail(page, "知识点分析", "三角函数得分率");
        assertTrue(sent("bussinessCode=00010056").contains("三角函数"));
    }

    @Test
    public void anAnalysisDetailOutlivesTheSystemRecreatingIt() {
        View page = hosted(new GZFX_TLFragment()).getView();
        choose(page, R.id.gzfx_tl_sel_grade, "高一");
        choose(page, R.id.gzfx_tl_sel_subject, "数学");
        choose(page, R.id.gzfx_tl_sel_tl, "填空题");
        page.findViewById(R.id.gzfx_query_tl_btn).performClick();
        // A hosted fragment's view context is its LCGZActivity, where Robolectric records the
        // activity it starts.
        android.app.Activity host = (android.app.Activity) page.getContext();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<GZFXDetailActivity> screen = Robolectric.buildActivity(GZFXDetailActivity.class, nextStarted(host)).setup();
        settle(1);

        // as after turning the phone: the system saves the chart and list pages and builds the screen anew
        screen.recreate();
        GZFXDetailActivity detail = screen.get();
        settle(1);
        assertEquals("题类分析", text(detail, R.id.common_title));
        ViewPager pages = (ViewPager) detail.findViewById(R.id.gzfxdetail_viewpager);
        // Page 1 holds the result rows; they must come back after recreation with the same first
        // entry as before.
        pages.setCurrentItem(1);
        settle(1);
        assertTrue(screen(detail).toString(), screen(detail).contains("(2)高一上期末"));
    }

    /** The detail screen the query opened: its title, chart description and result rows. */
    private GZFXDetailActivity openedDetail(View page, String title, String description) {
        // The fragment's view context is the host activity whose started intents are checked.
        android.app.Activity host = (android.app.Activity) page.getContext();
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = nextStarted(host);
        assertEquals(GZFXDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The chart description travels inside the GZFX_ResultDetailItem passed under
        // activity_params.
        assertEquals(description, ((GZFX_ResultDetailItem) intent.getSerializableExtra("activity_params")).getChartDescription());
        GZFXDetailActivity detail = Robolectric.buildActivity(GZFXDetailActivity.class, intent).setup().get();
        settle(1);
        assertEquals(title, text(detail, R.id.common_title));
        ViewPager pages = (ViewPager) detail.findViewById(R.id.gzfxdetail_viewpager);
        // The second pager page lists the results; the fixture's second row begins with (2).
        pages.setCurrentItem(1);
        settle(1);
        assertTrue(screen(detail).toString(), screen(detail).contains("(2)高一上期末"));
        return detail;
    }
}
