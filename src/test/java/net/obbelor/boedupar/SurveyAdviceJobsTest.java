/*
 * Exercises the survey and suggestion screens: the survey list, two survey detail screens, the
 * one-question-at-a-time questionnaire, sending a suggestion with a picture, and reading past
 * suggestions. Each screen is built under Robolectric, driven by clicks or raw touch events, and
 * judged by the toasts it raises and the request bodies read back through sent. surveyTapped
 * builds the list screen and captures the intent that a row tap starts. survey and
 * questionnaireDetail reuse that intent, so each detail screen gets the extras the list hands it.
 * option and collect walk a topic row's view tree to find a checkbox by its label.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.activity.AdviceActivity;
import net.obbelor.boedupar.activity.AdviceDetailsActivity;
import net.obbelor.boedupar.activity.AdviceListDetailActivity;
import net.obbelor.boedupar.activity.QuestionnaireDetailsActivity;
import net.obbelor.boedupar.activity.WJDCActivity;
import net.obbelor.boedupar.activity.WJDCDetailActivity;
import net.obbelor.boedupar.activity.WJQuestionListActivity;
import net.obbelor.boedupar.bean.QuestionList;
import net.obbelor.boedupar.control.AdviceListControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.AdviceItem;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Area 16: the survey list and answering a survey; sending a suggestion and reading the past ones. */
@RunWith(RobolectricTestRunner.class)
public class SurveyAdviceJobsTest extends YunScreensTestBase {

    @Test
    public void j16_1_theSurveyListShowsTheSurveysAndOpensOne() {
        WJDCActivity screen = Robolectric.buildActivity(WJDCActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.tzgg_list)).getRefreshableView();
        // The first page must hold three surveys.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The first page is asked for with quesid set to -1, not an item id.
        assertTrue(sent("bussinessCode=00010032").get(0).contains("\"quesid\":\"-1\""));
        // An answered survey's row shows the answered label and who published it.
        assertTrue(texts(row(list, "春游意向调查")).containsAll(Arrays.asList("已作答", "发布人：三年级组")));

        tapRow(list, "家长满意度调查");
        Intent detail = nextStarted(screen);
        assertEquals(QuestionnaireDetailsActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void j16_2_answeringASurveyNeedsEveryQuestionThenSendsTheTickedOptions() {
        QuestionnaireDetailsActivity screen = survey("家长满意度调查");
        ListView topics = (ListView) screen.findViewById(R.id.quesdetails_list);
        // Two topics: one single choice, and one multiple choice limited to two options.
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
        // Submit is the title bar's right action, shown only for an unanswered survey (compare
        // anAnsweredSurveyOffersNoSubmit).
        View submit = screen.findViewById(R.id.common_rightaction);
        assertEquals(View.VISIBLE, submit.getVisibility());

        option(row(topics, "【单选】您对学校伙食是否满意？"), "A、满意").performClick();
        // With only the first topic answered, the toast names the first unanswered topic, number
        // 2.
        submit.performClick();
        assertEquals("第2题尚未作答，无法提交", ShadowToast.getTextOfLatestToast());

        option(row(topics, "【多选，最多选2项】您希望增加哪些课外活动？"), "B、艺术").performClick();
        option(row(topics, "【多选，最多选2项】您希望增加哪些课外活动？"), "C、科技").performClick();
        submit.performClick();
        waitFor(screen::isFinishing);
        String request = sent("bussinessCode=00010074").get(0);
        // Each topic is sent as an object whose option1, option2 and so on are "1" when ticked and
        // null otherwise; topic 102 with B and C ticked gives option2 and option3 as "1".
        assertTrue(request, request.contains("{\"questionid\":\"101\",\"option1\":\"1\",\"option2\":null,\"option3\":null,")
                && request.contains("{\"questionid\":\"102\",\"option1\":null,\"option2\":\"1\",\"option3\":\"1\",\"option4\":null,"));
    }

    @Test
    public void anAnsweredSurveyOffersNoSubmit() {
        QuestionnaireDetailsActivity screen = survey("春游意向调查");
        // An answered survey hides submit and shows the answered label instead.
        assertFalse(texts(screen).contains("提交"));
        assertTrue(texts(screen).contains("已作答"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j16_3_aSuggestionGoesToTheChosenReceiver() {
        AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        settle(1);
        // The receiver comes from the staff request; settling before and after the wait lets the
        // request go out and its answer fill the screen.
        waitFor(() -> !sent("staffBase/show").isEmpty());
        settle(1);
        View submit = screen.findViewById(R.id.advicesug_submit);
        // Empty content is refused before anything is sent.
        submit.performClick();
        assertEquals("请填写建议的详细内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.advicesug_content)).setText("希望多组织亲子活动");
        // The picture is picked through the first image slot and the dialog's pick-photo button.
        pickAPicture(screen, () -> {
            ((ViewGroup) screen.findViewById(R.id.scrollview_linnear)).getChildAt(0).performClick();
            latestDialog().findViewById(R.id.btn_pick_photo).performClick();
        });
        // The teacher button chooses the receiver whose name, uuid and type appear in the request.
        screen.findViewById(R.id.advice_taecher).performClick();
        submit.performClick();
        waitFor(() -> "新增家长建议成功".equals(ShadowToast.getTextOfLatestToast()));
        String request = sent("messageRecord/add").get(0);
        // The sent fields carry the student and org from the cache, the chosen receiver, anonymity
        // 0 and the attached file.
        assertTrue(request, request.contains("{userUuid=STU0001, userName=测试学生, orgUuid=ORG0001, receiverName=张校长, "
                + "receiverUuid=TEA02, receiverType=1, proposalMessage=希望多组织亲子活动, anonymousness=0, file=<file "));
        // A successful send clears the content box.
        assertEquals("", ((EditText) screen.findViewById(R.id.advicesug_content)).getText().toString());
    }

    @Test
    public void aReceiverWithoutANameIsRefused() {
        // This student's staff lookup yields a receiver without a name.
        UserInfoCache.getInstance().setStudent_ID("STU0002");
        AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        waitFor(() -> !sent("staffBase/show").isEmpty());
        settle(1);
        ((EditText) screen.findViewById(R.id.advicesug_content)).setText("希望多组织亲子活动");
        screen.findViewById(R.id.advicesug_submit).performClick();
        // The refusal happens on the device, so no add request is sent.
        assertEquals("未查询到接收的教师信息", ShadowToast.getTextOfLatestToast());
        assertTrue(sent("messageRecord/add").isEmpty());
    }

    @Test
    public void j16_4_myPastSuggestionsShowTheirStateAndTheReply() {
        AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // The second tab lists the student's own suggestions.
        screen.findViewById(R.id.rb_advice_info2).performClick();
        settle(1);
        ListView list = (ListView) screen.findViewById(R.id.advice__list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A suggestion with no reply shows its state label.
        assertTrue(texts(row(list, "建议增加课后托管时间")).contains("未回复"));

        // The replied row opens a detail screen that loads the reply and shows the suggestion's
        // number.
        row(list, "已回复").performClick();
        Intent intent = nextStarted(screen);
        assertEquals(AdviceListDetailActivity.class.getName(), intent.getComponent().getClassName());
        AdviceListDetailActivity detail = Robolectric.buildActivity(AdviceListDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail).contains("感谢建议，下周起每天安排两位老师在校门口引导。"));
        assertTrue(texts(detail).toString(), texts(detail).contains("JY0001"));
    }

    @Test
    public void theQuestionnaireDetailScreenSendsOneAnswerPerTopic() {
        WJDCDetailActivity screen = questionnaireDetail();
        View submit = screen.findViewById(R.id.common_rightaction);
        // This screen finds options by their label text; answering only the first topic leaves the
        // second unanswered.
        withText(screen.getWindow().getDecorView(), "B 一般").get(0).performClick();
        submit.performClick();
        assertEquals("还有题目未作答，无法提交", ShadowToast.getTextOfLatestToast());

        withText(screen.getWindow().getDecorView(), "A 体育").get(0).performClick();
        withText(screen.getWindow().getDecorView(), "C 科技").get(0).performClick();
        submit.performClick();
        waitFor(screen::isFinishing);
        String request = sent("bussinessCode=00010074").get(0);
        // Same option encoding as the other detail screen: "1" for ticked, null for untouched.
        assertTrue(request, request.contains("{\"questionid\":\"101\",\"option1\":null,\"option2\":\"1\",\"option3\":null,")
                && request.contains("{\"questionid\":\"102\",\"option1\":\"1\",\"option2\":null,\"option3\":\"1\","));
    }

    @Test
    public void untickingOneOfTwoOptionsStillCountsTheTopicAsAnswered() {
        WJDCDetailActivity screen = questionnaireDetail();
        withText(screen.getWindow().getDecorView(), "A 满意").get(0).performClick();
        withText(screen.getWindow().getDecorView(), "A 体育").get(0).performClick();
        withText(screen.getWindow().getDecorView(), "C 科技").get(0).performClick();
        // Ticking C twice unticks it, so only A stays ticked on the second topic.
        withText(screen.getWindow().getDecorView(), "C 科技").get(0).performClick();
        screen.findViewById(R.id.common_rightaction).performClick();
        waitFor(screen::isFinishing);
        String request = sent("bussinessCode=00010074").get(0);
        // The topic still counts as answered, and the unticked option is sent as an empty string,
        // not null like an option never touched.
        assertTrue(request, request.contains("{\"questionid\":\"102\",\"option1\":\"1\",\"option2\":null,\"option3\":\"\","));
    }

    @Test
    public void theOneQuestionAtATimeScreenNeedsAnAnswerThenSubmitsThemAll() {
        WJQuestionListActivity screen = oneQuestionAtATime();
        ListView answers = (ListView) screen.findViewById(R.id.wj_answer_list);
        // Next with no choice made is refused.
        screen.findViewById(R.id.que_next).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());

        // The single-choice answer lets next move to the second question.
        row(answers, "半小时到一小时").performClick();
        screen.findViewById(R.id.que_next).performClick();
        assertTrue(texts(screen).contains("题目：希望学校开设哪些社团？(多选，最多选2个)"));
        row(answers, "书法").performClick();
        row(answers, "编程").performClick();
        screen.findViewById(R.id.que_next).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // All answers go in one request at the end: answerId numbers the questions from 1, and
        // each answer joins the chosen options' 1-based positions with commas, so the first and
        // third options give "1,3".
        assertTrue(sent("submitContentInfo").get(0).contains(
                "{\"questionUuid\":\"Q1\",\"uuid\":\"STU0001\",\"answerList\":[{\"answerId\":1,\"answer\":\"2\"},{\"answerId\":2,\"answer\":\"1,3\"}]}"));
    }

    @Test
    public void anAnsweredMultipleChoiceShownAgainTicksExactlyItsOptions() {
        WJQuestionListActivity screen = oneQuestionAtATime();
        ListView answers = (ListView) screen.findViewById(R.id.wj_answer_list);
        row(answers, "半小时到一小时").performClick();
        screen.findViewById(R.id.que_next).performClick();
        row(answers, "围棋").performClick();
        row(answers, "编程").performClick();
        // Going back and then forward again must restore the earlier ticks.
        screen.findViewById(R.id.que_last).performClick();
        assertTrue(texts(screen).contains("题目：孩子每天课外阅读多久？(单选)"));
        screen.findViewById(R.id.que_next).performClick();
        assertTrue(texts(screen).contains("题目：希望学校开设哪些社团？(多选，最多选2个)"));
        List<String> ticked = new ArrayList<>();
        for (String option : Arrays.asList("书法", "围棋", "编程")) {
            // A ticked option is drawn in white text, and that colour is the only tick state the
            // test reads.
            if (withText(row(answers, option), option).get(0).getCurrentTextColor() == Color.WHITE) {
                ticked.add(option);
            }
        }
        assertEquals(Arrays.asList("围棋", "编程"), ticked);
    }

    @Test
    public void pullingUpTheSuggestionListAsksForThePageAfterTheLastOneShown() {
        // A bare host activity holds a pull-to-refresh list under the id that AdviceListControl
        // looks up, so the control runs without its usual screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PullToRefreshListView pull = new PullToRefreshListView(host);
        pull.setId(R.id.single_p2rlistview);
        FrameLayout root = new FrameLayout(host);
        root.addView(pull);
        host.setContentView(root);
        new AdviceListControl().initRootView(root, host);
        ListView list = pull.getRefreshableView();
        // the list's own header row comes before the two suggestions
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The first page is asked for with sugid -1.
        assertTrue(sent("bussinessCode=00010125").get(0).contains("\"sugid\":\"-1\""));

        // The list needs a real size and layout before touch events can scroll it.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 2000);
        long t = SystemClock.uptimeMillis();
        // Dragging from y 1500 up to 300 pulls the list past its end, which asks for the next
        // page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 1400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 300, 0));
        waitFor(() -> sent("bussinessCode=00010125").size() == 2);
        String request = sent("bussinessCode=00010125").get(1);
        // The second page request names the id of the last suggestion shown, 57.
        assertTrue(request, request.contains("\"sugid\":\"57\""));
    }

    @Test
    public void aSuggestionOfTheOlderListShowsItsAuthorUnlessAnonymous() {
        // isIncognito 1 must show the author as anonymous in place of the real name.
        AdviceItem item = new Gson().fromJson("{\"sugtitle\":\"关于午休\",\"sugcontent\":\"希望午休时间长一些\","
                + "\"realName\":\"测试家长\",\"createtime\":\"2026-12-01 12:00\",\"isIncognito\":1}", AdviceItem.class);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AdviceDetailsActivity.class.getName())
                .putExtra("activity_params", item);
        List<String> shown = texts(Robolectric.buildActivity(AdviceDetailsActivity.class, intent).setup().get());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("关于午休", "提出人：匿名", "提交时间：2026-12-01 12:00",
                "希望午休时间长一些")));
    }

    /** The one-question-at-a-time screen of questionnaire Q1, once its first question's options are shown. */
    private WJQuestionListActivity oneQuestionAtATime() {
        // Only the questionnaire id is given; the screen loads the questions itself.
        QuestionList.DataBean questionnaire = new Gson().fromJson("{\"questionId\":\"Q1\"}", QuestionList.DataBean.class);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), WJQuestionListActivity.class.getName())
                .putExtra("QuestionList", questionnaire);
        WJQuestionListActivity screen = Robolectric.buildActivity(WJQuestionListActivity.class, intent).setup().get();
        ListView answers = (ListView) screen.findViewById(R.id.wj_answer_list);
        // The first question's three options must be listed before the screen is returned.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 3);
        return screen;
    }

    /** The questionnaire detail screen for the tapped survey, once its topics are shown. */
    private WJDCDetailActivity questionnaireDetail() {
        // Copies the tapped survey's intent and points it at the other detail screen.
        Intent intent = new Intent(surveyTapped("家长满意度调查"))
                .setClassName(RuntimeEnvironment.getApplication(), WJDCDetailActivity.class.getName());
        WJDCDetailActivity screen = Robolectric.buildActivity(WJDCDetailActivity.class, intent).setup().get();
        // Waits until an option label of the second topic is shown.
        waitFor(() -> !withText(screen.getWindow().getDecorView(), "C 科技").isEmpty());
        return screen;
    }

    private QuestionnaireDetailsActivity survey(String title) {
        return Robolectric.buildActivity(QuestionnaireDetailsActivity.class, surveyTapped(title)).setup().get();
    }

    /** The survey row's tap, as the list hands it to the detail screen. */
    private Intent surveyTapped(String title) {
        WJDCActivity list = Robolectric.buildActivity(WJDCActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.tzgg_list)).getRefreshableView();
        // The list's first page must hold three surveys before a row can be tapped.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        tapRow(rows, title);
        return nextStarted(list);
    }

    /**
     * Collects every checkbox under the topic and returns the first whose label matches exactly;
     * if none matches, fails and lists the texts present.
     */
    private static CheckBox option(View topic, String text) {
        List<View> found = new java.util.ArrayList<>();
        collect(topic, found);
        for (View view : found) {
            if (((CheckBox) view).getText().toString().equals(text)) {
                return (CheckBox) view;
            }
        }
        throw new AssertionError(text + " not among " + texts(topic));
    }

    /**
     * Walks the tree depth first: a CheckBox is added and not searched further, and any other
     * group is searched child by child.
     */
    private static void collect(View view, List<View> out) {
        if (view instanceof CheckBox) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
