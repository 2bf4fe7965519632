/*
 * Receives the new Date each time the time selection changes.
 */
package net.obbelor.boedupar.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
