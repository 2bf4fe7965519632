/*
 * Tests the online-exam flow: the home icon signs into the exam service and opens the exam list,
 * and the rows react to each exam's state. The exam screens show the paper, post each choice and
 * hand in the sheet when time runs out, while a server error code for a sheet already handed in is
 * shown as a toast. The answering tests skip sign-in by putting the exam URL and token straight
 * into UserInfoCache. Two helpers find a list row or a choice cell by its text.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import net.obbelor.boedupar.activity.ExamActivity;
import net.obbelor.boedupar.activity.ExamDetailActivity;
import net.obbelor.boedupar.activity.ExamQuestionActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 11, online exam: signing into the exam service, the exam list, answering. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest extends ReportJobsTestBase {

    @Test
    public void theHomeIconSignsIntoTheExamServiceAndListsTheExamsWithTheirState() {
        // The second host names the exam service. With exam.d.example the sign-in succeeds, and
        // with exam.none.example (next test) it fails.
        signedIn("yun.d.example:8080", "exam.d.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("在线考试"));
        tapRow(icons, "在线考试");
        // peekNextStartedActivity waits without taking the intent, so nextStarted can still take
        // it for the check.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ExamActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // A successful sign-in leaves the service's token in UserInfoCache, and ExamActivity is
        // then built without an intent.
        assertEquals("exam-token-S1", UserInfoCache.getInstance().getExamToken());

        ExamActivity exams = Robolectric.buildActivity(ExamActivity.class).setup().get();
        ListView list = (ListView) exams.findViewById(R.id.exam_list);
        waitFor(() -> texts(list).contains("正在考试"));
        // Row 2 is the exam that has not started yet. Its view is built from the adapter so it can
        // be clicked even if the list has not laid it out.
        View later = list.getAdapter().getView(2, null, list);
        assertTrue(texts(list).toString(), texts(list).contains("已结束") && texts(later).contains("未开始"));
        assertEquals("三年级期末在线考试", ((TextView) exams.findViewById(R.id.exam_name)).getText().toString());
        clickRowWith(list, "已结束");
        assertEquals("考试已结束", ShadowToast.getTextOfLatestToast());
        later.performClick();
        assertEquals("考试还未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSignInIsToldAndOpensNothing() {
        signedIn("yun.d.example:8080", "exam.none.example");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("在线考试"));
        tapRow(icons, "在线考试");
        waitFor(() -> "网络请求异常".equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in shows only the toast: no activity is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void takingAnExamShowsThePaperAndPostsEachChoice() {
        signedIn("yun.d.example:8080", "exam.d.example");
        // The URL and token are set by hand, so this test reaches the exam without the home
        // screen's sign-in.
        UserInfoCache.getInstance().setExamUrl("http://exam.d.example/OMS/service/mobile/ExamingService.svc/");
        UserInfoCache.getInstance().setExamToken("exam-token-S1");
        ExamActivity exams = Robolectric.buildActivity(ExamActivity.class).setup().get();
        ListView list = (ListView) exams.findViewById(R.id.exam_list);
        waitFor(() -> texts(list).contains("正在考试"));
        clickRowWith(list, "正在考试");
        // The notice dialog opens after the row click. Clicking its tv_delete view is what starts
        // ExamDetailActivity.
        settle(1);
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.getWindow().findViewById(R.id.tv_delete).performClick();
        Intent open = nextStarted(exams);
        assertEquals(ExamDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("E1", open.getStringExtra("exam_testcode"));

        ExamDetailActivity exam = Robolectric.buildActivity(ExamDetailActivity.class, open).setup().get();
        // The paper image E1-1.png must have been fetched with status 200 before the questions are
        // opened.
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("exam.d.example/OMS/papers/E1-1.png -> 200")));
        exam.findViewById(R.id.exam_que).performClick();
        waitFor(() -> texts(exam).contains("1. 3+4=?（单选）"));
        // Once the exam is running, the exam_name view shows the countdown instead of the name.
        assertTrue(((TextView) exam.findViewById(R.id.exam_name)).getText().toString().startsWith("倒计时 "));

        View choiceB = choice((ViewGroup) exam.findViewById(R.id.que_listview), "B");
        choiceB.performClick();
        // the server's "1" marks the choice as picked
        waitFor(() -> ((TextView) choice((ViewGroup) exam.findViewById(R.id.que_listview), "B")
                .findViewById(R.id.exam_obj_info)).getCurrentTextColor() == 0xffffffff);
        // request(...) returns the logged line for ObjectiveQuestion, which must be a POST naming
        // answer B, major question 1 and exam E1.
        String sent = request("ObjectiveQuestion");
        assertTrue(sent, sent.startsWith("POST ") && sent.contains("\"Answer\":\"B\"") && sent.contains("\"MajorQuestionID\":1")
                && sent.contains("\"TestCode\":\"E1\""));

        // a written answer's empty slot asks for a photo: from the album here
        shadowOf(exam.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        exam.findViewById(R.id.image_listview).findViewById(R.id.image).performClick();
        settle(1);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = nextStarted(exam);
        assertEquals(net.obbelor.boedupar.activity.ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album is asked for exactly one picture, one for the slot tapped.
        assertEquals(1, album.getIntExtra("select_image_count", 0));
    }

    @Test
    public void whenTheTimeIsUpTheSheetIsHandedInAndTheExamCloses() {
        signedIn("yun.d.example:8080", "exam.d.example");
        UserInfoCache.getInstance().setExamUrl("http://exam.d.example/OMS/service/mobile/ExamingService.svc/");
        UserInfoCache.getInstance().setExamToken("exam-token-S1");
        // the screen counts down from the wall clock to the end time; the looper's clock runs the countdown
        String end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(System.currentTimeMillis() + 3 * 60000L));
        ExamDetailActivity exam = Robolectric.buildActivity(ExamDetailActivity.class, new Intent().putExtra("exam_testcode", "E1")
                .putExtra("exam_kemu", "数学").putExtra("exam_endtime", end)).setup().get();
        // the questions show once the paper has come
        waitFor(() -> {
            exam.findViewById(R.id.exam_que).performClick();
            return texts(exam).contains("1. 3+4=?（单选）");
        });

        // Advancing the main looper's clock by four minutes runs the countdown past the end
        // without waiting in real time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(4));
        waitFor(exam::isFinishing);
        // The key includes " {" so it matches the sheet's POST line with its JSON body, and "->
        // 200" is the response status the log records.
        String sheet = request("ExamingService.svc/Questions {");
        assertTrue(sheet, sheet.startsWith("POST ") && sheet.contains("\"TestCode\":\"E1\"") && sheet.contains("-> 200"));
        assertEquals("提交答题卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSheetAlreadyHandedInIsToldByTheServersErrorCode() {
        signedIn("yun.d.example:8080", "exam.d.example");
        UserInfoCache.getInstance().setExamUrl("http://exam.d.example/OMS/service/mobile/ExamingService.svc/");
        UserInfoCache.getInstance().setExamToken("exam-token-S1");
        // Exam E9 ends far in the future, so the toast can only come from the server's error code
        // on loading, not from the countdown.
        Robolectric.buildActivity(ExamDetailActivity.class, new Intent().putExtra("exam_testcode", "E9")
                .putExtra("exam_kemu", "数学").putExtra("exam_endtime", "2099-12-31 23:00")).setup();
        waitFor(() -> "本次考试已交卷".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOlderExamScreenHandsInTheChosenAnswers() {
        signedIn("yun.d.example:8080", "exam.d.example");
        UserInfoCache.getInstance().setExamUrl("http://exam.d.example/OMS/service/mobile/ExamingService.svc/");
        UserInfoCache.getInstance().setExamToken("exam-token-S1");
        ExamQuestionActivity exam = Robolectric.buildActivity(ExamQuestionActivity.class, new Intent().putExtra("exam_testcode", "E1")
                .putExtra("exam_endtime", "2099-12-31 23:00")).setup().get();
        waitFor(() -> ((ListView) exam.findViewById(R.id.que_listview)).getAdapter() != null);
        exam.findViewById(R.id.exam_que).performClick();
        // Objective questions are shown after exam_que is clicked, once the adapter exists.
        waitFor(() -> texts(exam).contains("1. 3+4=?（单选）"));
        choice((ViewGroup) exam.findViewById(R.id.que_listview), "B").performClick();
        waitFor(() -> ((TextView) choice((ViewGroup) exam.findViewById(R.id.que_listview), "B")
                .findViewById(R.id.exam_obj_info)).getCurrentTextColor() == 0xffffffff);
        // On this older screen btn_exam hands in the sheet. The chosen answers go together in one
        // Questions request, each as an Answer with its MajorQuestionID.
        exam.findViewById(R.id.btn_exam).performClick();
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("ExamingService.svc/Questions {")));
        String sheet = request("ExamingService.svc/Questions {");
        assertTrue(sheet, sheet.contains("{\"Answer\":\"B\",\"MajorQuestionID\":1}") && sheet.contains("\"TestCode\":\"E1\""));
    }

    private static void clickRowWith(ListView list, String text) {
        // Only the list's attached children are searched, so the row must be on screen. The first
        // match is clicked, and a miss throws with every text shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** The first choice cell showing the text, inside the objective questions' grids. */
    private static View choice(ViewGroup group, String text) {
        // Searches depth-first in child order. A view matches only when its direct parent is a
        // GridView, so the same text elsewhere, such as in a question stem, is not chosen. Null
        // means no cell was found, and the callers then fail on the null.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getParent() instanceof GridView && texts(child).contains(text)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = choice((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
