/*
 * Shows a CJD_XTDFXDDetailControl built from a map of SAReportItem by key and a CourseParams read
 * from the arguments. The map lives only in a field, while the params travel in the arguments
 * Bundle; the two-argument constructor fills them from a TestSubjectItem. Without params no
 * control is made and every hook does nothing.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.base.BaseFragment;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.CJD_XTDFXDDetailControl;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;

public class CJD_XTDFXDDetailsFragment extends BaseFragment {

    private CJD_XTDFXDDetailControl mControl;

    private Map<String, SAReportItem> data;

    public CJD_XTDFXDDetailsFragment() {
        // Uses an empty map so this path never leaves data null.
        this(new HashMap<String, SAReportItem>());
    }

    public CJD_XTDFXDDetailsFragment(Map<String, SAReportItem> data) {
        // The map is not put in the arguments, so a fragment rebuilt by the system starts with the
        // empty map from the no-arg constructor.
        this.data = data;
    }

    /**
     * One subject of a test (the question-score tabs): the subject goes in as the CourseParams that
     * addUserLayout reads.
     */
    public CJD_XTDFXDDetailsFragment(Map<String, SAReportItem> map, TestSubjectItem item) {
        this(map);
        CourseParams params = new CourseParams();
        params.setTestCode(item.getTestcode());
        params.setSubjectCode(item.getSubjectcode());
        params.setCourse_code(item.getCourse_code());
        params.setCourseName(item.getCoursename());
        Bundle args = new Bundle();
        args.putSerializable("activity_params", params);
        setArguments(args);
    }


    @Override
    protected void getUserArguments(Bundle mBundle, OnFragmentSelector fragmentSelector) {

    }


    @Override
    protected void onUserInit(View mRootView) {
        if (mControl != null) {
            mControl.initRootView(mRootView, getActivity());
        }

    }


    @Override
    protected int addUserLayout() {
        if (mControl == null) {
            CourseParams params = (CourseParams) getArguments().getSerializable("activity_params");
            // With no params the control stays null, yet the layout is still returned.
            if (params != null) {
                mControl = new CJD_XTDFXDDetailControl(data, params);
            }
        }
        return R.layout.fragment_cjd_xtdfxddetails;
    }


    @Override
    protected void onRecycleUserView() {
        if (mControl != null) {
            mControl.recycleRootView();
        }
    }


}
