/*
 * Single-method callback, onItemSelected, that receives an int index from its caller.
 */
package net.obbelor.boedupar.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
