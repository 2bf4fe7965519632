/*
 * Declares what a wheel view needs from its data source: the item count, a view for an index, a
 * view for an empty slot, and registration of observers to be told when the data changes.
 */
package net.obbelor.boedupar.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
