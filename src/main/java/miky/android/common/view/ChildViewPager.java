/*
 * Extends the package's ViewPager so that it can hold another pager inside it and be held inside
 * one. Drags pass to a nested pager until it reaches its first or last page. Touch gestures that
 * start here are kept away from ancestors. Left and right d-pad presses are swallowed at the outer
 * edges when focus has nowhere left to go.
 */
package miky.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import miky.android.common.util.LogUtil;

public class ChildViewPager extends ViewPager {
	private final boolean DEBUG = true;
	private final String TAG = "ChildViewPager";
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}

	/**
	 * For a nested pager, a drag counts as scrollable unless that pager is at an edge in the
	 * drag's direction. For example, with count 3, position 2 and dx -5 this returns false, so
	 * this pager takes the drag. The nested pager must have an adapter, because its count is read
	 * without a null check.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewPager) {
			ViewPager pager = (ViewPager) v;
			int position = pager.getCurrentItem();
			int count = pager.getAdapter().getCount();
			if ((position == count - 1 && dx <= 0)
					|| (position == 0 && dx >= 0)) {
				return false;
			} else {
				return true;
			}
		} else {
			return super.canScroll(v, checkV, dx, x, y);
		}
	}

	@Override
	public boolean arrowScroll(int direction) {
		return super.arrowScroll(direction);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Only a key-down is tested. On page 0, a left press is consumed when no focusable view lies
	 * further left of the focused child. On the last page, a right press is consumed the same way.
	 * All other keys and key-ups go to the superclass paging logic.
	 */
	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		boolean ret = true;
		boolean bInterceptKeyEv = false;
		// consume left/right at the first/last page when focus cannot move further
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			View focusedChildView = findFocus();
			int keycode = event.getKeyCode();
			if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (focusedChildView != null
						&& focusedChildView != this
						&& getCurrentItem() == 0
						&& FocusFinder.getInstance().findNextFocus(this,
								focusedChildView, View.FOCUS_LEFT) == null) {
					bInterceptKeyEv = true;
				}
			} else if (keycode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (focusedChildView != null
						&& focusedChildView != this
						&& getCurrentItem() == getAdapter().getCount() - 1
						&& FocusFinder.getInstance().findNextFocus(this,
								focusedChildView, View.FOCUS_RIGHT) == null) {
					bInterceptKeyEv = true;
				}
			}
		}
		if (bInterceptKeyEv) {
			LogUtil.log_I(TAG, "intercept key event");
			// Returning true marks the event as handled, so it does not propagate further and no
			// page change happens.
			ret = true;
		} else {
			ret = super.executeKeyEvent(event);
		}
		return ret;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * On DOWN and MOVE, the parent is asked not to intercept, so ancestor pagers cannot take over
	 * a gesture that began here. This needs a non-null parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
