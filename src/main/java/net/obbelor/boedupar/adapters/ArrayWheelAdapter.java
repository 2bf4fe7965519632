/*
 * Supplies wheel item texts straight from a list of strings, one wheel entry per element in list
 * order.
 */
package net.obbelor.boedupar.adapters;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<String> items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<String> items) {
        super(context);
        
        this.items = items;
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside 0 to size-1 return null rather than throwing; with 5 items, index 5
        // returns null.
        if (index >= 0 && index < items.size()) {
            String text = items.get(index);
            if (text instanceof CharSequence) {
                return (CharSequence) text;
            }
            return text.toString();
        }
        return null;
    }
}
