/*
 * Drives the "My" tab of the main screen and each screen it opens through Robolectric, checking
 * both what the screens show and which requests reach the test server. Each test first calls the
 * inherited signedIn helper, then either opens the tab through myTab or builds the target activity
 * directly with Robolectric.buildActivity. Screen changes are checked through the opened helper,
 * which taps a view and compares the class of the next started activity. Asynchronous work is
 * awaited with waitFor, and server traffic is checked by looking up recorded requests that contain
 * a given substring.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.obbelor.boedupar.activity.AboutActivity;
import net.obbelor.boedupar.activity.AccountSecurityActivity;
import net.obbelor.boedupar.activity.ChildrenMyActivity;
import net.obbelor.boedupar.activity.CustomerServiceActivity;
import net.obbelor.boedupar.activity.FeedBackActivity;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.ModPhoneActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
import net.obbelor.boedupar.activity.MyPhotoActivity;
import net.obbelor.boedupar.activity.MyPhotoEditActivity;
import net.obbelor.boedupar.activity.OpenVipActivity;
import net.obbelor.boedupar.activity.PrivacyPolicyActivity;
import net.obbelor.boedupar.activity.StuInfoConnectionActivity;
import net.obbelor.boedupar.activity.SysInfoDetActivity;
import net.obbelor.boedupar.activity.SysInfosActivity;
import net.obbelor.boedupar.activity.UserInfoActivity;
import net.obbelor.boedupar.activity.UserManagerActivity;
import net.obbelor.boedupar.bean.PhotoInfoBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Area 3, the "My" tab and the screens it opens (jobs M1–M8 and the screens nothing starts), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest extends HomeMyTestSupport {

    /**
     * Host and port passed to signedIn as the campus server address; the same value must reappear
     * as the host of the face-photo upload URL checked in aPickedPhotoIsUploadedToTheCampusServer.
     */
    private static final String YUN = "yun.home.example:8080";

    @Test
    public void theMyTabShowsTheProfileCardAndHidesVipForANonMember() {
        signedIn(YUN);
        // The head teacher is set before the tab is built, so the profile line below must include
        // it after the student name, separated by two tabs.
        UserInfoCache.getInstance().setHeadTeacher("张老师");
        MainActivity main = myTab();
        assertEquals("测试家长", ((TextView) main.findViewById(R.id.fragmentmy_name)).getText().toString());
        assertEquals("测试学生\t\t班主任(张老师)", ((TextView) main.findViewById(R.id.fragmentmy_userinfo)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fragmentmy_vip).getVisibility());
    }

    @Test
    public void theMyTabCrownsAMemberByTheSignInsAnswerAndNoOneElse() {
        // The same sign-in path runs for two accounts, and only the first one must show the crown;
        // this proves the crown comes from that account's sign-in answer and not from a fixed
        // value.
        for (String account : new String[] {"13800000104", "13800000001"}) {
            // Clearing the cache first keeps the previous pass's user from leaking into this
            // sign-in.
            UserInfoCache.getInstance().clearUserInfo();
            LoginActivity login = LoginJobsTest.agreedLogin();
            LoginJobsTest.signIn(login, account);
            // Waiting for the login screen to start its next activity makes sure the sign-in
            // answer has been handled before the tab reads the cache.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            int crown = myTab().findViewById(R.id.fragmentmy_crown).getVisibility();
            assertEquals(account, "13800000104".equals(account) ? View.VISIBLE : View.GONE, crown);
        }
    }

    @Test
    public void systemMessagesAreListedAndOneOpens() {
        signedIn(YUN);
        Intent list = opened(myTab(), R.id.fragmentmy_setting, SysInfosActivity.class);
        Activity messages = Robolectric.buildActivity(SysInfosActivity.class, list).setup().get();
        ListView rows = ((net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView)
                messages.findViewById(R.id.sysinfos_list)).getRefreshableView();
        waitFor(() -> texts(rows).contains("账号使用说明"));
        // The row is found by its text rather than by a fixed position. Its index is passed as
        // both the position and the id of the click, so the list's own click handler starts the
        // detail screen.
        int at = indexOfText(rows, "账号使用说明");
        rows.performItemClick(rows.getChildAt(at), at, at);
        Intent detail = nextStarted(messages);
        assertEquals(SysInfoDetActivity.class.getName(), detail.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(SysInfoDetActivity.class, detail).setup().get();
        waitFor(() -> "周六晚系统升级维护。".equals(((TextView) shown.findViewById(R.id.sysoinfodet_content)).getText().toString()));
        // Both requests must have been recorded, and the detail request exactly once. If the
        // assertion fails, its message is the whole server log.
        assertTrue(server.log().toString(), !requests("bussinessCode=00010166").isEmpty() && requests("9102").size() == 1);
    }

    @Test
    public void myPhotoLooksUpTheStudentAndShowsThePhotoOnTheServer() {
        signedIn(YUN);
        StudentCache.getInstance().setStuId("S1");
        Intent photo = opened(myTab(), R.id.fragmentmy_question, MyPhotoActivity.class);
        // The student lookup request has to be on record before the page is built from the
        // captured intent.
        waitFor(() -> !requests("\"sysCode\":\"zpsh\"").isEmpty());

        Activity page = Robolectric.buildActivity(MyPhotoActivity.class, photo).setup().get();
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.duty_girdview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // With one photo already on the server, the upload button must be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.photo_btn).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsUploadedToTheCampusServer() throws Exception {
        signedIn(YUN);
        // The activity is built without an intent, so it starts from the default state that
        // signedIn leaves behind.
        MyPhotoActivity page = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.duty_girdview);
        waitFor(() -> grid.getAdapter() != null);
        File picked = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40 by 60 PNG is written to a temporary file so the upload has actual bytes to
            // send. Native graphics mode, set on this test, is what makes Bitmap.compress produce
            // a real image.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picked.getPath());
        // what the album picker hands back
        page.onActivityResult(291, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // One picked file must leave the grid with two entries.
        assertEquals(2, grid.getAdapter().getCount());

        page.findViewById(R.id.photo_btn).performClick();
        // The success toast is the signal that the upload finished; the request log is read only
        // after it appears.
        waitFor(() -> "上传照片成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = requests("addFacePhoto").get(0);
        // The request must start with the exact POST URL and query parameters, and its recorded
        // body must contain the bytes marker, which shows that a file body was sent and not an
        // empty form.
        assertTrue(sent, sent.startsWith("POST http://yun.home.example:8080/bacs/faceEngine/addFacePhoto?orgUuid=T01&userType=1&userUuid=S1")
                && sent.contains("bytes>"));
        // After a successful upload the page closes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theStudentArchiveOpensWhenTheCampusServerHasIt() {
        signedIn(YUN);
        StudentCache.getInstance().setStuId("S1");
        Intent archive = opened(myTab(), R.id.fragmentmy_myInfo, StuInfoConnectionActivity.class);
        Activity form = Robolectric.buildActivity(StuInfoConnectionActivity.class, archive).setup().get();
        waitFor(() -> texts(form.findViewById(R.id.stu_name)).contains("测试学生"));

        // Signs in again with an empty address in place of YUN. The same tap must then show a
        // toast and not open the archive screen.
        signedIn("");
        MainActivity main = myTab();
        main.findViewById(R.id.fragmentmy_myInfo).performClick();
        assertEquals("该学校暂未开通此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordChecksTheFieldsThenSignsOut() {
        signedIn(YUN);
        Activity page = Robolectric.buildActivity(ModPwdActivity.class).setup().get();
        EditText old = (EditText) page.findViewById(R.id.modpwd_oldpwd);
        EditText fresh = (EditText) page.findViewById(R.id.modpwd_newpwd);
        EditText again = (EditText) page.findViewById(R.id.modpwd_newpwd2);
        old.setText("abc123");
        fresh.setText("xyz789");
        // The confirmation differs from the new password in its last character, which must be
        // rejected locally.
        again.setText("xyz788");
        page.findViewById(R.id.modpwd_submit).performClick();
        assertEquals(page.getString(R.string.psw_confinotissame), ShadowToast.getTextOfLatestToast());
        // No password-change request may go out while the two new passwords differ.
        assertTrue(requests("00010016").isEmpty());

        again.setText("xyz789");
        page.findViewById(R.id.modpwd_submit).performClick();
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The request sent after the fields match must carry the new password.
        assertTrue(requests("00010016").get(0), requests("00010016").get(0).contains("xyz789"));
        // A successful change must end with the login screen started, which means the user is
        // signed out.
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void accountSecurityAboutCustomerServiceAndPrivacyOpen() {
        signedIn(YUN);
        MainActivity main = myTab();
        opened(main, R.id.fragmentmy_account, AccountSecurityActivity.class);
        opened(main, R.id.fragmentmy_about, AboutActivity.class);
        opened(main, R.id.fragmentmy_customer_service, CustomerServiceActivity.class);
        opened(main, R.id.fragmentmy_ys, PrivacyPolicyActivity.class);
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() {
        signedIn(YUN);
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.about_version)).getText().toString();
        // The version line must begin with the app name; what follows it is not checked.
        assertTrue(version, version.startsWith(about.getString(R.string.app_name)));
        // The update dialog only appears after an answer from the server, hence the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("新版本修复了若干问题", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tips))
                .getText().toString());
    }

    @Test
    public void theVipButtonShowsWhereMembershipCanBeBoughtAndOpensThePlans() {
        signedIn(YUN);
        // Marking the user as able to pay is what makes the VIP button visible, unlike the
        // non-member test at the top.
        UserInfoCache.getInstance().setPayable(1);
        MainActivity main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragmentmy_vip).getVisibility());
        opened(main, R.id.fragmentmy_vip, OpenVipActivity.class);
    }

    @Test
    public void theUserInfoScreenShowsTheAccountAndSendsAChangedGender() {
        signedIn(YUN);
        // Sex 1 is set so that the screen starts with a known gender value.
        UserInfoCache.getInstance().setSex(1);
        Activity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(texts(page.findViewById(R.id.userinfo_name)).contains("测试家长"));
        assertTrue(texts(page.findViewById(R.id.userinfo_phone)).contains("13800000001"));
        View gender = page.findViewById(R.id.userinfo_sex);
        // The second text inside the gender row is taken as the value currently shown.
        String shown = texts(gender).get(1);

        gender.performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.selectsingleitem_list);
        // Picks the option that is not currently shown: if the row shows "男", index 1 is tapped,
        // otherwise index 0.
        int other = "男".equals(shown) ? 1 : 0;
        choices.performItemClick(choices.getChildAt(other), other, other);
        waitFor(() -> !requests("bussinessCode=00010154").isEmpty());
        assertTrue(requests("00010154").get(0), requests("00010154").get(0).contains("sextype"));
        // After the request, the old value must no longer appear in the row.
        assertFalse(texts(gender).contains(shown));
    }

    @Test
    public void photoEditingShowsThePhotosAndDropsOneNotUploaded() {
        signedIn(YUN);
        ArrayList<PhotoInfoBean> photos = new ArrayList<>();
        photos.add(new PhotoInfoBean("path", 0));
        // Two beans go in, but only one of them is expected to reach the grid.
        photos.add(new PhotoInfoBean("/sdcard/DCIM/me.jpg", -1));
        Activity page = Robolectric.buildActivity(MyPhotoEditActivity.class,
                new Intent().putExtra("PHOTO", photos)).setup().get();
        AdapterView<?> grid = (AdapterView<?>) page.findViewById(R.id.photo_edit_girdview);
        assertEquals(1, grid.getAdapter().getCount());

        // Tapping the photo's flag opens a dialog, and its delete action must empty the grid.
        grid.getChildAt(0).findViewById(R.id.photo_flag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void theChildsMyScreenIsTheMyTabOnAScreenOfItsOwn() {
        signedIn(YUN);
        Activity page = Robolectric.buildActivity(ChildrenMyActivity.class).setup().get();
        assertEquals("测试家长", ((TextView) page.findViewById(R.id.fragmentmy_name)).getText().toString());
        // The child's screen must reuse the tab's layout ids, so the same settings tap still leads
        // to the message list.
        opened(page, R.id.fragmentmy_setting, SysInfosActivity.class);
    }

    @Test
    public void changingThePhoneVerifiesTheOldNumberThenSavesTheNewOne() {
        signedIn(YUN);
        Activity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        Intent modify = opened(security, R.id.account_security_phone, ModPhoneActivity.class);
        Activity page = Robolectric.buildActivity(ModPhoneActivity.class, modify).setup().get();
        EditText phone = (EditText) page.findViewById(R.id.pswfind_phone);
        EditText code = (EditText) page.findViewById(R.id.pswfind_ver);
        assertEquals("请输入验证码", code.getHint().toString());
        assertEquals("获取验证码", ((TextView) page.findViewById(R.id.pswfind_getver)).getText().toString());
        // First phase: the old number receives a code and is verified; the test waits for that
        // verification request before moving on.
        phone.setText("13700000007");
        page.findViewById(R.id.pswfind_getver).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("1234");
        page.findViewById(R.id.pswfind_next).performClick();
        waitFor(() -> !requests("bussinessCode=00010004").isEmpty());
        // Lets pending work from the first verification settle before the form is reused for the
        // new number.
        settle(1);

        phone.setText("13900000009");
        // Both phases wait for the same toast text. Without the reset, the second wait would pass
        // at once on the first phase's toast.
        ShadowToast.reset();
        page.findViewById(R.id.pswfind_getver).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("5678");
        page.findViewById(R.id.pswfind_next).performClick();
        waitFor(() -> "手机号已更换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000009", UserInfoCache.getInstance().getPhone());
        // The save request must be sent exactly once, and the cache must hold the new number.
        assertEquals(1, requests("bussinessCode=00010019").size());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        signedIn(YUN);
        Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Submitting with an empty field must only show a toast.
        page.findViewById(R.id.feedback_submit).performClick();
        assertEquals(page.getString(R.string.feedback_content_null), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.feedback_content)).setText("希望增加作业提醒");
        page.findViewById(R.id.feedback_submit).performClick();
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests("00010015").get(0), requests("00010015").get(0).contains("希望增加作业提醒"));
    }

    @Test
    public void switchingChildrenListsTheLinkedStudentsAndLinksOneByNumber() {
        signedIn(YUN);
        // The token set here must be sent with the link request checked at the end.
        UserInfoCache.getInstance().setTokenByPhone("HW-T");
        Activity page = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
        ListView students = (ListView) page.findViewById(R.id.user_listview);
        waitFor(() -> texts(students).contains("测试学生二"));

        page.findViewById(R.id.stu_add_btn).performClick();
        assertEquals("请输入学生学籍号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.stu_number)).setText("S 3");
        page.findViewById(R.id.stu_add_btn).performClick();
        waitFor(() -> "该学生已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The link request must carry both the token and the cleaned student number, even though
        // the server answers that the student is already linked.
        assertFalse(requests("stu/multi/save {token=HW-T, stuId=S3}").isEmpty());
    }

    private static MainActivity myTab() {
        // setup runs the activity through create, start and resume, so the tab bar exists before
        // it is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_title);
        // The last child of the tab bar is tapped; every test in this class treats that child as
        // the My tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Gives the tab switch time to finish before callers read the tab's views.
        settle(1);
        return main;
    }

    /** Taps the view and waits for the screen it opens, which must be the one expected. */
    private static Intent opened(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // Starting the next screen can happen after the click returns, so the wait polls until a
        // started intent is on record.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextStarted(activity);
        // Only the target class name is compared; extras on the intent are left for the caller to
        // check.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
