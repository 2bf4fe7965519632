package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapters.AbstractWheelTextAdapter;
import net.obbelor.boedupar.bean.StuNameInfoBean;

/**
 * Wheel adapter showing student names
 */
public class StudentWheelAdapter<T> extends AbstractWheelTextAdapter{
	// items
	private List<StuNameInfoBean.DataBean> items;
	
	/**
	 * Constructor 
	 * @param context the current context
	 * @param items the items
	 */
	public StudentWheelAdapter(Context context, List<StuNameInfoBean.DataBean> items) {
		super(context);
		
		// The list is kept by reference, so later changes to it show on the wheel.
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes yield null instead of throwing, so the wheel can ask for positions
		// past either end.
		if (index>=0 && index<items.size()) {
			return items.get(index).getStuName();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

}
