/*
 * Draws a white one-pixel stroke along the bottom of the text field, on top of whatever the base
 * EditText paints.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText下划线
 **/
public class LineEditText extends EditText {


    private Paint mPaint;

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One stroke paint is built here and reused on every draw.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        //下划线颜色
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super runs first so the line lands over the text; its y is height minus one, the last
        // pixel row still inside the view.
        super.onDraw(canvas);
        // 基线x1,基线y1,基线x2,基线y2,画笔（下划线的起始X坐标，下划线的起始Y坐标，结束坐标的X，结束坐标的Y）
        canvas.drawLine(0, this.getHeight() - 1, this.getWidth() -1 , this.getHeight() -1, mPaint);

    }

}
