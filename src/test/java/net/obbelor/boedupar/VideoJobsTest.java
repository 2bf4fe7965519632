/*
 * Tests the video course, playback and live class screens through Robolectric against the
 * inherited server. Each flow starts from an icon in HomeIconActivity1's icon_oa section. tapIcon
 * clicks the icon and waits for the next screen, and each captured Intent is fed into the next
 * buildActivity. Playback tests use the external-storage state to let the player download a file
 * and then check the player view and the server log. Switching UserInfoCache's host to another
 * server host changes which replies come back, as in the no-live-classes case.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.obbelor.boedupar.activity.HomeIconActivity1;
import net.obbelor.boedupar.activity.LiveTelecastActivity;
import net.obbelor.boedupar.activity.LiveTelecastMainActivity;
import net.obbelor.boedupar.activity.VedioActivity;
import net.obbelor.boedupar.activity.VideoCourseActivity;
import net.obbelor.boedupar.activity.VideoListActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area 24: on-demand course videos, playing a video and the live classes, against the server stand-in. */
public class VideoJobsTest extends JobsTestSupport {

    @Before
    public void atTheTestSchool() {
        UserInfoCache cache = UserInfoCache.getInstance();
        // Every test starts at this host; the no-live test switches it to another.
        cache.setYun("yun.video.example:8080");
    }

    @Test
    public void theVideoIconOpensTheCoursesAndACoursesCategoriesMakeOneVideoList() {
        HomeIconActivity1 more = Robolectric.buildActivity(HomeIconActivity1.class).setup().get();
        // The section's icons load asynchronously, so the test waits until the label is there
        // before tapping.
        waitFor(() -> texts(more.findViewById(R.id.icon_oa)).contains("视频点播"));
        Intent open = tapIcon(more, "视频点播");
        assertEquals(VideoCourseActivity.class.getName(), open.getComponent().getClassName());

        VideoCourseActivity courses = Robolectric.buildActivity(VideoCourseActivity.class, open).setup().get();
        ListView rows = (ListView) courses.findViewById(R.id.video_course_listview);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(Arrays.asList("数学", "语文"), rowTexts(rows));
        // The course query is made with the student id S1.
        assertTrue(server.log().toString(), server.log().toString().contains("queryPushCategoryByUuid?uuid=S1"));
        // Row 1 is a course whose categories, two of them, travel on as one list.
        rows.getAdapter().getView(1, null, rows).performClick();
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), course.getComponent().getClassName());
        // List.equals compares elements, so the Arrays.asList value matches whatever List type the
        // extra holds.
        assertEquals(Arrays.asList("CAT-B", "CAT-C"), course.getSerializableExtra("CourseUUid"));

        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, course).setup().get();
        ListView videos = (ListView) list.findViewById(R.id.video_listview);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(Arrays.asList("古诗朗读", "汉字书写"), rowTexts(videos));
        // The log must hold a query for the last of the course's categories.
        assertTrue(server.log().toString(), server.log().toString().contains("uuid=S1&categoryUuid=CAT-C"));

        videos.getAdapter().getView(0, null, videos).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), play.getComponent().getClassName());
        // The play address is built from the host and the chosen video's file name.
        assertEquals("http://yun.video.example:8080/stgl/ClientService/videos?name=lesson2.mp4", play.getStringExtra("vedio"));
    }

    @Test
    public void aCategoryThatAnswersAnotherCodeIsLeftOutOfTheList() {
        // An ArrayList is used because putExtra needs a Serializable, and the static type List is
        // not one; CAT-X is the category whose reply carries another code.
        Intent course = new Intent().putExtra("CourseUUid", new ArrayList<>(Arrays.asList("CAT-X", "CAT-A")));
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, course).setup().get();
        ListView videos = (ListView) list.findViewById(R.id.video_listview);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(Arrays.asList("分数的加法"), rowTexts(videos));
    }

    @Test
    public void aVideoIsDownloadedAndHandedToThePlayer() {
        // With storage mounted, the player is able to write the downloaded file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("vedio", "http://yun.video.example:8080/stgl/ClientService/videos?name=lesson1.mp4");
        VedioActivity player = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        View screen = player.findViewById(R.id.video_view);
        // The wait ends once the player view's text includes the file name.
        waitFor(() -> texts(screen).toString().contains("=lesson1.mp4"));
        assertTrue(server.log().get(0), server.log().get(0).startsWith("GET http://yun.video.example:8080/stgl/ClientService/videos?name=lesson1.mp4"));
        // Once playing, the progress view is hidden.
        assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aDownloadedVideoIsFoundWhereItWasWrittenAndPlayed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("vedio", "http://yun.video.example:8080/stgl/ClientService/videos?name=lesson1.mp4");
        VedioActivity first = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        waitFor(() -> texts(first.findViewById(R.id.video_view)).toString().contains("=lesson1.mp4"));

        // opened again, the written file is played at once; a player error would fetch it again
        VedioActivity again = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        // Checked at once, without waiting, since the second open plays the written file without a
        // download.
        assertTrue(texts(again.findViewById(R.id.video_view)).toString().contains("=lesson1.mp4"));
        // The sleep and settle give any second fetch time to reach the log, which must still hold
        // the one download.
        Thread.sleep(500);
        settle(1);
        assertEquals(server.log().toString(), 1, server.log().size());
    }

    @Test
    public void aVideoThatCannotBeDownloadedSaysSo() {
        // A path the server has no answer for, so the download fails and the toast is expected.
        Intent intent = new Intent().putExtra("vedio", "http://yun.video.example:8080/stgl/ClientService/missing?name=lesson9.mp4");
        Robolectric.buildActivity(VedioActivity.class, intent).setup();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLiveIconListsTheStudentsLiveClassesAndOpensOne() {
        HomeIconActivity1 more = Robolectric.buildActivity(HomeIconActivity1.class).setup().get();
        waitFor(() -> texts(more.findViewById(R.id.icon_oa)).contains("在线直播"));
        Intent open = tapIcon(more, "在线直播");
        assertEquals(LiveTelecastActivity.class.getName(), open.getComponent().getClassName());

        LiveTelecastActivity live = Robolectric.buildActivity(LiveTelecastActivity.class, open).setup().get();
        ListView rows = (ListView) live.findViewById(R.id.live_telecast_listview);
        waitFor(() -> rows.getAdapter() != null);
        // The first row must show the subject line.
        assertTrue(rowTexts(rows).toString(), texts(rows.getAdapter().getView(0, null, rows)).contains("科目：数学"));
        // The live query is sent with the school id and the user id.
        assertTrue(server.log().toString(), server.log().toString().contains("queryLiveListByUserUuid?schooleUuid=ORG1&userUuid=S1"));

        // A row click through the list's item listener, unlike the video rows, which take their
        // own click.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent watch = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveTelecastMainActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("http://live.video.example/math.flv", watch.getStringExtra("Live_Url"));
    }

    @Test
    public void theLiveListShowsOnlyTheServersClasses() {
        LiveTelecastActivity live = Robolectric.buildActivity(LiveTelecastActivity.class).setup().get();
        ListView rows = (ListView) live.findViewById(R.id.live_telecast_listview);
        waitFor(() -> rows.getAdapter() != null);
        // Exactly one row, the class the server lists.
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void aReplyWithoutLiveClassesSaysThereAreNone() {
        // A host whose reply lists no live classes, so only the toast is expected.
        UserInfoCache.getInstance().setYun("yun.nolive.example:8080");
        Robolectric.buildActivity(LiveTelecastActivity.class).setup();
        waitFor(() -> "当前暂无直播内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the icon and returns the screen the app opens after it has looked up the student. */
    private static Intent tapIcon(Activity more, String name) {
        AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.icon_oa).findViewById(R.id.icon_gridview);
        // Only laid-out children are searched, and the first one whose texts contain the name is
        // tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                // peek leaves the Intent for getNextStartedActivity, which then consumes it.
                waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
                return shadowOf(more).getNextStartedActivity();
            }
        }
        throw new AssertionError(name + " not shown");
    }

    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row is built afresh with a null convertView, in adapter order, and all its texts
        // are collected.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
