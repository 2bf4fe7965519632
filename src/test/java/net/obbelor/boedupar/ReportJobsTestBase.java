package net.obbelor.boedupar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.SchoolServer;

/**
 * The server stand-in on a free port through the proxy setting, the state a sign-in leaves behind
 * and the waits and view look-ups the report-area job tests share.
 */
public abstract class ReportJobsTestBase {

    protected SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        // The settings the proxy replaces are kept so stopServer can put them back.
        oldProperties = server.useAsProxy();
        // the manifest's Picasso provider, as a device creates it at the start (Robolectric does not)
        FreshPicasso.start();
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    /** The state Login1Control.saveUserInfo leaves behind, with the given campus and marking hosts. */
    protected static void signedIn(String yun, String yuejuan) {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1; nothing is padded, so 5 March 2026 gives
        // "2026-3-5".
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
        cache.setYuejuanRUL(yuejuan);
        StudentCache.getInstance().setStuId("S1");
        StudentCache.getInstance().setSchoolCode("T01");
    }

    protected static Intent nextStarted(Activity activity) {
        return JobsTestSupport.nextStarted(activity);
    }

    protected static void settle(int seconds) {
        JobsTestSupport.settle(seconds);
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        try {
            // 400 rounds of 100 ms looper time and 50 ms sleep: 40 s on the looper clock and at
            // least 20 s of real time before the timeout.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                // idleFor only moves the looper clock, and the sleep gives the network threads
                // real time to answer.
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // A throwing condition or an interrupted sleep fails the test at once rather than
            // being retried.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out; requests: " + server.log());
    }

    protected static List<String> texts(View view) {
        return JobsTestSupport.texts(view);
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the row of an adapter view that shows the text, as a user would. */
    protected static void tapRow(AdapterView<?> list, String text) {
        // Only rows laid out on screen are searched, so a row scrolled out of view counts as not
        // shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child indexes start at the first visible row, so the offset turns one into an
                // adapter position, which is also passed as the id.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, position);
                return;
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** The last request the stand-in answered whose line contains the text. */
    protected String request(String contains) {
        List<String> log = server.log();
        // Newest first, so a repeated request yields its latest form.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(contains)) {
                return log.get(i);
            }
        }
        throw new AssertionError(contains + " not requested: " + log);
    }
}
