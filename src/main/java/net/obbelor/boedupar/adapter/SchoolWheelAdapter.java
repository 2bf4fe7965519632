/*
 * Supplies school names to a wheel picker from a list of SchoolData. The item count is the list
 * size, and an index outside 0 to size-1 yields null text instead of an exception.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapters.AbstractWheelTextAdapter;
import net.obbelor.boedupar.login.SchoolData;

public class SchoolWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<SchoolData> items;

    public SchoolWheelAdapter(Context context, List<SchoolData> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            SchoolData item = items.get(index);
            return item.getSchoolName();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
