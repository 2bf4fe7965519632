package miky.android.common.interfaces;

/**
 * Lets a component say whether it writes its debug log.
 */
public interface Debug {

	/**
	 * True when the component should write its debug log.
	 */
	boolean isDebug();
}
