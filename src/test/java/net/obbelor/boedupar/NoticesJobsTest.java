/*
 * Drives the notice, homework, evaluation, parent-school and system-message screens under
 * Robolectric against a local test server, checking both what each list shows and which request it
 * sent. Each test builds a list activity, waits for the server's answer to fill it, then taps a
 * row. It then builds the detail activity from the captured start intent, so the detail page runs
 * its own request. The two helpers at the end lay a list out at a fixed size so its rows exist as
 * children, and reach the inner ListView of a pull-to-refresh wrapper.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import net.obbelor.boedupar.activity.BannerInfoActivity;
import net.obbelor.boedupar.activity.JTZYActivity;
import net.obbelor.boedupar.activity.JTZYDetailActivity;
import net.obbelor.boedupar.activity.MainActivity;
import net.obbelor.boedupar.activity.ParentsSchoolActivity;
import net.obbelor.boedupar.activity.TZGGActivity;
import net.obbelor.boedupar.activity.TZGGDetailActivity;
import net.obbelor.boedupar.activity.XSPJActivity;
import net.obbelor.boedupar.activity.XSPJDetailActivity;
import net.obbelor.boedupar.activity.XTXXActivity;
import net.obbelor.boedupar.activity.XXFBActivity;
import net.obbelor.boedupar.activity.XXFBDetailActivity;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

/** Area 4: the notice and information lists and their detail pages. */
public class NoticesJobsTest extends JobsTestSupport {

    @Test
    public void theSchoolNoticesOpenFromHomeAndANoticesAttachmentDownloads() {
        // The home grid's icons appear only after the wait, so tapping before it would find no
        // matching row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView icons = (GridView) main.findViewById(R.id.icon_view);
        waitFor(() -> texts(icons).contains("通知公告"));
        tapRow(icons, "通知公告");
        // The start is polled for rather than read at once, and nextStarted then takes the
        // captured intent so the list can be built from it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Intent open = nextStarted(main);
        assertEquals(XXFBActivity.class.getName(), open.getComponent().getClassName());

        XXFBActivity list = Robolectric.buildActivity(XXFBActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.tzgg_mylist);
        waitFor(() -> texts(rows).contains("本周三下午提前放学"));
        // The notice list query must carry the signed-in student's id S1.
        assertTrue(request("queryReceiveNoticeNew").contains("uuid=S1"));
        tapRow(rows, "本周三下午提前放学");

        XXFBDetailActivity detail = Robolectric.buildActivity(XXFBDetailActivity.class, nextStarted(list)).setup().get();
        AdapterView<?> files = (AdapterView<?>) detail.findViewById(R.id.file_listview);
        // External storage is marked mounted before the tap so the download can proceed, and the
        // success toast is awaited because it comes only after the server answers.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        tapRow(files, "作息表.txt");
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(request("fileDownLoad").contains("filePath=files/zxb.txt"));
        // the file written is the one opened
        assertEquals(Intent.ACTION_VIEW, nextStarted(detail).getAction());

        // an attachment without a usable name is not fetched
        int asked = server.log().size();
        // The second attachment row is clicked directly at position 1. The failure toast is
        // asserted without waiting, so the click must raise it at once, and the log size taken
        // just above must be unchanged.
        files.performItemClick(files.getChildAt(1), 1, 1);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.log().size());
    }

    @Test
    public void aNoticeListOpensANoticeWhichIsMarkedRead() {
        TZGGActivity list = Robolectric.buildActivity(TZGGActivity.class).setup().get();
        waitFor(() -> texts(list).contains("春季运动会报名"));
        // The first list query sends msgid -1, while the detail query below must send the tapped
        // notice's id 7102.
        assertTrue(request("bussinessCode=00010028").contains("\"msgid\":\"-1\""));

        ListView rows = rows(list, R.id.tzgg_list);
        // Before the tap, the first data row shows its read-status marker.
        assertEquals(View.VISIBLE, unreadDot(rows));
        tapRow(rows, "春季运动会报名");
        TZGGDetailActivity detail = Robolectric.buildActivity(TZGGDetailActivity.class, nextStarted(list)).setup().get();
        // The detail's request is awaited before the title is read, and unreadDot lays the rows
        // out again on each poll so the marker reflects the adapter's current data.
        waitFor(() -> server.log().toString().contains("bussinessCode=00010029"));
        assertTrue(request("bussinessCode=00010029").contains("\"msgid\":\"7102\""));
        assertEquals("春季运动会报名", ((TextView) detail.findViewById(R.id.tzggdetail_title)).getText().toString());
        // once the notice is read the list drops its unread dot
        waitFor(() -> unreadDot(rows) == View.GONE);
    }

    @Test
    public void aHomeworkNoticeOpensWithItsSubject() {
        JTZYActivity list = Robolectric.buildActivity(JTZYActivity.class).setup().get();
        waitFor(() -> texts(list).contains("数学练习册第12页"));
        tapRow(rows(list, R.id.tzgg_list), "数学练习册第12页");

        JTZYDetailActivity detail = Robolectric.buildActivity(JTZYDetailActivity.class, nextStarted(list)).setup().get();
        waitFor(() -> server.log().toString().contains("bussinessCode=00010031"));
        // The homework detail's query must carry hwid 8102, and the subject label must read with
        // the prefix shown in the assertion.
        assertTrue(request("bussinessCode=00010031").contains("\"hwid\":\"8102\""));
        assertEquals("科目：数学", ((TextView) detail.findViewById(R.id.jtzydetail_kemu)).getText().toString());
    }

    @Test
    public void aStudentEvaluationOpensItsPage() {
        XSPJActivity list = Robolectric.buildActivity(XSPJActivity.class).setup().get();
        waitFor(() -> texts(list).contains("四月课堂表现"));
        tapRow(rows(list, R.id.tzgg_list), "四月课堂表现");

        // Only the start intent's target class and the detail's request carrying seid 6102 are
        // checked, and the built page itself is not inspected.
        Intent open = nextStarted(list);
        assertEquals(XSPJDetailActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(XSPJDetailActivity.class, open).setup();
        waitFor(() -> server.log().toString().contains("bussinessCode=00010041"));
        assertTrue(request("bussinessCode=00010041").contains("\"seid\":\"6102\""));
    }

    @Test
    public void parentSchoolNewsOpenInTheNewsPage() {
        ParentsSchoolActivity list = Robolectric.buildActivity(ParentsSchoolActivity.class).setup().get();
        waitFor(() -> texts(list).contains("如何陪孩子读书"));
        // This list query sends newsId -1, and a tapped row opens the banner page, which must show
        // the heading 家长学校.
        assertTrue(request("bussinessCode=00010151").contains("\"newsId\":\"-1\""));
        tapRow(rows(list, R.id.jzxt_list), "如何陪孩子读书");

        Intent open = nextStarted(list);
        assertEquals(BannerInfoActivity.class.getName(), open.getComponent().getClassName());
        BannerInfoActivity page = Robolectric.buildActivity(BannerInfoActivity.class, open).setup().get();
        assertTrue(texts(page).contains("家长学校"));
    }

    @Test
    public void systemMessagesShowTheirTitleAndAskNothing() {
        XTXXActivity page = Robolectric.buildActivity(XTXXActivity.class).setup().get();
        // Nothing is awaited here, so one second is settled. The page must show its title and
        // leave the server log empty.
        settle(1);
        assertTrue(texts(page).contains("系统消息"));
        assertTrue(server.log().isEmpty());
    }

    /**
     * Lays the list out first so its children exist, then returns the visibility of the
     * read-status view in the first row after any header views.
     */
    private static int unreadDot(ListView rows) {
        layOut(rows);
        return rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.tzgglist_readstatus).getVisibility();
    }

    private static void layOut(ListView rows) {
        // Measures at exactly 480 by 2000 pixels and lays out in that box, so rows exist as
        // children before getChildAt is used.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
    }

    private static ListView rows(Activity activity, int id) {
        // The lists are PullToRefreshListView wrappers; rows, header counts and clicks come from
        // the ListView returned by getRefreshableView.
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }
}
