/*
 * Draws one line of price text centered in the view, optionally preceded by a custom prefix and a
 * currency sign, with an optional horizontal line through its vertical center. Each public setter
 * passes the current fields, with one value replaced, to setPriceView. setPriceView stores them,
 * refreshes both paints and rebuilds the displayed string. It requests layout only when the text
 * width changes. onMeasure sizes the view from that width and from the text size plus padding.
 * onSizeChanged stores the center point that onDraw uses for both the text and the line.
 */
package net.obbelor.boedupar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;

public class PriceTextView extends View
{
	/**
	 * Pixels added above and below the text size when the height is not fixed by the parent.
	 */
	private final int DEFAULT_PADDING = 10;
	/**
	 * Center of the view, set in onSizeChanged; the text and the line are both placed around it.
	 */
	private int mCenterX;
	private int mCenterY;

	private float mPrice;			//显示的价格
	private float mPriceSize = 0;
	private int mPriceColor = Color.RED;
	private int mLineColor = Color.RED;
	/**
	 * The string actually drawn: prefix, currency sign and price, rebuilt in setPriceView.
	 */
	private String mPriceContent;

	private boolean mVisibleMoneyPrex = true;	//货币符号
	private boolean mVisibleLine = true;		//价格下方的下划线
	/**
	 * Width of mPriceContent measured with mPricePaint; used as the wrapped width and as the line
	 * length.
	 */
	private float mTextWidth = 0;
	
	private boolean mVisiblePrex = true;		//自定义价格
	private String mMoneyPrex = "";		//货币附属符号
	private String mPrex = "";

	private TextPaint mPricePaint;	// 价格画笔
	private Paint mLinePaint;		// 线画笔

	public PriceTextView(Context context ,AttributeSet attrs ,int defStyleAttr){
		super(context,attrs,defStyleAttr);
		initial(context,attrs);
	}
	
	public PriceTextView(Context context ,AttributeSet attrs){
		super(context,attrs);
		initial(context, attrs);
	}
	
	public PriceTextView(Context context){
		super(context);
		initial(context, null);
	}
	
	private void initial(Context context, AttributeSet attrs)
	{
		setClickable(false);
		updateAttr(context, attrs);
	}
	
	/**
	 * Every setter keeps the other fields and routes through setPriceView, so the string, the
	 * paints and the layout stay in step.
	 */
	public void setPrice(float price){
		setPriceView(price, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setPriceSize(float priceSize){
		setPriceView(mPrice, priceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setPriceColor(int color){
		setPriceView(mPrice, mPriceSize, color, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setLineColor(int color){
		setPriceView(mPrice, mPriceSize, mPriceColor, color, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setLineVisible(boolean visible){
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, visible,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setMoneyPrexVisible(boolean visible){
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				visible , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setPrexVisible(boolean visiblePrex) {
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , visiblePrex , mMoneyPrex , mPrex);
	}
	
	public void setPrex(String prex) {
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , prex);
	}
	
	public void setMoneyPrex(String moneyPrex) {
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , moneyPrex , mPrex);
	}
		
	/**
	 * visibleTwoPrex and twoPrex feed mVisiblePrex and mPrex.
	 */
	private void setPriceView(float price,float priceSize,int priceColor,int lineColor,
			boolean visibleLine, boolean visibleMoneyPrex ,boolean visibleTwoPrex ,String moneyPrex ,String twoPrex){
		mPrice = price;
		mPriceSize = priceSize;
		mPriceColor = priceColor;
		mLineColor = lineColor;
		mVisibleLine = visibleLine;
		mVisibleMoneyPrex = visibleMoneyPrex;
		mVisiblePrex = visibleTwoPrex;
		mMoneyPrex = moneyPrex;
		mPrex = twoPrex;
		// Paints are refreshed first so the width below is measured at the new text size.
		updatePrice();
		StringBuilder sb = new StringBuilder();
		if(mVisiblePrex){
			sb.append(mPrex);
		}
		if (mVisibleMoneyPrex){
			sb.append(mMoneyPrex);
		}
		// The float uses Java's default float formatting, e.g. 12.5f gives 12.5 and 10f gives
		// 10.0, placed after the prefix and the currency sign when those are visible.
		sb.append(price);
		mPriceContent = sb.toString();
		float textWidth = mPricePaint.measureText(mPriceContent);
		// Only a width change needs a new measure pass; a colour change or a same-width change
		// just redraws.
		boolean flag = mTextWidth != textWidth;
		mTextWidth = textWidth;
		if(flag){
			requestLayout();
		}
		// postInvalidate can be called from any thread.
		postInvalidate();
	}
	

	/**
	 * Resets the fields to resource defaults, then overrides them from XML by styleable index.
	 * Here the line colour always follows the price colour, and blank prefix strings fall back to
	 * the default strings.
	 */
	private void updateAttr(Context context, AttributeSet attrs){
		updateParams();
		if (attrs != null){
			TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.PriceTextView);
			mVisibleMoneyPrex = ta.getBoolean(1, true);
			mPriceSize = ta.getDimension(5, mPriceSize);
			mPrice = ta.getFloat(6, mPrice);
			mPriceColor = ta.getColor(4, mPriceColor);
			mLineColor = mPriceColor;
			mVisiblePrex = ta.getBoolean(3, true);
			mMoneyPrex = ta.getString(0);
			mPrex = ta.getString(2);
			
			if(StringUtils.isBlank(mMoneyPrex)){
				mMoneyPrex = getContext().getString(R.string.price_defaultmoneyprex);
			}
			if(StringUtils.isBlank(mPrex)){
				mPrex = getContext().getString(R.string.price_defaultprex);
			}
			ta.recycle();
		}
		updatePrice();
		// Pushing everything through setPriceView makes the content string and its width exist
		// before the first measure.
		setPriceView(mPrice, mPriceSize, mPriceColor, mLineColor, mVisibleLine,
				mVisibleMoneyPrex , mVisiblePrex , mMoneyPrex , mPrex);
	}
	
	private void updateParams(){
		mVisibleMoneyPrex = true;
		mVisibleLine = true;
		mPrice = 0;
		// The default size is a pixel dimension from resources.
		mPriceSize = getContext().getResources().getDimensionPixelSize ( R.dimen.price_defaultsize );
		mLineColor=mPriceColor = getContext().getResources().getColor(R.color.price_defaultcolor);
		mMoneyPrex = getContext().getString(R.string.price_defaultmoneyprex);
		mPrex = getContext().getString(R.string.price_defaultprex);
	}
	
	/**
	 * Creates the paints once, then applies the current size and colour; the line paint is
	 * coloured from mPriceColor.
	 */
	private void updatePrice(){
		if (mPricePaint == null){
			mPricePaint = new TextPaint();
			mPricePaint.setAntiAlias(true); // 消除锯齿
			// Center alignment makes the x passed to drawText the middle of the text, so mCenterX
			// centers it.
			mPricePaint.setTextAlign(Paint.Align.CENTER);
		}
		mPricePaint.setTextSize(mPriceSize);
		mPricePaint.setColor(mPriceColor);

		if (mLinePaint == null){
			mLinePaint = new Paint();
			mLinePaint.setAntiAlias(true);
		}
		mLinePaint.setColor(mPriceColor);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Integer halves, e.g. a width of 101 gives a center of 50.
		mCenterX = w / 2;
		mCenterY = h / 2;
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/**
	 * A plain View has no children to position, so nothing is done here.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// These sizes replace whatever super.onMeasure set.
		int ml = getMeasuredLength(widthMeasureSpec, true);
		int ms = getMeasuredLength(heightMeasureSpec, false);
		setMeasuredDimension(ml, ms);
	}
	
	/**
	 * EXACTLY keeps the given size, AT_MOST takes the smaller of the wrapped length and the limit,
	 * and UNSPECIFIED uses the wrapped length. The wrapped width is the text width; the wrapped
	 * height is the text size plus 10 on each side, e.g. size 30 gives 50.
	 */
	private int getMeasuredLength(int ms, boolean isWidth){
		int mode = MeasureSpec.getMode(ms);
		int size = MeasureSpec.getSize(ms);
		int result = size;
		int wrapLength = (int) (isWidth ? mTextWidth : mPriceSize + 2 * DEFAULT_PADDING);
		if (mode != MeasureSpec.EXACTLY){
			if (mode == MeasureSpec.AT_MOST)
				result = Math.min(wrapLength, size);
			else
				result = wrapLength;
		}
		return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Negative prices draw nothing, not even the line.
		if (mPrice >= 0){
			drawText(canvas, mPricePaint, mCenterY);
		}
	}
	
	private void drawText(Canvas canvas, TextPaint paint, float y){
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifts the baseline so the font's top-to-bottom box is centered on y; e.g. top -30 and
		// bottom 8 give y + 19 - 8 = y + 11.
		float newY = y + (fm.bottom - fm.top) / 2 - fm.bottom;
		canvas.drawText(mPriceContent, mCenterX, newY, paint);
		if(mVisibleLine)
			drawLine(canvas, y, mTextWidth);
	}
	
	private void drawLine(Canvas canvas, float y, float width){
		// The line spans the measured text width centered on mCenterX, at the vertical center
		// passed in as y.
		float half = width / 2;
		float left = mCenterX - half;
		float right = mCenterX + half;
		canvas.drawLine(left, y, right, y, mLinePaint);
	}
	
	

}
