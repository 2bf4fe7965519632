/*
 * Drives the in-class test screens under Robolectric and checks the requests they send to the
 * server. The home icon fetches a token and opens the subject grid. A tap on a subject opens the
 * report screen, or the error book once the contingency button has been pressed. Most tests first
 * call chosenSubject, which fills the shared UserInfoCache singleton, so the screens read the
 * server URL, token and subject id from it without fetching them. Later tests check the error
 * book's two required choices, its PDF export to external storage, the removal of a question, and
 * the history list of saved PDFs filtered by subject name.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.STJCErrorActivity;
import net.obbelor.boedupar.activity.STJCErrorCourseActivity;
import net.obbelor.boedupar.activity.STJCErrorQuestionActivity;
import net.obbelor.boedupar.activity.STJCHistoryActivity;
import net.obbelor.boedupar.activity.STJCZdbgActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.loading.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 10, in-class tests (随堂检测): subjects, the error book by date range, exported PDFs. */
@RunWith(RobolectricTestRunner.class)
public class StjcJobsTest extends ReportJobsTestBase {

    @Test
    public void theHomeIconFetchesTheTokenListsTheSubjectsAndOpensTheChosenTab() {
        // The campus address has an explicit port, and the token request below must carry the host
        // and the port as separate parameters.
        signedIn("yun.d.example:8080", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("随堂检测"));
        tapRow(icons, "随堂检测");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(STJCErrorCourseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The token request must send the account, account type 5, and the host and port split out
        // of the signed-in address.
        assertTrue(request("getStjcToken"), request("getStjcToken").contains("account=S1&accountType=5&ip=yun.d.example&port=8080"));

        // The subject screen is built on its own, not from the started intent, and it must send
        // the token that the token request returned.
        STJCErrorCourseActivity course = Robolectric.buildActivity(STJCErrorCourseActivity.class).setup().get();
        GridView subjects = (GridView) course.findViewById(R.id.stjc_course_list);
        waitFor(() -> texts(subjects).contains("数学"));
        assertTrue(request("getKeMuByStudent").contains("token=stjc-token-1"));
        // Without the contingency button, a tap on a subject opens the report screen.
        tapRow(subjects, "语文");
        assertEquals(STJCZdbgActivity.class.getName(), nextStarted(course).getComponent().getClassName());

        // After this button, the same grid opens the error book and stores the subject's id and
        // name in the cache; mathematics has id 2 here.
        course.findViewById(R.id.btn_safe_contingency).performClick();
        tapRow(subjects, "数学");
        assertEquals(STJCErrorActivity.class.getName(), nextStarted(course).getComponent().getClassName());
        assertEquals("2", UserInfoCache.getInstance().getStjcKMId());
        assertEquals("数学", UserInfoCache.getInstance().getStjcKeMuName());
    }

    @Test
    public void aCampusAddressWithoutAPortAsksForTheTokenOnPort80() {
        // The address has no port, so the token request must go straight to the host over http and
        // send port 80.
        signedIn("yun.portless.example", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("随堂检测"));
        tapRow(icons, "随堂检测");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(STJCErrorCourseActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        String sent = request("getStjcToken");
        // In a request line a space ends the URL, so port=80 must be the last parameter and not
        // the start of a longer number.
        assertTrue(sent, sent.startsWith("GET http://yun.portless.example/api/app/getStjcToken?")
                && sent.contains("account=S1&accountType=5&ip=yun.portless.example&port=80 "));
    }

    @Test
    public void theFirstTabsReportShowsTheClassScoresAndEachQuestion() {
        // The cache is filled directly, so the report screen skips the token and subject steps.
        chosenSubject();
        STJCZdbgActivity report = Robolectric.buildActivity(STJCZdbgActivity.class).setup().get();
        waitFor(() -> texts(report).contains("三年级二班"));
        // Full mark and score are shown as decimals, while the objective line pairs a decimal full
        // mark with a whole score, so each string must match the screen's formatting exactly.
        assertTrue(texts(report).toString(), texts(report).contains("满分: 100.0分") && texts(report).contains("得分: 86.0分")
                && texts(report).contains("客观题    满分：10.0分    得分：5分"));
        assertTrue(request("getScoreReportByStjcIdAndStudentUUID").contains("token=stjc-token-1"));
    }

    @Test
    public void whenTheFirstReportFailsTheHistoryStillOpensAndBackCloses() {
        chosenSubject();
        UserInfoCache.getInstance().setStjcUrl("http://stjc.down.example/"); // the in-class test server has no report to give: 404
        STJCZdbgActivity report = Robolectric.buildActivity(STJCZdbgActivity.class).setup().get();
        // The failure reaches the user only as a toast; the screen stays open and its title
        // buttons still respond.
        waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        report.findViewById(R.id.title_history).performClick();
        // History is started for a result, not plainly, so the check reads the for-result queue.
        ShadowActivity.IntentForResult history = shadowOf(report).getNextStartedActivityForResult();
        assertTrue("the history list did not open", history != null);
        assertEquals(STJCHistoryActivity.class.getName(), history.intent.getComponent().getClassName());
        assertEquals(1, history.requestCode);

        // Back finishes the report screen and starts nothing.
        report.findViewById(R.id.title_back).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void aRefusedTokenIsToldToTheUserWithTheServersCode() {
        signedIn("yun.d.example:8080", "");
        UserInfoCache.getInstance().setStjcUrl("http://stjc.test.example/");
        // The cached token is one the server rejects: the subject request fails and the grid stays
        // empty.
        UserInfoCache.getInstance().setStjcToken("expired-token");
        STJCErrorCourseActivity course = Robolectric.buildActivity(STJCErrorCourseActivity.class).setup().get();
        // The toast joins the server's error code and message with a comma.
        waitFor(() -> "错误码：1001,token已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(course.findViewById(R.id.stjc_course_list)).isEmpty());
    }

    @Test
    public void theErrorBookNeedsARangeAndARateThenShowsTheQuestionsAndExportsThemAsPdf() throws Exception {
        chosenSubject();
        STJCErrorActivity errors = Robolectric.buildActivity(STJCErrorActivity.class).setup().get();
        // With no time range chosen, export is refused first.
        errors.findViewById(R.id.btn_error).performClick();
        assertEquals("请选择所导出错题本的时间", ShadowToast.getTextOfLatestToast());

        // A range alone still fails, because the score rate is checked second.
        tapRow((ListView) errors.findViewById(R.id.add_error_list), "最近三个月");
        errors.findViewById(R.id.btn_error).performClick();
        assertEquals("请选择得分率。", ShadowToast.getTextOfLatestToast());

        // The rate list sits in a dialog opened from the top text view, and settle lets the dialog
        // show before it is read.
        errors.findViewById(R.id.top_textview).performClick();
        settle(1);
        AlertDialog rates = (AlertDialog) ShadowDialog.getLatestDialog();
        tapRow((ListView) rates.getWindow().findViewById(R.id.rate_list), "60");
        errors.findViewById(R.id.btn_error).performClick();
        // With both choices made, export opens the question list and passes the rate under the key
        // spelled "rete" and the range as epoch milliseconds.
        Intent open = nextStarted(errors);
        assertEquals(STJCErrorQuestionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("60", open.getStringExtra("rete"));
        // Dividing the span by 86400000 ms per day gives whole days; three months span 89 to 92
        // days by month length, for example 30 + 31 + 31 = 92.
        long days = (open.getLongExtra("endTime", 0) - open.getLongExtra("beginTime", 0)) / 86400000L;
        assertTrue(String.valueOf(days), days >= 89 && days <= 92);

        // The question screen is built from the same intent, so it reads the chosen rate and
        // range.
        STJCErrorQuestionActivity questions = Robolectric.buildActivity(STJCErrorQuestionActivity.class, open).setup().get();
        waitFor(() -> texts(questions).contains("1. 计算 3+4"));
        String sent = request("getErrorQuestionCategoriesByTime");
        // The subject id comes from the cache, the ratio from the chosen rate, and the token from
        // the cache.
        assertTrue(sent, sent.contains("keMuId=2") && sent.contains("ratio=60") && sent.contains("token=stjc-token-1"));

        // Export writes the PDF, shows a success toast and reopens the error screen with the
        // pdf_success extra, the same extra the history test passes in.
        questions.findViewById(R.id.btn_add_error).performClick();
        assertEquals("导出错题本成功", ShadowToast.getTextOfLatestToast());
        Intent history = nextStarted(questions);
        assertEquals("pdf_success", history.getStringExtra("pdf_success"));
        // The saved name ends in the subject name plus the error-book suffix, and exactly one such
        // file must exist.
        String[] saved = Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith("数学错题本.pdf"));
        assertEquals(1, saved.length);
        // Only the first five bytes are compared, because every PDF file begins with the "%PDF-"
        // signature.
        byte[] head = java.util.Arrays.copyOf(java.nio.file.Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), saved[0]).toPath()), 5);
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    @Test
    public void removingTheOnlyQuestionOfTheErrorBookEndsTheLoading() {
        chosenSubject();
        // Only the rate extra is given here; the intent carries no range extras.
        STJCErrorQuestionActivity questions = Robolectric.buildActivity(STJCErrorQuestionActivity.class,
                new Intent().putExtra("rete", "95")).setup().get();
        waitFor(() -> texts(questions).contains("移出错题本"));
        ListView list = (ListView) questions.findViewById(R.id.error_question_list);
        // Ticking the row's select control takes the question out of the error book.
        list.getChildAt(0).findViewById(R.id.que_select).performClick();
        settle(1);
        assertEquals(0, list.getAdapter().getCount());
        // Once the last row is gone, the loading dialog must be dismissed, not left showing.
        assertFalse(((LoadingView) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void theHistoryTabListsTheSubjectsPdfsOpensOneAndDeletesOne() throws Exception {
        chosenSubject();
        // Two files belong to the cached subject and one to another subject; the list must show
        // only the cached subject's files.
        File older = pdf("2026年01月02日 10:00:00 数学错题本.pdf");
        File newer = pdf("2026年03月04日 10:00:00 数学错题本.pdf");
        pdf("2026年03月04日 10:00:00 语文错题本.pdf");
        STJCErrorActivity errors = Robolectric.buildActivity(STJCErrorActivity.class,
                new Intent().putExtra("pdf_success", "pdf_success")).setup().get();
        ListView list = (ListView) errors.findViewById(R.id.error_hostory_list);
        // Two rows, because the other subject's file is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: the file with the later timestamp in its name comes to the top.
        assertTrue(texts(list).get(0), texts(list).get(0).endsWith(newer.getName()));

        // Tapping a row hands the file to a viewer chosen by the PDF MIME type.
        list.getChildAt(0).performClick();
        Intent view = nextStarted(errors);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // A long press on the older row asks before deleting; confirming removes both the file and
        // its row.
        list.getChildAt(1).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getWindow().findViewById(R.id.tv_delete).performClick();
        assertFalse(older.exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theScreensNothingStartsAskTheServerWithTheInClassTestToken() {
        chosenSubject();
        // A different phone token is stored, so the checks below show that these screens send the
        // in-class test token instead.
        UserInfoCache.getInstance().setTokenByPhone("homework-token");
        // STJCActivity is built directly and asks for the subjects by itself.
        Robolectric.buildActivity(net.obbelor.boedupar.activity.STJCActivity.class).setup();
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("getKeMuByStudent")));
        assertTrue(request("getKeMuByStudent").contains("token=stjc-token-1"));

        // The PDF screen puts its range and a numeric rate straight into the request, so a rate of
        // 0.5 is sent as ratio=0.5.
        Robolectric.buildActivity(net.obbelor.boedupar.activity.STJCErrorPDFActivity.class, new Intent()
                .putExtra("beginTime", 1000L).putExtra("endTime", 2000L).putExtra("rete", 0.5)).setup();
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("getErrorQuestionCategoriesByTime")));
        String sent = request("getErrorQuestionCategoriesByTime");
        assertTrue(sent, sent.contains("startTime=1000") && sent.contains("endTime=2000") && sent.contains("ratio=0.5"));
    }

    /**
     * Signs in and fills the cache with the in-class server URL, the token and the subject (id 2,
     * mathematics) that the screens read, so the token and subject-list requests are not needed.
     */
    private static void chosenSubject() {
        signedIn("yun.d.example:8080", "");
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setStjcUrl("http://stjc.test.example/");
        cache.setStjcToken("stjc-token-1");
        cache.setStjcKMId("2");
        cache.setStjcKeMuName("数学");
    }

    /**
     * Writes a small file under external storage that holds only a PDF header line, creating the
     * parent directory first if it is missing.
     */
    private static File pdf(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("%PDF-1.4\n".getBytes("UTF-8"));
        }
        return file;
    }
}
