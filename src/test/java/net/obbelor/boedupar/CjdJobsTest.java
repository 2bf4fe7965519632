/*
 * Tests the score-report card, which shows the latest exam with its subject scores and the buttons
 * the server marks, together with the screens those buttons and the history list open. Helpers and
 * the server come from ReportsTestBase. Each test changes the user caches where needed, builds the
 * card, polls with waitFor until the exam's name or total appears, and then checks what is shown
 * and the requests that sent records. Cache values are set before the activity is built, because
 * the card reads them at setup when it sends its first request.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.activity.CJDActivity;
import net.obbelor.boedupar.activity.CJDv1Activity;
import net.obbelor.boedupar.activity.HistoryReportsListActivity;
import net.obbelor.boedupar.activity.PaperActivity;
import net.obbelor.boedupar.activity.ScroDetailActivity;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.VipReportsActivity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Score reports: the report card, earlier exams, its buttons, the school-type-2 card and the VIP link. */
@RunWith(RobolectricTestRunner.class)
public class CjdJobsTest extends ReportsTestBase {

    /**
     * Waits for the latest exam's name. The card only shows it after the exam list and its scores
     * have been fetched, so later checks see a filled card.
     */
    private CJDv1Activity openReportCard() {
        CJDv1Activity card = Robolectric.buildActivity(CJDv1Activity.class).setup().get();
        waitFor(() -> screen(card).contains("2024春季期末考试"));
        return card;
    }

    @Test
    public void theReportCardShowsTheLatestTestWithItsScoresAndButtons() {
        CJDv1Activity card = openReportCard();

        // The total line puts two spaces between the label and the number, and each subject line
        // uses the same layout.
        assertEquals("总分  271", text(card, R.id.cjd_v1_course0));
        List<String> shown = screen(card);
        assertTrue(shown.toString(), shown.contains("语文  92") && shown.contains("英语  84"));
        // only the buttons flagged 1
        assertTrue(shown.toString(), shown.contains("详细成绩") && shown.contains("购买报告") && !shown.contains("VIP报告"));
        // The score request uses the code of the newest exam from the list request, not a code
        // given by the test.
        assertTrue(sent("api/stu/test/score").contains("testCode=T2024B"));
        // tok1 is the token every test starts with, unless it sets another one.
        assertTrue(sent("api/stu/test/find").contains("token=tok1"));
    }

    /**
     * The token tok-total picks a server answer whose exam has no subject scores, so the total
     * shows 0 while the details button is still offered.
     */
    @Test
    public void aReportCardOfOnlyTheTotalShowsTheTotal() {
        UserInfoCache.getInstance().setToken("tok-total");
        CJDv1Activity card = Robolectric.buildActivity(CJDv1Activity.class).setup().get();
        waitFor(() -> screen(card).contains("缺考科目的考试"));
        assertEquals("总分  0", text(card, R.id.cjd_v1_course0));
        assertTrue(screen(card).contains("详细成绩"));
    }

    /**
     * The token tok-old makes the server refuse the list, and the card shows the refusal message
     * as a toast.
     */
    @Test
    public void aServerMessageIsShownWhenTheListIsRefused() {
        UserInfoCache.getInstance().setToken("tok-old");
        Robolectric.buildActivity(CJDv1Activity.class).setup();
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The history opens for a result, and the exam picked there comes back as result code 100 with
     * its testCode. The card then reloads with that exam.
     */
    @Test
    public void anEarlierExamPickedInTheHistoryIsShown() {
        CJDv1Activity card = openReportCard();
        card.findViewById(R.id.common_rightaction).performClick();
        Intent history = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(HistoryReportsListActivity.class.getName(), history.getComponent().getClassName());

        HistoryReportsListActivity list = Robolectric.buildActivity(HistoryReportsListActivity.class, history).setup().get();
        waitFor(() -> screen(list).contains("2024春季学期"));
        assertTrue(sent("bussinessCode=00010155").contains("S1"));
        ExpandableListView terms = (ExpandableListView) list.findViewById(R.id.historyReport_listView);
        // A term's exams only exist as views once the group is expanded and the list has settled.
        terms.expandGroup(0);
        settle(1);
        tap(list, "2024春季期中考试");
        assertEquals(100, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("T2024A", picked.getStringExtra("testCode"));

        // Passes the history's result back to the card the way the platform would when the list
        // closes.
        shadowOf(card).receiveResult(history, 100, picked);
        waitFor(() -> screen(card).contains("2024春季期中考试"));
        // The mid-term exam has a total of 263, which differs from 271 and so proves the card
        // switched exams.
        assertEquals("总分  263", text(card, R.id.cjd_v1_course0));
    }

    /**
     * Checks what each button opens. Details and paper are plain starts, while payment is started
     * for a result.
     */
    @Test
    public void theButtonsOpenDetailedScoresThePaperAndPayment() {
        CJDv1Activity card = openReportCard();

        tap(card, "详细成绩");
        Intent detail = nextStarted(card);
        assertEquals(ScroDetailActivity.class.getName(), detail.getComponent().getClassName());
        ScroDetailActivity scores = Robolectric.buildActivity(ScroDetailActivity.class, detail).setup().get();
        waitFor(() -> screen(scores).contains("班级：高一1班\t\t满分：100分\t\t得分：95分"));
        assertTrue(screen(scores).toString(), screen(scores).containsAll(Arrays.asList("详细成绩", "语文", "数学", "英语")));
        assertTrue(sent("bussinessCode=00010118").contains("T2024B"));

        tap(card, "查看试卷");
        Intent paper = nextStarted(card);
        assertEquals(PaperActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("T2024B", paper.getStringExtra("testCode"));
        assertEquals("2024春季期末考试", paper.getStringExtra("testName"));

        tap(card, "购买报告");
        // Payment is read from the queue of for-result starts, because the plain queue does not
        // hold it.
        Intent pay = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T2024B", pay.getStringExtra("activity_params1"));
    }

    /**
     * Checks the paper screen: its page counter, its subject and answer-sheet choices, and that
     * picking a subject asks for that subject's pages.
     */
    @Test
    public void thePaperShowsMyMarkedSheetAndTheSubjectsToPick() {
        CJDv1Activity card = openReportCard();
        tap(card, "查看试卷");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, nextStarted(card)).setup().get();
        waitFor(() -> "1/2".equals(text(paper, R.id.photodetail_pages)));
        assertTrue(screen(paper).toString(), screen(paper).containsAll(Arrays.asList("语文", "数学", "我的答卷", "优秀答卷")));

        tap(paper, "数学");
        // Picking 数学 sends course code 102, and the counter is then polled again for the new
        // subject's pages.
        waitFor(() -> sent("bussinessCode=00010186").contains("102"));
        waitFor(() -> "1/2".equals(text(paper, R.id.photodetail_pages)));
    }

    /**
     * Student S7 gets a mark whose text is empty, and the paper must still reach its page counter.
     */
    @Test
    public void aMarkWithAnEmptyTextStillLetsThePaperShowItsPages() {
        StudentCache.getInstance().setStuId("S7");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaperActivity.class)
                .putExtra("testCode", "T2024B").putExtra("testName", "2024春季期末考试");
        PaperActivity paper = Robolectric.buildActivity(PaperActivity.class, open).setup().get();
        // the tick on the first page comes with an empty <Data></Data>
        waitFor(() -> "1/2".equals(text(paper, R.id.photodetail_pages)));
        // The stuid set in the cache above travels in the request's JSON body.
        assertTrue(sent("bussinessCode=00010186").contains("\"stuid\":\"S7\""));
    }

    /**
     * With school type "2", CJDActivity shows the same card. Its diagnostic-report button opens
     * the VIP reports screen with the current exam's code.
     */
    @Test
    public void schoolTypeTwoShowsTheCardAndOpensTheDiagnosticReport() {
        UserInfoCache.getInstance().setSchoolType("2");
        CJDActivity card = Robolectric.buildActivity(CJDActivity.class).setup().get();
        waitFor(() -> "总分  271".equals(text(card, R.id.cjd_v1_course0)));
        assertTrue(screen(card).contains("数学  95"));
        // With no exam handed in, the card's first request sends "-1" as the exam code.
        assertTrue(sent("bussinessCode=00010184").contains("-1"));

        View report = card.findViewById(R.id.cjd_v1_createreport);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        Intent opened = nextStarted(card);
        assertEquals(VipReportsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("T2024B", opened.getStringExtra("activity_params1"));

        // an earlier exam picked in the history reaches this card too
        card.findViewById(R.id.common_rightaction).performClick();
        Intent history = nextStarted(card);
        HistoryReportsListActivity list = Robolectric.buildActivity(HistoryReportsListActivity.class, history).setup().get();
        waitFor(() -> screen(list).contains("2024春季期中考试"));
        tap(list, "2024春季期中考试");
        waitFor(() -> "总分  263".equals(text(card, R.id.cjd_v1_course0)));
        // The two-argument sent is used here only to check that some request carried both the code
        // and T2024A.
        assertTrue(sent("bussinessCode=00010184", "T2024A") != null);
    }

    /**
     * An exam given as activity_params1 is used in the very first request in place of "-1".
     */
    @Test
    public void aCardHandedATestAsksForThatTestFirst() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CJDActivity.class)
                .putExtra("activity_params1", "T2024A");
        CJDActivity card = Robolectric.buildActivity(CJDActivity.class, open).setup().get();
        waitFor(() -> server.log().toString().contains("bussinessCode=00010184"));
        String first = server.log().stream().filter(line -> line.contains("bussinessCode=00010184")).findFirst().get();
        assertTrue(first, first.contains("\"testCode\":\"T2024A\"") && !first.contains("\"testCode\":\"-1\""));
        waitFor(() -> "总分  263".equals(text(card, R.id.cjd_v1_course0)));
    }

    @Test
    public void theVipLinkShowsOnlyForItsSchoolsAndOpensTheVipReports() {
        CJDv1Activity other = openReportCard();
        assertEquals(View.GONE, other.findViewById(R.id.vip_tips).getVisibility());

        UserInfoCache.getInstance().setSchoolName("泾渭中学");
        CJDv1Activity card = openReportCard();
        card.findViewById(R.id.vip_tips).performClick();
        Intent opened = nextStarted(card);
        assertEquals(VipReportsActivity.class.getName(), opened.getComponent().getClassName());
        // The VIP reports screen gets 0 as activity_params. The default of -1 would show up if the
        // extra were missing.
        assertEquals(0, opened.getIntExtra("activity_params", -1));
    }
}
