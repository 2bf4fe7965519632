/*
 * Draws a rounded rectangle with a filled part in the progress colour and a white remainder, split
 * at currentProgress / progressCount of the width. XML attributes set the radius, colour, step
 * count and current step. onMeasure fits the rectangle to the view inset by 2px. onDraw builds a
 * new hard-edged gradient on each draw to place the split.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import net.obbelor.boedupar.R;

public class StepProgress extends View {

    private Paint paint;

    private int progressColor;

    //进度条分多少份
    private int progressCount;

    //当前使用多少份
    private int currentProgress;

    //徽章背景
    private RectF rectF;

    /**
     * Corner radius in pixels; 40 when the attribute is absent.
     */
    private int radius;


    private LinearGradient progressGradient;

    //颜色渐变数组
    private int[] backgroudColor;

    public StepProgress(Context context) {
        this(context, null);
    }

    public StepProgress(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StepProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        // Attributes must be loaded first, because initPaint copies progressColor into the
        // gradient colour array.
        initAttrs(context, attrs);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);



        rectF = new RectF();

        //GradientColor 渐变的颜色数组
        backgroudColor = new int[]{progressColor, Color.WHITE};

    }

    private void initAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepProgress);

        radius = typedArray.getDimensionPixelOffset(R.styleable.StepProgress_rectRadius, 40);
        progressColor = typedArray.getColor(R.styleable.StepProgress_progressColor, getResources().getColor(R.color.progressColor));


        // Defaults are 8 steps with 1 filled.
        progressCount = typedArray.getInt(R.styleable.StepProgress_progressCount, 8);
        currentProgress = typedArray.getInt(R.styleable.StepProgress_currentProgress, 1);



        typedArray.recycle();
    }

    public void setCurrentProgress(int currentProgress) {

        // Values above progressCount are ignored; zero and negative values are accepted.
        if (currentProgress <= progressCount) {
            this.currentProgress = currentProgress;
            invalidate();
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wideth = getMeasuredWidth();
        int height = getMeasuredHeight();
        rectF.left = 2;
        rectF.top = 2;
        rectF.right = wideth - 2;
        rectF.bottom = height - 2;


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //比例
        float progress = currentProgress / (progressCount + 0.0f);

        Log.d("StepProgress", progress + " ");


        // Colour stops at progress and progress + 0.001 switch almost instantly from progressColor
        // to white. CLAMP keeps everything left of the first stop in progressColor and everything
        // right of the second stop white. For 0.375 on a 400px-wide view, the edge falls near x =
        // 150.
        progressGradient = new LinearGradient(0, 0,
                getMeasuredWidth(), 0, backgroudColor,
                new float[]{progress, progress + 0.001f}, Shader.TileMode.CLAMP);
        paint.setShader(progressGradient);

        canvas.drawRoundRect(rectF, radius, radius, paint);
    }


    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getProgressCount() {
        return progressCount;
    }

    /**
     * Does not call invalidate, so the new count appears only on the next draw.
     */
    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }
}
