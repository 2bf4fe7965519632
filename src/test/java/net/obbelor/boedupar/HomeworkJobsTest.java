/*
 * Runs the intelligent-homework screens under Robolectric against a SchoolServer built for each
 * test from the /server-data resources and used as the proxy. UserInfoCache is filled as a
 * signed-in student whose login time is today. Each step builds the next activity from the intent
 * the previous one started, read with next. It then checks the visible texts, collected by texts,
 * and the requests the server logged, found by sent. questionScreen, errorBookTab and scoreBooklet
 * chain the common paths, with pickRange driving the date dialog. stopServer restores the proxy
 * properties and forgets shared folders after every test.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.activity.HomeworkMainActivity;
import net.obbelor.boedupar.activity.HomeworkZDYDeatilActivity;
import net.obbelor.boedupar.activity.IntelligenErrorExportedActivity;
import net.obbelor.boedupar.activity.IntelligenHomeworkErrorListActivity;
import net.obbelor.boedupar.activity.IntelligenHomeworkPDFActivity;
import net.obbelor.boedupar.activity.IntelligenHomeworkPDFListActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworThinkingActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkAnswerActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkAnswerAndErrorActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkAnswerDetailActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkSelectActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkVedioActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.secret.DES3Secret;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** Intelligent homework (智慧作业): token, homework list, questions and help, error book and PDF, custom homework. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = ShadowPdfDocument.class)
public class HomeworkJobsTest {

    /**
     * Prefix of every homework request the app makes; sent matches a method, this address and a
     * path followed by a space.
     */
    private static final String HW = "http://www.homework-site.example/";

    private SchoolServer server;
    /**
     * The proxy properties that useAsProxy replaced, put back in stopServer.
     */
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // The server answers from the server-data folder on the test classpath.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
        // the system starts the manifest's providers before the app; Robolectric leaves that to the host
        FreshPicasso.start();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; parts are not zero-padded, so month index 2
        // and day 5 give year-3-5.
        cache.setLogin_time(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        cache.setStudent_ID("S1");
        cache.setRole(3);
        cache.setPhone("13800000001");
        cache.setYun("yun.hw.example:8080");
        // The default student token. Tests that need no token or a different one overwrite it
        // before building a screen.
        cache.setTokenByPhone("hw1");
    }

    @After
    public void stopServer() throws Exception {
        // Restored before stopping, so the next test starts without this server as proxy.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
        JobsTestSupport.forgetSharedFolders();
    }

    @Test
    public void theHomeIconGetsTheStudentsTokenAndOpensIntelligentHomework() {
        // With no token stored, tapping the icon must fetch one by phone before opening the
        // homework screen.
        UserInfoCache.getInstance().setTokenByPhone("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        // The icon grid is filled asynchronously, so this waits until the homework label is there.
        waitFor(() -> texts(icons).contains("智慧作业"));
        clickIcon(icons);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(IntelligentHomeworkMainActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(sent("POST " + HW + "getToken ").contains("mobile=13800000001"));
        assertEquals("hw1", UserInfoCache.getInstance().getTokenByPhone());

        // The server has no token for this phone, so the same tap only toasts.
        UserInfoCache.getInstance().setPhone("13900000002");
        clickIcon(icons);
        waitFor(() -> "未查询到学生token".equals(ShadowToast.getTextOfLatestToast()));
        UserInfoCache.getInstance().setPhone("");
        clickIcon(icons);
        // An empty phone is refused at once with no wait, before any request.
        assertEquals("未查询到电话号码", ShadowToast.getTextOfLatestToast());
        // next already took the first started intent, so null here shows neither later tap started
        // a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theHomeworkListGoesByDateLoadsOlderOnesAndOpensAHomeworksQuestions() throws Exception {
        Activity home = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.myhomework_listview);
        // the page asks once when made and once when started; both answers are in before the user goes on
        waitFor(() -> server.log().stream().filter(line -> line.contains("homework/both/find")).count() == 2
                && list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Ten rounds of a 50 ms sleep plus settle give late network callbacks time to land before
        // rows are read.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            settle();
        }
        List<String> first = texts(list.getChildAt(0));
        assertTrue(first.toString(), first.contains("科目： 数学") && first.contains("教师： 张老师") && first.contains("1")
                && first.get(0).startsWith("发布时间： 2026-12-17"));
        // the second day's two homeworks share one date header
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.homework_time).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.homework_time).getVisibility());

        home.findViewById(R.id.homework_more).performClick();
        // One more homework arrives; the request must carry the older createDateStr, and the
        // trailing space makes the match cover the whole value.
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertTrue(sent("POST " + HW + "homework/both/find ").contains("createDateStr=2026-12-14 "));
        // The sixth row is built from the adapter instead of read as a laid-out child.
        assertTrue(texts(list.getAdapter().getView(5, null, list)).contains("科目： 生物"));

        // Lets the grown list lay out again before its first child is tapped.
        settle();
        list.getChildAt(0).performClick();
        Intent open = next(home);
        assertEquals(IntelligentHomeworkAnswerActivity.class.getName(), open.getComponent().getClassName());
        Activity questions = Robolectric.buildActivity(IntelligentHomeworkAnswerActivity.class, open).setup().get();
        ListView rows = (ListView) questions.findViewById(R.id.question_info_list);
        waitFor(() -> rows.getAdapter() != null);
        settle();
        assertTrue(sent("POST " + HW + "homework/findQuestion ").contains("homeworkId=101"));
        // The first question was already submitted as wrong; the second still offers marking.
        assertTrue(texts(rows.getChildAt(0)).containsAll(List.of("题目：加法(第3页)", "已提交错题")));
        assertTrue(texts(rows.getChildAt(1)).containsAll(List.of("题目：减法(第3页)", "标记为错题")));
        assertEquals("12-17 (星期四)作业", title(questions));

        // The second homework is a custom one and opens its own detail screen with teacher,
        // classes and task.
        list.getChildAt(1).performClick();
        Intent custom = next(home);
        assertEquals(HomeworkZDYDeatilActivity.class.getName(), custom.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(HomeworkZDYDeatilActivity.class, custom).setup().get();
        assertEquals("陈老师发布的作业", text(detail, R.id.homework_zdy_tea));
        assertEquals("2班 1班 ", text(detail, R.id.homework_zdy_class));
        assertEquals("背单词", text(detail, R.id.homework_zdy_question));
    }

    @Test
    public void aQuestionsHelpOpensAnswersBehindThePasswordPracticeAndVideos() {
        // Key and value are both stored encrypted with DES3Secret; the password dialog compares
        // input against this entry.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), DES3Secret.encryptMode("_password"),
                DES3Secret.encryptMode("abc123"));
        Activity questions = questionScreen();
        ListView rows = (ListView) questions.findViewById(R.id.question_info_list);
        rows.getChildAt(0).findViewById(R.id.homework_answer).performClick();
        Intent help = next(questions);
        Activity detail = Robolectric.buildActivity(IntelligentHomeworkAnswerDetailActivity.class, help).setup().get();
        assertEquals("题目辅导信息", title(detail));

        detail.findViewById(R.id.xxjd_ly).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = (EditText) dialog.findViewById(R.id.input_edit);
        // An empty password, then a wrong one, each only toast and start nothing; only abc123
        // opens the answer.
        dialog.findViewById(R.id.button_comfirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong1");
        dialog.findViewById(R.id.button_comfirm).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        password.setText("abc123");
        dialog.findViewById(R.id.button_comfirm).performClick();
        Intent answer = next(detail);
        assertEquals(IntelligentHomeworThinkingActivity.class.getName(), answer.getComponent().getClassName());
        // The detailed answer is opened with imageFlag 0.
        assertEquals("0", answer.getStringExtra("imageFlag"));
        assertEquals("详细解答", title(Robolectric.buildActivity(IntelligentHomeworThinkingActivity.class, answer).setup().get()));

        detail.findViewById(R.id.jyfs_ly).performClick();
        Activity practice = Robolectric.buildActivity(IntelligentHomeworThinkingActivity.class, next(detail)).setup().get();
        assertEquals("举一反三", title(practice));
        // The practice page lists two items from the fixture.
        assertEquals(2, ((ListView) practice.findViewById(R.id.weike_listview)).getAdapter().getCount());

        detail.findViewById(R.id.wkxt_ly).performClick();
        Activity lessons = Robolectric.buildActivity(IntelligentHomeworThinkingActivity.class, next(detail)).setup().get();
        ListView videos = (ListView) lessons.findViewById(R.id.weike_listview);
        settle();
        assertEquals(List.of("微课一"), texts(videos));
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        Intent play = next(lessons);
        assertEquals(IntelligentHomeworkVedioActivity.class.getName(), play.getComponent().getClassName());
        // The video row hands its full address to the player under the key vedio.
        assertEquals(HW + "v1.mp4", play.getStringExtra("vedio"));
    }

    @Test
    public void theAnswersAndErrorsListMarksAQuestionAsWrongOnTheServer() {
        Activity questions = questionScreen();
        // The password dialog from errors_ly guards the answers-and-errors list.
        AlertDialog dialog = passwordDialog(questions);
        ((EditText) dialog.findViewById(R.id.input_edit)).setText("abc123");
        dialog.findViewById(R.id.button_comfirm).performClick();
        Intent open = next(questions);
        assertEquals(IntelligentHomeworkAnswerAndErrorActivity.class.getName(), open.getComponent().getClassName());

        Activity answers = Robolectric.buildActivity(IntelligentHomeworkAnswerAndErrorActivity.class, open).setup().get();
        ListView rows = (ListView) answers.findViewById(R.id.homework_answer_error);
        settle();
        assertTrue(texts(rows.getChildAt(0)).contains("移出错题本"));
        TextView mark = (TextView) rows.getChildAt(1).findViewById(R.id.question_error);
        assertEquals("标记为错题", mark.getText().toString());
        // Marking sends saveWrong with the token and question id, and the row's text turns to
        // 移出错题本 once the answer comes back.
        mark.performClick();
        waitFor(() -> texts(rows.getChildAt(1)).contains("移出错题本"));
        assertTrue(sent("GET " + HW + "homework/saveWrong?").contains("token=hw1&questionIds=q2"));
    }

    @Test
    public void theAnswersAndErrorsStayClosedForAWrongPassword() {
        Activity questions = questionScreen();
        AlertDialog dialog = passwordDialog(questions);
        ((EditText) dialog.findViewById(R.id.input_edit)).setText("wrong1");
        dialog.findViewById(R.id.button_comfirm).performClick();
        assertEquals("密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the dialog open for another try.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(questions).getNextStartedActivity());
    }

    /** The password dialog of the answers and errors, with abc123 stored as the sign-in stores it. */
    private static AlertDialog passwordDialog(Activity questions) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), DES3Secret.encryptMode("_password"),
                DES3Secret.encryptMode("abc123"));
        questions.findViewById(R.id.errors_ly).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theErrorBookCountsBySubjectDeletesAQuestionAndExportsAPdf() throws Exception {
        Activity home = errorBookTab();
        GridView subjects = (GridView) home.findViewById(R.id.myhomework_error_listview);
        // Each subject cell shows its name and count of wrong questions; a subject with none only
        // toasts when tapped.
        assertTrue(texts(subjects.getChildAt(0)).containsAll(List.of("语文", "1个错题")));
        assertTrue(texts(subjects.getChildAt(3)).containsAll(List.of("物理", "0个错题")));
        subjects.getChildAt(3).performClick();
        assertEquals("暂无错题", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(subjects.getChildAt(1)).containsAll(List.of("数学", "2个错题")));
        subjects.getChildAt(1).performClick();

        Intent open = next(home);
        Activity book = Robolectric.buildActivity(IntelligenHomeworkErrorListActivity.class, open).setup().get();
        assertEquals("数学错题本", title(book));
        ListView rows = (ListView) book.findViewById(R.id.sub_error_listview);
        settle();
        // getChildCount counts the rows actually laid out, two for this subject.
        assertEquals(2, rows.getChildCount());
        assertTrue(texts(rows.getChildAt(0)).contains("2026-12-17"));
        // The delete is triggered from the row's homework_detail_time view.
        rows.getChildAt(0).findViewById(R.id.homework_detail_time).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent("POST " + HW + "homework/deleteWrong ").contains("questionId=q1"));
        // After the server confirms, the adapter drops the deleted question.
        assertEquals(1, rows.getAdapter().getCount());

        // Months count from 0, so this is a range in the first month, which holds no errors: a
        // toast and no export.
        pickRange(book, R.id.btn_error, 0, 1, 0, 31);
        assertEquals("该时间段内未提交错题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());

        // Month 11 is the twelfth month; days 1 to 17 take in the saved errors, so the PDF preview
        // opens.
        pickRange(book, R.id.btn_error, 11, 1, 11, 17);
        Intent preview = next(book);
        assertEquals(IntelligenHomeworkPDFActivity.class.getName(), preview.getComponent().getClassName());

        Activity pdf = Robolectric.buildActivity(IntelligenHomeworkPDFActivity.class, preview).setup().get();
        ListView chart = (ListView) pdf.findViewById(R.id.homework_wron_num_listview);
        waitFor(() -> chart.getAdapter() != null);
        settle();
        // The knowledge chart request carries courseCode=2; its first row is 乘法 with 5 wrong.
        assertTrue(sent("POST " + HW + "homework/findKnowledgeWrongNumJson ").contains("courseCode=2"));
        assertTrue(texts(chart.getChildAt(0)).containsAll(List.of("乘法", "5")));
        assertEquals(1, ((ListView) pdf.findViewById(R.id.homework_pdf_listview)).getAdapter().getCount());

        pdf.findViewById(R.id.btn_pdf).performClick();
        settle();
        assertEquals(IntelligenHomeworkPDFListActivity.class.getName(), next(pdf).getComponent().getClassName());
        // The exported file lands in external storage under a name ending in the subject's
        // error-book title.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(" 数学错题本.pdf"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void theScoreBookletPutsTheQuestionsOfThePickedRangeInAPdf() throws Exception {
        assertEquals(IntelligenErrorExportedActivity.class.getName(), scoreBooklet().getComponent().getClassName());
        // The booklet fetched the question image, and the server answered it with 200.
        assertTrue(sent("GET " + HW + "q.png ").contains(" -> 200 "));
        // The file name joins the picked range and the subject; the first page's text, read back
        // with iText, must carry the heading and the same range.
        File saved = new File(Environment.getExternalStorageDirectory(), "2026-12-1至2026-12-17数学提分手册.pdf");
        assertTrue(saved.length() > 0);
        PdfReader reader = new PdfReader(saved.getPath());
        String page = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(page, page.contains("我的提分手册") && page.contains("2026-12-1 --- 2026-12-17"));
    }

    @Test
    public void anExportedPdfsRowOpensTheFileInAViewer() {
        Activity exported = Robolectric.buildActivity(IntelligenErrorExportedActivity.class, scoreBooklet()).setup().get();
        ListView rows = (ListView) exported.findViewById(R.id.homework_error_exported);
        settle();
        // The exported screen lists that one booklet by file name.
        assertEquals(List.of("2026-12-1至2026-12-17数学提分手册.pdf"), texts(rows));
        rows.getChildAt(0).performClick();
        Intent view = next(exported);
        // The row opens the file in a viewer as application/pdf; the toast must not report a
        // missing file.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().getPath().endsWith("/2026-12-1至2026-12-17数学提分手册.pdf"));
        assertNotEquals("文件不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubjectWithNoWrongAnswersStillDrawsItsKnowledgeChart() {
        // An empty list of wrong questions for 物理 still requests the chart, which shows 力学 with 0.
        Activity pdf = Robolectric.buildActivity(IntelligenHomeworkPDFActivity.class, new Intent()
                .putExtra("HomeworkPDF", new ArrayList<>()).putExtra("errorSubject", "物理")).setup().get();
        ListView chart = (ListView) pdf.findViewById(R.id.homework_wron_num_listview);
        waitFor(() -> chart.getAdapter() != null);
        settle();
        assertTrue(texts(chart.getChildAt(0)).containsAll(List.of("力学", "0")));
    }

    @Test
    public void theTeachersCustomHomeworkOpensFromTheSelectScreenAndShowsItsDetail() {
        Activity select = Robolectric.buildActivity(IntelligentHomeworkSelectActivity.class).setup().get();
        // The select screen's image opens the teachers' custom homework list.
        select.findViewById(R.id.homework_image).performClick();
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent open = next(select);
        assertEquals(HomeworkMainActivity.class.getName(), open.getComponent().getClassName());

        Activity custom = Robolectric.buildActivity(HomeworkMainActivity.class, open).setup().get();
        ListView rows = (ListView) custom.findViewById(R.id.homework_listview);
        waitFor(() -> rows.getAdapter() != null);
        settle();
        // The custom list request carries the stored token.
        assertTrue(sent("POST " + HW + "homework/custom/find ").contains("token=hw1"));
        assertTrue(texts(rows.getChildAt(1)).containsAll(List.of("2026-12-07", "数学", "口算", "张老师")));
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(HomeworkZDYDeatilActivity.class, next(custom)).setup().get();
        assertEquals("陈老师发布的作业", text(detail, R.id.homework_zdy_tea));
    }

    @Test
    public void aFailedHomeworkRequestSaysSo() {
        // The server is stopped before the screen is built, so its requests fail: a toast and no
        // adapter.
        server.stop();
        Activity home = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class).setup().get();
        waitFor(() -> "网络请求异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) home.findViewById(R.id.myhomework_listview)).getAdapter());
    }

    @Test
    public void theHomeworkServersRefusalsShowItsMessageOrAskToSignInAgain() {
        // For the token expired1 the server refuses: the homework list shows its message, and the
        // error-book tab asks the student to sign in again.
        UserInfoCache.getInstance().setTokenByPhone("expired1");
        Activity home = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class).setup().get();
        waitFor(() -> "作业服务维护中".equals(ShadowToast.getTextOfLatestToast()));
        home.findViewById(R.id.rb_homework_error).performClick();
        // waits for the re-login text itself, not only for some shown dialog (failed so under load)
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录凭证过期，请重新登录"));
    }

    /** The homework home on its error-book tab, with the subjects' grid loaded and storage allowed. */
    private Activity errorBookTab() {
        // Storage permissions are granted up front, as the PDF export writes to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class).setup().get();
        // The subjects' grid loads only after the tab is chosen; settle and waitFor cover both
        // that request and its layout.
        home.findViewById(R.id.rb_homework_error).performClick();
        settle();
        GridView subjects = (GridView) home.findViewById(R.id.myhomework_error_listview);
        waitFor(() -> subjects.getAdapter() != null);
        settle();
        return home;
    }

    /** The 数学 score booklet of 2026-12-1 to 2026-12-17 exported from the error book; the screen it starts. */
    private Intent scoreBooklet() {
        Activity home = errorBookTab();
        GridView subjects = (GridView) home.findViewById(R.id.myhomework_error_listview);
        // Cell 1 is 数学, matching the subject in the booklet's file name.
        subjects.getChildAt(1).performClick();
        Activity book = Robolectric.buildActivity(IntelligenHomeworkErrorListActivity.class, next(home)).setup().get();

        // Same range as the PDF test, but through the score-booklet button, whose started intent
        // opens the exported list.
        pickRange(book, R.id.btn_tifen, 11, 1, 11, 17);
        return next(book);
    }

    /** Taps the error book's button and picks a range of 2026 in the date dialog it shows (months from 0). */
    private void pickRange(Activity book, int button, int fromMonth, int fromDay, int toMonth, int toDay) {
        book.findViewById(button).performClick();
        // The date dialog is the latest AlertDialog; st and et are its start and end pickers, both
        // set in 2026.
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dates.findViewById(R.id.st)).updateDate(2026, fromMonth, fromDay);
        ((DatePicker) dates.findViewById(R.id.et)).updateDate(2026, toMonth, toDay);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The questions of the first homework, as the list opens them. */
    private Activity questionScreen() {
        Activity home = Robolectric.buildActivity(IntelligentHomeworkMainActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.myhomework_listview);
        // Waits for a laid-out row, not only an adapter, because the first child is tapped next.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Activity questions = Robolectric.buildActivity(IntelligentHomeworkAnswerActivity.class, next(home)).setup().get();
        ListView rows = (ListView) questions.findViewById(R.id.question_info_list);
        waitFor(() -> rows.getAdapter() != null);
        settle();
        return questions;
    }

    private void clickIcon(GridView icons) {
        // The label's index among the grid's visible texts is used as the position to click.
        int i = texts(icons).indexOf("智慧作业");
        icons.performItemClick(icons.getChildAt(i), i, i);
    }

    /** The last request that starts with the text. */
    private String sent(String start) {
        // Keeps the last match, so a request sent more than once is checked by its newest line.
        String found = null;
        for (String line : server.log()) {
            if (line.startsWith(start)) {
                found = line;
            }
        }
        // The failure message prints the whole server log.
        assertTrue(start + " not sent: " + server.log(), found != null);
        return found;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    private static String title(Activity activity) {
        return text(activity, R.id.common_title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void settle() {
        // Five idle steps of 100 ms advance the main looper by 500 ms in all, running posted and
        // delayed work.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        JobsTestSupport.waitFor(condition);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only visible TextViews count, Buttons included since they extend TextView. A hidden view
        // group is skipped with its whole subtree, and other views add nothing.
        if (view instanceof TextView) {
            if (view.getVisibility() == View.VISIBLE) {
                out.add(((TextView) view).getText().toString());
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
