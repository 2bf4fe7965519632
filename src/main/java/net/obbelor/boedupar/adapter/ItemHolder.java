/*
 * A package-private holder for two TextView references; it has no behaviour.
 */
package net.obbelor.boedupar.adapter;

import android.widget.TextView;

class ItemHolder {
    public TextView txt;
    public TextView leaveCountItem1;
}
