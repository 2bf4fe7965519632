package net.obbelor.boedupar.adapter;

/**
 * Simple interface adapter for ViewPager with indicator icons
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Number of pages, matching the pager adapter's own count.
     */
    int getCount();
}
