/*
 * Opens the older report screens directly, each with an Intent built by with, which puts the
 * screen's input under "activity_params". Most tests use the exam that test() returns. Each test
 * waits until the fetched data is shown, then taps rows found by row or by text. It checks the
 * Intent that comes next, the requests that sent records, and the toasts shown for answers with no
 * data, a wrapped answer or a blank one. The helpers and the server come from ReportsTestBase.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.activity.CJD_CJTZDDetailActivity;
import net.obbelor.boedupar.activity.CJD_TestActivity;
import net.obbelor.boedupar.activity.CTJActivity;
import net.obbelor.boedupar.activity.CourseItemScoreActivity;
import net.obbelor.boedupar.activity.StuScoreDetailActivity;
import net.obbelor.boedupar.activity.StuScoreDetailDiagActivity;
import net.obbelor.boedupar.activity.ZDBGActivity;
import net.obbelor.boedupar.activity.ZDBGDetailActivity;
import net.obbelor.boedupar.entity.StuTestItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The older report screens nothing starts now, each opened by an Intent with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class CjdReportScreensTest extends ReportsTestBase {

    /**
     * The value must be Serializable because it is stored as a Serializable extra. Most screens
     * receive a StuTestItem, some a CourseParams or a plain exam code.
     */
    private static Intent with(Class<?> screen, java.io.Serializable params) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("activity_params", params);
    }

    /** The shown text that starts with the subject and ends with its score (scores are padded). */
    private static String row(android.app.Activity activity, String subject, String score) {
        // Returns the first match, or null when none is shown yet, so waitFor can poll on it. For
        // example, "数学：  95分" matches subject 数学 and score 95 whatever padding sits between them.
        for (String t : screen(activity)) {
            if (t.startsWith(subject + "：") && t.endsWith(score + "分")) {
                return t;
            }
        }
        return null;
    }

    /**
     * Only the code and the name are set, and those are the fields the screens here read from it.
     */
    private static StuTestItem test() {
        StuTestItem item = new StuTestItem();
        item.setTestcode("T2024B");
        item.setTestname("2024春季期末考试");
        return item;
    }

    /**
     * Goes from the diagnosis list to a subject's scores and then to its analysis text. Each step
     * uses the Intent the screen before it built.
     */
    @Test
    public void theDiagnosisLeadsFromATestToASubjectsAnalysis() {
        ZDBGActivity tests = Robolectric.buildActivity(ZDBGActivity.class).setup().get();
        waitFor(() -> screen(tests).contains("2024春季期末考试"));
        tap(tests, "2024春季期末考试");
        Intent scores = nextStarted(tests);
        assertEquals(StuScoreDetailDiagActivity.class.getName(), scores.getComponent().getClassName());
        // The diagnosis screen gets the exam code as a plain string, not as a StuTestItem.
        assertEquals("T2024B", scores.getStringExtra("activity_params"));

        StuScoreDetailDiagActivity diag = Robolectric.buildActivity(StuScoreDetailDiagActivity.class, scores).setup().get();
        waitFor(() -> row(diag, "数学", "95") != null);
        tap(diag, row(diag, "数学", "95"));
        Intent detail = nextStarted(diag);
        assertEquals(ZDBGDetailActivity.class.getName(), detail.getComponent().getClassName());

        ZDBGDetailActivity analysis = Robolectric.buildActivity(ZDBGDetailActivity.class, detail).setup().get();
        // The analysis is checked after the looper has settled, so text loaded at setup has
        // reached the screen.
        settle(1);
        assertTrue(screen(analysis).toString(), screen(analysis).contains("三角函数掌握较好，数列需加强。"));
    }

    /**
     * Checks that the score notice lists each subject with its score, that a row opens the subject
     * detail, and that the second tab loads question scores.
     */
    @Test
    public void theScoreNoticeListsTheSubjectsAndTheQuestionScoresShowASubject() {
        CJD_TestActivity notice = Robolectric.buildActivity(CJD_TestActivity.class, with(CJD_TestActivity.class, test())).setup().get();
        waitFor(() -> row(notice, "英语", "84") != null);
        assertTrue(sent("bussinessCode=00010115").contains("T2024B"));
        tap(notice, row(notice, "语文", "92"));
        assertEquals(CJD_CJTZDDetailActivity.class.getName(), nextStarted(notice).getComponent().getClassName());

        // The second radio button switches to the question scores, which are fetched with their
        // own request.
        notice.findViewById(R.id.cjd_test_group_rb2).performClick();
        waitFor(() -> screen(notice).contains("班级：高一1班\t\t满分：100分\t\t得分：95分"));
        assertTrue(sent("bussinessCode=00010118").contains("T2024B"));
    }

    /**
     * The server has two subjects for this exam, so the pager gets one page for each.
     */
    @Test
    public void theWrongQuestionBookShowsOnePagePerSubject() {
        CTJActivity book = Robolectric.buildActivity(CTJActivity.class, with(CTJActivity.class, test())).setup().get();
        ViewPager pages = (ViewPager) book.findViewById(R.id.ctj_content_pager);
        waitFor(() -> pages.getAdapter() != null && screen(book).contains("数学"));
        assertEquals(2, pages.getAdapter().getCount());
        // Each page fetches its question scores, so the request only appears after the pages are
        // built.
        waitFor(() -> sent("bussinessCode=00010118") != null);
    }

    /**
     * Every field of CourseParams is checked in the request. The title joins the exam name with
     * the course name in brackets: "2024春季期末考试" and "数学" give "2024春季期末考试(数学)".
     */
    @Test
    public void aSubjectsQuestionScoresShowForTheCourseItHandsOver() {
        CourseParams params = new CourseParams();
        params.setTestCode("T2024B");
        params.setSubjectCode("SX");
        params.setCourse_code(102);
        params.setCourseName("数学");
        CourseItemScoreActivity scores = Robolectric.buildActivity(CourseItemScoreActivity.class,
                with(CourseItemScoreActivity.class, params).putExtra("activity_params1", "2024春季期末考试")).setup().get();
        waitFor(() -> screen(scores).contains("班级：高一1班\t\t满分：100分\t\t得分：95分"));
        assertEquals("2024春季期末考试(数学)", text(scores, R.id.common_title));
        String sent = sent("bussinessCode=00010118");
        assertTrue(sent, sent.contains("T2024B") && sent.contains("SX") && sent.contains("102"));
    }

    /**
     * The ask button appears only once the scores are loaded. The popup then takes a yes answer
     * and a phone number, and the number is checked before anything is sent.
     */
    @Test
    public void aParentAsksATeacherAboutTheScoresWithAPhoneNumber() {
        StuScoreDetailActivity detail = Robolectric.buildActivity(StuScoreDetailActivity.class,
                with(StuScoreDetailActivity.class, "T2024B")).setup().get();
        View ask = detail.findViewById(R.id.stuscoredetail_ask);
        waitFor(() -> ask.getVisibility() == View.VISIBLE);
        assertTrue(row(detail, "数学", "95") != null);

        ask.performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.askteacker_yes).performClick();
        EditText phone = (EditText) window.getContentView().findViewById(R.id.askteacker_photo);
        // Seven digits fail the length check and get the 11-digit toast without any request.
        phone.setText("1380000");
        window.getContentView().findViewById(R.id.askteacker_submit).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

        // With 11 digits the question goes out, carrying the phone number and the exam code.
        phone.setText("13900000002");
        window.getContentView().findViewById(R.id.askteacker_submit).performClick();
        waitFor(() -> server.log().toString().contains("00010131"));
        String sent = sent("bussinessCode=00010131");
        assertTrue(sent, sent.contains("13900000002") && sent.contains("T2024B"));
    }

    /**
     * For T2024E the server answers without the score data. The screen shows the no-analysis
     * toast, sends no follow-up request and keeps the ask button hidden.
     */
    @Test
    public void aScoreDetailAnswerWithoutItsDataIsToldEmptyAndOffersNoTeacher() {
        StuScoreDetailActivity detail = Robolectric.buildActivity(StuScoreDetailActivity.class,
                with(StuScoreDetailActivity.class, "T2024E")).setup().get();
        waitFor(() -> "暂无分析数据".equals(ShadowToast.getTextOfLatestToast()));
        // settle gives the screen time to send any follow-up, so the missing request below is not
        // just one that has not arrived yet.
        settle(2);
        assertTrue(server.log().toString(), !server.log().toString().contains("bussinessCode=00010132"));
        assertEquals(View.GONE, detail.findViewById(R.id.stuscoredetail_ask).getVisibility());
    }

    /**
     * For T2024W the answer is wrapped in a callback and is still read. For T2024S the answer is
     * blank, and the toast names the request's business code together with the parse error.
     */
    @Test
    public void anAnswerWrappedInCallbackIsReadAndABlankOneIsToldAsUnreadable() {
        StuScoreDetailActivity wrapped = Robolectric.buildActivity(StuScoreDetailActivity.class,
                with(StuScoreDetailActivity.class, "T2024W")).setup().get();
        // Stops on either outcome, so a failed parse ends the wait at once and shows its toast
        // text as the failure message.
        waitFor(() -> row(wrapped, "数学", "95") != null || ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), row(wrapped, "数学", "95") != null);

        StuScoreDetailActivity blank = Robolectric.buildActivity(StuScoreDetailActivity.class,
                with(StuScoreDetailActivity.class, "T2024S")).setup().get();
        waitFor(() -> "BC:00010115\n数据解析异常".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view is hidden after a failed parse as well, so the screen does not keep
        // showing that it is loading.
        assertEquals(View.GONE, blank.findViewById(R.id.stuscoredetail_progress).getVisibility());
    }
}
