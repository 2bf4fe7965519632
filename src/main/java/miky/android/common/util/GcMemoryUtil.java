package miky.android.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Releases a view tree that is being thrown away: every background and image drawable lets go of
 * its view, so a drawable kept elsewhere (a cache, a static) does not keep the old screen alive.
 * The views themselves stay where they are, so a tree that is still animating out stays intact.
 */
public class GcMemoryUtil {

	private GcMemoryUtil() {
	}

	/**
	 * @param root the tree to release; null is ignored
	 */
	public static void clearMemorys(View root) {
		if (root == null) {
			return;
		}
		Drawable background = root.getBackground();
		if (background != null) {
			// Drops the drawable's reference back to this view.
			background.setCallback(null);
		}
		if (root instanceof ImageView) {
			Drawable drawable = ((ImageView) root).getDrawable();
			if (drawable != null) {
				drawable.setCallback(null);
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Recursion depth equals the tree depth; every child, not only image views, is
			// visited.
			for (int i = 0; i < group.getChildCount(); i++) {
				clearMemorys(group.getChildAt(i));
			}
		}
	}
}
