package miky.android.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row and remembers it in the row's tag, so a recycled row is searched
 * once per id. A row whose tag already holds something else is searched every time.
 */
public class ViewHolderUtils {

	private ViewHolderUtils() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		Object tag = convertView.getTag();
		SparseArray<View> holder;
		// The tag maps a view id to the child found for it.
		if (tag instanceof SparseArray) {
			holder = (SparseArray<View>) tag;
		} else if (tag == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		} else {
			// A foreign tag is left untouched.
			return (T) convertView.findViewById(id);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			// A missing id stores null, so it is searched again on every call.
			holder.put(id, child);
		}
		return (T) child;
	}
}
