/*
 * Supplies the seven day tabs of a class-schedule pager. The constructor reads the weekday names
 * from resources and works out today's tab index. updateData appends ScheduleDay items, and
 * getItem wraps the item at a position in a ScheduleFragment through its arguments. The tab count
 * is fixed at seven, so the list must hold at least seven days before pages are requested. Today's
 * tab title gets a prefix.
 */
package net.obbelor.boedupar.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.ScheduleFragment;
import net.obbelor.boedupar.entity.ScheduleDay;

/**
 * 课表页面TAB adapter
 */
public class TitleFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    public final static int WEEKDAYS = 7;
    private String[] WEEK = null;

    /**
     * Fixed at seven; updateData never changes it.
     */
    private int mCount = WEEKDAYS;
    private int mCurPosition = 0;

    private List<ScheduleDay> mList = new ArrayList<>();


    /**
     * Appends rather than replaces, so calling it twice keeps the earlier days in front; null or
     * empty input is ignored.
     */
    public void updateData(List<ScheduleDay> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    private void getDateToWeek(Date date) {
        WEEK = ContextUtil.getInstance().getApplicationContext().getResources().getStringArray(R.array.WEEK);
        // The weekday array resource must have exactly seven entries, because titles are read by
        // index up to six.
        if (WEEK == null || WEEK.length != WEEKDAYS) {
            throw new InvalidParameterException("week params is invalid...");
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int w = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and tabs start on Monday, so Monday (2)
        // maps to 0 and Wednesday (4) to 2. Sunday takes the last tab, 6.
        if (w <= Calendar.SUNDAY || w > Calendar.SATURDAY) {
            mCurPosition = WEEK.length - 1;
        } else {
            mCurPosition = w - 2;
        }

    }

    /**
     * 构造函数
     */
    public TitleFragmentAdapter(FragmentManager fm) {
        super(fm);
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        getDateToWeek(date);
    }


    @Override
    public Fragment getItem(int position) {
        ScheduleDay item = mList.get(position);
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        // The day is passed as a Serializable under the "activity_params" key for the fragment to
        // read.
        args.putSerializable("activity_params", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Today's tab gets the today prefix before its weekday name; every other tab shows only
        // the name.
        return mCurPosition == position ? ContextUtil.getInstance().getApplicationContext().getString(R.string.classschedule_todayprex) + WEEK[mCurPosition] : WEEK[position];
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public int getCurPosition() {
        return mCurPosition;
    }

    @Override
    public int getIconResId(int index) {
        // Every tab uses the same icon whatever the index.
        return R.drawable.icon_yixuan;
    }
}
