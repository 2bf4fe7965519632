package net.obbelor.boedupar.view.mark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws the marking results (scores, ticks, crosses, stamps) onto answer-sheet images.
 */
public class ImageUtil {

    /**
     * Returns src (a mutable copy of it when src is immutable) with text written at (x, y), the
     * text's top-left corner, in image pixels. size is the text size in sp, turned into pixels
     * with the screen density.
     */
    public static Bitmap drawText(Context context, Bitmap src, String text, int size, int color, int x, int y) {
        if (src == null || text == null) {
            return src;
        }
        // When src is already mutable, the caller's own bitmap is changed and returned.
        Bitmap result = copy(src);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The size in sp is multiplied by the scaled density. For example, 16 sp at a scaled
        // density of 2 is 32 px.
        paint.setTextSize(size * context.getResources().getDisplayMetrics().scaledDensity);
        // Baseline = top + ascent, so (x, y) is where the text's top-left corner lands.
        canvas.drawText(text, x, y - paint.ascent(), paint);
        return result;
    }

    /**
     * Returns src (a mutable copy of it when src is immutable) with the mark image drawn with its
     * top-left corner at (x, y).
     */
    public static Bitmap createWaterMask(Context context, Bitmap src, Bitmap mark, int x, int y) {
        if (src == null || mark == null) {
            return src;
        }
        Bitmap result = copy(src);
        Canvas canvas = new Canvas(result);
        // A null paint draws the mark with default settings.
        canvas.drawBitmap(mark, x, y, null);
        return result;
    }

    /**
     * A mutable bitmap is drawn on in place; an immutable one (as decoded) is copied once.
     */
    private static Bitmap copy(Bitmap src) {
        if (src.isMutable()) {
            return src;
        }
        // getConfig can return null, and ARGB_8888 is used then. The copy is made mutable because
        // a Canvas can only draw on a mutable bitmap.
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        return src.copy(config, true);
    }
}
