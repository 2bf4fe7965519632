/*
 * A callback with no arguments, called when the selected time changes.
 */
package net.obbelor.boedupar.pickerview.listener;

public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
