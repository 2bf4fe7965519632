/*
 * Shows a vertical wheel of adapter-made item views with the current item in the middle. The float
 * position, counted in items, is the single scroll state. Drags, Scroller-driven flings and smooth
 * scrolls (stepped from computeScroll while isScrolling is set) and setCurrentItem all change it.
 * updateCurrentItem rounds position into currentItem and notifies listeners on each change. Item
 * views are created lazily and cached by index. They are sized to itemHeight, which is measured
 * once from item 0; both the cache and itemHeight are cleared when the adapter or its data
 * changes.
 */
package net.obbelor.boedupar.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.adapters.WheelViewAdapter;

/**
 * 滚轮选择控件：竖直滚动的一列条目，中间一行为当前条目。
 * Items come from a {@link WheelViewAdapter}; dragging and flinging scroll the column, and it
 * always comes to rest with one item in the middle. A tap on another row scrolls that row to the
 * middle. Changing listeners hear of every change of the current item.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int SCROLL_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int currentItem = 0;
	/** Position of the middle row, in items; equals currentItem when the wheel is at rest */
	private float position = 0;
	/**
	 * 0 means no row height has been measured yet; scrolling, flinging and tapping do nothing
	 * while it is 0.
	 */
	private int itemHeight = 0;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	/**
	 * Holds one view per item index; entries are only dropped when the adapter or its data
	 * changes.
	 */
	private final SparseArray<View> itemViews = new SparseArray<View>();

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * The Scroller's previous y in pixels, so computeScroll can apply only the difference since
	 * the last frame.
	 */
	private int lastScrollY;
	private float lastTouchY;
	private boolean isScrolling;

	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemViews.clear();
			// Clearing itemHeight makes getItemHeight measure item 0 again, because the new data
			// may have another row height.
			itemHeight = 0;
			int count = getItemsCount();
			// When the data shrinks past the current item, the last remaining item becomes
			// current: 10 items at index 8 cut to 5 moves to index 4.
			if (currentItem >= count) {
				setCurrentItem(Math.max(0, count - 1));
			}
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (itemHeight == 0 || getItemsCount() == 0) {
					return false;
				}
				// The fling starts from the current pixel offset. The velocity is negated because
				// moving the finger up (negative velocityY) must raise the offset and so show
				// later items. The bounds 0..(count-1)×itemHeight keep the fling within the items.
				lastScrollY = Math.round(position * itemHeight);
				scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0,
						0, (getItemsCount() - 1) * itemHeight);
				isScrolling = true;
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (itemHeight == 0) {
					return false;
				}
				// Counts rows from the centre. With 40 px rows in a 200 px view, a tap at y = 170
				// gives round(70 / 40) = 2, so the item two below current scrolls to the middle; a
				// tap within half a row of the centre does nothing.
				int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
				if (rows != 0) {
					scrollTo(currentItem + rows);
				}
				return true;
			}
		});
		float density = context.getResources().getDisplayMetrics().density;
		centerPaint.setColor(0x1A3F8CFF);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1f, density));
	}

	/**
	 * Sets the number of rows shown.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Sets the adapter; the wheel starts again at its first item.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		itemViews.clear();
		itemHeight = 0;
		scroller.forceFinished(true);
		isScrolling = false;
		currentItem = 0;
		position = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener may add or remove listeners during its callback.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item at once; indexes outside the items are ignored.
	 */
	public void setCurrentItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return;
		}
		// Stops any running fling or smooth scroll so it cannot move the wheel away from the new
		// item.
		scroller.forceFinished(true);
		isScrolling = false;
		position = index;
		updateCurrentItem();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private void updateCurrentItem() {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Rounds to the nearest item: 2.5 gives 3 and 2.49 gives 2, then the result is clamped to
		// the items.
		int index = Math.round(position);
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
	}

	/** Moves the column by dy pixels (positive moves the items down). */
	private void doScroll(float dy) {
		if (itemHeight == 0) {
			return;
		}
		int count = getItemsCount();
		// Moving the finger down by one row height lowers position by 1, which brings the previous
		// item to the middle; the clamp keeps the value between 0 and the last index.
		position -= dy / itemHeight;
		position = Math.max(0, Math.min(Math.max(0, count - 1), position));
		updateCurrentItem();
		invalidate();
	}

	/** Scrolls smoothly until index is in the middle. */
	private void scrollTo(int index) {
		int count = getItemsCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		lastScrollY = Math.round(position * itemHeight);
		scroller.forceFinished(true);
		// The Scroller works in pixels, from the current offset to index × itemHeight;
		// computeScroll turns each step back into a doScroll call.
		scroller.startScroll(0, lastScrollY, 0, index * itemHeight - lastScrollY, SCROLL_DURATION);
		isScrolling = true;
		invalidate();
	}

	/** Brings the nearest item to the middle. */
	private void justify() {
		// Snaps at once when the offset is under 1 px and otherwise animates. For example,
		// position 3.3 with 40 px rows is 12 px off, so the wheel scrolls to item 3.
		if (Math.abs(position - Math.round(position)) * itemHeight >= 1) {
			scrollTo(Math.round(position));
		} else {
			position = Math.round(position);
			isScrolling = false;
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (!isScrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// A rising Scroller y means the items move up, which doScroll takes as a negative dy.
			doScroll(lastScrollY - y);
			lastScrollY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				// Schedules the next frame, which calls computeScroll again while the scroll runs.
				postInvalidateOnAnimation();
			}
		} else {
			// The Scroller has stopped or was force-finished, so the wheel snaps to the nearest
			// item.
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel still consumes touches, so they do not reach the views behind
		// it.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// The detector sees each event before the switch, so on ACTION_UP onFling can set
		// isScrolling first. The release then skips justify, and computeScroll snaps the wheel
		// when the fling ends.
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				isScrolling = false;
				lastTouchY = event.getY();
				if (getParent() != null) {
					// Keeps a scrolling parent from taking the vertical drag away from the wheel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				doScroll(event.getY() - lastTouchY);
				lastTouchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!isScrolling) {
					justify();
				}
				break;
		}
		return true;
	}

	/** The view of item index, made once by the adapter and laid out to the wheel's width. */
	private View getItemView(int index, int width) {
		View view = itemViews.get(index);
		if (view == null) {
			// The adapter is called with no convertView and no parent; an item it returns as null
			// is replaced by the adapter's empty item.
			view = viewAdapter.getItem(index, null, null);
			if (view == null) {
				view = viewAdapter.getEmptyItem(null, null);
			}
			itemViews.put(index, view);
		}
		// The view is measured and laid out again only when its size differs from the wheel's
		// width or the row height.
		if (view != null && (view.getWidth() != width || view.getHeight() != itemHeight)) {
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
		}
		return view;
	}

	/** Height of one row: the measured height of the first item (or an empty item). */
	private int getItemHeight(int width) {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (viewAdapter == null) {
			return 0;
		}
		View view = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : viewAdapter.getEmptyItem(null, null);
		if (view == null) {
			return 0;
		}
		// Measures item 0 (or the empty item) at no more than the wheel's width, or unbounded when
		// the width is 0, and at any height.
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), width > 0 ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// A measured height of 0 becomes 1, so 0 keeps meaning "not measured".
		itemHeight = Math.max(1, view.getMeasuredHeight());
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int rowHeight = getItemHeight(width);
		// Asks for exactly visibleItems rows plus padding: 5 rows of 40 px with 10 px padding on
		// each side wants 220 px, which resolveSize may cut to the parent's limit.
		int wanted = rowHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(wanted, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int count = getItemsCount();
		if (count == 0 || width <= 0 || getItemHeight(width) == 0) {
			return;
		}
		// Top of the middle row, which is the row between the two lines.
		float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2f;
		canvas.drawRect(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop + itemHeight, centerPaint);

		// Draws half the visible rows plus one on each side of position, so the partly shown rows
		// at the edges are drawn while scrolling. Position 7.4 with 5 visible gives half = 3, so
		// items 4 to 11 are drawn, clamped to the items.
		int half = visibleItems / 2 + 1;
		int first = Math.max(0, (int) Math.floor(position) - half);
		int last = Math.min(count - 1, (int) Math.ceil(position) + half);
		for (int i = first; i <= last; i++) {
			View view = getItemView(i, width);
			if (view == null) {
				continue;
			}
			// Item i sits (i - position) rows from the middle, so at rest the current item lands
			// exactly on centerTop.
			float top = centerTop + (i - position) * itemHeight;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			view.draw(canvas);
			canvas.restore();
		}
		// The lines are drawn after the items so they appear on top of the item views.
		canvas.drawLine(getPaddingLeft(), centerTop, getWidth() - getPaddingRight(), centerTop, linePaint);
		canvas.drawLine(getPaddingLeft(), centerTop + itemHeight, getWidth() - getPaddingRight(),
				centerTop + itemHeight, linePaint);
	}
}
