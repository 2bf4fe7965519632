/*
 * Tests the answer-key screens and the answer-sheet screens by building activities, tapping rows
 * by their text and following the intents that are started. Requests are checked by their business
 * code through sent(...). The answer-sheet tests run with native graphics and inspect the bitmaps
 * held by the sheet's pager. pageShades tells the sheets apart by the grey of a band on each page,
 * and shownPagesCarryRedMarks checks that every shown page has marking drawn in red.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.obbelor.boedupar.activity.AnswerSheetQueryActivity;
import net.obbelor.boedupar.activity.DACXActivity;
import net.obbelor.boedupar.activity.DACXDetailActivity;
import net.obbelor.boedupar.activity.ExamCourseListActivity;
import net.obbelor.boedupar.activity.TestPhotoShowActivity;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Exam answers and answer sheets: the published answers, finding a sheet by exam and subject, the sheet itself. */
@RunWith(RobolectricTestRunner.class)
public class DacxJobsTest extends ReportsTestBase {

    @Test
    public void publishedAnswersAreListedAndOneOpensWithItsAttachment() {
        DACXActivity list = Robolectric.buildActivity(DACXActivity.class).setup().get();
        // Waits for one title of the answers list, then checks that the other title loaded with
        // it.
        waitFor(() -> screen(list).contains("2024春季期末考试数学答案"));
        assertTrue(screen(list).contains("2024春季期末考试语文答案"));
        // The list request, found by its business code 00010034, must carry -1.
        assertTrue(sent("bussinessCode=00010034").contains("-1"));

        tap(list, "2024春季期末考试数学答案");
        Intent open = nextStarted(list);
        assertEquals(DACXDetailActivity.class.getName(), open.getComponent().getClassName());

        DACXDetailActivity detail = Robolectric.buildActivity(DACXDetailActivity.class, open).setup().get();
        View annex = detail.findViewById(R.id.dacxdetail_annex);
        // The attachment view only becomes visible once the detail has loaded, so the test waits
        // for it before reading fields or clicking.
        waitFor(() -> annex.getVisibility() == View.VISIBLE);
        // The detail request, found by its business code 00010035, must carry 9002.
        assertTrue(sent("bussinessCode=00010035").contains("9002"));
        assertEquals("王老师", text(detail, R.id.dacxdetail_creater));
        annex.performClick();
        assertEquals("开始下载附件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerSheetIsFoundByExamAndSubject() {
        AnswerSheetQueryActivity tests = Robolectric.buildActivity(AnswerSheetQueryActivity.class).setup().get();
        waitFor(() -> screen(tests).contains("2024春季期末考试"));
        tap(tests, "2024春季期末考试");
        Intent courses = nextStarted(tests);
        assertEquals(ExamCourseListActivity.class.getName(), courses.getComponent().getClassName());

        ExamCourseListActivity subjects = Robolectric.buildActivity(ExamCourseListActivity.class, courses).setup().get();
        waitFor(() -> screen(subjects).contains("数学"));
        // The subjects request carries the chosen exam's code T2024B.
        assertTrue(sent("bussinessCode=00010051").contains("T2024B"));
        tap(subjects, "数学");
        Intent sheet = nextStarted(subjects);
        assertEquals(TestPhotoShowActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet screen gets a serialized CourseParams with the exam code and subject code, and
        // the flag activity_params1 is set to true.
        CourseParams params = (CourseParams) sheet.getSerializableExtra("activity_params");
        assertEquals("T2024B", params.getTestCode());
        assertEquals("102", params.getCourseCode());
        assertTrue(sheet.getBooleanExtra("activity_params1", false));
    }

    @Test
    public void withoutTestsTheSearchSaysSoAndCloses() {
        // With this student id the tests query returns nothing, so the screen only shows the toast
        // and closes.
        StudentCache.getInstance().setStuId("S-EMPTY");
        AnswerSheetQueryActivity tests = Robolectric.buildActivity(AnswerSheetQueryActivity.class).setup().get();
        waitFor(() -> "暂无分析数据".equals(ShadowToast.getTextOfLatestToast()));
        settle(1);
        assertTrue(tests.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myAnswerSheetShowsItsPagesAndTheGoodSample() {
        // The sheet screen is started directly, with the same extras the subject list sends, plus
        // testName. The title is built from testName and courseName: "2024春季期末考试" + "(数学)".
        CourseParams params = new CourseParams();
        params.setTestCode("T2024B");
        params.setCourseCode("102");
        params.setCourseName("数学");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TestPhotoShowActivity.class)
                .putExtra("activity_params", params).putExtra("activity_params1", true).putExtra("testName", "2024春季期末考试");
        TestPhotoShowActivity sheet = Robolectric.buildActivity(TestPhotoShowActivity.class, intent).setup().get();
        // "1/2" means the first page of two is shown. It only appears once my sheet's pages have
        // come.
        waitFor(() -> "1/2".equals(text(sheet, R.id.photodetail_page)));
        assertEquals("2024春季期末考试(数学)", text(sheet, R.id.common_title));
        // both sheets are marked: each is drawn from its own marked pages once both have loaded
        View mine = sheet.findViewById(R.id.photodetails_rbtn1);
        View good = sheet.findViewById(R.id.photodetails_rbtn2);
        // Each poll shows the sample, compares its shades and then goes back to mine, so the
        // polling always leaves my sheet selected. It stops once the sample's pages have loaded.
        waitFor(() -> {
            good.performClick();
            boolean loaded = EXCELLENT_PAGES.equals(pageShades(sheet));
            mine.performClick();
            return loaded;
        });
        settle(1);
        assertTrue(sent("bussinessCode=00010051").contains("102"));
        // There is one sheet request per student: S1 for my sheet and S9 for the sample, both for
        // exam T2024B.
        assertTrue(sent("bussinessCode=00010186", "\"stuid\":\"S1\"").contains("T2024B"));
        assertTrue(sent("bussinessCode=00010186", "\"stuid\":\"S9\"").contains("T2024B"));

        // Switching between the sheets must swap the pages and reset the indicator to the first of
        // two each time.
        assertEquals(MY_PAGES, pageShades(sheet));
        assertEquals("1/2", text(sheet, R.id.photodetail_page));
        assertTrue(shownPagesCarryRedMarks(sheet));
        good.performClick();
        assertEquals(EXCELLENT_PAGES, pageShades(sheet));
        assertEquals("1/2", text(sheet, R.id.photodetail_page));
        assertTrue(shownPagesCarryRedMarks(sheet));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMarkedSheetWhosePageCannotBeFetchedShowsThePagesItHas() {
        CourseParams params = new CourseParams();
        params.setTestCode("T2024N");
        params.setCourseCode("101");
        params.setCourseName("语文");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TestPhotoShowActivity.class)
                .putExtra("activity_params", params).putExtra("activity_params1", true).putExtra("testName", "2024春季期末考试");
        TestPhotoShowActivity sheet = Robolectric.buildActivity(TestPhotoShowActivity.class, intent).setup().get();
        // the first page of my sheet is missing on the server: the second is shown, marked
        waitFor(() -> "1/1".equals(text(sheet, R.id.photodetail_page)));
        assertTrue(sent("bussinessCode=00010186", "\"stuid\":\"S1\"").contains("T2024N"));
        // Only the page that could be fetched is in the pager, and it still carries the marks.
        assertEquals(1, shownPages(sheet).size());
        assertTrue(shownPagesCarryRedMarks(sheet));
    }

    /** Whether each page the pager shows carries the red that the scores and marks are drawn in (the grey pages have none). */
    private static boolean shownPagesCarryRedMarks(TestPhotoShowActivity sheet) {
        // For each page, the scan stops at the first red pixel. Any page without one makes the
        // result false, and an empty pager also gives false.
        List<Bitmap> pages = shownPages(sheet);
        for (Bitmap page : pages) {
            boolean red = false;
            for (int x = 0; x < page.getWidth() && !red; x++) {
                for (int y = 0; y < page.getHeight() && !red; y++) {
                    int pixel = page.getPixel(x, y);
                    // Red means strong red with little green and blue. For example, 0xffe02020 has
                    // red 0xe0 > 0xc0 and green and blue 0x20 < 0x60, so it counts.
                    red = Color.red(pixel) > 0xc0 && Color.green(pixel) < 0x60 && Color.blue(pixel) < 0x60;
                }
            }
            if (!red) {
                return false;
            }
        }
        return !pages.isEmpty();
    }

    /** The test's placeholder pages differ by the grey of a band at their top: S1's pages, S9's pages. */
    private static final Set<Integer> MY_PAGES = new TreeSet<>(Arrays.asList(0x8c, 0x64));
    private static final Set<Integer> EXCELLENT_PAGES = new TreeSet<>(Arrays.asList(0x61, 0x98));

    /** The grey of the band of each page the sheet's pager holds. */
    private static Set<Integer> pageShades(TestPhotoShowActivity sheet) {
        Set<Integer> shades = new TreeSet<>();
        for (Bitmap page : shownPages(sheet)) {
            // a page still loading shows Picasso's placeholder, which has no band
            if (page.getWidth() > 60) {
                // Masking with 0xff keeps the blue channel, which on a grey pixel equals its
                // level: 0xff8c8c8c gives 0x8c. Two pages of the same shade collapse into one
                // entry of the set.
                shades.add(page.getPixel(60, 30) & 0xff);
            }
        }
        return shades;
    }

    /** The pages the sheet's pager holds. */
    private static List<Bitmap> shownPages(TestPhotoShowActivity sheet) {
        ViewGroup pager = (ViewGroup) sheet.findViewById(R.id.photo_vp);
        List<Bitmap> pages = new ArrayList<>();
        // Every child of the pager is cast to ImageView. Drawables that are not BitmapDrawables
        // are skipped, so the list can be shorter than the child count.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Drawable page = ((ImageView) pager.getChildAt(i)).getDrawable();
            if (page instanceof BitmapDrawable) {
                pages.add(((BitmapDrawable) page).getBitmap());
            }
        }
        return pages;
    }
}
