/*
 * Scales ViewPager pages so the centred page is full size and its neighbours shrink linearly to
 * 0.8 at one page away, staying at 0.8 farther out.
 */
package net.obbelor.boedupar.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Scalltransformer implements ViewPager.PageTransformer {

    private float MINSCALE = 0.8f;

    @Override
    public void transformPage(View View, float position) {
        //缩放参考
        float scaleFactor = MINSCALE;
        if (position > 1 || position < -1) {
            scaleFactor = MINSCALE;
        } else {
            if (position < 0) {
                // Example: position -0.5 gives 0.8 + 0.5 * 0.2 = 0.9.
                scaleFactor = MINSCALE + (position + 1) * (1 - MINSCALE);
            } else {
                scaleFactor = MINSCALE + (1 - position) * (1 - MINSCALE);
            }
        }

        View.setScaleY(scaleFactor);
        View.setScaleX(scaleFactor);
    }
}
