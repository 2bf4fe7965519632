/*
 * Shows two tabs that switch between a preparatory and a formal selection fragment inside one
 * FrameLayout by hiding and showing them. onCreate adds both fragments under the tags "zero" and
 * "one" and hides the second. When the activity is recreated, it reuses the fragments the
 * FragmentManager restored under those tags instead of adding new ones. Each tab click updates the
 * indicators and colours, hides both fragments and then shows the chosen one.
 */
package net.obbelor.boedupar.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.fragment.FormalSelectFragment;
import net.obbelor.boedupar.activity.fragment.PerpSelectFragment;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ZBPKActivity extends FragmentActivity implements View.OnClickListener {

    //----------------------- title -------------------------//

    private TitleAnLoading titleAnLoading;

    //----------------------- 布局 -------------------------//

    private FrameLayout leaveFragment;
    /**
     * Two indicator views; exactly one is made visible under the active tab.
     */
    private TextView courseLeft;
    private TextView courseRight;
    private TextView textPrep;
    private TextView textFormal;

    //----------------------- 数据 -------------------------//

    private PerpSelectFragment perpSelectFragment;
    private FormalSelectFragment formalSelectFragment;

    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the preparatory fragment and index 1 the formal one; the tags ZERO and ONE
     * follow that order.
     */
    private List<Fragment> fragmentItems;

    /**
     * Tags used to find the fragments again after the activity is recreated.
     */
    private final String ZERO = "zero";
    private final String ONE = "one";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbxk);
        //---------------------- title ----------------------//
        titleAnLoading = new TitleAnLoading(this, "走班选课");
        titleAnLoading.initTitle();

        leaveFragment = (FrameLayout) findViewById(R.id.select_fragment);
        courseLeft = (TextView) findViewById(R.id.course_left);
        courseRight = (TextView) findViewById(R.id.course_right);
        textPrep = (TextView) findViewById(R.id.text_prep);
        textFormal = (TextView) findViewById(R.id.text_formal);

        textPrep.setOnClickListener(this);
        textFormal.setOnClickListener(this);

        //填充 tab 内容
        fragmentItems = new ArrayList<>();
        // New instances are built on every create and replaced below when restored ones are found.
        perpSelectFragment = new PerpSelectFragment();
        formalSelectFragment = new FormalSelectFragment();

        fragmentItems.add(perpSelectFragment);
        fragmentItems.add(formalSelectFragment);

        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            Fragment restoredZero = fragmentManager.findFragmentByTag(ZERO);
            Fragment restoredOne = fragmentManager.findFragmentByTag(ONE);
            // Both tags must resolve to the expected types. Otherwise the code falls through and
            // adds fresh fragments.
            if (restoredZero instanceof PerpSelectFragment && restoredOne instanceof FormalSelectFragment) {
                perpSelectFragment = (PerpSelectFragment) restoredZero;
                formalSelectFragment = (FormalSelectFragment) restoredOne;
                fragmentItems.set(0, perpSelectFragment);
                fragmentItems.set(1, formalSelectFragment);
                // Returning here keeps already restored fragments from being added a second time
                // to the container.
                return;
            }
        }
        // Each add is its own transaction. Commits run asynchronously, but in the order they were
        // made, so the hide below applies after both adds.
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(0), ZERO).commit();
        fragmentManager.beginTransaction().add(leaveFragment.getId(), fragmentItems.get(1), ONE).commit();

        fragmentManager.beginTransaction().hide(fragmentItems.get(1)).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_prep:
                courseLeft.setVisibility(View.VISIBLE);
                courseRight.setVisibility(View.INVISIBLE);
                textPrep.setTextColor(Color.parseColor("#524F4F"));
                textFormal.setTextColor(Color.parseColor("#999999"));

                // Both fragments are hidden and then the chosen one is shown. Because the
                // transactions run in commit order, the show wins and only the selected tab stays
                // visible.
                hideFragments();
                fragmentManager.beginTransaction().show(perpSelectFragment).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.text_formal:
                courseLeft.setVisibility(View.INVISIBLE);
                courseRight.setVisibility(View.VISIBLE);
                textPrep.setTextColor(Color.parseColor("#999999"));
                textFormal.setTextColor(Color.parseColor("#524F4F"));

                hideFragments();
                fragmentManager.beginTransaction().show(formalSelectFragment).
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
        }
    }

    /**
     * The null checks only matter before onCreate has assigned both fragments.
     */
    private void hideFragments() {
        if (perpSelectFragment != null)
            fragmentManager.beginTransaction().hide(perpSelectFragment).commit();
        if (formalSelectFragment != null)
            fragmentManager.beginTransaction().hide(formalSelectFragment).commit();

    }
}
