/*
 * Places up to rows×cols children of one fixed pixel size in a grid, each centred in an equal
 * cell, filling it row by row. The default grid is 3×5 with 130dp children. onMeasure stores this
 * layout's size and sizes every child exactly, and onLayout reads those stored values, so a
 * measure pass must come first. When a callback is set, layout makes each placed child focusable
 * and forwards its click and focus changes to the callback.
 */
package miky.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class PageCellLayout extends ViewGroup {
	private final int DEFAULT_ROWS = 3;
	private final int DEFAULT_COLS = 5;
	private final int DEFAULT_CHILD_WIDTH = 130;
	private final int DEFAULT_CHILD_HEIGHT = 130;

	/**
	 * These hold pixels, converted from the dp defaults in initialAttr.
	 */
	private int mChildWidth = 0;
	private int mChildHeight = 0;
	/**
	 * These are written by onMeasure and read by onLayout to split the space into cells.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	private int mCols = -1;
	private int mRows = -1;
	private ItemEventCallBack mCallBack = null;

	public PageCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialAttr(attrs, context);
	}

	public PageCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialAttr(attrs, context);
	}

	public PageCellLayout(Context context) {
		super(context);
		initialAttr(null, context);
	}

	private void initialAttr(AttributeSet attrs, Context context) {
		setFocusable(false);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// This converts dp to pixels with rounding: at density 1.5, 130 × 1.5 + 0.5 = 195.5, which
		// truncates to 195.
		mChildWidth = (int) (DEFAULT_CHILD_WIDTH * dm.density + 0.5f);
		mChildHeight = (int) (DEFAULT_CHILD_HEIGHT * dm.density + 0.5f);

		mRows = DEFAULT_ROWS;
		mCols = DEFAULT_COLS;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int i, j, width, height;
		int childLeft, childTop, childRight, childBottom;
		int size = this.getChildCount();
		if (size == 0) {
			return;
		}

		// first, calculate the position of each child
		width = (mWidth / mCols - mChildWidth) / 2;
		height = (mHeight / mRows - mChildHeight) / 2;

		int index = 0;
		for (i = 0; i < mRows; ++i) {
			// A row's top is i whole children plus 2i+1 margins. With a margin of 20 and a height
			// of 195, row 1 starts at 195 + 3 × 20 = 255.
			childTop = mChildHeight * i + (2 * i + 1) * height;
			childBottom = childTop + mChildHeight;
			for (j = 0; j < mCols; ++j) {
				// For example, column 2 has left 2 × 195 + 5 × 30 = 540 and right 735.
				childLeft = mChildWidth * j + (2 * j + 1) * width;
				childRight = childLeft + mChildWidth;
				if (size <= index) {
					return;
				} else {
					View child = getChildAt(index++);
					// A GONE child still uses up its cell, because index has already moved past
					// it.
					if (child.getVisibility() != GONE) {
						child.layout(childLeft, childTop, childRight,
								childBottom);
						// Listeners are attached only if a callback exists at layout time. They
						// are re-attached on every layout, replacing earlier ones. The inner null
						// check covers the callback being cleared later.
						if (mCallBack != null) {
							child.setFocusable(true);
							child.setOnFocusChangeListener(new OnFocusChangeListener() {

								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (mCallBack != null) {
										mCallBack.onFocus(v, hasFocus);
									}
								}
							});
							child.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (mCallBack != null) {
										mCallBack.onClick(v);
									}
								}
							});
						}
					}
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// widthMeasureSpec, heightMeasureSpec come from layout_width and
		// layout_height
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxChildCount = getChildCount();
		// More than rows×cols children makes measuring throw.
		if (maxChildCount > mCols * mRows) {
			throw new RuntimeException(
					"the child counts is more than the Max value");
		}
		int height = 0;
		int width = 0;

		// pay attention: this measure only updates the children, not this
		// layout
		for (int i = 0; i < maxChildCount; ++i) {
			View child = getChildAt(i);
			int w = MeasureSpec.makeMeasureSpec(mChildWidth,
					MeasureSpec.EXACTLY);
			int h = MeasureSpec.makeMeasureSpec(mChildHeight,
					MeasureSpec.EXACTLY);
			child.measure(w, h);
		}

		// set cell layout size
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		mWidth = width;
		mHeight = height;
		// update this layout
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Children added without params fill this layout, although onMeasure overrides their size
		// anyway.
		return new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams pass the check; inflated children get them through
		// generateLayoutParams(AttributeSet).
		return (p instanceof LayoutParams);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PageCellLayout.LayoutParams(getContext(), attrs);
	}

	// -------external interface-----------------

	/**
	 * @return The number of columns in the grid.
	 */
	public int getCols() {
		return mCols;
	}

	/**
	 * This is the same limit onMeasure enforces on the child count.
	 */
	public int getMaxItemCount() {
		return mRows * mCols;
	}

	public int getRows() {
		return mRows;
	}

	/**
	 * The value is in pixels, and values of zero or below are ignored. No new layout is requested,
	 * so the change shows on the next measure and layout pass.
	 */
	public void setChildHeight(int height) {
		if (height > 0)
			mChildHeight = height;
	}

	public void setChildWidth(int width) {
		if (width > 0)
			mChildWidth = width;
	}

	/**
	 * Nothing changes unless both counts are positive.
	 */
	public void setColRowInfo(int numberCols, int numberRows) {
		if (numberCols <= 0 || numberRows <= 0) {
			return;
		} else {
			if (numberRows > 0) {
				mRows = numberRows;
			}
			if (numberCols > 0) {
				mCols = numberCols;
			}
		}
	}

	// item click and focus events are forwarded to this callback
	public void setEventCallBack(ItemEventCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Receives the click and focus changes of children placed while a callback was set.
	 */
	public interface ItemEventCallBack {
		public void onClick(View view);
		public void onFocus(View view, boolean isHasFocus);
	}

	/**
	 * This adds no fields and exists so checkLayoutParams can tell this layout's params apart.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
