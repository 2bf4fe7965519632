/*
 * Drives the composition screens under Robolectric, starting each from CompositionActivity and
 * moving on by clicking views and building the next activity from the intent that was started. The
 * @Before method fills UserInfoCache, and its values come back in the request log and on screen.
 * Each test then checks toasts, list rows and the entries of server.log(). The private helpers
 * open a popup-menu entry, find a ListView inside a view tree, unwrap a pull-to-refresh list,
 * confirm the latest dialog and read a TextView's text.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.obbelor.boedupar.activity.CompositionActivity;
import net.obbelor.boedupar.activity.CompositionCollectionsActivity;
import net.obbelor.boedupar.activity.CompositionGoodCollectionsActivity;
import net.obbelor.boedupar.activity.CompositionPayActivity;
import net.obbelor.boedupar.activity.CompositionScanActivity;
import net.obbelor.boedupar.activity.CompositionSharedCollectionsActivity;
import net.obbelor.boedupar.adapter.CompositionScanAdapter;
import net.obbelor.boedupar.bean.CompositionScanBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 17: compositions, from the overview to writing, collections, the excellent ones and AI polishing. */
public class CompositionJobsTest extends JobsTestSupport {

    @Before
    public void atTheTestSchool() {
        // The values set here return in the assertions: "ORG1" as orgUuid in the excellent-list
        // query, "G1" as gradeUuid in the overview query, and the grade name as the excellent
        // list's first selector.
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setSchoolCode("ORG1");
        cache.setGradeUUid("G1");
        cache.setGradeName("三年级");
        cache.setYun("yun.zw.example:8080");
    }

    @Test
    public void theOverviewShowsThisTermsCountsTheBestArticleAndTheTitlesAndSendsTheChosenRange() {
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        // The overview loads asynchronously, so the test waits on the best article's title before
        // it reads the term and the message, which come with the same load.
        waitFor(() -> "我的妈妈".equals(text(overview, R.id.composition_stu_title)));
        assertEquals("2026-2027第1学期", text(overview, R.id.composition_term));
        waitFor(() -> "6".equals(text(overview, R.id.stu_term_total)));
        assertEquals("妈妈很勤劳", text(overview, R.id.composition_message));
        // The log is passed as the assertion message, so a failure prints every request that was
        // made.
        assertTrue(server.log().toString(), server.log().toString().contains("termUuid=TERM1&gradeUuid=G1&type=2&studentUuid=S1"));

        // Changing the range must send a new query whose type parameter is 4, where the first load
        // used type=2.
        overview.findViewById(R.id.com_change_bxn).performClick();
        waitFor(() -> server.log().toString().contains("&type=4&"));

        // Clicking this view is what fills composition_listview with the term's titles, and the
        // tests expect two of them.
        overview.findViewById(R.id.text_approved).performClick();
        ListView titles = (ListView) overview.findViewById(R.id.composition_listview);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        // The rows are built straight from the adapter with getView, so their texts can be checked
        // even if the ListView has not laid them out.
        List<String> first = texts(titles.getAdapter().getView(0, null, titles));
        assertTrue(first.toString(), first.contains("我的假期") && first.contains("待提交") && first.contains("已共享"));
        assertTrue(texts(titles.getAdapter().getView(1, null, titles)).contains("已提交"));
    }

    @Test
    public void aTypedCompositionIsSubmittedForItsTitle() {
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        overview.findViewById(R.id.text_approved).performClick();
        ListView titles = (ListView) overview.findViewById(R.id.composition_listview);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        // The row's composition_scan button opens the writing screen, while a click on the row
        // itself opens the shared articles (see the shared-title test).
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.composition_scan).performClick();
        Intent scan = shadowOf(overview).getNextStartedActivity();
        assertEquals(CompositionScanActivity.class.getName(), scan.getComponent().getClassName());

        // Passing the captured intent hands its extras to the writing screen, and the submission
        // URL later carries titleUuid=T1.
        CompositionScanActivity writing = Robolectric.buildActivity(CompositionScanActivity.class, scan).setup().get();
        // The empty editor is published first. After the confirm dialog is accepted, the screen
        // must refuse with a toast and stay open.
        writing.findViewById(R.id.btn_publish).performClick();
        agree();
        assertEquals("没有可以上传的内容", ShadowToast.getTextOfLatestToast());

        ((EditText) writing.findViewById(R.id.composition_contnt)).setText("假期里我学会了游泳。");
        writing.findViewById(R.id.btn_publish).performClick();
        agree();
        // Only a successful upload finishes the screen, so isFinishing is the signal to wait for
        // before the toast is read.
        waitFor(() -> writing.isFinishing());
        assertEquals("提交成功，您可以在大约十秒后查看AI批阅结果", ShadowToast.getTextOfLatestToast());
        // The submission is the last request logged, because finishing is awaited first.
        String sent = server.log().get(server.log().size() - 1);
        assertTrue(sent, sent.startsWith("POST http://yun.zw.example:8080/api/zwqbBaseInfo/addArticleInfo?resultUuid=&titleUuid=T1&"));
        // words=10 is the length of the typed text counted character by character, including the
        // full stop: nine characters of text plus one gives 10. isDraft=0 marks a real submission.
        assertTrue(sent, sent.contains("isDraft=0") && sent.contains("words=10") && sent.contains("假期里我学会了游泳。"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCroppedPageJoinsTheGridWithTheTextRecognisedFromIt() throws Exception {
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        overview.findViewById(R.id.text_approved).performClick();
        ListView titles = (ListView) overview.findViewById(R.id.composition_listview);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        titles.getAdapter().getView(0, null, titles).findViewById(R.id.composition_scan).performClick();
        CompositionScanActivity writing = Robolectric.buildActivity(CompositionScanActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        CompositionScanAdapter pages = (CompositionScanAdapter) ((GridView) writing.findViewById(R.id.scan_girdview)).getAdapter();
        // The grid starts with a single entry before any page is scanned.
        assertEquals(1, pages.getCount());

        // a picked picture that can't be read isn't copied into app storage, so nothing is cropped
        Uri unreadable = Uri.parse("content://com.example.gallery/pictures/page.jpg");
        // A stream that throws on its first read makes the picked picture unreadable, so cropPhoto
        // cannot copy it.
        shadowOf(writing.getContentResolver()).registerInputStream(unreadable, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable picture");
            }
        });
        // Draining this intent first means that the null check below can only see an activity
        // started by cropPhoto.
        shadowOf(writing).getNextStartedActivity(); // the camera permission asked for on opening
        pages.cropPhoto(writing, unreadable);
        assertNull(shadowOf(writing).getNextStartedActivity());

        // A 40×30 white JPEG in the cache directory is a readable picture, so this time cropPhoto
        // can copy it and start the crop.
        File photo = new File(writing.getCacheDir(), "page.jpg");
        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pages.cropPhoto(writing, Uri.fromFile(photo));
        assertEquals("com.android.camera.action.CROP", shadowOf(writing).getNextStartedActivity().getAction());
        // the crop screen answers OK: its result reaches the adapter as the activity's result would
        pages.showPicture(100, Activity.RESULT_OK, null);

        // Two entries means the initial one plus the new page. The cropped page is placed at
        // position 0, as getItem(0) shows.
        assertEquals(2, pages.getCount());
        CompositionScanBean scanned = (CompositionScanBean) pages.getItem(0);
        // The scanned page's path must name a file that exists on disk, not only a Uri.
        assertTrue(scanned.getFilePath(), new File(scanned.getFilePath()).isFile());
        ListView results = (ListView) writing.findViewById(R.id.scan_result_listview);
        List<String> shown = texts(results.getAdapter().getView(0, null, results));
        // The results list labels the first page "扫描结果1", and its recognised text is the message
        // this environment returns because no OCR service is available.
        assertTrue(shown.toString(), shown.contains("扫描结果1") && shown.contains("OCR service is not available here"));
    }

    @Test
    public void aSharedTitleShowsMyArticleAndMyClassmatesArticlesWithTheirCommentsAndALikeIsSent() {
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        overview.findViewById(R.id.text_approved).performClick();
        ListView titles = (ListView) overview.findViewById(R.id.composition_listview);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 2);
        // A plain click on the first row, which is shown as shared, opens
        // CompositionSharedCollectionsActivity.
        titles.getAdapter().getView(0, null, titles).performClick();
        Intent shared = shadowOf(overview).getNextStartedActivity();
        assertEquals(CompositionSharedCollectionsActivity.class.getName(), shared.getComponent().getClassName());

        CompositionSharedCollectionsActivity articles = Robolectric.buildActivity(CompositionSharedCollectionsActivity.class, shared).setup().get();
        ListView list = listOf(articles);
        // ListView wraps its adapter together with any header and footer views, so these are
        // subtracted to count only articles. Here that is two: mine and one classmate's.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // The position is headers plus one, which skips my own article at the first data row and
        // lands on the classmate's.
        View classmate = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertTrue(texts(classmate).toString(), texts(classmate).toString().contains("我去了爷爷家"));

        classmate.findViewById(R.id.composition_comments).performClick();
        // The comments open in a dialog, so the text is looked up in the latest dialog's decor
        // view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("写得真好"));

        classmate.findViewById(R.id.composition_like).performClick();
        // The like is sent as updatePraiseInfo for the classmate's article R2, carrying the
        // signed-in student's S1.
        waitFor(() -> server.log().toString().contains("updatePraiseInfo?resultUuid=R2&uuid=S1"));
    }

    @Test
    public void theExcellentCompositionsListTheRatedTitlesOfTheGradeAndKeepUnsharedOnesClosed() {
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        // Menu entry 1 opens the excellent compositions, and entry 0 opens my own collection (see
        // the polishing test).
        Intent opened = fromMenu(overview, 1);
        CompositionGoodCollectionsActivity good = Robolectric.buildActivity(CompositionGoodCollectionsActivity.class, opened).setup().get();
        ListView list = (ListView) good.findViewById(R.id.composition_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("三年级", ((TextView) good.findViewById(R.id.composition_select1)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(server.log().toString(), server.log().toString().contains("queryArticleTotal?orgUuid=ORG1&startTime="));

        // The second row is a title whose sharing is off, so the click only shows a toast and
        // starts nothing.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("该习作未打开共享，暂时不能查看", ShadowToast.getTextOfLatestToast());
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(good).getNextStartedActivity();
        assertEquals(CompositionCollectionsActivity.class.getName(), open.getComponent().getClassName());
        // The opened collection is told the title T1 and a SelectState of 2 through its extras.
        assertEquals("T1", open.getStringExtra("TitleUuid"));
        assertEquals(2, open.getIntExtra("SelectState", 0));
    }

    @Test
    public void polishingMyArticleOrdersItButWithoutPaymentItStaysUnpaid() {
        // The AI beauty state is set before the overview is built, and with it at "1" the article
        // row's com_pay button is expected to be visible.
        UserInfoCache.getInstance().setAiBeautyState("1");
        CompositionActivity overview = Robolectric.buildActivity(CompositionActivity.class).setup().get();
        Intent mine = fromMenu(overview, 0);
        CompositionCollectionsActivity collection = Robolectric.buildActivity(CompositionCollectionsActivity.class, mine).setup().get();
        ListView list = listOf(collection);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The article is read at the first data position, just past any pull-to-refresh headers.
        View article = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View pay = article.findViewById(R.id.com_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent order = shadowOf(collection).getNextStartedActivity();
        assertEquals(CompositionPayActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the article's result uuid R3.
        assertEquals("R3", order.getStringExtra("resultUuid"));

        CompositionPayActivity payment = Robolectric.buildActivity(CompositionPayActivity.class, order).setup().get();
        payment.findViewById(R.id.btn_pay).performClick();
        // WeChat Pay cannot be opened under Robolectric, so the payment ends with this toast and
        // the order is never paid.
        waitFor(() -> "未能打开微信支付，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.log().get(server.log().size() - 1);
        // The prepay request is the last one logged and must carry the article R3.
        assertTrue(sent, sent.startsWith("POST http://yun.zw.example:8080/api/article-order/queryPrepayId") && sent.contains("R3"));
    }

    /** Opens the overview's menu entry as a user does, once the terms are there. */
    private static Intent fromMenu(CompositionActivity overview, int entry) {
        // The menu is opened only after the term text has appeared, so the entries and what they
        // start see a loaded overview.
        waitFor(() -> "2026-2027第1学期".equals(text(overview, R.id.composition_term)));
        overview.findViewById(R.id.common_more).performClick();
        // The popup is found through the application's shadow as the latest PopupWindow shown, and
        // its ListView is searched for inside the content view.
        ListView menu = firstList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick is given the entry both as the position and as the id, with a row view
        // taken from the adapter.
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
        return shadowOf(overview).getNextStartedActivity();
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, which may be the
     * view itself. It returns null when the tree holds none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView listOf(android.app.Activity activity) {
        View list = activity.findViewById(R.id.listview);
        // The layout's R.id.listview is either a plain ListView or a PullToRefreshListView, whose
        // inner ListView holds the rows. Any other view type would fail the cast.
        return list instanceof ListView ? (ListView) list : ((PullToRefreshListView) list).getRefreshableView();
    }

    /**
     * Accepts the confirmation by clicking agree_leave in the most recently shown dialog, so a
     * dialog must have been shown before this is called.
     */
    private static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agree_leave).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
