/*
 * A callback that is handed a View so the caller can set up a custom layout.
 */
package net.obbelor.boedupar.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
