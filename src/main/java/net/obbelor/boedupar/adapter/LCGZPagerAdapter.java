package net.obbelor.boedupar.adapter;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of fragments for a ViewPager under an LCGZScrollTabView: one page per added fragment, in
 * the order they are added.
 */
public class LCGZPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated.
     */
    @SuppressWarnings("deprecation")
    public LCGZPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds a page at the end and tells the pager the count grew.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
