package miky.android.common.util;

/**
 * String tests.
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * @return true for null, "" and text made only of whitespace
	 */
	public static boolean isBlank(String str) {
		// trim removes all characters up to U+0020, so tabs and newlines count as blank.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * @return true for null and ""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
