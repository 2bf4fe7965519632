package net.obbelor.boedupar.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the text wheel adapters: each item is a centred TextView showing getItemText(index).
 * Subclasses give the item count and the text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Text size of an item, in sp */
	public static final int DEFAULT_TEXT_SIZE = 18;
	/** Text colour of an item */
	public static final int DEFAULT_TEXT_COLOR = 0xFF333333;

	protected Context context;
	private List<DataSetObserver> datasetObservers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the text of the item at index, or null outside the items.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indices outside 0..count-1 give null.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// A TextView passed back is reused with its size, colour and padding; any other view is
		// replaced by a new one.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		CharSequence text = getItemText(index);
		// A null text shows as empty.
		textView.setText(text == null ? "" : text);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		// A blank cell, styled like a real item.
		textView.setText("");
		return textView;
	}

	private TextView createTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setSingleLine(true);
		// 8 dp in pixels, truncated by the cast: density 3.0 gives 24 px, 2.625 gives 21 px.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Created on first registration; with no observer, notifyDataChangedEvent does nothing.
		if (datasetObservers == null) {
			datasetObservers = new ArrayList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/**
	 * Tells the wheels showing this adapter that the items changed.
	 */
	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			// Iterating over a copy lets an observer unregister itself in onChanged without a
			// ConcurrentModificationException.
			for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers)) {
				observer.onChanged();
			}
		}
	}
}
