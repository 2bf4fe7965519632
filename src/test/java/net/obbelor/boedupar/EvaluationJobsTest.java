/*
 * Drives the teaching-evaluation screens one at a time under Robolectric, in the order home page,
 * part start, teacher rating or style ticking, part finish, class-management questions, and the
 * favourite teacher with a suggestion. Each test builds one screen with the extras the screen
 * before it would pass, taps its views, and lets the main looper run until the asynchronous
 * answers arrive. It then checks what the screen said in a toast, what it sent in its logged
 * requests, and which screen it started next. Shared state lives in the UserInfoCache singleton,
 * so a test sets its values (activity id, next part id, operating progress) before it builds the
 * screen that reads them.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.obbelor.boedupar.activity.EvaluationActivity;
import net.obbelor.boedupar.activity.EvaluationClassManageActivity;
import net.obbelor.boedupar.activity.EvaluationFinishActivity;
import net.obbelor.boedupar.activity.EvaluationSelectActivity;
import net.obbelor.boedupar.activity.EvaluationStartActivity;
import net.obbelor.boedupar.activity.EvaluationTeaAndAdviceActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area 22, teaching evaluation: the home page, the three parts, finishing a part and the suggestion. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest extends YunScreensTestBase {

    @Test
    public void e1_theHomePageShowsThePartsAndNextOpensTheCurrentOne() {
        // Built with no extras, the home page loads its parts asynchronously, so the test waits
        // for the first part title before it checks the other two.
        EvaluationActivity home = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        waitFor(() -> texts(home).contains("教学风格"));
        assertTrue(texts(home).contains("课堂行为表现"));
        assertTrue(texts(home).toString(), texts(home).contains("班级管理"));
        // The student lookup must carry the student code; query cuts the value that follows
        // "stuCode=" in the first matching request.
        assertEquals("S20240001", query(sent("queryStudentInfoByMobileBets").get(0), "stuCode"));

        // Next starts the start screen for the current part and passes the activity id "ACT01"
        // that the home page looked up.
        home.findViewById(R.id.bt_next).performClick();
        Intent start = nextStarted(home);
        assertEquals(EvaluationStartActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("ACT01", start.getStringExtra("activityUUId"));
    }

    @Test
    public void e2_eachTeacherIsRatedOnTheDimensionThenTheScoresAreSent() {
        // Progress 0 is the start page of the first part, so tapping start below must hand
        // currentType 1 to the rating screen.
        Activity start = open(EvaluationStartActivity.class, new Intent().putExtra("evaluationProgress", 0));
        waitFor(() -> texts(start).contains("课堂纪律"));
        ListView standards = (ListView) start.findViewById(R.id.lv_dim_standard);
        // A ListView creates its row views only during layout, so the standards list is laid out
        // before its texts are read.
        layOut(standards);
        assertTrue(texts(standards).toString(), texts(standards).contains("2、讲解清楚，重点突出"));
        start.findViewById(R.id.bt_start).performClick();
        Intent next = nextStarted(start);
        assertEquals(1, next.getIntExtra("currentType", 0));

        EvaluationSelectActivity select = Robolectric.buildActivity(EvaluationSelectActivity.class, next).setup().get();
        // Two "优秀 A" options mean that two teacher rows are bound, one option for each teacher.
        waitFor(() -> withText(select.getWindow().getDecorView(), "优秀 A").size() == 2);
        RecyclerView teachers = (RecyclerView) select.findViewById(R.id.rv_ev);
        scrollTo(teachers, teachers.getAdapter().getItemCount() - 1);
        select.findViewById(R.id.bt_submit).performClick();
        // With no teacher rated yet, submitting only shows this toast and does not finish the
        // screen.
        assertEquals("有教师的评价还未选择", ShadowToast.getTextOfLatestToast());

        scrollTo(teachers, 0);
        List<TextView> excellent = withText(select.getWindow().getDecorView(), "优秀 A");
        // The first teacher gets A, and below it the second teacher (index 1 of the "一般 C"
        // options) gets C. The request is then expected to carry score 4 for id 501 and score 2
        // for id 502.
        excellent.get(0).performClick();
        withText(select.getWindow().getDecorView(), "一般 C").get(1).performClick();
        scrollTo(teachers, teachers.getAdapter().getItemCount() - 1);
        select.findViewById(R.id.bt_submit).performClick();
        // The screen finishes only after the commit goes through, so the test waits for that
        // before it reads the logged request.
        waitFor(() -> select.isFinishing());
        String request = sent("commitDimension").get(0);
        assertTrue(request, request.contains("\"id\":501") && request.contains("\"score\":4")
                && request.contains("\"id\":502") && request.contains("\"score\":2"));
        Intent page2 = nextStarted(select);
        assertEquals(EvaluationStartActivity.class.getName(), page2.getComponent().getClassName());
        // After the first part the start screen is opened again with progress 2.
        assertEquals(2, page2.getIntExtra("evaluationProgress", 0));
    }

    @Test
    public void e3_strengthsMustBeTickedThenTheStylesAreSent() {
        // currentType 2 with currentStyleProgress 1 opens the style part, where items are ticked
        // rather than graded.
        EvaluationSelectActivity select = (EvaluationSelectActivity) open(EvaluationSelectActivity.class,
                new Intent().putExtra("currentType", 2).putExtra("currentStyleProgress", 1));
        waitFor(() -> texts(select).contains("讲课生动"));
        select.findViewById(R.id.bt_submit).performClick();
        // Submitting before any strength is ticked shows this toast and sends nothing.
        assertEquals("请选择好的类型", ShadowToast.getTextOfLatestToast());

        // One strength and one weakness are ticked; every other item stays unticked.
        withText(select.getWindow().getDecorView(), "耐心答疑").get(0).performClick();
        withText(select.getWindow().getDecorView(), "作业偏多").get(0).performClick();
        select.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> select.isFinishing());
        String request = sent("commitStyle").get(0);
        // The pattern [^}]* keeps each id and its result inside one JSON object. Items 602 and 611
        // must be sent with "y", and the unticked item 601 with "n".
        assertTrue(request, request.matches(".*\"id\":602[^}]*\"result\":\"y\".*") && request.matches(".*\"id\":611[^}]*\"result\":\"y\".*")
                && request.matches(".*\"id\":601[^}]*\"result\":\"n\".*"));
        Intent finish = nextStarted(select);
        assertEquals(EvaluationFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish screen is told which part was completed, here 2.
        assertEquals(2, finish.getIntExtra("currentType", 0));
    }

    @Test
    public void e4_finishingAPartShowsItAndContinuesWithTheNext() {
        // The next part id "4" stays in the cache for the whole test. With it set, finishing part
        // 1 goes on to the rating screen with currentType 2, and finishing part 4 goes to the
        // teacher-and-advice screen.
        UserInfoCache.getInstance().setNextPartId("4");
        Activity finish = open(EvaluationFinishActivity.class, new Intent().putExtra("currentType", 1));
        // For currentType 1 the finish screen names the first part.
        assertTrue(texts(finish).toString(), texts(finish).contains("第一部分"));
        finish.findViewById(R.id.bt_finish).performClick();
        Intent next = nextStarted(finish);
        assertEquals(EvaluationSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("currentType", 0));

        finish = open(EvaluationFinishActivity.class, new Intent().putExtra("currentType", 4));
        finish.findViewById(R.id.bt_finish).performClick();
        assertEquals(EvaluationTeaAndAdviceActivity.class.getName(), nextStarted(finish).getComponent().getClassName());
    }

    @Test
    public void e5_aClassManagementAnswerIsNeededThenSent() {
        // With operating progress "1" the class-management screen starts at the question whose
        // answer is sent as element 702.
        UserInfoCache.getInstance().setOperatingProgress("1");
        Activity manage = open(EvaluationClassManageActivity.class, new Intent());
        ListView options = (ListView) manage.findViewById(R.id.que_list);
        // The adapter stays null until the questions arrive, so the wait checks it before it
        // counts the three options.
        waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() == 3);
        manage.findViewById(R.id.bt_jspj_submit).performClick();
        // Submitting with no option chosen only shows this toast.
        assertEquals("请完善选项", ShadowToast.getTextOfLatestToast());

        tapRow(options, "B.同意");
        // One second of looper time lets the row tap's handler run before submit reads the choice.
        settle(1);
        manage.findViewById(R.id.bt_jspj_submit).performClick();
        // Peeking leaves the started intent in place, so nextStarted can still take it at the end
        // of the test.
        waitFor(() -> nextStartedPeek(manage) != null);
        String request = sent("commitClassManage").get(0);
        // The commit is posted to the commitClassManage action on the yun host and carries element
        // 702 with answer "B".
        assertTrue(request, request.startsWith("POST http://yun.test.example:8080/bets/api/bets/commitClassManage.action")
                && request.contains("\"elementUuid\":702") && request.contains("\"result\":\"B\""));
        assertEquals(EvaluationFinishActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
    }

    @Test
    public void e5b_previousStopsAtQuestionOneAndStepsBackFromTheNext() {
        // At operating progress "0" the screen shows the first question. Previous there only
        // toasts, so no request with currentIndex=0 may be logged; the whole log is the failure
        // message.
        UserInfoCache.getInstance().setOperatingProgress("0");
        Activity manage = open(EvaluationClassManageActivity.class, new Intent());
        TextView question = (TextView) manage.findViewById(R.id.question_text);
        waitFor(() -> "班主任能及时与家长沟通孩子的情况".equals(question.getText().toString()));
        manage.findViewById(R.id.bt_sjpj_previous).performClick();
        settle(1);
        assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().toString(), sent("currentIndex=0").isEmpty());

        tapRow((ListView) manage.findViewById(R.id.que_list), "B.同意");
        settle(1);
        // Answering the first question moves the screen to the next one, and previous then steps
        // back to the first question.
        manage.findViewById(R.id.bt_jspj_submit).performClick();
        waitFor(() -> "班级卫生保持整洁".equals(question.getText().toString()));
        manage.findViewById(R.id.bt_sjpj_previous).performClick();
        waitFor(() -> "班主任能及时与家长沟通孩子的情况".equals(question.getText().toString()));
    }

    @Test
    public void e6_aFavouriteTeacherIsNeededThenTheSuggestionIsSavedAndTheEvaluationEnds() {
        Activity advice = open(EvaluationTeaAndAdviceActivity.class, new Intent());
        GridView teachers = (GridView) advice.findViewById(R.id.tea_name);
        // The favourite-teacher grid is filled asynchronously, so the test waits until it holds
        // two teachers.
        waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() == 2);
        advice.findViewById(R.id.btn_submit).performClick();
        // Submitting with no teacher chosen shows this toast.
        assertEquals("请选择一位你最喜欢的教师", ShadowToast.getTextOfLatestToast());

        row(teachers, "刘老师").performClick();
        ((EditText) advice.findViewById(R.id.adjust_edit_text)).setText("希望多开展课外阅读");
        advice.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> nextStartedPeek(advice) != null);
        String saved = sent("saveStudentSuggest").get(0);
        // The suggestion is sent as form fields holding the chosen teacher's name and the typed
        // text.
        assertTrue(saved, saved.contains("likeTeacherName=刘老师") && saved.contains("suggest=希望多开展课外阅读"));
        // Exactly one schedule update is sent when the suggestion is saved.
        assertEquals(1, sent("updateStudentSchedule.action").size());
        Intent home = nextStarted(advice);
        assertEquals(EvaluationActivity.class.getName(), home.getComponent().getClassName());
        // The evaluation ends by reopening the home page with evaluationFinish set to true.
        assertTrue(home.getBooleanExtra("evaluationFinish", false));
    }

    /** The screen as the step before it starts it, with the ids the home page looked up. */
    private static Activity open(Class<? extends Activity> screen, Intent extras) {
        // The copied intent keeps the caller's extras. It then gets the target class and the
        // student and activity ids that the home page would have passed.
        Intent intent = new Intent(extras).setClassName(RuntimeEnvironment.getApplication(), screen.getName())
                .putExtra("studentUUId", "STU0001").putExtra("activityUUId", "ACT01");
        // The cache holds the same activity id as the extra, since the screens read it from either
        // place.
        UserInfoCache.getInstance().setActivityUUid("ACT01");
        // setup runs the screen's create, start and resume steps, so its first requests begin
        // here.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, so the main looper is given one second to bind
        // the rows that come into view.
        settle(1);
    }

    private static Intent nextStartedPeek(Activity activity) {
        // Unlike nextStarted, peeking does not remove the intent, which makes it usable inside
        // waits.
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    }

    private static String query(String request, String name) {
        // query takes the first request line that holds name followed by "=".
        int at = request.indexOf(name + "=");
        // The value ends at the first comma, brace, ampersand or whitespace. For example,
        // "stuCode=S20240001&x=1" gives "S20240001".
        return request.substring(at + name.length() + 1).split("[,}&\\s]")[0];
    }
}
