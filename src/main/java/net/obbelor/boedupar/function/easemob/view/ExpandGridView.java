/*
 * Lays a GridView out at the full height of all its rows instead of scrolling inside a fixed
 * height, so a parent can size it to show every cell.
 */
package net.obbelor.boedupar.function.easemob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动、按内容撑开高度的GridView（表情面板的一页）
 */
public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its size in 30 bits, and Integer.MAX_VALUE >> 2 is the largest size
		// that fits. With AT_MOST, GridView measures and adds up every row instead of reporting
		// one row's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
