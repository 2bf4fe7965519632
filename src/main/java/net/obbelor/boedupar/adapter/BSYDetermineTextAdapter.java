package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;

/**
 * The options of one test question, one row each.
 */
public class BSYDetermineTextAdapter extends BSYSchoolLineAdapter {

    /**
     * Does not override getText, so each String option goes through BSYSchoolLineAdapter's own
     * getText.
     */
    public BSYDetermineTextAdapter(Context context, List<String> options) {
        super(context, options);
    }
}
