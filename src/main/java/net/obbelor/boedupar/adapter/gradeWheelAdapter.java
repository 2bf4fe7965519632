/*
 * Supplies wheel item texts from a list of GradeData, one wheel entry per element, each labeled
 * with the school year joined directly to the grade name.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;

import java.util.List;

import net.obbelor.boedupar.adapters.AbstractWheelTextAdapter;
import net.obbelor.boedupar.login.GradeData;

public class gradeWheelAdapter<T> extends AbstractWheelTextAdapter {
    private List<GradeData> items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public gradeWheelAdapter(Context context, List<GradeData> items) {
        super(context);

        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of throwing; with 3 grades, index 3 or -1 returns
        // null.
        if (index >= 0 && index < items.size()) {
            // String concatenation with + turns a null part into the text "null" rather than
            // throwing.
            String  text=items.get(index).getSchoolYear()+items.get(index).getGradeName();
            if (text instanceof CharSequence) {
                return text;
            }
            return text.toString();
        }
        return null;
    }
}
