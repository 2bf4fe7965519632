package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows, for the answer lists inside the exam screens' ScrollView.
 */
public class MyScrollListview extends ListView {

    public MyScrollListview(Context context) {
        super(context);
    }

    public MyScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measures with an AT_MOST limit as large as MeasureSpec holds, so the list measures every row
     * and takes their full height instead of scrolling.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec hold. The
        // height spec from the parent is not used.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
