/*
 * Places a PullToRefreshListView in a bare activity, sends it a synthetic downward drag and then
 * an item click, and records both refresh callbacks and the clicked items in one list so that
 * order is checked as well. After the refresh, onRefreshComplete and a second of looper time must
 * bring the view's scroll back to zero.
 */
package net.obbelor.boedupar.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The notice lists rest on two rules: a pull down at the top asks for a reload, and item clicks
 * arrive one position after the adapter's (the list's own header row), hence getItem(position - 1).
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * X stays at 100 for every event, so only y changes; each event is recycled once it has been
     * dispatched.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void pullDownAtTheTopRefreshesAndClicksAreShiftedByTheHeaderRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView ptr = new PullToRefreshListView(activity);
        activity.setContentView(ptr);
        // BOTH allows both pull directions, so the test also shows that a pull at the top fires
        // only the down callback.
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, Arrays.asList("第一条", "第二条"));
        final List<String> events = new ArrayList<>();
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                events.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                events.add("up");
            }
        });
        ListView list = ptr.getRefreshableView();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so a click at position 2 maps to adapter index 1,
                // the second item.
                events.add(adapter.getItem(position - 1));
            }
        });
        // Idling lets the list lay out its rows before any touch or getChildAt call.
        ShadowLooper.idleMainLooper();

        // The pull runs from y=100 to y=600, a drop of 500 pixels, split into a short move
        // followed by a long one.
        touch(ptr, MotionEvent.ACTION_DOWN, 100);
        touch(ptr, MotionEvent.ACTION_MOVE, 160);
        touch(ptr, MotionEvent.ACTION_MOVE, 600);
        touch(ptr, MotionEvent.ACTION_UP, 600);
        assertEquals(Arrays.asList("down"), events);

        ptr.onRefreshComplete();
        // One second of looper time lets the view scroll back after the refresh, which the zero
        // scrollY then confirms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, ptr.getScrollY());

        // Child 2 is the row for the second adapter item, because the header takes the first
        // position.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertEquals(Arrays.asList("down", "第二条"), events);
    }
}
