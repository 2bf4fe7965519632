/*
 * Shows each college of a search result as one row of name and province, supplying only the row
 * text to BSYSchoolLineAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;
import net.obbelor.boedupar.bsy.BSYSchoolList;

/**
 * The colleges a search found: name and province.
 */
public class BSYSchoolListAdapter extends BSYSchoolLineAdapter {

    public BSYSchoolListAdapter(Context context, List<BSYSchoolList.DataBean> schools) {
        super(context, schools);
    }

    @Override
    protected CharSequence getText(int position) {
        BSYSchoolList.DataBean school = (BSYSchoolList.DataBean) getItem(position);
        // Full-width brackets wrap the province, e.g. name X and province Y give "X（Y）".
        return school.getName() + "（" + school.getProvince() + "）";
    }
}
