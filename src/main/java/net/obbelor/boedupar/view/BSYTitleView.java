package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the BSY home: the same scrolling tabs bound to a ViewPager as LCGZScrollTabView.
 */
public class BSYTitleView extends LCGZScrollTabView {

    /**
     * No behaviour of its own: both constructors pass straight to LCGZScrollTabView.
     */
    public BSYTitleView(Context context) {
        super(context);
    }

    public BSYTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
