/*
 * Shows each major of a search result as one row with its name, supplying only the row text to
 * BSYSchoolLineAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;
import net.obbelor.boedupar.bsy.BSYCourseList;

/**
 * The majors a search found, by name.
 */
public class BSYCourseListAdapter extends BSYSchoolLineAdapter {

    public BSYCourseListAdapter(Context context, List<BSYCourseList.DataBean> majors) {
        super(context, majors);
    }

    @Override
    protected CharSequence getText(int position) {
        // The cast relies on the element type handed to the constructor.
        return ((BSYCourseList.DataBean) getItem(position)).getName();
    }
}
