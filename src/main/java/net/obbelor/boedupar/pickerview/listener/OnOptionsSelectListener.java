/*
 * Confirms an options choice, passing three indexes plus the related View.
 */
package net.obbelor.boedupar.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int option2, int options3, View v);
}
