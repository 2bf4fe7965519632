/*
 * Receives the chosen Date together with the View linked to the selection.
 */
package net.obbelor.boedupar.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
