/*
 * Holds two text views and an image for one list row.
 */
package net.obbelor.boedupar.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHolder {

	public TextView txt;
	public ImageView img;
	public TextView msg;

}
