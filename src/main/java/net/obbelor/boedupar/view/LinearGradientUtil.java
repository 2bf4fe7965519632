/*
 * Blends two colors channel by channel for a given fraction and returns an opaque result. The
 * setters change either end, and the change takes effect on the next getColor call because the
 * channels are read again on each call.
 */
package net.obbelor.boedupar.view;

import android.graphics.Color;

/**
 * 线性渐变的工具类
 */
public class LinearGradientUtil {

    /**开始颜色，如：#ff0000（红色）*/
    private int mStartColor;
    /**结束颜色，如：#00ff00（绿色）*/
    private int mEndColor;

    /**
     * 构建线性渐变
     * @param startColor 线性渐变的起点颜色
     * @param endColor 线性渐变的终点颜色
     */
    public LinearGradientUtil(int startColor, int endColor){
        this.mStartColor = startColor;
        this.mEndColor = endColor;
    }

    /**
     * 获取渐变的渐变值
     * @param fraction 渐变比例
     * @return 渐变后的颜色（不透明）
     */
    public int getColor(float fraction) {
        //提取起始颜色的红（R）、绿（G）、蓝（B）三色的值
        int startRed = Color.red(mStartColor);
        int startBlue = Color.blue(mStartColor);
        int startGreen = Color.green(mStartColor);
        //提取结束颜色的红（R）、绿（G）、蓝（B）三色的值
        int endRed = Color.red(mEndColor);
        int endBlue = Color.blue(mEndColor);
        int endGreen = Color.green(mEndColor);

        //运算步骤：差值 × 当前偏移量（比例值） ＋起始值＋0.5（避免四舍五入所带来的异常）
        int currentAlpha = 255;
        // Each channel is start plus delta times fraction, plus 0.5 so the int cast rounds to
        // nearest: red 0 to 255 at fraction 0.5 gives 128.0, so 128. Fraction is expected in 0..1;
        // outside it, channels leave 0..255.
        int currentRed = (int) (startRed + (endRed - startRed) * fraction + 0.5);
        int currentGreen = (int) (startGreen + (endGreen - startGreen) * fraction + 0.5);
        int currentBlue = (int) (startBlue + (endBlue - startBlue) * fraction + 0.5);
        // Alpha is fixed at 255, so any alpha in the two input colors is dropped.
        return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);
    }

    /**
     * 设置线性渐变的结束颜色
     * @param endColor 颜色值（如#afafaf）
     */
    public void setEndColor(int endColor) {
       this.mEndColor = endColor;
    }

    /**
     * 设置线性渐变的开始颜色
     * @param startColor 颜色值（如#afafaf）
     */
    public void setStartColor(int startColor) {
        this.mStartColor = startColor;
    }

}
