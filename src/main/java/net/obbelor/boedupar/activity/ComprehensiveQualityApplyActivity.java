/*
 * Hosts the declaration form and the list of declarations as two pager tabs. It also forwards the
 * album result to the form fragment: the album is started from this activity, so its answer comes
 * back here rather than to the fragment.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.ComprehensiveQualityAppliedFragment;
import net.obbelor.boedupar.activity.fragment.ComprehensiveQualityApplyFragment;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 申报: two tabs, the declaration form and the declarations made, like the evidence screen. The
 * form starts the album from this activity, so the album's answer is handed on to it here.
 */
public class ComprehensiveQualityApplyActivity extends FragmentActivity {

    /** The form's album request (ComprehensiveQualityApplyFragment.pickImage). */
    private static final int REQUESTCODE_BT_ALBUM = 291;

    /**
     * Kept so that onActivityResult reaches the same form instance that sits in the pager's first
     * tab.
     */
    private ComprehensiveQualityApplyFragment applyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprehensive_quality_apply);
        new TitleAnLoading(this, "申报").initTitle();

        // Titles and fragments are paired by position, so the two lists must keep the same length
        // and order.
        List<String> titles = new ArrayList<>();
        titles.add("申报");
        titles.add("已申报");
        applyFragment = ComprehensiveQualityApplyFragment.newInstance(0);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(applyFragment);
        fragments.add(ComprehensiveQualityAppliedFragment.newInstance(1));

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles, fragments));
        ((TabLayout) findViewById(R.id.apply_tab)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored here. Only the album code is passed on, with its
        // result code and intent as received.
        if (requestCode == REQUESTCODE_BT_ALBUM) {
            applyFragment.showPicture(requestCode, resultCode, data);
        }
    }
}
