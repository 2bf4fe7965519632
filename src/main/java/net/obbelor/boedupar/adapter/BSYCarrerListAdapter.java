/*
 * Shows each career of a search result as one row with its name, supplying only the row text to
 * BSYSchoolLineAdapter.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;
import net.obbelor.boedupar.bsy.BSYCarrerList;

/**
 * The careers a search found, by name.
 */
public class BSYCarrerListAdapter extends BSYSchoolLineAdapter {

    public BSYCarrerListAdapter(Context context, List<BSYCarrerList.DataBean> careers) {
        super(context, careers);
    }

    @Override
    protected CharSequence getText(int position) {
        // The cast relies on the element type handed to the constructor.
        return ((BSYCarrerList.DataBean) getItem(position)).getName();
    }
}
