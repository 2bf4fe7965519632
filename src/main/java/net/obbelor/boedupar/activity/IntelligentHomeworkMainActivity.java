package net.obbelor.boedupar.activity;

import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 智慧作业: the entry of the intelligent homework, opened by the home icons once the homework
 * token is in UserInfoCache (TokenByPhone). Three tabs: 我的作业 (IntelligenHomeworkListFragment),
 * 错题本 (IntelligenHomeworkErrorListFragment) and 成绩 (IntelligenHomeworkScoreListFragment).
 * The pages are made by class name through the fragment factory, so this entry does not tie the
 * home screens to the whole homework area; a page whose class is not in the app shows a toast.
 */
public class IntelligentHomeworkMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Must match the fragments' real package. After a rename the lookup fails and only the "not
     * open" toast shows.
     */
    private static final String PACKAGE = "net.obbelor.boedupar.activity.fragment.";
    /**
     * The pages in the order of the tabs.
     */
    private static final String[] PAGES = {
            PACKAGE + "IntelligenHomeworkListFragment",
            PACKAGE + "IntelligenHomeworkErrorListFragment",
            PACKAGE + "IntelligenHomeworkScoreListFragment"};

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_main);
        titleAnLoading = new TitleAnLoading(this, "智慧作业");
        titleAnLoading.initTitle();

        RadioGroup tabs = (RadioGroup) findViewById(R.id.homework_tabs);
        // Set before the first showPage. A checked state declared in the layout does not call this
        // listener.
        tabs.setOnCheckedChangeListener(this);
        // After a restart the fragment manager brings the shown page back itself.
        if (savedInstanceState == null) {
            showPage(0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a PAGES index, so tabs and PAGES must stay in the same order.
        if (checkedId == R.id.rb_homework_list) {
            showPage(0);
        } else if (checkedId == R.id.rb_homework_error) {
            showPage(1);
        } else if (checkedId == R.id.rb_homework_score) {
            showPage(2);
        }
    }

    /**
     * Shows the page of the tab, made the first time it is chosen and kept (hidden) afterwards.
     */
    private void showPage(int index) {
        FragmentManager manager = getSupportFragmentManager();
        // The class name doubles as the fragment tag, so a page kept or restored by the manager is
        // found again here.
        Fragment page = manager.findFragmentByTag(PAGES[index]);
        if (page == null) {
            try {
                // Throws Fragment.InstantiationException when the class is absent or has no public
                // no-argument constructor.
                page = manager.getFragmentFactory().instantiate(getClassLoader(), PAGES[index]);
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
                Toast.makeText(this, "该功能暂未开通", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides every other added page, including ones restored after a restart, so only one page
        // is visible.
        for (String tag : PAGES) {
            Fragment other = manager.findFragmentByTag(tag);
            if (other != null && other != page) {
                transaction.hide(other);
            }
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            // Added under its class-name tag, so the next showPage finds and re-shows it instead
            // of making another.
            transaction.add(R.id.homework_content, page, PAGES[index]);
        }
        transaction.commit();
    }
}
