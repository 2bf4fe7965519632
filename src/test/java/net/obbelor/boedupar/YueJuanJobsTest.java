/*
 * Covers the cloud-marking report screens: the report card opened from the home icon grid, the
 * history picker that reloads the card with an earlier exam, the member diagnosis report, the plan
 * dialog for non-members, the answer-sheet photos, the error book and the item scores. Most tests
 * start from reportCard, which sets up a cloud-marking school through cloudMarkingSchool and opens
 * the card with one school year. It waits for the total 270 so that later clicks find loaded data.
 * Membership and the payable flag are the two switches that decide whether the report buttons open
 * screens, show plans or only toast.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.YueJuanCJDActivity;
import net.obbelor.boedupar.activity.YueJuanCJDErrorActivity;
import net.obbelor.boedupar.activity.YueJuanCJDErrorDetailActivity;
import net.obbelor.boedupar.activity.YueJuanCourseItemScoreActivity;
import net.obbelor.boedupar.activity.YueJuanTestPhotoShowActivity;
import net.obbelor.boedupar.activity.YueJuanVIPReportActivity;
import net.obbelor.boedupar.activity.YunYueJuanHistoryActivity;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanSchoolYearBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 9, cloud-marking reports: the report card, earlier exams, the VIP diagnosis, answer sheets. */
@RunWith(RobolectricTestRunner.class)
public class YueJuanJobsTest extends ReportJobsTestBase {

    @Test
    public void theReportCardIconOfACloudMarkingSchoolShowsTheLatestExamsScores() {
        cloudMarkingSchool(false, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        // The icon grid fills after a network answer, so the test waits for the 成绩单 label before
        // it taps it.
        waitFor(() -> texts(icons).contains("成绩单"));
        tapRow(icons, "成绩单");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = nextStarted(main);
        assertEquals(YueJuanCJDActivity.class.getName(), open.getComponent().getClassName());

        YueJuanCJDActivity card = Robolectric.buildActivity(YueJuanCJDActivity.class, open).setup().get();
        // Each score shows as label, two spaces, number; the total 270 is 90 + 95 + 85 from the
        // three subjects checked below.
        waitFor(() -> texts(card).contains("总分  270"));
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("期中考试") && shown.contains("语文  90")
                && shown.contains("数学  95") && shown.contains("英语  85"));
        // The exam-list request carries school code T01, student number S1 and school year 2025 as
        // query parameters.
        assertTrue(request("GetTestInfoListByStudent").contains("schoolCode=T01&schoolNumber=S1&schoolYear=2025"));
    }

    @Test
    public void anEarlierExamPickedInTheHistoryReloadsTheReportCard() {
        YueJuanCJDActivity card = reportCard(false, 1);
        // The right-hand title action opens the history of earlier exams.
        card.findViewById(R.id.common_rightaction).performClick();
        Intent history = nextStarted(card);
        assertEquals(YunYueJuanHistoryActivity.class.getName(), history.getComponent().getClassName());

        YunYueJuanHistoryActivity years = Robolectric.buildActivity(YunYueJuanHistoryActivity.class, history).setup().get();
        ExpandableListView list = (ExpandableListView) years.findViewById(R.id.historyReport_listView);
        waitFor(() -> texts(list).contains("第一次月考"));
        tapRow(list, "第一次月考");
        // Picking a row finishes the history screen with result code 100, and the exam's testCode,
        // T1, is in the result intent.
        assertEquals(100, shadowOf(years).getResultCode());
        Intent picked = shadowOf(years).getResultIntent();
        assertEquals("T1", picked.getStringExtra("testCode"));

        // Handing the result back to the card makes it request the score report for T1 and then
        // show that exam's name.
        shadowOf(card).receiveResult(history, 100, picked);
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("GetStudentScoreReport?testCode=T1")));
        waitFor(() -> texts(card).contains("第一次月考"));
    }

    @Test
    public void aMemberOpensTheDiagnosisReportWithOneTabACourse() {
        YueJuanCJDActivity card = reportCard(true, 1);
        card.findViewById(R.id.cjd_v1_createreport).performClick();
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        Intent open = nextStarted(card);
        assertEquals(YueJuanVIPReportActivity.class.getName(), open.getComponent().getClassName());

        YueJuanVIPReportActivity report = Robolectric.buildActivity(YueJuanVIPReportActivity.class, open).setup().get();
        // The student name arrives with the network answer, so once it matches, the report's other
        // texts are loaded too.
        waitFor(() -> "李明".equals(((TextView) report.findViewById(R.id.vip_username)).getText().toString()));
        List<String> shown = texts(report);
        assertTrue(shown.toString(), shown.contains("总分") && shown.contains("语文") && shown.contains("270.0")
                && shown.contains("85.0%"));
        // The first tab, 总分, is requested as courseCode 0, together with class 302 and school
        // number S1.
        assertTrue(server.log().stream().anyMatch(line -> line.contains("GetSingleCourseTestContrast?testCode=T2&schoolNumber=S1&classNumber=302&courseCode=0")));
    }

    @Test
    public void aNonMemberGetsThePlansOnlyWhereTheSchoolTakesPaymentAndMustPickOne() {
        // Non-member at a school with payable 0: both the report and the error buttons only toast
        // that member payment is not turned on, and nothing starts.
        YueJuanCJDActivity card = reportCard(false, 0);
        card.findViewById(R.id.cjd_v1_createreport).performClick();
        assertEquals("学校未开启会员支付，请联系客服", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.cjd_v1_createError).performClick();
        assertEquals("学校未开启会员支付，请联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());

        // With payable turned on, the same button opens the plan dialog after a one-second settle;
        // buying with no row picked only toasts.
        UserInfoCache.getInstance().setPayable(1);
        card.findViewById(R.id.cjd_v1_createreport).performClick();
        settle(1);
        Dialog plans = ShadowDialog.getLatestDialog();
        plans.getWindow().findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择VIP套餐类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void buyingAPlanFromTheReportCardOpensThePaymentWithThePlanAndTheExam() {
        YueJuanCJDActivity card = reportCard(false, 1);
        card.findViewById(R.id.cjd_v1_createreport).performClick();
        settle(1);
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView list = (ListView) plans.getWindow().findViewById(R.id.yuejuan_vip_listview);
        // Clicks each row that shows the half-year text; that plan goes on as PayCode 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("购买半年VIP服务")) {
                list.getChildAt(i).performClick();
            }
        }
        plans.getWindow().findViewById(R.id.btn_buy).performClick();
        Intent pay = nextStarted(card);
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("PayCode"));
        // The card's exam code T2 goes on to the payment screen as activity_params1.
        assertEquals("T2", pay.getStringExtra("activity_params1"));
    }

    @Test
    public void theAnswerSheetsShowMineThenTheExcellentOnesFromTheMarkingServerAndMineAgain() {
        cloudMarkingSchool(true, 1);
        // Opens the sheets screen directly with the extras it reads: testCode, courseCode,
        // SchoolNumber and courseName.
        Intent open = new Intent().putExtra("testCode", "T2").putExtra("courseCode", "1")
                .putExtra("SchoolNumber", "S1").putExtra("courseName", "语文");
        YueJuanTestPhotoShowActivity sheets = Robolectric.buildActivity(YueJuanTestPhotoShowActivity.class, open).setup().get();
        TextView page = (TextView) sheets.findViewById(R.id.photodetail_page);
        // Page label 1/2 means the student's own sheet has two pages, matching the pager's count
        // of 2.
        waitFor(() -> "1/2".equals(page.getText().toString()));
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) sheets.findViewById(R.id.photo_vp)).getAdapter().getCount());
        // The image is fetched from the marking host yj.test.example that cloudMarkingSchool
        // passes to signedIn, and the server logs its 200 answer.
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("yj.test.example/SASS/paper/mine1.png -> 200")));

        // Switching to the excellent sheets loads a single page; switching back shows 1/2 at once
        // with no wait, so the student's own pages are kept.
        tapRow(sheets, "优秀答卷");
        waitFor(() -> "1/1".equals(page.getText().toString()));
        assertTrue(request("GetExcellentStudentPaperImagePath").contains("testCode=T2&courseCode=1&schoolCode=T01"));

        tapRow(sheets, "我的答卷");
        assertEquals("1/2", page.getText().toString());
    }

    @Test
    public void aMemberOpensTheItemScoresOfACourseAndTheErrorBookCourses() {
        YueJuanCJDActivity card = reportCard(true, 1);
        card.findViewById(R.id.cjd_v1_createError).performClick();
        Intent errors = nextStarted(card);
        assertEquals(YueJuanCJDErrorActivity.class.getName(), errors.getComponent().getClassName());
        YueJuanCJDErrorActivity book = Robolectric.buildActivity(YueJuanCJDErrorActivity.class, errors).setup().get();
        // A time range has to be picked first, and picking it loads the course list.
        tapRow((ListView) book.findViewById(R.id.add_error_list), "最近三个月");
        waitFor(() -> texts(book.findViewById(R.id.error_course_list)).contains("数学"));
        book.findViewById(R.id.btn_error).performClick();
        // Submitting before a course is chosen only toasts 请选择科目.
        assertEquals("请选择科目", ShadowToast.getTextOfLatestToast());
        tapRow((ListView) book.findViewById(R.id.error_course_list), "数学");
        // The top text opens a rate dialog; 40 is picked there and later goes on as the rete
        // extra.
        book.findViewById(R.id.top_textview).performClick();
        settle(1);
        tapRow((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.rate_list), "40");
        book.findViewById(R.id.btn_error).performClick();
        Intent detail = nextStarted(book);
        assertEquals(YueJuanCJDErrorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 数学 goes on as course code 2.
        assertEquals("2", detail.getStringExtra("courseCode"));
        assertEquals("40", detail.getStringExtra("rete"));

        // The card is still alive, so its report button is used again for the second half of the
        // test.
        card.findViewById(R.id.cjd_v1_createreport).performClick();
        waitFor(() -> shadowOf(card).peekNextStartedActivity() != null);
        YueJuanVIPReportActivity report = Robolectric.buildActivity(YueJuanVIPReportActivity.class, nextStarted(card)).setup().get();
        waitFor(() -> texts(report).contains("语文"));
        tapRow(report, "语文");
        // The details view exists only once the 语文 tab has loaded, so the condition checks for
        // null first.
        waitFor(() -> report.findViewById(R.id.vip_details_xtdf) != null
                && report.findViewById(R.id.vip_details_xtdf).isShown());
        report.findViewById(R.id.vip_details_xtdf).performClick();
        Intent items = nextStarted(report);
        assertEquals(YueJuanCourseItemScoreActivity.class.getName(), items.getComponent().getClassName());
        // 语文 goes on as course code 1, together with class 302.
        assertEquals("1", items.getStringExtra("courseCode"));
        assertEquals("302", items.getStringExtra("classNumber"));
        YueJuanCourseItemScoreActivity scores = Robolectric.buildActivity(YueJuanCourseItemScoreActivity.class, items).setup().get();
        waitFor(() -> texts(scores).contains("B"));
        assertTrue(request("GetStudentMinorQuestionScoreList").contains("testCode=T2&courseCode=1&classNumber=302&schoolNumber=S1"));
    }

    /**
     * Sets up the cache as a cloud-marking school: signs in with the campus and marking hosts,
     * sets the sink flag to 1, sets membership as ture or flase, and sets the payable flag. It has
     * to run before a screen opens, because the screens read these values.
     */
    private void cloudMarkingSchool(boolean member, int payable) {
        signedIn("yun.d.example:8080", "yj.test.example");
        UserInfoCache.getInstance().setSinkFlag("1");
        UserInfoCache.getInstance().setVipMember(member ? "ture" : "flase");
        UserInfoCache.getInstance().setPayable(payable);
    }

    /**
     * Opens the report card with a one-entry school-year list (code 2025), built through Gson and
     * passed as the Serializable SchoolYearList extra. It waits for the total 270 so callers act
     * on loaded scores.
     */
    private YueJuanCJDActivity reportCard(boolean member, int payable) {
        cloudMarkingSchool(member, payable);
        YueJuanSchoolYearBean.ResultBean year = new com.google.gson.Gson().fromJson(
                "{\"schoolYear\":\"2025-2026学年\",\"schoolYearCode\":\"2025\"}", YueJuanSchoolYearBean.ResultBean.class);
        List<YueJuanSchoolYearBean.ResultBean> years = new ArrayList<>();
        years.add(year);
        YueJuanCJDActivity card = Robolectric.buildActivity(YueJuanCJDActivity.class,
                new Intent().putExtra("SchoolYearList", (Serializable) years)).setup().get();
        waitFor(() -> texts(card).contains("总分  270"));
        return card;
    }

    /**
     * Searches only the touchable views of the whole window for a TextView whose text equals the
     * text exactly, and clicks the first match. Tabs such as 优秀答卷 and the report's course tabs are
     * found this way, and a missing text fails at once.
     */
    private static void tapRow(Activity activity, String text) {
        for (android.view.View v : android.view.View.class.cast(activity.getWindow().getDecorView())
                .getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown");
    }
}
