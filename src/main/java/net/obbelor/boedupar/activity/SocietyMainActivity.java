/*
 * Shows a signup countdown above three tabbed list pages. onCreate sets up the title, looks up the
 * views and fills the tab titles, then builds the pages and the timer from the Intent extras
 * beginTime, endTime and taskId. That order matters because initViews needs both the views and the
 * titles. The countdown is a TimeCount that redraws the day, hour, minute and second labels once a
 * second. When a countdown to the begin time ends, it starts a new one to the end time, and
 * onDestroy cancels whichever timer the timeCount field holds at that point.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.SocietyCollectListFragment;
import net.obbelor.boedupar.activity.fragment.SocietyListFragment;
import net.obbelor.boedupar.activity.fragment.SocietySelectedListFragment;
import net.obbelor.boedupar.utils.TimeUtils;
import net.obbelor.boedupar.view.TitleAnLoading;

public class SocietyMainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    private LinearLayout societyTimeLy;
    private TextView socityTimeTips;
    private TextView socityTimeHour;
    private TextView socityTimeMin;
    private TextView socityTimeSeconds;
    private TextView socityTimeDay;
    /**
     * Holds the timer most recently started by getDatePoor; when onFinish chains to the end time,
     * the new timer replaces the old one in this field rather than adding a second one.
     */
    private TimeCount timeCount;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SocietyPagerAdapter adapter;
    private String beginTime;
    private String endTime;
    private TitleAnLoading titleAnLoading;
    /**
     * Tab titles, index-aligned with fragments: position 0 is the list page, 1 the collect page, 2
     * the selected page.
     */
    private List<String> datas = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_society_main);
        titleAnLoading = new TitleAnLoading(this, "俱乐部选报");
        titleAnLoading.initTitle();
        findViews();
        initDatas();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls that would write to this activity's
        // views after it is gone; the field is null when no countdown was started, e.g. when
        // belongCalendar returned 2.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void findViews() {
        societyTimeLy = findViewById(R.id.society_time_ly);
        socityTimeTips = findViewById(R.id.socity_time_tips);
        socityTimeHour = findViewById(R.id.socity_time_hour);
        socityTimeMin = findViewById(R.id.socity_time_min);
        socityTimeSeconds = findViewById(R.id.socity_time_seconds);
        socityTimeDay = findViewById(R.id.socity_time_day);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    private void initDatas() {
        datas.add("俱乐部列表");
        datas.add("我的收藏");
        datas.add("我的选报");
    }

    private void initViews() {
        beginTime = getIntent().getStringExtra("beginTime");
        endTime = getIntent().getStringExtra("endTime");
        // Defaults to 0 when the caller supplied no taskId.
        int taskId = getIntent().getIntExtra("taskId", 0);

        try {
            // A parse failure is only logged, so the pages below are still built with the raw
            // strings, just without a countdown.
            initCountDown(beginTime, endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One Bundle object is given to all three fragments, so each reads the same taskId and
        // time window.
        Bundle bundle = new Bundle();
        bundle.putInt("taskId", taskId);
        bundle.putString("beginTime", beginTime);
        bundle.putString("endTime", endTime);
        SocietyListFragment list1 = new SocietyListFragment();
        list1.setArguments(bundle);
        fragments.add(list1);

        SocietyCollectListFragment list2 = new SocietyCollectListFragment();
        list2.setArguments(bundle);
        fragments.add(list2);

        SocietySelectedListFragment list3 = new SocietySelectedListFragment();
        list3.setArguments(bundle);
        fragments.add(list3);
        tabLayout.addOnTabSelectedListener(this);
        adapter = new SocietyPagerAdapter(getSupportFragmentManager(), datas, fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page within reach of the current one, so none
        // is detached when swiping; destroyItem in the adapter also does nothing, so created pages
        // are kept.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom tab views are attached only after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            tabLayout.getTabAt(j).setCustomView(adapter.getTabView(j));
        }
    }

    /**
     * Both strings must match yyyy-MM-dd HH:mm:ss in the default time zone, else ParseException. A
     * result of 1 counts down to end, 3 counts down to begin, and 2 only shows a finished text;
     * any other value leaves the tips text and the timer untouched.
     */
    private void initCountDown(String beginTime, String endTime) throws ParseException {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date begin = simpleDateFormat.parse(beginTime);

        Date end = simpleDateFormat.parse(endTime);
        int isinTime = TimeUtils.belongCalendar(beginTime, endTime);
        if (isinTime == 1) {
            socityTimeTips.setText("距离选报结束还剩");
            getDatePoor(System.currentTimeMillis(), end.getTime());
        } else if (isinTime == 2) {
            socityTimeTips.setText("社团选报已经结束");
        } else if (isinTime == 3) {
            socityTimeTips.setText("距离选报开始还剩");
            getDatePoor(System.currentTimeMillis(), begin.getTime());
        }
    }


    /**
     * Takes two epoch-millisecond times and counts down their difference in 1-second ticks; a
     * difference of zero or less makes CountDownTimer call onFinish at once instead of ticking.
     */
    public void getDatePoor(long now, long other) {
        long diff = other - now; // 毫秒差值
        timeCount = new TimeCount(diff, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        private boolean cancleBack;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // The tips text carries the state: only the countdown to the start has text containing
            // 开始, so only that one chains into a second countdown to endTime, while the end
            // countdown just stops on the last values shown.
            if (socityTimeTips.getText().toString().contains("开始")) {
                socityTimeTips.setText("距离选报结束还剩");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Date end = null;
                try {
                    end = simpleDateFormat.parse(endTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                getDatePoor(System.currentTimeMillis(), end.getTime());
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            // Splits the remaining millis into fields. For example, 90061000 ms gives day 1, then
            // hour 1 (3661000 ms left after whole days), minute 1 and second 1; the modulo steps
            // keep hour below 24 and minute below 60.
            long day = millisUntilFinished / 1000 / 3600 / 24;
            long hour = millisUntilFinished % (1000 * 3600 * 24) / 1000 / 3600;
            long minute = ((millisUntilFinished % (1000 * 3600)) / 1000) / 60;
            long second = (millisUntilFinished / 1000) % 60;
            // The day label is hidden when less than a full day remains, leaving only hour, minute
            // and second.
            if (day > 0) {
                socityTimeDay.setVisibility(View.VISIBLE);
                socityTimeDay.setText(day + "天");
            } else {
                socityTimeDay.setVisibility(View.GONE);
            }
            // Values are shown without zero padding, so 5 seconds displays as 5, not 05.
            socityTimeHour.setText(hour + "");

            socityTimeMin.setText(minute + "");
            socityTimeSeconds.setText(second + "");
        }


        public boolean isCancleBack() {
            return cancleBack;
        }

        public void setCancleBack(boolean cancleBack) {
            this.cancleBack = cancleBack;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the page whose tab was picked.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class SocietyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both defaults are replaced by the constructor's arguments, which are the activity's own
         * datas and fragments lists assigned directly, not copied.
         */
        List<Fragment> fragments = new ArrayList<>();
        List<String> list = new ArrayList<>();

        public SocietyPagerAdapter(FragmentManager fm, List<String> list, List<Fragment> fragments) {
            super(fm);
            this.list = list;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            /*不销毁页面，保留已创建的页面*/
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        /**
         * 设置标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // getPageTitle and getTabView index this list with the pager positions, so it needs at
            // least as many entries as fragments.
            return list.get(position);
        }

        /**
         * 得到每个tab
         */
        public View getTabView(int position) {
            // Inflated with a null parent, so the item layout's root layout attributes are not
            // applied; each call creates a fresh view showing the title at that position.
            View view = LayoutInflater.from(SocietyMainActivity.this).inflate(R.layout.item_tab, null);
            TextView title = view.findViewById(R.id.table_name);
            title.setText(list.get(position));

            return view;
        }
    }
}
