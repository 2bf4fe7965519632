/*
 * Supplies area names to a wheel picker by mapping each index to the name of the AreaBean.DataBean
 * at that position in the list passed to the constructor.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapters.AbstractWheelTextAdapter;
import net.obbelor.boedupar.bean.AreaBean;

public class WheelAdapter<T> extends AbstractWheelTextAdapter{
	
	
	private List<AreaBean.DataBean> items;
	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param items   the items
	 */
	public WheelAdapter(Context context, List<AreaBean.DataBean> items) {
		super(context);
		this.items = items;
	}
	@Override
	public CharSequence getItemText(int index) {
		// An index outside the list returns null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index).getName();
		}
		return null;
	}
	
	@Override
	public int getItemsCount() {
		return items.size();
	}
	
}
