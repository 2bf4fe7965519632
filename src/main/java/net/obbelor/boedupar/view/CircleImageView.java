package net.obbelor.boedupar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its picture cropped to the largest centred circle, for avatars.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * The last picture drawn and its bitmap, so a picture that is no bitmap is rendered once.
     */
    private Drawable mDrawnDrawable;
    private Bitmap mDrawnBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the circle with the picture scaled to cover it (centre crop). A picture without a size
     * (none set, or a colour) is drawn as a plain ImageView does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // The check compares references, so a non-bitmap drawable is rasterised again only when a
        // different drawable object is set. Changes made inside the same object keep the cached
        // bitmap.
        if (drawable != mDrawnDrawable) {
            mDrawnDrawable = drawable;
            mDrawnBitmap = getBitmap(drawable);
        }
        Bitmap bitmap = mDrawnBitmap;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The circle's diameter is the shorter side of the content box inside the padding.
        float diameter = Math.min(width, height);
        // The larger of the two ratios makes the bitmap cover the whole circle. For example, a
        // 200×100 bitmap with diameter 50 gives scale max(0.25, 0.5) = 0.5, so it is drawn 100×50
        // and its sides are cropped.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        mMatrix.setScale(scale, scale);
        // Puts the centre of the scaled bitmap on the circle's centre.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // Because of the cover scale the circle lies inside the bitmap, so CLAMP only affects
        // rounding at the edges.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
    }

    /**
     * Returns null when there is no drawable or it has no intrinsic size; a ColorDrawable reports
     * -1, for example. onDraw then falls back to the plain ImageView drawing.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 keeps the transparency of shape and vector drawables.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
