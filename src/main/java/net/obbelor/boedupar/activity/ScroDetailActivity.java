/*
 * onCreate reads the test code and the subject list from the intent. If the list is missing or
 * empty, it shows the empty view and stops. Otherwise it fills the horizontal subject strip and
 * shows the first subject. Each tap marks the subject in the adapter and calls showSubject, which
 * builds CourseParams and replaces the content area with a new details fragment. Only one
 * subject's fragment is attached at a time.
 */
package net.obbelor.boedupar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.adapter.CjdSubjectAdapter;
import net.obbelor.boedupar.bean.cjd.TestScoreBean;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.view.HorizontalListView;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 详细成绩 of one test (report-card button code 4): the subjects the report card sent
 * ("SubjectInfo", the score list without the total; "activity_params1" the test code) side by side,
 * and for the chosen subject its question-by-question scores, shown by CJD_XTDFXDDetailsFragment.
 */
public class ScroDetailActivity extends FragmentActivity implements OnFragmentSelector {

    private TitleAndLoading titleAndLoading;
    private HorizontalListView subjectList;
    private CjdSubjectAdapter subjectAdapter;
    /**
     * From the intent; when it is empty, showSubject uses each subject's own test code instead.
     */
    private String testCode;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scro_detail);
        titleAndLoading = new TitleAndLoading(this, "详细成绩");

        testCode = getIntent().getStringExtra("activity_params1");
        final List<TestScoreBean.DataBean.ScoreListBean> scoreList =
                (List<TestScoreBean.DataBean.ScoreListBean>) getIntent().getSerializableExtra("SubjectInfo");
        // Returning here leaves subjectList and subjectAdapter null; no other method of this class
        // uses them in that case.
        if (scoreList == null || scoreList.isEmpty()) {
            findViewById(R.id.scro_detail_empty).setVisibility(View.VISIBLE);
            return;
        }

        subjectList = (HorizontalListView) findViewById(R.id.scro_detail_subjects);
        subjectAdapter = new CjdSubjectAdapter(this, scoreList);
        subjectList.setAdapter(subjectAdapter);
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setDefSelect followed by notifyDataSetChanged redraws the strip with the tapped
                // subject marked.
                subjectAdapter.setDefSelect(position);
                subjectAdapter.notifyDataSetChanged();
                showSubject(scoreList.get(position));
            }
        });
        // The first subject is shown on opening, as the adapter marks it.
        showSubject(scoreList.get(0));
    }

    /**
     * Shows the question scores of one subject in the content area.
     */
    private void showSubject(TestScoreBean.DataBean.ScoreListBean subject) {
        CourseParams params = new CourseParams();
        // Example: with activity_params1 absent, a subject that carries its own test code is
        // queried with that code.
        params.setTestCode(TextUtils.isEmpty(testCode) ? subject.getTestCode() : testCode);
        params.setCourseCode(subject.getCourseCode());
        params.setCourseName(subject.getCourseName());
        // The course code is set twice, as text and as an integer; Integer.valueOf throws
        // NumberFormatException if the code is not a decimal number.
        params.setCourse_code(Integer.valueOf(subject.getCourseCode()));

        // The fragment gets an empty report map; what it shows comes from the CourseParams put
        // under activity_params.
        Fragment fragment = new CJD_XTDFXDDetailsFragment(new HashMap<String, SAReportItem>());
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_params", params);
        fragment.setArguments(bundle);
        // replace removes the previous subject's fragment, so switching subjects does not stack
        // fragments in the content area.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.scro_detail_content, fragment)
                .commit();
    }

    @Override
    public void onFragment(int id) {
    }
}
