package net.obbelor.boedupar.wheel;

/**
 * 滚轮点击的回调借口，当有滚轮的点击时回调到activity /fragment上
 * 
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when current item clicked
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item // 点击的index位置
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
