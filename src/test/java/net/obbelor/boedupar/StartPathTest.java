/*
 * Covers the first screens a user meets: splash with its guide, sign-in, the home module grid and
 * the My tab. Each test starts its own SchoolServer from the server-data test resources and routes
 * traffic to it as a proxy; the properties that replaced are restored after the test. signedIn
 * puts UserInfoCache into the state a sign-in leaves, so later screens can be opened without going
 * through the login form. Timing and waiting come from JobsTestSupport's static helpers, and the
 * private helpers walk view trees for visible ids and texts.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.activity.CJDv1Activity;
import net.obbelor.boedupar.activity.LoginActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.SplashActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.utils.VersionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** The start path: splash, sign-in, the home page and the "My" tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private SchoolServer server;
    /**
     * Holds the properties useAsProxy replaced, so stopServer can put them back.
     */
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // The resource folder has to exist on disk, since new File(URI) only takes a file: URI.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so one test's proxy settings never reach the next.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    @Test
    public void splashShowsTheGuideOnAFirstStartThenLeadsToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager guide = (ViewPager) splash.findViewById(R.id.banner_image);
        // Jumps to the last guide page without smooth scrolling, where the start button lives.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        settle(1);
        // After a second nothing has started, so the last guide page waits for the button instead
        // of moving on by itself.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // shown only finds a visible button, so a hidden one gives null and performClick fails the
        // test.
        shown(splash.getWindow().getDecorView(), R.id.navigation_use).performClick();
        settle(3);

        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashTakesASignedInUserHomeTheSameDayAndToSignInAgainTheNextDay() {
        // Storing the current version code makes splash treat this as a repeat start and skip the
        // guide.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "SaveVersion_key",
                VersionUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        signedIn("");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // An older login day must send the user back to sign-in with the ReLogin status.
        UserInfoCache.getInstance().setLogin_time("2000-1-1");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ReLogin", next.getStringExtra("AppStatus"));
    }

    @Test
    public void signingInChecksTheFieldsAsksTheServerAndOpensTheHomeScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) login.findViewById(R.id.login_name);
        EditText password = (EditText) login.findViewById(R.id.login_psw);
        View submit = login.findViewById(R.id.login_submit);

        // With both fields empty the account is checked first, and its toast is expected.
        submit.performClick();
        settle(1);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        account.setText("13800000001");
        password.setText("wrong1");
        submit.performClick();
        // The wrong password only fails at the server, so the test waits for the error toast and
        // then checks no screen opened.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("abc123");
        submit.performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The last logged request is the successful sign-in, not the earlier failed one.
        String request = server.log().get(server.log().size() - 1);
        assertTrue(request, request.startsWith("POST http://school.example/boedu/app/service "));
        assertTrue(request, request.contains("bussinessCode=00010001"));
        // the password travels as MD5(MD5(password)), never as typed
        assertTrue(request, request.contains("57f231b1ec41dc6641270cb09a56f897") && !request.contains("abc123"));
        assertTrue(UserInfoCache.getInstance().isLoginStatus());
        assertEquals("测试家长", UserInfoCache.getInstance().getUserName());
    }

    @Test
    public void theHomeScreenShowsTheSchoolsModulesAndOpensOneFromItsIcon() {
        // A non-empty host lets the home screen load the school's modules; the other tests pass an
        // empty host.
        signedIn("yun.test.example:8080");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("通知公告"));
        List<String> shown = texts(icons);
        // One module is expected on this school's grid and another is not.
        assertTrue(shown.toString(), shown.contains("成绩单") && !shown.contains("学生请假"));

        // The child index is used as both position and id for the click.
        int report = indexOfText(icons, "成绩单");
        icons.performItemClick(icons.getChildAt(report), report, report);
        assertEquals(CJDv1Activity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theMyTabShowsTheSignedInUser() {
        signedIn("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_title);
        // The My tab is the last child of the title bar.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        settle(1);

        assertEquals("测试家长", ((TextView) main.findViewById(R.id.fragmentmy_name)).getText().toString());
    }

    /** The state a sign-in leaves behind (Login1Control.saveUserInfo). */
    private static void signedIn(String yun) {
        UserInfoCache cache = UserInfoCache.getInstance();
        // Also sets the activation and role values that sign-in would store.
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1, and nothing is zero-padded: March 5 gives
        // the year followed by -3-5, the same format the splash test replaces with an older day.
        cache.setLogin_time(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        cache.setUserName("测试家长");
        cache.setStuName("测试学生");
        cache.setStudent_ID("S1");
        cache.setSchoolName("测试小学");
        cache.setSchoolCode("T01");
        cache.setPhone("13800000001");
        cache.setUser_Phone("13800000001");
        cache.setRole(3);
        cache.setYun(yun);
    }

    private static Intent nextStarted(Activity activity) {
        // This class does not extend JobsTestSupport, so the three wrappers reach its static
        // helpers.
        return JobsTestSupport.nextStarted(activity);
    }

    private static void settle(int seconds) {
        JobsTestSupport.settle(seconds);
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        JobsTestSupport.waitFor(condition);
    }

    private static View shown(View view, int id) {
        // An invisible view ends the search for its whole subtree, so only a view that is shown
        // along with all its parents can match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        // Depth-first in child order; the first match wins.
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
        // Any TextView subclass, such as an EditText or a Button, counts as one text; only
        // ViewGroups are searched further.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static int indexOfText(ViewGroup list, String text) {
        // Searches laid-out children only, so the index is a child index, not an adapter position
        // for items off screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not shown");
    }
}
