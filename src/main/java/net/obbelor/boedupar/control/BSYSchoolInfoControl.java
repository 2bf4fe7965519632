/*
 * Acts as a menu screen. After the layout is inflated, onUserInit finds six rows and registers
 * this controller as the click listener on each. onClick tells the rows apart by view id and
 * starts a new activity from the host activity for the school, course and career entries. No state
 * is kept between clicks, and the recycle hook does no work.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYCareerSearchActivity;
import net.obbelor.boedupar.activity.BSYCourseActivity;
import net.obbelor.boedupar.activity.BSYSchoolSearchActivity;
import net.obbelor.boedupar.control.base.BaseControl;

public class BSYSchoolInfoControl extends BaseControl implements View.OnClickListener {
    private LinearLayout school_msg;
    private LinearLayout area_admit;
    private LinearLayout course_msg;
    private LinearLayout school_admit;
    private LinearLayout carrer_msg;
    private LinearLayout course_admit;


    @Override
    protected void onUserInit(View view) {
        // The ids must exist in the layout passed to onUserInit; findViewById returns null for a
        // missing id, and the setOnClickListener calls below would then throw.
        school_msg = (LinearLayout) view.findViewById(R.id.school_info);
        course_msg = (LinearLayout) view.findViewById(R.id.course_info);
        carrer_msg = (LinearLayout) view.findViewById(R.id.career_info);
        area_admit = (LinearLayout) view.findViewById(R.id.area_admit);
        school_admit = (LinearLayout) view.findViewById(R.id.school_admit);
        course_admit = (LinearLayout) view.findViewById(R.id.course_admit);

        // All six rows share the onClick below, so a row is only told apart by its view id.
        school_msg.setOnClickListener(this);
        course_msg.setOnClickListener(this);
        carrer_msg.setOnClickListener(this);
        area_admit.setOnClickListener(this);
        school_admit.setOnClickListener(this);
        course_admit.setOnClickListener(this);


    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {
        recycleContent();
    }

    private void recycleContent() {
    }

    @Override
    public void onClick(View v) {
        // Each launch passes no extras, so the target screen starts with no input from this menu.
        switch (v.getId()) {
            case R.id.school_info:
                Intent in1 = new Intent(mBaseActivity, BSYSchoolSearchActivity.class);
                mBaseActivity.startActivity(in1);
                break;
            case R.id.course_info:
                Intent in = new Intent(mBaseActivity, BSYCourseActivity.class);
                mBaseActivity.startActivity(in);
                break;
            case R.id.career_info:
                Intent in2 = new Intent(mBaseActivity, BSYCareerSearchActivity.class);
                mBaseActivity.startActivity(in2);
                break;
        }

    }
}
