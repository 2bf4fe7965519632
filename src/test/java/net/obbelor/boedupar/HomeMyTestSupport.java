package net.obbelor.boedupar;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import server.SchoolServer;

/** What the home and "My" tab tests share: the stand-in on a free port, a signed-in user, looking at views. */
public abstract class HomeMyTestSupport {

    protected SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port; the data comes from the server-data test resource.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        // Keeps the properties useAsProxy replaced, so stopServer can put them back.
        oldProperties = server.useAsProxy();
        // the device creates the manifest's providers when the app starts: Picasso's gives it its context
        FreshPicasso.start();
    }

    @After
    public void stopServer() {
        // Properties are restored before stopping, so a later test does not inherit the proxy
        // settings.
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    /** The state a sign-in leaves behind (Login1Control.saveUserInfo). */
    protected static void signedIn(String yun) {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; no field is zero-padded.
        cache.setLogin_time(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        cache.setUserName("测试家长");
        cache.setStuName("测试学生");
        cache.setStudent_ID("S1");
        cache.setSchoolName("测试小学");
        cache.setSchoolCode("T01");
        cache.setPhone("13800000001");
        cache.setUser_Phone("13800000001");
        // Not 000001, so the change-password dialog stays off unless a test sets it.
        cache.setUser_Default_PassWord("abc123");
        cache.setRole(3);
        cache.setYun(yun);
    }

    protected static Intent nextStarted(Activity activity) {
        return JobsTestSupport.nextStarted(activity);
    }

    protected static void settle(int seconds) {
        JobsTestSupport.settle(seconds);
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        JobsTestSupport.waitFor(condition);
    }

    /** The request lines the stand-in logged that contain the text. */
    protected List<String> requests(String text) {
        List<String> out = new ArrayList<>();
        // Every logged line containing the text, in log order; empty if none.
        for (String line : server.log()) {
            if (line.contains(text)) {
                out.add(line);
            }
        }
        return out;
    }

    /**
     * Text of every TextView under the view, depth first, hidden ones included.
     */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Only laid-out children are searched, so rows scrolled off screen are not found.
     */
    protected static int indexOfText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not shown");
    }
}
