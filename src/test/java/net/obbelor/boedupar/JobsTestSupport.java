package net.obbelor.boedupar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;


import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;

/** The server stand-in on a free port and the user's part, shared by the notice, chat and album job tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsTestSupport {

    protected SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never collide on a fixed one.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        // The system properties this replaces are kept so stopServer can put them back for the
        // next test.
        oldProperties = server.useAsProxy();
        signedIn();
        // the device creates the manifest's providers when the app starts: Picasso's gives it its context
        FreshPicasso.start();
    }

    @After
    public void stopServer() throws Exception {
        // Restored before the server stops, so nothing keeps pointing at a proxy that is gone.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
        forgetSharedFolders();
    }

    /**
     * Each test is a new start of the app, with a storage folder of its own: FileProvider keeps
     * the folders of the first start that shared a file in a static cache.
     */
    static void forgetSharedFolders() throws Exception {
        // sCache is private and static, so only reflection reaches it.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The state a sign-in leaves behind (Login1Control.saveUserInfo), with the campus server of the test data. */
    protected static void signedIn() {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1. There is no zero padding: 2 March 2027 gives
        // "2027-3-2".
        cache.setLogin_time(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        cache.setUserName("测试家长");
        cache.setStuName("测试学生");
        cache.setStudent_ID("S1");
        cache.setSchoolName("测试小学");
        cache.setSchoolCode("T01");
        cache.setPhone("13800000001");
        cache.setUser_Phone("13800000001");
        cache.setRole(3);
        cache.setYun("yun.test.example:8080");
    }

    /** The last request whose line contains the text. */
    protected String request(String text) {
        List<String> log = server.log();
        // Searches newest first, so a repeated request yields its latest line.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(text)) {
                return log.get(i);
            }
        }
        throw new AssertionError(text + " not requested: " + log);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void settle(int seconds) {
        // Ten 100 ms steps per second: settle(1) advances the main looper by one second.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // At most 400 rounds. The 50 ms real sleep gives the network threads time to answer,
            // since idling the looper does not wait for them.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test. An AssertionError is not an
            // Exception and passes through unwrapped.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Invisible or gone views yield nothing, children included, so a hidden label never counts
        // as shown.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Checked before ViewGroup. EditText and Button are TextViews, so their text is collected
        // too.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the list out and taps the row that shows the text, as a finger does. */
    protected static void tapRow(AdapterView<?> list, String text) {
        // A ListView only creates row views once laid out. Rows below 2000 px stay uncreated and
        // cannot be tapped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Child index i is on screen; the adapter position is offset by the first visible
                // row.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " not shown: " + texts(list));
    }
}
