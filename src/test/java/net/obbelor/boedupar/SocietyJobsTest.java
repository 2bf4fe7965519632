/*
 * Walks the club-selection flow through Robolectric, from the home icon to the task list, a task's
 * window, the club lists and one club's details. Each test builds one activity, takes the Intent
 * it starts and feeds that Intent into the next buildActivity, so the screens are chained by hand.
 * Network answers come from the inherited server, whose request log the tests check. Saved clubs
 * go through the SP_Society_List preferences, which two tests write or read directly. page finds a
 * shown fragment's view, and rowTexts flattens every adapter row into its texts.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.activity.HomeIconActivity1;
import net.obbelor.boedupar.activity.SocietyInfoActivity;
import net.obbelor.boedupar.activity.SocietyMainActivity;
import net.obbelor.boedupar.activity.SocietyManagerActivity;
import net.obbelor.boedupar.activity.SocietySeleteActivity;
import net.obbelor.boedupar.activity.fragment.SocietyCollectListFragment;
import net.obbelor.boedupar.activity.fragment.SocietyListFragment;
import net.obbelor.boedupar.activity.fragment.SocietySelectedListFragment;
import net.obbelor.boedupar.bean.SocietyTaskBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area 18: the club selection, from the home icon to a club's details, against the server stand-in. */
public class SocietyJobsTest extends JobsTestSupport {

    /**
     * Every test starts with this host and club token in the singleton cache; the first test
     * blanks the token to force a sign-in.
     */
    @Before
    public void atTheTestSchool() {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setYun("yun.club.example:8080");
        cache.setSocietyToken("CLUB-TOKEN");
    }

    @Test
    public void theClubIconSignsIntoTheClubSystemWithTheStudentsKey() {
        // With no token the icon has to sign in first; the assertions below expect the same token
        // written back and a login request in the log.
        UserInfoCache.getInstance().setSocietyToken("");
        HomeIconActivity1 more = Robolectric.buildActivity(HomeIconActivity1.class).setup().get();
        View section = more.findViewById(R.id.icon_jxgl);
        // The section fills in asynchronously, so the test polls until the label appears before
        // touching the grid.
        waitFor(() -> texts(section).contains("俱乐部选报"));
        AdapterView<?> grid = (AdapterView<?>) section.findViewById(R.id.icon_gridview);
        // Position 0 is assumed to be the club entry in this section's grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // peek leaves the Intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);

        assertEquals(SocietySeleteActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertEquals("CLUB-TOKEN", UserInfoCache.getInstance().getSocietyToken());
        // The whole log is the failure message, so a failing run shows every request made.
        assertTrue(server.log().toString(), server.log().toString().contains("stgl/AuthorizeService/login?password="));
    }

    @Test
    public void aChosenTaskShowsItsWindowAndConfirmingOpensTheClubs() {
        SocietySeleteActivity tasks = Robolectric.buildActivity(SocietySeleteActivity.class).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.society_listview);
        waitFor(() -> list.getAdapter() != null);
        // Both task names in the server's order, and the first logged request must be the task
        // query.
        assertEquals(Arrays.asList("秋季社团选报", "春季社团选报"), rowTexts(list));
        assertTrue(server.log().get(0), server.log().get(0).contains("stgl/ClientService/getTasks"));

        // getView builds a fresh row view for position 0; performItemClick only needs a view and a
        // position to reach the item listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Read without waiting, so the test relies on the click starting the next screen directly.
        Intent chosen = shadowOf(tasks).getNextStartedActivity();
        SocietyManagerActivity window = Robolectric.buildActivity(SocietyManagerActivity.class, chosen).setup().get();
        assertEquals("每人限报一个必选社团", ((TextView) window.findViewById(R.id.society_tips)).getText().toString());
        assertEquals("距离选报结束还剩", ((TextView) window.findViewById(R.id.socity_time_tips)).getText().toString());

        window.findViewById(R.id.btn_login).performClick();
        Intent clubs = shadowOf(window).getNextStartedActivity();
        assertEquals(SocietyMainActivity.class.getName(), clubs.getComponent().getClassName());
        // Default 0 makes a missing extra fail, since the server's task id is 7.
        assertEquals(7, clubs.getIntExtra("taskId", 0));
        // The server time with a T separator arrives here as "2099-12-31 18:00:00": date and time
        // joined by a space, with no fraction or zone.
        assertEquals("2099-12-31 18:00:00", clubs.getStringExtra("endTime"));
    }

    @Test
    public void aTaskTimeWithMicrosecondsKeepsItsMinute() {
        // A six-digit fraction: a parser that read 999999 as milliseconds would add about 16
        // minutes 40 seconds, and the expected 18:00:00 rules that out.
        SocietyTaskBean.DataBean task = new Gson().fromJson("{\"id\":7,\"beginTime\":\"2026-01-01T08:00:00.000000+0800\","
                + "\"endTime\":\"2099-12-31T18:00:00.999999+0800\"}", SocietyTaskBean.DataBean.class);
        // The bean goes straight into the window's Intent, so no task list or server call is
        // involved.
        Intent chosen = new Intent(RuntimeEnvironment.getApplication(), SocietyManagerActivity.class).putExtra("SocietyTask", task);
        SocietyManagerActivity window = Robolectric.buildActivity(SocietyManagerActivity.class, chosen).setup().get();
        window.findViewById(R.id.btn_login).performClick();
        assertEquals("2099-12-31 18:00:00", shadowOf(window).getNextStartedActivity().getStringExtra("endTime"));
    }

    @Test
    public void aWindowWithoutATaskSaysThereIsNoData() {
        // No extras means no task, so confirming can only show the no-data toast.
        SocietyManagerActivity window = Robolectric.buildActivity(SocietyManagerActivity.class).setup().get();
        window.findViewById(R.id.btn_login).performClick();
        assertEquals("未查询到社团数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClubListGroupsTheClubsByTypeWithTheMandatoryOnesFirstAndOpensOne() {
        SocietyMainActivity main = openClubs();
        ExpandableListView list = (ExpandableListView) page(main, SocietyListFragment.class).findViewById(R.id.society_listview);
        // Polls until the adapter exists and holds exactly two type groups.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("体育类", texts(list.getExpandableListAdapter().getGroupView(0, false, null, list)).get(0));
        List<String> sports = texts(list.getExpandableListAdapter().getChildView(0, 0, false, null, list));
        assertTrue(sports.toString(), sports.contains("篮球社"));
        // Child 1 of group 0 is a club whose row carries the full label next to its name.
        List<String> full = texts(list.getExpandableListAdapter().getChildView(0, 1, true, null, list));
        assertTrue(full.toString(), full.contains("足球社") && full.contains("已报满"));

        list.expandGroup(0);
        // The click goes to the child view itself, so it depends on a listener set on the row
        // rather than on the list's child-click listener.
        list.getExpandableListAdapter().getChildView(0, 1, true, null, list).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(SocietyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("足球社", info.getStringExtra("societyName"));
        assertEquals("体育类", info.getStringExtra("societyType"));
    }

    @Test
    public void mySavedClubsAreTheAvailableClubsIKept() {
        // commit writes synchronously, so the kept id 21 is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE).edit()
                .putString("KEY_Society_LIST_DATA", "[{\"id\":21}]").commit();
        SocietyMainActivity main = openClubs();
        ListView list = (ListView) page(main, SocietyCollectListFragment.class).findViewById(R.id.society_collected_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Exactly one saved row, shown under the name the server gives club 21.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("合唱团"));
        list.getAdapter().getView(0, null, list).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(SocietyInfoActivity.class.getName(), info.getComponent().getClassName());
        // The count handed on equals the one club kept in preferences.
        assertEquals(1, info.getIntExtra("myCommonSocietyCount", 0));
    }

    @Test
    public void mySignedClubsAreListed() {
        SocietyMainActivity main = openClubs();
        ListView list = (ListView) page(main, SocietySelectedListFragment.class).findViewById(R.id.society_selected_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("合唱团"));
    }

    @Test
    public void aClubsDetailsShowItsPlacesAndSavingItKeepsItForMySavedClubs() {
        // limitCount and signedCount are both 20, so the count line must read 20/20 with the full
        // mark.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyInfoActivity.class)
                .putExtra("taskId", 7).putExtra("societyId", 11).putExtra("societyName", "足球社")
                .putExtra("societyType", "体育类").putExtra("limitCount", 20).putExtra("signedCount", 20)
                .putExtra("beginTime", "2026-01-01 08:00:00").putExtra("endTime", "2099-12-31 18:00:00");
        SocietyInfoActivity info = Robolectric.buildActivity(SocietyInfoActivity.class, intent).setup().get();
        assertEquals("20/20人，已报满", ((TextView) info.findViewById(R.id.society_info_count)).getText().toString());

        // Saving writes into the same preferences key the saved-clubs test reads, and the button
        // label switches to its cancel text.
        info.findViewById(R.id.btn_collect).performClick();
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE)
                .getString("KEY_Society_LIST_DATA", "");
        assertTrue(kept, kept.contains("\"id\":11"));
        assertEquals("取消收藏", ((TextView) info.findViewById(R.id.btn_collect)).getText().toString());
    }

    private static SocietyMainActivity openClubs() {
        // Task 7 with a window ending in 2099, so the selection period is still open when the
        // lists load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocietyMainActivity.class)
                .putExtra("beginTime", "2026-01-01 08:00:00").putExtra("endTime", "2099-12-31 18:00:00").putExtra("taskId", 7);
        return Robolectric.buildActivity(SocietyMainActivity.class, intent).setup().get();
    }

    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of the given type; if none is attached
        // the test fails with the type named.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built afresh with a null convertView, so rows that were never laid out are
        // read too, in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
