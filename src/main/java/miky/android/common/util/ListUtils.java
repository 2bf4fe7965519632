package miky.android.common.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

	private ListUtils() {
	}

	/**
	 * @return the size of the list, 0 for null
	 */
	public static int getSize(List<?> list) {
		// Lets callers test for empty without a separate null check.
		return list == null ? 0 : list.size();
	}
}
