/*
 * Shows two pages, one for items not yet submitted and one for submitted items, in a ViewPager
 * under a TabLayout. The fragments are built once and kept in a list that a nested
 * FragmentPagerAdapter serves by index, with page titles taken from datas. Tab taps move the
 * pager, and setupWithViewPager keeps the tabs in step with page swipes.
 */
package net.obbelor.boedupar.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.ComprehensiveQualityEvidenceNotSubmitFragment;
import net.obbelor.boedupar.activity.fragment.ComprehensiveQualityEvidenceSubmitFragment;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ComprehensiveQualityEvidenceActivity extends FragmentActivity implements
        TabLayout.OnTabSelectedListener{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> datas;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality_evidence);

        new TitleAnLoading(this, "提交证据").initTitle();

        tabLayout = findViewById(R.id.evidence_tab);
        viewPager = findViewById(R.id.viewPager);
        /**
         * 初始化数据
         */
        datas = new ArrayList<>();
        fragments = new ArrayList<>();
        initDatas();

        /**
         * 初始化控件
         */
        initViews();
    }
    /**
     * 初始化数据
     */
    private void initDatas() {
        // Order matters: index 0 titles the not-submitted page and index 1 the submitted page,
        // matching the fragment order below.
        datas.add("待提交");
        datas.add("已提交");
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        /**
         * 根据datas添加tab
         */
        for (String title : datas) {
            // setupWithViewPager later clears these tabs and rebuilds them from the adapter's page
            // titles, so the visible titles reach the screen from datas through getPageTitle.
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        /**
         * 新建Fragment添加页面数据
         */
        ComprehensiveQualityEvidenceNotSubmitFragment fragmentNotSubmit = ComprehensiveQualityEvidenceNotSubmitFragment.newInstance(0);
        // Each fragment gets its own page index, 0 or 1, as its argument.
        ComprehensiveQualityEvidenceSubmitFragment fragmentSubmit = ComprehensiveQualityEvidenceSubmitFragment.newInstance(1);
        fragments.add(fragmentNotSubmit);
        fragments.add(fragmentSubmit);

        /**
         * 给TabLayout设置选中事件
         */
        tabLayout.addOnTabSelectedListener(this);

        /**
         * 建立一个适配器
         */
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),datas,fragments);

        /**
         * 给ViewPager设置适配器
         */
        viewPager.setAdapter(adapter);

        /**
         * 将TabLayout与ViewPager绑定
         */
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the page at the tapped tab's index.
        viewPager.setCurrentItem(tab.getPosition());
        int position = tab.getPosition();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Serves fragments and titles from the two lists passed in; both must have the same length,
     * because getCount counts fragments while getPageTitle indexes list.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        List<String> list = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<String> list, List<Fragment> fragments) {
            super(fm);
            this.list = list;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // A null fragment list yields zero pages.
            return fragments != null ? fragments.size() : 0;
        }

        /**
         * The empty body skips the base class's detach, so a fragment stays attached after its
         * page leaves the pager's kept range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
