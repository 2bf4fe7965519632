package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

/**
 * Plain text entries of a bottom menu dialog (e.g. copy / delete a comment): the same rows as the
 * composition selection dialogs.
 */
public class DeYuRiBaoSelectAdapter extends OATimeListAdapter {

    public DeYuRiBaoSelectAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
