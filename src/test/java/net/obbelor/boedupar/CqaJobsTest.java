/*
 * Runs the comprehensive-quality screens and fragments under Robolectric against a SchoolServer
 * started for each test from the server-data resource and set as the proxy, so the app's HTTP
 * calls reach it. startServer fills UserInfoCache with a logged-in student, whose id and campus
 * address the requests and screens must show, and stopServer restores the proxy properties. Tests
 * open a screen with start, tap views, carry the Intent from next into the following screen with
 * start again, and read texts gathered from visible views. Fragments that no screen holds are
 * placed in the Host activity by host.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityAppliedActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityApplyActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityAssessmentActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityEvidenceActivity;
import net.obbelor.boedupar.activity.ComprehensiveQualityStudentActivity;
import net.obbelor.boedupar.activity.ZHSZDetailActivity;
import net.obbelor.boedupar.activity.fragment.ComprehensiveQualityAssessmentFragment;
import net.obbelor.boedupar.activity.fragment.CqaHopeFragment;
import net.obbelor.boedupar.activity.fragment.CqaWishesFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.data.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** Comprehensive-quality evaluation: notes, detail, summary, menu, declarations, evidence, self-evaluation. */
@RunWith(RobolectricTestRunner.class)
public class CqaJobsTest {

    private SchoolServer server;
    /**
     * The properties useAsProxy replaced, kept so stopServer can put them back.
     */
    private Map<String, String> oldProperties;

    @Before
    public void startServer() throws Exception {
        // The server data is read from the test classpath, turning the resource URL into a
        // directory File.
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setLoginStatus(true);
        cache.setStuName("李明");
        // S1 must appear on the notes screen and in the request's studentCode.
        cache.setStudent_ID("S1");
        cache.setSchoolName("测试小学");
        // This address becomes the host in the notes request URL checked below.
        cache.setYun("yun.test.example:8080");
        // the device creates the manifest's providers when the app starts: Picasso's gives it its context
        FreshPicasso.start();
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    @Test
    public void theNotesShowTheStudentsEvaluationAndTheTeachersComment() {
        // An Intent without extras opens the notes, which load from the campus server; with the
        // result extra the page loads nothing.
        Activity notes = start(ComprehensiveQualityAssessmentActivity.class, new Intent());
        // The teacher's comment is among the last texts to arrive; it is matched with its leading
        // tabs exactly as shown.
        waitFor(() -> texts(notes.findViewById(R.id.cqa_notes_content)).contains("\t\t\t希望继续保持"));
        List<String> shown = texts(notes.findViewById(R.id.cqa_notes_content));
        assertTrue(shown.toString(), shown.containsAll(List.of("男", "三年级二班", "测试小学", "S1", "尊敬师长", "小发明二等奖")));
        assertEquals("2023-2024学年综合素质评价", text(notes, R.id.cqa_notes_title));
        // The space after the query ends the URL, so a request with extra parameters would fail
        // this check.
        assertTrue(server.log().get(0).startsWith(
                "GET http://yun.test.example:8080/zhsz_web/app/evaluations/result?studentCode=S1 "));
    }

    @Test
    public void notesWithoutDataSayItAndTheDialogClosesThePage() {
        // The server has no evaluation for this id, so the page shows a dialog instead of notes.
        UserInfoCache.getInstance().setStudent_ID("NODATA");
        Activity notes = start(ComprehensiveQualityAssessmentActivity.class, new Intent());
        // The wait ends only when the dialog is up and its message view can be found, since that
        // view is clicked next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message).performClick();
        assertTrue(notes.isFinishing());
    }

    @Test
    public void theResultLinksToTheDetailWhereOneGroupIsOpenAtATime() {
        // The result extra shows the result without a request, as the empty log confirms.
        Activity result = start(ComprehensiveQualityAssessmentActivity.class, new Intent().putExtra("result", "result"));
        assertTrue(server.log().isEmpty());
        result.findViewById(R.id.zh_click).performClick();
        Activity detail = start(ZHSZDetailActivity.class, next(result));

        ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.renshu_listview);
        // While every group is collapsed, the texts alternate between a dimension name and its
        // grade, five pairs in all.
        assertEquals(List.of("思想品德", "A", "学业水平", "B", "身心健康", "B", "艺术素养", "A", "实践与创新", "B"), texts(groups));
        groups.expandGroup(0);
        // Idling lets the expanded child rows be built before their texts are read.
        idle();
        assertTrue(texts(groups).contains("2.学雷锋，清明缅怀先烈。(A)"));
        groups.expandGroup(1);
        // Opening group 1 collapses group 0, so only one group is open at a time.
        assertTrue(groups.isGroupExpanded(1));
        assertFalse(groups.isGroupExpanded(0));
    }

    @Test
    public void theSummaryShowsTheScoresPerDimension() {
        // The summary fragment loads its own data; the test waits for the overall comment, and
        // then all the other fields are set.
        FragmentActivity host = host(new ComprehensiveQualityAssessmentFragment());
        waitFor(() -> "全面发展".equals(text(host, R.id.cqa_zjpy)));
        assertEquals("男", text(host, R.id.cqa_info_gender));
        assertEquals("测试小学", text(host, R.id.cqa_info_school));
        assertEquals("S1", text(host, R.id.cqa_info_school_roll));
        assertEquals("A", text(host, R.id.cqa_basis_ddpz));
        assertEquals("92", text(host, R.id.cqa_basis_pdzf));
        assertTrue(server.log().get(0).contains("bussinessCode=00010159"));
    }

    @Test
    public void theMenuOpensEachPart() {
        Activity menu = start(ComprehensiveQualityActivity.class, new Intent());
        assertEquals("学生综合素质评价系统", text(menu, R.id.common_title));
        // Parallel arrays: entries[i] must open opened[i]; the student and parent entries both
        // open the student screen.
        int[] entries = {R.id.zhsz_apply, R.id.zhsz_evidence, R.id.zhsz_student, R.id.zhsz_parent, R.id.zhsz_result};
        Class<?>[] opened = {ComprehensiveQualityApplyActivity.class, ComprehensiveQualityEvidenceActivity.class,
                ComprehensiveQualityStudentActivity.class, ComprehensiveQualityStudentActivity.class,
                ComprehensiveQualityAssessmentActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // next takes the intent off the queue of started activities, so each pass reads the
            // one its own click started.
            Intent intent = next(menu);
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void declaringPicksFromTheListsTakesAlbumPhotosAndClearsTheForm() {
        Activity apply = start(ComprehensiveQualityApplyActivity.class, new Intent());
        // The arguments are row indexes in each pick dialog; the category is picked before the
        // event name, whose list is empty until a category is chosen.
        pick(apply, R.id.apply_type, 0);
        pick(apply, R.id.apply_title, 1);
        pick(apply, R.id.apply_level, 2);
        pick(apply, R.id.apply_prise, 0);
        assertEquals(List.of("荣誉类", "创新类大赛", "市级", "一等奖"), List.of(text(apply, R.id.apply_type),
                text(apply, R.id.apply_title), text(apply, R.id.apply_level), text(apply, R.id.apply_prise)));
        ((EditText) apply.findViewById(R.id.apply_text)).setText("获市级创新大赛一等奖");

        // With the media permission granted, the album button opens the album straight away
        // instead of asking for it first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ViewGroup photos = (ViewGroup) apply.findViewById(R.id.scrollview_linnear);
        // Child 0 of the photo strip is the add tile; one picked photo makes two children, and
        // after submitting only the tile is left.
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        Intent album = next(apply);
        assertEquals(ChoseAlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(List.of("/sdcard/a.jpg"));
        // Hands the album's answer back to the screen as its activity result, a list of picked
        // paths under select_result.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(2, photos.getChildCount());

        apply.findViewById(R.id.apply_submlit).performClick();
        assertEquals("申报成功。", ShadowToast.getTextOfLatestToast());
        // Concatenating the two fields checks that both were emptied by the successful submit.
        assertEquals("", text(apply, R.id.apply_type) + text(apply, R.id.apply_text));
        assertEquals(1, photos.getChildCount());
    }

    @Test
    public void theCategoryPickListShowsTheNamesAsTheyAre() {
        Activity apply = start(ComprehensiveQualityApplyActivity.class, new Intent());
        apply.findViewById(R.id.apply_type).performClick();
        idle();
        List<String> shown = texts(ShadowDialog.getLatestDialog().findViewById(R.id.info_listview));
        assertTrue(shown.toString(), shown.contains("荣誉类"));
    }

    @Test
    public void theFirstTapOnTheAlbumOrCameraOfADeclarationAsksForThePermission() {
        Activity evidence = start(ComprehensiveQualityEvidenceActivity.class, new Intent());
        ((ListView) evidence.findViewById(R.id.apply_list)).getChildAt(1).findViewById(R.id.evidence_submit).performClick();
        Activity declaration = start(ComprehensiveQualityAppliedActivity.class, next(evidence));
        ViewGroup photos = (ViewGroup) declaration.findViewById(R.id.scrollview_linnear);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
        // The album button asks for at least one permission; the camera button asks for CAMERA
        // first.
        assertTrue(shadowOf(declaration).getLastRequestedPermission().requestedPermissions.length > 0);
        photos.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(declaration).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theEventNameListOpenedBeforeACategoryIsEmpty() {
        Activity apply = start(ComprehensiveQualityApplyActivity.class, new Intent());
        apply.findViewById(R.id.apply_title).performClick();
        idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.info_listview);
        // No category has been chosen, so the event-name dialog has no rows.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void evidenceIsUploadedFromAWaitingDeclarationAndADeclarationCanBeDeleted() {
        Activity evidence = start(ComprehensiveQualityEvidenceActivity.class, new Intent());
        ListView waiting = (ListView) evidence.findViewById(R.id.apply_list);
        assertTrue(texts(waiting).containsAll(List.of("荣誉类", "待提交", "提交")));
        waiting.getChildAt(1).findViewById(R.id.evidence_submit).performClick();
        Intent opened = next(evidence);
        // A declaration still waiting to be submitted is opened with submitStatus 0.
        assertEquals(0, opened.getIntExtra("submitStatus", -1));

        Activity declaration = start(ComprehensiveQualityAppliedActivity.class, opened);
        assertEquals("钢琴等级证书", text(declaration, R.id.applied_title));
        assertEquals("您还未上传证明材料", text(declaration, R.id.applied_status));
        declaration.findViewById(R.id.btn_submit).performClick();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // After the upload the status changes from having no evidence to waiting for approval.
        assertEquals("待审批", text(declaration, R.id.applied_status));

        Activity apply = start(ComprehensiveQualityApplyActivity.class, new Intent());
        ((ViewPager) apply.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle();
        ListView declared = (ListView) apply.findViewById(R.id.apply_list);
        // The statuses come from the adapter rather than from laid-out children, so every row
        // counts, including those off screen.
        assertEquals(List.of("审批通过", "审批拒绝", "待审批", "待审批"), statuses(declared));
        // Deleting the fourth row needs the confirmation dialog; after it the adapter holds 4 − 1
        // = 3 rows.
        declared.getAdapter().getView(3, null, declared).findViewById(R.id.applied_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除？", ((TextView) confirm.findViewById(R.id.dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_delete).performClick();
        idle();
        assertEquals(3, declared.getAdapter().getCount());
    }

    @Test
    public void theSelfEvaluationGoesThroughItsThreeQuestionsToSubmit() {
        Activity student = start(ComprehensiveQualityStudentActivity.class, new Intent());
        // Going back from the first question only shows a toast.
        student.findViewById(R.id.evaluation_last).performClick();
        assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
        ListView answers = (ListView) student.findViewById(R.id.evaluation_list);
        // Chooses the second answer, passing its row as both position and id.
        answers.performItemClick(answers.getChildAt(1), 1, 1);
        student.findViewById(R.id.evaluation_next).performClick();
        assertEquals("2.学生是否迟到早退？", text(student, R.id.evaluation_question));
        student.findViewById(R.id.evaluation_next).performClick();
        assertEquals("3", text(student, R.id.evaluation_num));
        // On the third and last question the next button reads as submit; one more tap submits,
        // shows a toast and closes the screen.
        assertEquals("提交", text(student, R.id.evaluation_next));
        student.findViewById(R.id.evaluation_next).performClick();
        assertEquals("您已经完成该维度的评价", ShadowToast.getTextOfLatestToast());
        assertTrue(student.isFinishing());
    }

    @Test
    public void hopesAndWishesShowTheTermsComments() {
        FragmentActivity hope = host(new CqaHopeFragment());
        assertEquals("老师寄语", text(hope, R.id.cqa_notes_title));
        List<String> hopes = texts(hope.findViewById(R.id.cqa_notes_content));
        assertEquals(6, hopes.size());
        // The first of the six texts is the heading of a term.
        assertEquals("2015-2016学年 下学期", hopes.get(0));

        FragmentActivity wishes = host(new CqaWishesFragment());
        assertEquals("家长期望", text(wishes, R.id.cqa_notes_title));
        assertEquals(6, texts(wishes.findViewById(R.id.cqa_notes_content)).size());
    }

    /** A plain host for the fragments no screen of the app holds. */
    public static class Host extends FragmentActivity implements OnFragmentSelector {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The FrameLayout gets a generated id so host can add a fragment into it by that id.
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
        }

        @Override
        public void onFragment(int fragmentIndex) {
        }
    }

    /**
     * Builds the Host, gets the FrameLayout it set as content view, adds the fragment with
     * commitNow so its views exist right away, then idles so posted loading work runs.
     */
    private static FragmentActivity host(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View root = ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        idle();
        return host;
    }

    private static void pick(Activity activity, int field, int row) {
        // Opens the field's pick dialog and idles so the list lays out its rows before the chosen
        // row is clicked.
        activity.findViewById(field).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.info_listview);
        idle();
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static List<String> statuses(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse builds each row fresh, so rows the ListView never laid
            // out are read too.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.applied_status)).getText().toString());
        }
        return out;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Gives the intent this app's package and the activity class, whether it is new or was
        // taken from next, and idles after setup so work posted during creation runs.
        T activity = Robolectric.buildActivity(type, intent.setClassName("net.obbelor.boedupar", type.getName()))
                .setup().get();
        idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Returns the oldest started intent not read yet and removes it from the queue, or null if
        // none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run while the app's network threads answer, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) {
        JobsTestSupport.waitFor(condition);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is invisible or gone adds nothing, and neither do any of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are gathered;
        // groups are walked in child order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
