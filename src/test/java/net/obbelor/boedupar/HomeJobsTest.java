/*
 * Covers the home page and the screens its module icons open. Before each test the shared setup
 * starts a server on a free port, uses it as the proxy and resets Picasso. signedIn then fills
 * UserInfoCache with the state a sign-in leaves, including which yun host to ask. Each test builds
 * MainActivity (or the child's home), waits until the asynchronously loaded icons or lists show,
 * and taps an icon or a row. The screen started next is read through Robolectric's shadow, and
 * logged requests and cache values prove what the app asked for and stored.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.obbelor.boedupar.activity.ChildrenHomeActivity;
import net.obbelor.boedupar.activity.FlutterAppActivity;
import net.obbelor.boedupar.activity.HomeIconActivity1;
import net.obbelor.boedupar.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.ModPwdActivity;
import net.obbelor.boedupar.activity.STJCErrorCourseActivity;
import net.obbelor.boedupar.activity.SocietySeleteActivity;
import net.obbelor.boedupar.activity.StudentLeaveMesageActivity;
import net.obbelor.boedupar.activity.XXFBActivity;
import net.obbelor.boedupar.activity.XXFBDetailActivity;
import net.obbelor.boedupar.activity.YueJuanCJDActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 2, the home page and its tabs (jobs H1–H11), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeMyTestSupport {

    /**
     * This host's answers list the school's modules. A different host is used where modules cannot
     * be read.
     */
    private static final String YUN = "yun.home.example:8080";

    @Test
    public void theHomePageShowsTheSchoolTheServersModulesAndTheNotices() {
        signedIn(YUN);
        MainActivity main = home();
        // The school name comes straight from the cache that signedIn filled.
        assertEquals("测试小学", ((TextView) main.findViewById(R.id.home_school_name)).getText().toString());
        // the first seven modules the school has, then "更多"
        assertEquals("[通知公告, 成绩单, 快乐书写, 在线考试, 随堂检测, 智慧作业, 社团选报, 更多]", texts(icons(main)).toString());
        // Notices load after the icons do, so the test waits separately for a known notice title.
        waitFor(() -> texts(main.findViewById(R.id.home_tzgg_listview)).contains("家长会通知"));
    }

    @Test
    public void aSchoolWhoseModulesCannotBeReadGetsTheDefaultIcons() {
        // For this host the module list cannot be read, so the home page falls back to default
        // icons. Two of their labels are taken from the cache values set just below.
        signedIn("yun.plain.example:8080");
        UserInfoCache.getInstance().setCompositionIconName("作文");
        UserInfoCache.getInstance().setReadIconName("快乐阅读");
        MainActivity main = home();
        assertEquals("[成绩单, 成长大师, 素质评价, 快乐书写, 社团选报, 作文, 快乐阅读, 更多]", texts(icons(main)).toString());
    }

    @Test
    public void theBannerShowsTheServicesPicturesFetchedOverHttps() {
        signedIn(YUN);
        // Built directly rather than through home(), because the test waits on the banner instead
        // of the icons.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner container's first child is the ViewPager whose pages hold the pictures.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenient_banner)).getChildAt(0);
        // only the addresses holding "blx_par" are shown, each as the picture the service sends
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1 && serverPicture(banner) != null);
        // 0xff1e6ec8 is an ARGB value, so the top-left pixel must be that fully opaque colour from
        // the served picture.
        assertEquals(0xff1e6ec8, serverPicture(banner).getPixel(0, 0));
        // The logged line records the method, the https address and the status, so "-> 200" shows
        // that the photo query succeeded.
        assertFalse(server.log().toString(), requests("GET https://service.example/payoff/order/queryApiPhotos -> 200").isEmpty());
    }

    @Test
    public void aNoticeOfTheHomeListOpensItsDetail() {
        signedIn(YUN);
        MainActivity main = home();
        // The radio button switches the list to the tab that holds the notice checked below.
        main.findViewById(R.id.xyzx_radiobtn).performClick();
        ListView list = (ListView) main.findViewById(R.id.home_tzgg_listview);
        waitFor(() -> texts(list).contains("提前放学"));
        // A notice row also shows its time and its department.
        assertTrue(texts(list).toString(), texts(list).contains("04-08 16:20") && texts(list).contains("教务处"));

        // indexOfText gives the row's child index, and clicking that row opens the notice.
        list.getChildAt(indexOfText(list, "提前放学")).performClick();
        Intent detail = nextStarted(main);
        assertEquals(XXFBDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the notice's uuid, "N1".
        assertEquals("N1", detail.getStringExtra("tzgg_uuid"));
    }

    @Test
    public void aModuleIconOpensItsScreenFromTheHomeGridAndFromTheMorePage() {
        signedIn(YUN);
        MainActivity main = home();
        // Opening a module from the home grid also logs a saveLoginRecord request.
        assertEquals(XXFBActivity.class, opened(main, "通知公告"));
        assertFalse(requests("saveLoginRecord").isEmpty());

        // "更多" opens the more page, which shows every module, including those after the first
        // seven.
        tap(main, "更多");
        Intent more = nextStarted(main);
        assertEquals(HomeIconActivity1.class.getName(), more.getComponent().getClassName());
        HomeIconActivity1 page = Robolectric.buildActivity(HomeIconActivity1.class, more).setup().get();
        View messages = page.findViewById(R.id.icon_oa);
        // the eighth module, not on the home page, is here
        waitFor(() -> texts(messages).contains("学生留言"));
        // The module grid sits inside the messages section of the more page.
        AdapterView<?> grid = (AdapterView<?>) messages.findViewById(R.id.icon_gridview);
        int at = indexOfText(grid, "学生留言");
        // The child index is passed as both position and id, which matches while the grid shows
        // from its first item.
        grid.performItemClick(grid.getChildAt(at), at, at);
        // The screen starts only after an answer arrives, so the test waits for it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(StudentLeaveMesageActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aFlutterModuleOpensWithTheStudentItIsFor() {
        signedIn(YUN);
        MainActivity main = home();
        // The handwriting module opens in the Flutter screen. Its init parameters name the module
        // and the signed-in student "测试学生".
        tap(main, "快乐书写");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent flutter = nextStarted(main);
        assertEquals(FlutterAppActivity.class.getName(), flutter.getComponent().getClassName());
        String params = flutter.getStringExtra(FlutterAppActivity.INIT_PARAMS);
        assertTrue(params, params.contains("module_write_student") && params.contains("测试学生"));
    }

    @Test
    public void theScoreReportOfACloudMarkedSchoolAsksTheMarkingServerForItsYears() {
        signedIn(YUN);
        // Sink flag "1" makes the score report depend on the cloud marking server address.
        UserInfoCache.getInstance().setSinkFlag("1");
        MainActivity main = home();
        tap(main, "成绩单");
        // With no cloud marking address stored, tapping only shows this toast.
        assertEquals("未配置云阅卷IP", ShadowToast.getTextOfLatestToast());

        UserInfoCache.getInstance().setYuejuanRUL("marking.home.example");
        // Once an address is stored, the same icon opens the cloud score report screen.
        assertEquals(YueJuanCJDActivity.class, opened(main, "成绩单"));
    }

    @Test
    public void theOnlineExamNeedsTheMarkingServer() {
        signedIn(YUN);
        MainActivity main = home();
        tap(main, "在线考试");
        // The online exam needs a marking server address, which signedIn does not set, so only
        // this toast appears.
        assertEquals("未配置阅卷IP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inClassTestsOpenWithTheTokenTheCampusServerGives() {
        signedIn(YUN);
        MainActivity main = home();
        assertEquals(STJCErrorCourseActivity.class, opened(main, "随堂检测"));
        // The campus server's answer is kept in the cache as the token and base address the
        // in-class test screens use.
        assertEquals("STJC-T", UserInfoCache.getInstance().getStjcToken());
        assertEquals("http://stjc.home.example/", UserInfoCache.getInstance().getStjcUrl());
    }

    @Test
    public void intelligentHomeworkAsksForATokenByThePhoneNumber() {
        signedIn(YUN);
        MainActivity main = home();
        assertEquals(IntelligentHomeworkMainActivity.class, opened(main, "智慧作业"));
        // The token is fetched with a POST that carries the phone number from signedIn.
        assertEquals("hw1", UserInfoCache.getInstance().getTokenByPhone());
        assertFalse(requests("POST http://www.homework-site.example/getToken {mobile=13800000001}").isEmpty());

        UserInfoCache.getInstance().setPhone("");
        tap(main, "智慧作业");
        // With an empty phone number no token request is made and this toast appears.
        assertEquals("未查询到电话号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clubSelectionSignsInToTheClubServer() {
        signedIn(YUN);
        MainActivity main = home();
        assertEquals(SocietySeleteActivity.class, opened(main, "社团选报"));
        assertEquals("CLUB-T", UserInfoCache.getInstance().getSocietyToken());
        // The club screen opens only after a login request to the club server, and its token is
        // stored in the cache.
        assertFalse(requests("stgl/AuthorizeService/login?password=").isEmpty());
    }

    @Test
    public void aDefaultPasswordIsToBeChanged() {
        signedIn(YUN);
        // This default password differs from the "abc123" that signedIn stores, and with it the
        // home page shows the change-password dialog.
        UserInfoCache.getInstance().setUser_Default_PassWord("000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View agree = null;
        // The last showing dialog that has an agree button wins. If none is found, agree stays
        // null and the click below fails the test.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.getWindow().findViewById(R.id.agree) != null) {
                agree = shown.getWindow().findViewById(R.id.agree);
            }
        }
        agree.performClick();
        // Agreeing opens the password change screen.
        assertEquals(ModPwdActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theChildsHomeIsTheHomePageOnAScreenOfItsOwn() {
        signedIn(YUN);
        Activity child = Robolectric.buildActivity(ChildrenHomeActivity.class).setup().get();
        // The child's home fills the same icon grid, and the club module shows there too.
        waitFor(() -> texts(child.findViewById(R.id.icon_view)).contains("社团选报"));
        assertEquals("测试小学", ((TextView) child.findViewById(R.id.home_school_name)).getText().toString());
    }

    private static MainActivity home() {
        // The icon grid fills from an answer, and "更多" comes after the others, so its presence
        // means the grid is complete.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(icons(main)).contains("更多"));
        return main;
    }

    private static AdapterView<?> icons(Activity activity) {
        return (AdapterView<?>) activity.findViewById(R.id.icon_view);
    }

    private static void tap(Activity activity, String icon) {
        // The child index of the icon's cell is used both as the item position and as its id.
        AdapterView<?> grid = icons(activity);
        int at = indexOfText(grid, icon);
        grid.performItemClick(grid.getChildAt(at), at, at);
    }

    /** Taps the icon and waits for the screen it opens. */
    private static Class<?> opened(Activity activity, String icon) {
        tap(activity, icon);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Turning the started class name into a Class lets tests compare screens with
        // assertEquals.
        try {
            return Class.forName(nextStarted(activity).getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A name that cannot be loaded fails the test with the cause kept.
            throw new AssertionError(e);
        }
    }

    private static Bitmap serverPicture(ViewPager banner) {
        // Before the pager has made a page there is nothing to read, and null keeps waitFor
        // waiting.
        if (banner.getChildCount() == 0) {
            return null;
        }
        Drawable shown = ((ImageView) banner.getChildAt(0).findViewById(R.id.ivPost)).getDrawable();
        // A drawable that is not a bitmap, or whose bitmap is not 64 pixels wide, counts as not
        // yet loaded.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 64
                ? ((BitmapDrawable) shown).getBitmap() : null;
    }
}
