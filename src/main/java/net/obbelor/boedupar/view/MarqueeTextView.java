/*
 * Text view that always reports itself focused, so a marquee set on it keeps scrolling while other
 * views hold focus; the constructors only forward to the base class.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {

        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    // 始终视为获得焦点，使跑马灯一直滚动
    @ Override

    public boolean isFocused() {

        return true;
    }
}
