/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel list of page titles, matched
 * by index.
 */
package net.obbelor.boedupar.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MyPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments = new ArrayList<>();
    List<String> list;

    /**
     * Both lists are kept by reference. The title list needs at least as many entries as the
     * fragment list, or getPageTitle throws for the extra pages.
     */
    public MyPagerAdapter(FragmentManager fm, List<String> list, List<Fragment> fragments) {
        super(fm);
        this.list = list;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getCount()
    {
        // A null fragment list yields zero pages instead of an exception.
        return null == fragments ? 0 : fragments.size();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return list.get(position);
    }
}
