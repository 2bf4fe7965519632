/*
 * Shows a menu of five TextViews for the comprehensive-quality module, each of which opens another
 * activity when tapped. The activity itself is the click listener, and onClick routes on the
 * tapped view's id.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ComprehensiveQualityActivity extends Activity implements View.OnClickListener {

    private TextView zhszApply,zhszEvidence,zhszStudent,zhszParent,zhszResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality);
        TitleAnLoading titleAnLoading = new TitleAnLoading(ComprehensiveQualityActivity.this,"学生综合素质评价系统");
        titleAnLoading.initTitle();
        zhszApply = (TextView) findViewById(R.id.zhsz_apply);
        zhszEvidence = (TextView) findViewById(R.id.zhsz_evidence);
        zhszStudent = (TextView) findViewById(R.id.zhsz_student);
        zhszParent = (TextView) findViewById(R.id.zhsz_parent);
        zhszResult = (TextView) findViewById(R.id.zhsz_result);
        zhszApply.setOnClickListener(this);
        zhszEvidence.setOnClickListener(this);
        zhszStudent.setOnClickListener(this);
        zhszParent.setOnClickListener(this);
        zhszResult.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The student and parent entries open the same ComprehensiveQualityStudentActivity with no
        // extra, so that screen cannot tell which one was tapped. Only the result entry adds an
        // extra: "result" set to "result". An id with no case does nothing.
        switch (v.getId()){
            case R.id.zhsz_apply:
                startActivity(new Intent(ComprehensiveQualityActivity.this,ComprehensiveQualityApplyActivity.class));
                break;
            case R.id.zhsz_evidence:
                startActivity(new Intent(ComprehensiveQualityActivity.this,ComprehensiveQualityEvidenceActivity.class));
                break;
            case R.id.zhsz_student:
                startActivity(new Intent(ComprehensiveQualityActivity.this,ComprehensiveQualityStudentActivity.class));
                break;
            case R.id.zhsz_parent:
                startActivity(new Intent(ComprehensiveQualityActivity.this,ComprehensiveQualityStudentActivity.class));
                break;
            case R.id.zhsz_result:
                startActivity(new Intent(ComprehensiveQualityActivity.this,ComprehensiveQualityAssessmentActivity.class).putExtra("result","result"));
                break;
        }
    }
}
