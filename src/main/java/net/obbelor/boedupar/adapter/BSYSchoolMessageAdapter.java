/*
 * Shows one group of recommended colleges, a row per CollegeBean, supplying only the name text to
 * BSYSchoolLineAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;
import net.obbelor.boedupar.bsy.SubmitResult;

/**
 * One group of recommended colleges, a row with each college's name.
 */
public class BSYSchoolMessageAdapter extends BSYSchoolLineAdapter {

    public BSYSchoolMessageAdapter(Context context, List<SubmitResult.DataBean.CollegeBean> colleges) {
        super(context, colleges);
    }

    @Override
    protected CharSequence getText(int position) {
        // The cast relies on the element type handed to the constructor.
        return ((SubmitResult.DataBean.CollegeBean) getItem(position)).getName();
    }
}
