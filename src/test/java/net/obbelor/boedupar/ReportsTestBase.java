package net.obbelor.boedupar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.data.cache.CacheUtil;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.SchoolServer;

/** What the score-report, answer-sheet and exam-analysis tests share: the server stand-in and a signed-in user. */
public abstract class ReportsTestBase {

    protected static SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        // The settings the proxy replaces are kept so stopServer can put them back.
        oldProperties = server.useAsProxy();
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
        // Unlike ReportJobsTestBase, these screens also need a token and no hosts.
        cache.setToken("tok1");
        StudentCache.getInstance().setStuId("S1");
        // a fresh start: no answers kept from an earlier test
        CacheUtil.getInstance().clearCache();
        // the manifest's Picasso provider, as a device creates it at the start (Robolectric does not)
        FreshPicasso.start();
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    /** The last request whose line contains every given word. */
    protected String sent(String... words) {
        List<String> log = server.log();
        // Newest first, so a repeated request yields its latest form.
        for (int i = log.size() - 1; i >= 0; i--) {
            boolean all = true;
            for (String w : words) {
                // With no words given, every line matches and the newest line is returned.
                all &= log.get(i).contains(w);
            }
            if (all) {
                return log.get(i);
            }
        }
        throw new AssertionError("nothing sent with " + java.util.Arrays.toString(words) + " in " + log);
    }

    protected static Intent nextStarted(Activity activity) {
        return JobsTestSupport.nextStarted(activity);
    }

    protected static void settle(int seconds) {
        JobsTestSupport.settle(seconds);
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 400; i++) {
                // 400 rounds of 100 ms looper time and 50 ms sleep: 40 s on the looper clock and
                // at least 20 s of real time before the timeout.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                // idleFor only moves the looper clock, and the sleep gives the network threads
                // real time to answer.
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out; sent: " + server.log());
    }

    /** The texts of the shown text views under a view, in order. */
    protected static List<String> texts(View view) {
        return JobsTestSupport.texts(view);
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under root whose text is the given one. */
    protected static View withText(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under a GONE or INVISIBLE
        // parent is never found.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, not a part; the first match in depth-first child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with this text, or the list row holding it. */
    protected static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(text + " not shown in " + screen(activity));
        }
        // Climbs to the nearest ancestor that handles clicks; rows of a list are usually handled
        // by the list's item listener, so reaching an AdapterView sends an item click for the row
        // instead.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                // Position and id come from the list, so a scrolled list still gets the adapter
                // position.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        // If the climb ends at the top view without finding a listener, the click goes to that
        // view.
        view.performClick();
    }
}
