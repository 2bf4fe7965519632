package net.obbelor.boedupar.control;

import android.widget.AdapterView;

/**
 * The list item click listener of the controls (the same as AdapterView.OnItemClickListener).
 */
public interface OnItemClickListener extends AdapterView.OnItemClickListener {
}
