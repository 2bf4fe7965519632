package net.obbelor.boedupar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.SchoolServer;

/**
 * The start command (README): Robolectric as the host. It starts the school server stand-in with its
 * sample data, launches the manifest's launcher activity, lets the main looper run, follows the
 * activities the app starts, prints each screen's class and visible texts and writes a PNG of each
 * screen (and of each dialog it shows) under target/screens/. As the user it accepts the user
 * agreement and signs in with the sample account on the login screen and opens the "My" tab on the
 * home screen. Not part of `mvn test`; run it with
 * `mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

    /**
     * Overridden with -Dhost.account and -Dhost.password.
     */
    private static final String ACCOUNT = System.getProperty("host.account", "13800000001");
    private static final String PASSWORD = System.getProperty("host.password", "abc123");

    /**
     * Relative to the working directory, beside the build output.
     */
    private final File screens = new File("target/screens");
    private int shot;
    private Dialog printedDialog;

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        SchoolServer server = new SchoolServer(new File("stubs/server/data"), 0, new File("target/screens/server.log")).start();
        // The previous properties, so the finally block can put them back before the server stops.
        Map<String, String> old = server.useAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // a device's external storage is mounted
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // the device creates the manifest's providers when the app starts: Picasso's gives it its context
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                    "net.obbelor.boedupar.com.squareup.picasso");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = start(launch);
            // Each user action is done at most once, so a screen that does not move on ends the
            // loop instead of repeating it.
            boolean guided = false;
            boolean signedIn = false;
            boolean myShown = false;
            // At most 12 screens, so a cycle of activities still ends.
            for (int step = 0; step < 12 && current != null; step++) {
                // Screens are printed only after their network answers have had time to arrive.
                settle(3);
                show(current);
                showDialog();
                Intent next = shadowOf(app).getNextStartedActivity();
                // The guide matters only when the splash started nothing by itself.
                if (next == null && !guided && find(current, "banner_image") != null) {
                    guided = passGuide(current);
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next == null && !signedIn && find(current, "login_name") != null) {
                    acceptAgreement();
                    signIn(current);
                    // Set even if the sign-in is refused, so a failing login is not retried on
                    // every step.
                    signedIn = true;
                    // Longer wait: sign-in needs a server answer before the next screen starts.
                    settle(5);
                    next = shadowOf(app).getNextStartedActivity();
                }
                // The tab opens in place, so the same activity is shown again; only a started
                // activity moves the loop on.
                if (next == null && !myShown && current.getClass().getSimpleName().equals("MainActivity")) {
                    myShown = openMyTab(current);
                    if (myShown) {
                        settle(2);
                        show(current);
                    }
                    next = shadowOf(app).getNextStartedActivity();
                }
                // Nothing was started and no action is left: the walk ends here.
                if (next == null) {
                    break;
                }
                current = start(next);
            }
        } finally {
            // In finally so the request log prints even when a screen throws.
            System.out.println("---- requests the app sent ----");
            for (String line : server.log()) {
                System.out.println(line);
            }
            SchoolServer.restoreProperties(old);
            server.stop();
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the activity visible before it is
        // returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** Lets the main looper run for the given seconds of app time while the network answers. */
    private void settle(int seconds) throws InterruptedException {
        // Ten 100 ms steps per second of looper time; the 20 ms real sleep lets network threads
        // deliver. For example, settle(3) advances 3 s of app time in about 0.6 s of real time.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** On a first start: pages to the guide's last page and taps its start button. */
    private boolean passGuide(Activity splash) throws Exception {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) find(splash, "banner_image");
        // Jumps straight to the last page, without animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        settle(1);
        show(splash);
        // Only a visible button counts; one inside a hidden page or parent is not returned.
        View start = findShown(splash.getWindow().getDecorView(),
                splash.getResources().getIdentifier("navigation_use", "id", splash.getPackageName()));
        if (start == null) {
            return false;
        }
        System.out.println("(host) taps the guide's start button");
        start.performClick();
        settle(3);
        return true;
    }

    /**
     * Depth-first; stops at the first view that is not visible, so nothing under a hidden parent
     * is found.
     */
    private View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Prints the dialog the app shows now, once; returns it (null when none shows). */
    private Dialog showDialog() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so whether it is showing must be checked.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Called on every step, so the same dialog is printed only once.
        if (dialog != printedDialog) {
            printedDialog = dialog;
            show("dialog", dialog.getWindow().getDecorView());
        }
        return dialog;
    }

    /** On a first sign-in the login screen shows the user agreement: taps 同意. */
    private void acceptAgreement() throws Exception {
        Dialog dialog = showDialog();
        if (dialog == null) {
            return;
        }
        View agree = dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("btn_intent", "id", dialog.getContext().getPackageName()));
        if (agree != null) {
            System.out.println("(host) taps " + ((TextView) agree).getText());
            agree.performClick();
            settle(1);
        }
    }

    private void signIn(Activity login) {
        ((EditText) find(login, "login_name")).setText(ACCOUNT);
        ((EditText) find(login, "login_psw")).setText(PASSWORD);
        System.out.println("(host) signs in as " + ACCOUNT);
        // Only taps; the caller waits for the login answer.
        find(login, "login_submit").performClick();
    }

    /** Taps the last tab of the main screen's title strip: the "My" page. */
    private boolean openMyTab(Activity main) {
        View title = find(main, "main_title");
        // With no tabs there is nothing to tap; false lets the loop end normally.
        if (!(title instanceof ViewGroup) || ((ViewGroup) title).getChildCount() == 0) {
            return false;
        }
        ViewGroup tabs = (ViewGroup) title;
        System.out.println("(host) opens the My tab");
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        return true;
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name, and null then tells callers the view is
        // absent.
        return id == 0 ? null : activity.findViewById(id);
    }

    private void show(Activity activity) throws Exception {
        show(activity.getClass().getName(), activity.getWindow().getDecorView().getRootView());
    }

    private void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("==== screen " + (++shot) + ": " + name);
        for (String t : texts) {
            System.out.println("  " + t);
        }
        // A view not yet laid out has size 0, and createBitmap refuses 0, so 1 x 1 keeps the shot
        // going.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // White first, so transparent parts of a window do not come out transparent in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // For example, shot 3 of ...activity.MainActivity gives 03-MainActivity.png. "dialog" has
        // no dot, so it stays whole.
        File png = new File(screens, String.format("%02d-%s.png", shot, name.substring(name.lastIndexOf('.') + 1)));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }

    private void collect(View view, List<String> texts) {
        // Skips GONE and INVISIBLE views together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces, so each text prints on one line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
