/*
 * Drives subclasses of BaseActivity through Robolectric to check three things: that the base class
 * calls its subclass hooks in a fixed order, that it hands the swipe-back frame to onUserInit, and
 * that a drag from the left edge finishes the screen only while drag stays enabled. ScreenActivity
 * appends each hook's name to a list that the tests read back, and its two subclasses differ from
 * it only in their class or in the drag flag. A further test checks that AppManager can finish
 * other activities while keeping a given class open.
 */
package net.obbelor.boedupar.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.AppManager;
import net.obbelor.boedupar.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The screen frame every activity rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BaseActivityTest {

    /**
     * Every hook only appends its own name, so the order of the calls list is the order in which
     * BaseActivity invoked them.
     */
    public static class ScreenActivity extends BaseActivity {
        final List<String> calls = new ArrayList<String>();
        /**
         * This flag is read inside addUserLayout during setup, so a subclass must change it before
         * then, in its constructor.
         */
        boolean drag = true;
        View root;

        @Override
        protected void setUserUITheme() {
            calls.add("theme");
        }

        @Override
        protected int addUserLayout() {
            calls.add("layout");
            // Drag is applied inside the layout hook, before onUserInit runs and before any touch
            // reaches the frame.
            setDrag(drag);
            // This platform layout has a TextView as its root, which the first test expects to
            // find as child 0 of the FrameLayout.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onUserInit(View rootView) {
            calls.add("init");
            root = rootView;
        }

        @Override
        protected void onRecycleUserView() {
            calls.add("recycle");
        }

        @Override
        protected void onUserconfigChanged(Configuration newConfig) {
            calls.add("config");
        }
    }

    /**
     * Adds nothing, so finishOthersActivity can tell it from a ScreenActivity by class alone.
     */
    public static class LoginLikeActivity extends ScreenActivity {
    }

    public static class FixedActivity extends ScreenActivity {
        /**
         * The constructor runs before setup, so addUserLayout already reads drag as false.
         */
        FixedActivity() {
            drag = false;
        }
    }

    @Test
    public void hooksRunInOrderAroundTheInflatedRoot() {
        ActivityController<ScreenActivity> controller =
                Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity activity = controller.get();

        // setup() runs create, start and resume, so at this point exactly three hooks have run and
        // neither config nor recycle has run.
        assertEquals(3, activity.calls.size());
        assertEquals("theme", activity.calls.get(0));
        assertEquals("layout", activity.calls.get(1));
        assertEquals("init", activity.calls.get(2));
        assertTrue(activity.root instanceof FrameLayout);
        assertTrue(((FrameLayout) activity.root).getChildAt(0) instanceof TextView);
        // The view given to onUserInit is the swipe-back frame itself, not the inflated TextView.
        assertSame(activity.root, activity.getSwipeBackLayout());

        // Destroying the activity adds recycle as the fourth entry.
        controller.destroy();
        assertEquals("recycle", activity.calls.get(3));
    }

    @Test
    public void finishOthersActivityKeepsOnlyTheGivenClass() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        LoginLikeActivity login = Robolectric.buildActivity(LoginLikeActivity.class).setup().get();

        AppManager.getInstance().finishOthersActivity(LoginLikeActivity.class);

        assertTrue(screen.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aDragFromTheLeftEdgeClosesTheScreenUnlessDragIsOff() {
        // visible() attaches the window, and swipe takes its move distances from the root's width.
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().visible().get();
        swipe(screen);
        assertTrue(screen.isFinishing());

        FixedActivity fixed = Robolectric.buildActivity(FixedActivity.class).setup().visible().get();
        swipe(fixed);
        assertFalse(fixed.isFinishing());
    }

    /**
     * The gesture presses at x=2, moves to a quarter and then to three quarters of the width, and
     * releases there; with a width of 480 it moves to 120, then 360, and lifts at 360.
     */
    private static void swipe(ScreenActivity activity) {
        View root = activity.getSwipeBackLayout();
        float width = root.getWidth();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width / 4, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width * 3 / 4, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, width * 3 / 4, 100, 0));
    }
}
