package net.obbelor.boedupar.adapter.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments for a ViewPager with a tab strip. A tab's title is given by the titles array
 * or, without one, by the String its fragment carries in its arguments under PAGE_TITLE.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Argument key of a fragment's tab title.
     */
    public static final String PAGE_TITLE = "page_title";

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Without a titles array, each title comes from the fragment's arguments.
        this(fm, fragments, null);
    }

    /**
     * The two-argument FragmentPagerAdapter constructor is deprecated.
     */
    @SuppressWarnings("deprecation")
    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array wins even where it is short: positions past its end get a null title, not
        // the one from arguments.
        if (mTitles != null) {
            return position < mTitles.length ? mTitles[position] : null;
        }
        // A fragment with no arguments or no PAGE_TITLE entry gets a null title.
        Bundle args = mFragments.get(position).getArguments();
        return args == null ? null : args.getString(PAGE_TITLE);
    }
}
