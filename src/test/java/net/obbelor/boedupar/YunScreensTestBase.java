package net.obbelor.boedupar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SchoolServer;

/**
 * What the campus-server screens' job tests share: the server stand-in on a free port with the test
 * data, the state a sign-in and the home screen's student lookup leave behind, and ways to let the
 * app's threads answer and to read what a screen shows.
 */
public abstract class YunScreensTestBase {

    protected SchoolServer server;
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
        // A device creates the manifest's content providers as the app starts; Robolectric does not.
        FreshPicasso.start();
        signedIn();
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    /** Login1Control.saveUserInfo, then the home screen's student lookup (queryStudentInfoByMobileBets). */
    private static void signedIn() {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setActivation(1);
        Calendar now = Calendar.getInstance();
        cache.setLogin_time(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
        cache.setUserName("测试家长");
        cache.setStuName("测试学生");
        cache.setPhone("13800000001");
        cache.setUser_Phone("13800000001");
        cache.setRole(3);
        cache.setYun("yun.test.example:8080");
        cache.setStudent_ID("STU0001");
        cache.setSchoolCode("ORG0001");
        cache.setSchoolName("测试小学");
        StudentCache.getInstance().setStuId("S20240001");
    }

    /** The requests sent so far whose line contains the text. */
    protected List<String> sent(String text) {
        List<String> out = new ArrayList<>();
        for (String line : server.log()) {
            if (line.contains(text)) {
                out.add(line);
            }
        }
        return out;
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

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible text views under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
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

    /** The visible views under the root that show exactly the text, in layout order. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            out.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    /** Lays the list out at a phone's size, so its rows exist as views. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The row of an adapter view that shows the text, as the user sees it. */
    protected static View row(AdapterView<?> list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** With the album allowed, opens it as the user does; the album hands back one picture saved on the device. */
    protected static void pickAPicture(Activity screen, Runnable openAlbum) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        openAlbum.run();
        try {
            File picture = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picture.getPath()))));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the row of an adapter view that shows the text. */
    protected static void tapRow(AdapterView<?> list, String text) {
        View row = row(list, text);
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
