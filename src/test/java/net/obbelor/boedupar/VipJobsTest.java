/*
 * Drives the VIP membership screens under Robolectric, using the sign-in, server and wait helpers
 * of ReportJobsTestBase. It covers the My tab's way into the plans, the plan list and its
 * must-pick rule, payment through Alipay and WeChat, both result screens, the two agreements and
 * the VIP report screens. Every payment test starts from payScreen, which signs in as a
 * non-member, opens the payment screen for a plan code and accepts the agreement dialog first. The
 * pay SDK answers are static, so the After method puts back the cancelling answers after each
 * test; a test that wants a paid answer sets it before it opens the screen.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.OpenVipActivity;
import net.obbelor.boedupar.activity.PaymentProtocolActivity;
import net.obbelor.boedupar.activity.VipAgreementActivity;
import net.obbelor.boedupar.activity.SubjectGridActivity;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.VipReportActivity;
import net.obbelor.boedupar.activity.VipReportsActivity;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 8, VIP membership: plans, paying through the billing stand-ins, the result, agreements, VIP reports. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest extends ReportJobsTestBase {

    @After
    public void unpaidAgain() {
        // Resetting here keeps a paid answer set by one test from leaking into the next, so a test
        // that sets nothing gets the cancel path, where the screen toasts 取消支付.
        PayTask.setResultStatusForTest("6001");
        WXAPIFactory.setPayAnswerForTest(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    @Test
    public void theMyTabOpensThePlansAndAChosenPlanGoesToPayment() {
        signedIn("", "");
        // Payable 1 makes the school take payment, so the My tab shows its VIP entry; the next
        // test sets 0 and finds that entry gone.
        UserInfoCache.getInstance().setPayable(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_title);
        // The tab row's last child is the My tab, and settling for one second lets its fragment
        // attach before fragmentmy_vip is looked up.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        settle(1);
        main.findViewById(R.id.fragmentmy_vip).performClick();
        Intent open = nextStarted(main);
        assertEquals(OpenVipActivity.class.getName(), open.getComponent().getClassName());

        OpenVipActivity plans = Robolectric.buildActivity(OpenVipActivity.class, open).setup().get();
        // Buying before a row is picked only toasts the choose-a-plan message and starts nothing.
        plans.findViewById(R.id.btn_buy).performClick();
        assertEquals("请选择VIP套餐类型", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) plans.findViewById(R.id.yuejuan_vip_listview);
        // The full-year row carries plan code 3, which reaches the payment screen as the PayCode
        // string extra.
        clickRow(list, "购买全年VIP服务");
        plans.findViewById(R.id.btn_buy).performClick();
        Intent pay = nextStarted(plans);
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("PayCode"));
    }

    @Test
    public void theVipEntryAndThePlansFollowTheSchoolAndTheMembership() {
        signedIn("", "");
        // With payable 0 and membership flase, the My tab hides the VIP entry (GONE).
        UserInfoCache.getInstance().setPayable(0);
        UserInfoCache.getInstance().setVipMember("flase");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_title);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        settle(1);
        assertEquals(View.GONE, main.findViewById(R.id.fragmentmy_vip).getVisibility());

        // As member ture, the plans screen opened with myContrl 2 hides the buy button and shows
        // the crown instead.
        UserInfoCache.getInstance().setVipMember("ture");
        OpenVipActivity plans = Robolectric.buildActivity(OpenVipActivity.class,
                new Intent().putExtra("myContrl", "2").putExtra("activity_params", 0)).setup().get();
        assertTrue(!plans.findViewById(R.id.btn_buy).isShown());
        assertTrue(plans.findViewById(R.id.openvip_crown).isShown());
    }

    @Test
    public void payingWithAlipayOrdersThePlanAndTheUnpaidAnswerLeavesTheUserWithoutVip() {
        VipPayActivity pay = payScreen("2");
        pay.findViewById(R.id.vip_pay).performClick();
        // The pay task answers off the main thread, so this polls; under the reset answer the
        // result is the cancel toast.
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        String sent = request("stu/order/order");
        // The order goes out before payment: a POST to stu/order/order with the plan as productId
        // and channel 2 for Alipay.
        assertTrue(sent, sent.startsWith("POST http://www.homework-site.example/stu/order/order")
                && sent.contains("productId=2") && sent.contains("channel=2"));
        // After a cancelled answer the membership is not ture, and no result screen starts.
        assertNotEquals("ture", UserInfoCache.getInstance().getVipMember());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaidAlipayAnswerMakesTheUserVipAndShowsTheResult() {
        // This is set before the screen opens so the pay task answers paid; the After method
        // undoes it.
        PayTask.setResultStatusForTest("9000");
        VipPayActivity pay = payScreen("1");
        pay.findViewById(R.id.vip_pay).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ture", UserInfoCache.getInstance().getVipMember());
        // A paid Alipay answer opens WXPayEntryActivity, the same result screen the WeChat path
        // uses.
        Intent result = nextStarted(pay);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void weChatOrdersOnChannelOneAndARefusedOrderShowsTheServersMessage() {
        VipPayActivity pay = payScreen("2");
        // Picking WeChat switches the order to channel 1; the test only waits for that request
        // line, not for a WeChat answer.
        pay.findViewById(R.id.vip_pay_wx).performClick();
        pay.findViewById(R.id.vip_pay).performClick();
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("stu/order/order") && line.contains("channel=1")));

        // The test expects an order made with this token to be refused, with the server's message
        // shown after the 订单创建失败 prefix.
        UserInfoCache.getInstance().setToken("expired-token");
        pay.findViewById(R.id.vip_pay_zfb).performClick();
        pay.findViewById(R.id.vip_pay).performClick();
        waitFor(() -> "订单创建失败：套餐已下架".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWeChatResultScreenShowsACancelledPayment() {
        signedIn("", "");
        // Built with no intent while the cancel answer is set, the WeChat result screen toasts the
        // cancel and shows the failure texts.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(result).toString(), texts(result).contains("支付失败") && texts(result).contains("支付未完成"));
        Robolectric.buildActivity(net.obbelor.boedupar.activity.ZFBPayEntryActivity.class).setup();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // Two toasts in all across both result screens, the latest again being the cancel text.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theAgreementsShowTheirTexts() {
        VipPayActivity pay = payScreen("1");
        // The right-hand title action opens the VIP agreement, whose shown text must include
        // AppConsts.vipxy.
        pay.findViewById(R.id.common_rightaction).performClick();
        Intent agreement = nextStarted(pay);
        assertEquals(VipAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        VipAgreementActivity shown = Robolectric.buildActivity(VipAgreementActivity.class, agreement).setup().get();
        assertTrue(texts(shown).contains(AppConsts.vipxy));

        PaymentProtocolActivity protocol = Robolectric.buildActivity(PaymentProtocolActivity.class).setup().get();
        assertTrue(texts(protocol).toString(), texts(protocol).contains("支付协议")
                && texts(protocol).contains(protocol.getString(R.string.payment_protocol_text)));
    }

    @Test
    public void theVipReportShowsOneTabASubjectAndTheTotalScores() {
        signedIn("", "");
        UserInfoCache.getInstance().setToken("tok1");
        VipReportsActivity report = Robolectric.buildActivity(VipReportsActivity.class,
                new Intent().putExtra("activity_params", 0).putExtra("activity_params1", "T2")).setup().get();
        // The total-score view can be null until the report's data arrives, so the condition
        // checks for null before it reads 185.
        waitFor(() -> report.findViewById(R.id.vip_total_stuscore) != null
                && "185".equals(((TextView) report.findViewById(R.id.vip_total_stuscore)).getText().toString()));
        assertTrue(report.findViewById(R.id.vip_total_stuscore).isShown());
        assertTrue(texts(report).toString(), texts(report).contains("总评") && texts(report).contains("数学"));
        // Both report requests carry the exam code T2 that came in as activity_params1.
        assertTrue(request("00010051").contains("T2"));
        assertTrue(request("00010160").contains("T2"));
    }

    /**
     * Opens the payment screen as a signed-in non-member for the plan code and exam T2. Opening it
     * shows an agreement dialog whose tip mentions 协议, and btn_intent must be clicked before the
     * pay buttons are used.
     */
    private VipPayActivity payScreen(String plan) {
        signedIn("", "");
        UserInfoCache.getInstance().setToken("tok1");
        UserInfoCache.getInstance().setVipMember("flase");
        VipPayActivity pay = Robolectric.buildActivity(VipPayActivity.class,
                new Intent().putExtra("PayCode", plan).putExtra("activity_params1", "T2")).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.getWindow().findViewById(R.id.tip_content)).getText().toString().contains("协议"));
        agreement.getWindow().findViewById(R.id.btn_intent).performClick();
        return pay;
    }

    /**
     * Clicks the first child row whose texts contain the text, using the row's own click rather
     * than the list's item click. Only rows that already exist as child views are searched, and a
     * missing row fails with the texts that are shown.
     */
    private static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    @Test
    public void aSubjectOfTheExamOpensItsReport() {
        signedIn("", "");
        // activity_params is the exam code and activity_params1 its name; the name comes back in
        // the report title together with the subject.
        Intent exam = new Intent().putExtra("activity_params", "T2024B").putExtra("activity_params1", "2024春季期末考试");
        SubjectGridActivity grid = Robolectric.buildActivity(SubjectGridActivity.class, exam).setup().get();
        ViewGroup subjects = (ViewGroup) grid.findViewById(R.id.subject_gridlayout);
        // The grid fills after the network answers; the subject 数学 sits at child index 1.
        waitFor(() -> subjects.getChildCount() == 2);
        assertEquals("数学", ((TextView) subjects.getChildAt(1)).getText().toString());

        subjects.getChildAt(1).performClick();
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent open = nextStarted(grid);
        assertEquals(VipReportActivity.class.getName(), open.getComponent().getClassName());
        VipReportActivity report = Robolectric.buildActivity(VipReportActivity.class, open).setup().get();
        // The score line reads score over full marks, 92 of 100, from the report data.
        assertEquals("得分：92/100", ((TextView) report.findViewById(R.id.vip_report_score)).getText().toString());
        assertTrue(texts(report).toString(), texts(report).contains("2024春季期末考试 数学"));
    }
}
