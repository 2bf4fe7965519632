/*
 * Walks the screens before and around sign-in: the agreement dialog, two registration flows, phone
 * and email activation, password recovery and reset, the privacy and customer-service screens, and
 * the two ways of changing the service address. Each test starts its own server, points the app at
 * it as proxy, and clears the in-memory answer cache so no answer leaks between tests. A test
 * builds a screen, types into its fields, and taps buttons or picker rows, waiting on the main
 * looper while answers come back on other threads. The server's request log, read mostly through
 * lastRequest, proves what was sent, and the next started intent and UserInfoCache show where the
 * app went and what it kept. Private helpers find views in showing dialogs and in visible parts of
 * a screen.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.activity.CompleteEmailOrPhoneActivity;
import net.obbelor.boedupar.activity.CustomerServiceActivity;
import net.obbelor.boedupar.activity.ForgetPswActivity;
import net.obbelor.boedupar.activity.InfoNumberActivity;
import net.obbelor.boedupar.activity.InfoTextActivity;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.LoginDetailInfoActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
import net.obbelor.boedupar.activity.NetWorkSetActivity;
import net.obbelor.boedupar.activity.PrivacyPolicyActivity;
import net.obbelor.boedupar.activity.ResetDataActivity;
import net.obbelor.boedupar.activity.SetPasswordActivity;
import net.obbelor.boedupar.activity.SubParInfoActivity;
import net.obbelor.boedupar.activity.SubStuInfoActivity;
import net.obbelor.boedupar.activity.ChildrenHomeActivity;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.CompleteEmailOrPhoneControl;
import net.obbelor.boedupar.control.PswFindControl;
import net.obbelor.boedupar.data.cache.CacheUtil;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** Area 1: the agreement, registration, activation, password recovery and the login screen's other ways out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * One server per test, started on port 0 so it takes a free port.
     */
    private SchoolServer server;
    /**
     * The system properties that useAsProxy replaced, restored after each test so later tests see
     * the old values.
     */
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // The answers come from the server-data folder on the test classpath.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
        // answers stay cached for a minute in memory, which outlives one test
        CacheUtil.getInstance().clearCache();
    }

    @After
    public void stopServer() {
        // The old properties go back before the server stops, so nothing keeps pointing at a
        // closed port.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    // L2
    @Test
    public void theFirstLoginShowsTheAgreementWhichIsStoredOnceAccepted() {
        // With no agreement choice stored, the first login screen opens the agreement dialog at
        // once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The dialog shows exactly the agreement text kept in AppConsts.yhxy.
        assertEquals(AppConsts.yhxy, text(tip.findViewById(R.id.tip_content)));

        // The detail link opens the privacy policy while the dialog stays up.
        tip.findViewById(R.id.tip_detail).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // Accepting closes the dialog and stores "tips", which later launches read to skip the
        // dialog.
        tip.findViewById(R.id.btn_intent).performClick();
        assertFalse(tip.isShowing());
        assertEquals("tips", UserInfoCache.getInstance().getSystemTypeForginLogin());

        // Resetting ShadowDialog forgets earlier dialogs, so a null latest dialog proves that the
        // second launch showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusingTheAgreementClosesTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancelling finishes the login screen and stores nothing, which leaves the stored choice
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        assertTrue(login.isFinishing());
        assertTrue(UserInfoCache.getInstance().getSystemTypeForginLogin().isEmpty());
    }

    // L4, first part: region, school and grade from the servers (the student lookup after them is https)
    @Test
    public void registeringPicksRegionSchoolAndGradeFromTheServers() {
        // agreedLogin stores the accepted agreement first, so no dialog covers the buttons.
        LoginActivity login = agreedLogin();
        login.findViewById(R.id.login_newuser).performClick();
        Intent next = nextStarted(login);
        assertEquals(LoginDetailInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(LoginDetailInfoActivity.class, next).setup().get();
        // Opening the registration screen sends one request at once for the province list, and the
        // later steps wait for it.
        waitFor(() -> server.log().size() == 1);

        register.findViewById(R.id.info_submit).performClick();
        // Submitting before a region is chosen only shows this toast.
        assertEquals("请先选择省市区", ShadowToast.getTextOfLatestToast());

        // The region row is tapped again on each round until the dialog's list holds the two
        // provinces, because the list is filled only after the answer arrives.
        waitFor(() -> {
            register.findViewById(R.id.click_one).performClick();
            return ((ListView) inShownDialog(R.id.provice_listview)).getAdapter().getCount() == 2;
        });
        ListView areas = (ListView) inShownDialog(R.id.provice_listview);
        // Picking a province replaces the list with its cities, here one, "北京市". Picking that city
        // brings two districts, and index 1 is chosen.
        pick(areas, 0);
        waitFor(() -> areas.getAdapter().getCount() == 1 && "北京市".equals(firstText(areas)));
        pick(areas, 0);
        waitFor(() -> areas.getAdapter().getCount() == 2);
        pick(areas, 1);
        assertEquals("北京市,北京市,海淀区", text(register.findViewById(R.id.province_select)));
        // The third logged request, index 2, asks for the districts of the chosen city, 110100.
        assertTrue(server.log().get(2), server.log().get(2).contains("areaCode=110100"));

        register.findViewById(R.id.click_two).performClick();
        View school = shownInDialog(R.id.btn_confirm_school);
        // Opening the school picker sends the school lookup for the chosen district, 110108, and
        // the picker's confirm button is shown before the answer is checked.
        waitFor(() -> lastRequest().contains("bussinessCode=00010189"));
        assertTrue(lastRequest(), lastRequest().contains("\"districtCode\":\"110108\""));
        // Confirming takes the picker's current school into the school row.
        school.performClick();
        assertEquals("示例实验小学", text(register.findViewById(R.id.school_select)));

        register.findViewById(R.id.click_three).performClick();
        View grade = shownInDialog(R.id.btn_confirm_grade);
        waitFor(() -> lastRequest().contains("bussinessCode=00010190"));
        // The grade lookup is keyed by the chosen school's code, SC0001.
        assertTrue(lastRequest(), lastRequest().contains("\"schoolCode\":\"SC0001\""));
        grade.performClick();
        // This screen joins year and grade without a dash, unlike the older registration screen.
        assertEquals("2024三年级", text(register.findViewById(R.id.greade_select)));

        register.findViewById(R.id.info_submit).performClick();
        // With region, school and grade chosen, the name is the next required field.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) register.findViewById(R.id.name_select)).setText("李明");
        register.findViewById(R.id.info_submit).performClick();
        // the student lookup goes to the https portal, through the stand-in's tunnel
        View student = shownInDialog(R.id.btn_confirm_role);
        // The student lookup is a GET to the https portal with school, year, grade and the typed
        // name percent-encoded as UTF-8. The trailing space ends the address within the log line,
        // so no extra parameter can follow it.
        assertTrue(lastRequest(), lastRequest().startsWith("GET https://www.school-portal.example/stu/reg/find?schoolCode=SC0001&schoolYear=2024&gradeCode=NJ03&stuName=%E6%9D%8E%E6%98%8E "));
        student.performClick();
        assertEquals(InfoNumberActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        // Confirming the student stores that student's id and moves on to phone binding.
        assertEquals("S20240001", UserInfoCache.getInstance().getStudent_ID());
    }

    @Test
    public void aCityWithoutDistrictsIsStillSentToTheSchoolLookup() {
        // The registration screen is built directly, without the login screen in front of it.
        Activity register = Robolectric.buildActivity(LoginDetailInfoActivity.class).setup().get();
        waitFor(() -> {
            register.findViewById(R.id.click_one).performClick();
            return ((ListView) inShownDialog(R.id.provice_listview)).getAdapter().getCount() == 2;
        });
        ListView areas = (ListView) inShownDialog(R.id.provice_listview);
        // The second province's first city has no districts, so choosing it ends the region choice
        // at "province,city".
        pick(areas, 1);
        waitFor(() -> "石家庄市".equals(firstText(areas)));
        pick(areas, 0);
        waitFor(() -> "河北省,石家庄市".equals(text(register.findViewById(R.id.province_select))));

        register.findViewById(R.id.click_two).performClick();
        waitFor(() -> lastRequest().contains("bussinessCode=00010189"));
        // Without a district, the school lookup sends the city and province codes instead.
        assertTrue(lastRequest(), lastRequest().contains("\"cityCode\":\"130100\",\"provinceCode\":\"130000\""));
    }

    // L4, second part: the chosen student's phone is bound, then the password set
    @Test
    public void aChosenStudentBindsThePhoneAndSetsThePassword() {
        // The student id is preset in the cache, as the registration screen would leave it.
        UserInfoCache.getInstance().setStudent_ID("S20240007");
        Activity bind = Robolectric.buildActivity(InfoNumberActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.subparinfo_phones)).setText("13900000011");
        bind.findViewById(R.id.subparinfo_getvers).performClick();
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        // After the code is sent, the button stays disabled while its countdown runs.
        assertFalse(bind.findViewById(R.id.subparinfo_getvers).isEnabled());

        ((EditText) bind.findViewById(R.id.subparinfo_vers)).setText("123456");
        bind.findViewById(R.id.subparinfo_submits).performClick();
        // Both the started screen and the logged bind request are awaited, because either may be
        // observed first.
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        waitFor(() -> lastRequest().contains("bussinessCode=00010010"));
        // The bind request carries the chosen student's id and the typed code.
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010010")
                && lastRequest().contains("\"stuId\":\"S20240007\"") && lastRequest().contains("\"mobileRandom\":\"123456\""));
        Intent next = nextStarted(bind);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The bound phone number is passed on to the password screen.
        assertEquals("13900000011", next.getStringExtra("phone"));

        Activity password = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        ((EditText) password.findViewById(R.id.setdata_new)).setText("abc123");
        ((EditText) password.findViewById(R.id.setdata_confirm)).setText("abc124");
        password.findViewById(R.id.setpsw_submit).performClick();
        // Two different passwords only produce this toast.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());

        ((EditText) password.findViewById(R.id.setdata_confirm)).setText("abc123");
        password.findViewById(R.id.setpsw_submit).performClick();
        waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
        waitFor(() -> lastRequest().startsWith("GET http://www.eduserver.example/"));
        assertTrue(lastRequest(), lastRequest().startsWith(
                "GET http://www.eduserver.example/stu/reg/reg?stuId=S20240007&mobilephone=13900000011&pwd=abc123 "));
        assertEquals(LoginActivity.class.getName(), nextStarted(password).getComponent().getClassName());
        // The token from the registration answer is stored for the login that follows.
        assertEquals("regist-token-0001", UserInfoCache.getInstance().getToken());
    }

    // L3, the automatic sign-in when the splash sends a user of another day back to the login screen
    @Test
    public void theNextDaySignsInAgainWithTheSavedAccount() {
        LoginActivity first = agreedLogin();
        // The first sign-in stores the account that the relogin below reuses.
        signIn(first, "13800000001");
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

        // AppStatus "ReLogin" is the extra that makes the login screen sign in again by itself.
        Intent relogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("AppStatus", "ReLogin");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        // The saved account is put back into the name field.
        assertEquals("13800000001", text(again.findViewById(R.id.login_name)));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // Two sign-ins in all: the first one and the automatic one.
        waitFor(() -> server.log().size() == 2);
        // The automatic sign-in uses business code 00010001 and must carry the expected fixed
        // value.
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010001") && lastRequest().contains("57f231b1ec41dc6641270cb09a56f897"));
    }

    // L5
    @Test
    public void aParentNotYetActivatedBindsThePhoneAndReachesHomeWithThePasswordScreenOnTop() {
        // This account has not yet been activated as a parent, so sign-in leads to the parent
        // activation screen.
        Activity activate = signInAs("13800000102", SubParInfoActivity.class);
        activate.findViewById(R.id.subparinfo_submit).performClick();
        // Submitting with no phone number shows the empty-phone message from the string resources.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.params_mobile_empty),
                ShadowToast.getTextOfLatestToast());

        // a refused code request gives the countdown back
        ((EditText) activate.findViewById(R.id.subparinfo_phone)).setText("13800000099");
        activate.findViewById(R.id.subparinfo_getver).performClick();
        // The code button turns off as soon as it is tapped, before any answer arrives.
        assertFalse(activate.findViewById(R.id.subparinfo_getver).isEnabled());
        waitFor(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // When the server refuses the number, the button is enabled again so another number can be
        // tried.
        assertTrue(activate.findViewById(R.id.subparinfo_getver).isEnabled());

        ((EditText) activate.findViewById(R.id.subparinfo_phone)).setText("13800000102");
        activate.findViewById(R.id.subparinfo_getver).performClick();
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activate.findViewById(R.id.subparinfo_ver)).setText("4321");
        ((EditText) activate.findViewById(R.id.subparinfo_email)).setText("parent@example.com");
        // The submit sends the typed code and email together with the bind request.
        activate.findViewById(R.id.subparinfo_submit).performClick();
        waitFor(() -> shadowOf(activate).peekNextStartedActivity() != null);

        waitFor(() -> lastRequest().contains("bussinessCode=00010010"));
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010010") && lastRequest().contains("\"mobileRandom\":\"4321\"")
                && lastRequest().contains("\"email\":\"parent@example.com\""));
        // started together: the password screen on top of home
        assertEquals(ModPwdActivity.class.getName(), nextStarted(activate).getComponent().getClassName());
        // Two screens are started in this order, the password screen first and home after it, and
        // activation is then stored as 1.
        assertEquals(MainActivity.class.getName(), nextStarted(activate).getComponent().getClassName());
        assertEquals(1, UserInfoCache.getInstance().getActivation());
    }

    // L6
    @Test
    public void aChildNotYetActivatedActivatesByEmail() {
        // This account leads to the child activation screen, where either a phone or an email is
        // needed.
        Activity activate = signInAs("13800000103", SubStuInfoActivity.class);
        activate.findViewById(R.id.substuinfo_getver).performClick();
        // With neither filled in, asking for a code shows this resource message.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.submit_no_phone_or_email),
                ShadowToast.getTextOfLatestToast());

        ((EditText) activate.findViewById(R.id.substuinfo_email)).setText("child@school.example");
        activate.findViewById(R.id.substuinfo_getver).performClick();
        // The email code request uses business code 00010011.
        waitFor(() -> "验证码已发送至邮箱".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> lastRequest().contains("bussinessCode=00010011"));
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010011"));
        ((EditText) activate.findViewById(R.id.substuinfo_ver)).setText("5678");
        activate.findViewById(R.id.substuinfo_submit).performClick();
        waitFor(() -> shadowOf(activate).peekNextStartedActivity() != null);

        waitFor(() -> lastRequest().contains("bussinessCode=00010012"));
        // Activation by email uses business code 00010012 with the email and the typed code.
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010012")
                && lastRequest().contains("\"email\":\"child@school.example\"") && lastRequest().contains("\"emailRandom\":\"5678\""));
        assertEquals(ModPwdActivity.class.getName(), nextStarted(activate).getComponent().getClassName());
        // A child reaches the child's home, not MainActivity, under the password screen.
        assertEquals(ChildrenHomeActivity.class.getName(), nextStarted(activate).getComponent().getClassName());
    }

    // L7
    @Test
    public void aForgottenPasswordIsResetByPhone() {
        LoginActivity login = agreedLogin();
        login.findViewById(R.id.login_forget).performClick();
        Intent next = nextStarted(login);
        assertEquals(ForgetPswActivity.class.getName(), next.getComponent().getClassName());
        Activity find = Robolectric.buildActivity(ForgetPswActivity.class, next).setup().get();
        // One settle lets the recovery page lay out before its fields are looked up.
        settle(1);
        // shown skips hidden views, so only fields of the visible page are typed into and tapped.
        View page = find.findViewById(R.id.forgetpsw_content);
        ((EditText) shown(page, R.id.pswfind_phone)).setText("13800000001");
        shown(page, R.id.pswfind_getver).performClick();
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> lastRequest().contains("bussinessCode=00010003"));
        // Recovery by phone requests its code with business code 00010003 and flag "0".
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010003") && lastRequest().contains("\"flag\":\"0\""));

        ((EditText) shown(page, R.id.pswfind_ver)).setText("2468");
        shown(page, R.id.pswfind_next).performClick();
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        next = nextStarted(find);
        assertEquals(ResetDataActivity.class.getName(), next.getComponent().getClassName());
        // The reset screen is told the recovery was by phone, through the ordinal of PhoneFind.
        assertEquals(PswFindControl.ActionType.PhoneFind.ordinal(), next.getIntExtra("activity_params", -1));

        Activity reset = Robolectric.buildActivity(ResetDataActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.resetdata_new)).setText("new123");
        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("new124");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        // A confirmation that does not match shows the resource message and sends nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.psw_confinotissame), ShadowToast.getTextOfLatestToast());

        ((EditText) reset.findViewById(R.id.resetdata_confirm)).setText("new123");
        reset.findViewById(R.id.resetpsw_submit).performClick();
        waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> lastRequest().contains("bussinessCode=00010005"));
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010005")
                && lastRequest().contains("\"mobilephone\":\"13800000001\"") && lastRequest().contains("\"pwd\":\"new123\""));
        // After a successful reset the login screen is opened again.
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
    }

    // L8
    @Test
    public void thePrivacyPolicyShowsThePageAndTheUserAgreement() {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView page = (WebView) policy.findViewById(R.id.ys_webview);
        // The policy page loads this fixed address into the WebView.
        assertEquals("http://203.0.113.10:9015/user_agreement.html", shadowOf(page).getLastLoadedUrl());

        policy.findViewById(R.id.common_rightaction).performClick();
        // The right-hand action shows the same agreement text as the first-launch dialog.
        assertEquals(AppConsts.yhxy, text(ShadowDialog.getLatestDialog().findViewById(R.id.tip_content)));
    }

    // L9
    @Test
    public void customerServiceShowsTheNumberAndDialsIt() {
        LoginActivity login = agreedLogin();
        login.findViewById(R.id.customer).performClick();
        Intent next = nextStarted(login);
        Activity service = Robolectric.buildActivity(CustomerServiceActivity.class, next).setup().get();
        // The number is read from the string resource, so the check follows whatever the resource
        // holds.
        String phone = service.getString(R.string.customer_service_phone);
        assertEquals(phone, text(service.findViewById(R.id.customer_service_phone)));

        service.findViewById(R.id.customer_service_call).performClick();
        Intent dial = nextStarted(service);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Calling opens the dialer with the number as a tel: address and does not place the call.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    // L10
    @Test
    public void theHiddenAccountSwitchesToTheTestServerAndBack() {
        LoginActivity login = agreedLogin();
        ((EditText) login.findViewById(R.id.login_name)).setText("$@set");
        login.findViewById(R.id.login_submit).performClick();
        Dialog ip = ShadowDialog.getLatestDialog();
        ((EditText) ip.findViewById(R.id.test_ip)).setText("test");
        ip.findViewById(R.id.ip_save).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_istest).getVisibility());
        assertTrue(server.log().isEmpty());

        signIn(login, "13800000001");
        waitFor(() -> !server.log().isEmpty());
        // While switched, sign-in posts to the test server's service path.
        assertTrue(lastRequest(), lastRequest().startsWith("POST http://test.school.example/boedu/app/service "));

        // Tapping the badge switches back and hides it, and the second sign-in goes to the regular
        // service path.
        login.findViewById(R.id.login_istest).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.login_istest).getVisibility());
        signIn(login, "13800000001");
        // Two sign-ins in all, the second one back on the regular server.
        waitFor(() -> server.log().size() == 2);
        assertTrue(lastRequest(), lastRequest().startsWith("POST http://school.example/boedu/app/service "));
    }

    // Network settings: started by an Intent; the saved address carries every later request
    @Test
    public void theNetworkScreenSavesATestedAddressThatLaterRequestsUse() {
        Activity settings = Robolectric.buildActivity(NetWorkSetActivity.class).setup().get();
        EditText address = (EditText) settings.findViewById(R.id.network_set_content);
        // The field starts with the test_host_config resource, and saving before a successful test
        // only toasts.
        assertEquals(settings.getString(R.string.test_host_config), address.getText().toString());
        settings.findViewById(R.id.network_set_ok).performClick();
        assertEquals("请连接测试", ShadowToast.getTextOfLatestToast());

        address.setText("http://nowhere.school.example/api");
        settings.findViewById(R.id.network_set_cancel).performClick();
        // An address with no service behind it fails the connection test.
        waitFor(() -> "接口连接测试失败，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // Reset puts the regular address back into the field.
        settings.findViewById(R.id.network_set_reset).performClick();
        assertEquals("http://school.example/boedu/", address.getText().toString());
        address.setText("http://test.school.example/boedu/app/service");
        settings.findViewById(R.id.network_set_cancel).performClick();
        // The saved address must pass the test before OK accepts it; once it is saved, the screen
        // finishes.
        waitFor(() -> "接口连接测试成功".equals(ShadowToast.getTextOfLatestToast()));
        settings.findViewById(R.id.network_set_ok).performClick();
        waitFor(() -> "接口连接保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(settings.isFinishing());

        // A fresh login screen then posts its sign-in to the saved address.
        signIn(agreedLogin(), "13800000001");
        waitFor(() -> lastRequest().contains("bussinessCode=00010001"));
        assertTrue(lastRequest(), lastRequest().startsWith("POST http://test.school.example/boedu/app/service "));
    }

    // The older registration screen: province wheel from the asset, school, grade, class, student
    @Test
    public void theOlderRegistrationFindsTheStudentThroughTheProvinceWheel() {
        Activity register = Robolectric.buildActivity(InfoTextActivity.class).setup().get();
        // Confirming the wheels without turning them takes their first entries from the asset and
        // sends the school lookup at once.
        register.findViewById(R.id.click_one).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        wheels.findViewById(R.id.btn_confirm).performClick();
        assertEquals("北京市,北京市,东城区", text(register.findViewById(R.id.province_select)));
        waitFor(() -> !server.log().isEmpty());
        waitFor(() -> lastRequest().contains("bussinessCode=00010189"));
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010189")
                && lastRequest().contains("\"districtCode\":\"110101\"") && lastRequest().contains("\"provinceCode\":\"110000\""));

        // tapUntilShown retaps the row until the answer has filled the picker.
        tapUntilShown(register.findViewById(R.id.click_two), R.id.btn_confirm_school).performClick();
        assertEquals("示例实验小学", text(register.findViewById(R.id.school_select)));
        tapUntilShown(register.findViewById(R.id.click_three), R.id.btn_confirm_grade).performClick();
        // The older screen joins year and grade with a dash.
        assertEquals("2024-三年级", text(register.findViewById(R.id.greade_select)));
        // Three requests by now: the school lookup, the grade lookup, and the request the grade
        // choice sends with grade code NJ03.
        waitFor(() -> server.log().size() == 3);
        assertTrue(lastRequest(), lastRequest().contains("\"gradeCode\":\"NJ03\""));

        ((EditText) register.findViewById(R.id.name_select)).setText("李明");
        register.findViewById(R.id.info_submit).performClick();
        View student = shownInDialog(R.id.btn_confirm_role);
        // The older screen uses the plain http portal for the student lookup.
        waitFor(() -> lastRequest().startsWith("GET http://www.edu-portal.example/"));
        assertTrue(lastRequest(), lastRequest().startsWith(
                "GET http://www.edu-portal.example/stu/reg/find?schoolCode=SC0001&schoolYear=2024&gradeCode=NJ03&stuName=%E6%9D%8E%E6%98%8E"));
        student.performClick();
        assertEquals(InfoNumberActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertEquals("S20240001", UserInfoCache.getInstance().getStudent_ID());
    }

    @Test
    public void theOlderRegistrationsStudentRowBeforeASearchSaysThereIsNoData() {
        Activity register = Robolectric.buildActivity(InfoTextActivity.class).setup().get();
        register.findViewById(R.id.click_five).performClick();
        // Before any search there are no students, so the student row only toasts.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completingThePhoneSendsTheCodeAndSavesTheNumber() {
        // The screen is told to complete a phone number through the CompPhone ordinal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteEmailOrPhoneActivity.class)
                .putExtra("activity_params", CompleteEmailOrPhoneControl.ActionType.CompPhone.ordinal());
        Activity complete = Robolectric.buildActivity(CompleteEmailOrPhoneActivity.class, intent).setup().get();
        EditText phone = (EditText) complete.findViewById(R.id.pswfind_phone);
        phone.setText("1390000");
        complete.findViewById(R.id.pswfind_getver).performClick();
        // A seven-digit number is refused as invalid before any request is made.
        assertEquals(complete.getString(R.string.params_mobile_invalid), ShadowToast.getTextOfLatestToast());

        phone.setText("13900000011");
        complete.findViewById(R.id.pswfind_getver).performClick();
        waitFor(() -> "验证码已发送至手机".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) complete.findViewById(R.id.pswfind_ver)).setText("1357");
        complete.findViewById(R.id.pswfind_next).performClick();
        waitFor(() -> "手机号已完善".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> lastRequest().contains("bussinessCode=00010026"));
        assertTrue(lastRequest(), lastRequest().contains("bussinessCode=00010026") && lastRequest().contains("\"mobileRandom\":\"1357\""));
        // After the server accepts the code, the new number is stored as the user's phone.
        assertEquals("13900000011", UserInfoCache.getInstance().getPhone());
        assertTrue(complete.isFinishing());
    }

    /** The login screen with the agreement already accepted. */
    static LoginActivity agreedLogin() {
        // Storing "tips" is what accepting the agreement leaves, so the screen opens without the
        // dialog.
        UserInfoCache.getInstance().setSystemTypeForginLogin("tips");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void signIn(LoginActivity login, String account) {
        ((EditText) login.findViewById(R.id.login_name)).setText(account);
        ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
        // Every test account signs in with the password "abc123".
        login.findViewById(R.id.login_submit).performClick();
    }

    /** Signs in with an account that is not activated yet and opens the activation screen it leads to. */
    private static Activity signInAs(String account, Class<? extends Activity> expected) {
        LoginActivity login = agreedLogin();
        signIn(login, account);
        // Where sign-in leads depends on the answer, so the test waits for the next screen before
        // it checks it against the expected one.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = nextStarted(login);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps the row until the server's answer has filled its list and the picker it opens shows the button. */
    private static View tapUntilShown(View row, int button) {
        // A tap before the answer arrives opens no picker, so the row is tapped on each round of
        // the wait.
        waitFor(() -> {
            row.performClick();
            return inShownDialog(button) != null;
        });
        return inShownDialog(button);
    }

    /** Waits for the answer that opens a picker and returns its button. */
    private static View shownInDialog(int button) {
        // The picker opens only after its answer, so the test waits for the button to appear.
        waitFor(() -> inShownDialog(button) != null);
        return inShownDialog(button);
    }

    /** The view in the latest dialog still showing that holds it. */
    private static View inShownDialog(int id) {
        // Dialogs are searched from the newest down, and only showing ones count. When none holds
        // the id, the result is null.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private String lastRequest() {
        List<String> log = server.log();
        // An empty log gives "" so that contains checks inside waits simply fail until a request
        // arrives.
        return log.isEmpty() ? "" : log.get(log.size() - 1);
    }

    private static void pick(ListView list, int position) {
        // The position doubles as the item id, and the child index equals the position while the
        // list shows from its first row.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String firstText(ListView list) {
        // The loop in settle runs seconds*10 + 1 times, so settle(0) still gives one 100 ms step
        // for the list to lay out its new rows.
        settle(0);
        View row = list.getChildCount() > 0 ? list.getChildAt(0) : null;
        // With no rows the row is null, texts returns nothing, and the result is null.
        List<String> out = texts(row);
        return out.isEmpty() ? null : out.get(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns; a null intent fails the test with
        // this message.
        assertNotNull("no screen started", next);
        return next;
    }

    private static void settle(int seconds) {
        for (int i = 0; i <= seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        JobsTestSupport.waitFor(condition);
    }

    private static View shown(View view, int id) {
        // A hidden view hides its whole subtree, and the first visible match in depth-first order
        // is returned.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Unlike shown, this collects text from hidden views too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
