package net.obbelor.boedupar.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.YueJuanCJD_XTDFXDDetailsFragment;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 小题得分 of one cloud-marked test and course: hosts YueJuanCJD_XTDFXDDetailsFragment, which
 * reads the extras the caller sends (testCode, courseCode, classNumber, className, gradeName,
 * testName, courseName, SchoolNumber) as its arguments, the way CourseItemScoreActivity hosts
 * CJD_XTDFXDDetailsFragment.
 */
public class YueJuanCourseItemScoreActivity extends FragmentActivity {

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuejuan_course_item_score);

        Bundle bundle = getIntent().getExtras();
        String courseName = bundle != null ? bundle.getString("courseName") : null;
        // Without a courseName extra the title is just 小题得分. With one, it is appended in
        // parentheses, for example 小题得分(数学).
        titleAnLoading = new TitleAnLoading(this, courseName == null ? "小题得分" : "小题得分(" + courseName + ")");
        titleAnLoading.initTitle();

        // After recreation the fragment manager restores the fragment with its saved arguments, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new YueJuanCJD_XTDFXDDetailsFragment(new HashMap<String, SAReportItem>());
            // With no extras the fragment still gets an empty Bundle rather than none.
            fragment.setArguments(bundle != null ? bundle : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.yuejuan_item_score_content, fragment)
                    .commit();
        }
    }
}
