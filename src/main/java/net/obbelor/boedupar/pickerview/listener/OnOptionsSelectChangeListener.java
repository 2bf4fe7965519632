/*
 * Reports three int option indexes each time the options selection changes.
 */
package net.obbelor.boedupar.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
