/*
 * Hosts one fragment per course of an exam under a swipeable tab strip, in the order of the
 * courseList extra. onCreate copies the exam context from the intent extras and builds, for each
 * course, an argument bundle that repeats that context with the course's own code and name. It
 * picks the total-score fragment for course code 0 and the single-course fragment otherwise.
 * initView then puts those fragments into the pager adapter and attaches the tab strip, whose
 * labels come from the PAGE_TITLE argument.
 */
package net.obbelor.boedupar.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.YueJuanVipFragment;
import net.obbelor.boedupar.activity.fragment.YueJuanVipTotalFragment;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanTestCourseBean;
import net.obbelor.boedupar.utils.Util;
import net.obbelor.boedupar.view.NoScrollViewPager;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 学情报告 vip区
 */
public class YueJuanVIPReportActivity extends FragmentActivity {

    private PagerSlidingTabStrip tabLayout;
    private NoScrollViewPager mViewPager;
    private ArrayList<Fragment> fragmentItems;
    private BaseFragmentPagerAdapter pagerAdapter;
    private String TAG = "YueJuanVIPReportActivity";

    private int intentType = 0;

    private String testCode;
    private String courseCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String testName;
    private String courseName;
    private String schoolNumber;//查看学生，用于优秀答卷
    private TitleAnLoading titleAnLoading;

    private List<YueJuanTestCourseBean.ResultBean> courseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuejuan_vip_reports);

        titleAnLoading = new TitleAnLoading(YueJuanVIPReportActivity.this, "学习诊断");
        titleAnLoading.initTitle();

        courseList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        testCode = bundle.getString("testCode");//学校,考试单元ID
        courseCode = bundle.getString("courseCode");//科目
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");//年级
        testName = bundle.getString("testName");//考试单元名称
        courseName = bundle.getString("courseName");//科目名称
        schoolNumber = bundle.getString("SchoolNumber");
        // The unchecked cast relies on the caller putting a serializable list of course beans
        // under "courseList".
        courseList = (List<YueJuanTestCourseBean.ResultBean>) bundle.getSerializable("courseList");
        String info = testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className;
        Log.d(TAG, info);

        fragmentItems = new ArrayList<Fragment>();

        // Without that extra, onCreate returns before initView, so only the title bar is set up
        // and the pager has no adapter.
        if (courseList == null) return;
        for (int i = 0; i < courseList.size(); i++) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("testCode", testCode);
            bundle1.putString("classNumber", classCode);
            // Concatenating with "" turns the numeric course code into a String, e.g. 0 becomes
            // "0", to match the other string arguments.
            bundle1.putString("courseCode", courseList.get(i).getCourseCode() + "");
            bundle1.putString("className", className);
            bundle1.putString("gradeName", gradeName);
            bundle1.putString("testName", testName);
            bundle1.putString("courseName", courseList.get(i).getCourseName());
            bundle1.putString("SchoolNumber", schoolNumber);
            // The tab strip reads this key through the adapter to label each tab with the course
            // name.
            bundle1.putString(BaseFragmentPagerAdapter.PAGE_TITLE, courseList.get(i).getCourseName());// 科目名
            Fragment fragment;
            // Code 0 marks the total-score entry, which gets its own fragment type; every other
            // code gets the per-course fragment with the same arguments.
            if (courseList.get(i).getCourseCode() == 0) {//总分
                fragment = new YueJuanVipTotalFragment();
            } else {//单科
                fragment = new YueJuanVipFragment();
            }
            fragment.setArguments(bundle1);
            fragmentItems.add(fragment);
        }
        initView();//绑定数据
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.vip_reports_viewpager);
        pagerAdapter = new BaseFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentItems);
        // Clears any child views before the new adapter is attached.
        mViewPager.removeAllViews();
        mViewPager.setAdapter(pagerAdapter);

        // The null check makes the tab strip lookup and styling happen only on the first call,
        // binding it to the pager created in that call.
        if (null == tabLayout) {
            tabLayout = (PagerSlidingTabStrip) findViewById(R.id.vip_reports_tabs);
            tabLayout.setViewPager(mViewPager);
            tabLayout.setIndicatorColorResource(R.color.tab_background);
            // The indicator height is 50 passed through Util.dip2px, and the underline height is a
            // raw 2.
            tabLayout.setIndicatorHeight(Util.dip2px(this, 50));
            tabLayout.setDividerColor(
                    getResources().getColor(android.R.color.transparent));
            tabLayout.setUnderlineColorResource(R.color.commontitle_bg);
            tabLayout.setUnderlineHeight(2);
            tabLayout.setBackgroundColor(getResources().getColor(android.R.color.white));

        }

    }

}
