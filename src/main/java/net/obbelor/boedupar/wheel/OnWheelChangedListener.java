package net.obbelor.boedupar.wheel;

/**
 * Wheel changed listener interface. 滚轮发生变化的接口
 * <p>
 * The onChanged() method is called whenever current wheel positions is
 * changed: New Wheel position becomes current when scrolling is finished and
 * wheel becomes stopped. <br>
 * 1.当WheelView滑动的时候就会回调该接口
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
