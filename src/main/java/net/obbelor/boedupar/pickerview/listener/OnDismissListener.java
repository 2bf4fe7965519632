/*
 * A dismiss callback whose argument is an untyped Object that the receiver must cast.
 */
package net.obbelor.boedupar.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
