package net.obbelor.boedupar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The fixed pages of a tabbed screen (the main screen's home and "my" pages, the two ways to find
 * a password). Every fragment is kept, so getItem gives back the live page.
 */
public class MainContentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated.
     */
    @SuppressWarnings("deprecation")
    public MainContentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The caller's list is kept, not copied; getCount gives 0 while it is null.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
