/*
 * Hosts two score fragments for one test in a single content container and switches between them
 * from a radio group. onUserInit reads the test item and an action flag from the launching intent,
 * sets the title, then adds the first fragment. When the flag is "home_xtdf" it adds only the
 * second fragment and hides the radio group instead. Fragments are tagged so that after the screen
 * is restored they are found and reused. Tab switches hide one fragment and show the other rather
 * than replacing it, so each keeps its state.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.CJD_CJTZDFragment;
import net.obbelor.boedupar.activity.fragment.CJD_XTDFXDFragment;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.StuTestItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class CJD_TestControl extends BaseControl implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup rg;
	private FragmentManager fragmentManager;
	private CJD_CJTZDFragment fragment0;
	private CJD_XTDFXDFragment fragment1;
	private final String TAG_CJTZD = "cjtzd";
	private final String TAG_XTDFXD = "xtdfxd";
	private StuTestItem item;
	private CommonTitleHolder mCommonTitle;
	private String actionFlag;
	@Override
	protected void onUserInit(View contentView) {
		// The item is read before initTitle and initContent because both use it: the title shows
		// its test name and each fragment is built from it.
		item = (StuTestItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		// Null when the intent carries no such extra; each check below tests for null before
		// comparing.
		actionFlag = mBaseActivity.getIntent().getStringExtra("activity_params1");
		initTitle();
		initContent();
	}

	private void initContent() {
		rg = (RadioGroup) mRootView.findViewById(R.id.cjd_test_group);
		rg.setOnCheckedChangeListener(this);
		// Built fresh on every init, but replaced below by the restored instances when the manager
		// still holds them.
		fragment0 = new CJD_CJTZDFragment(item);
		fragment1 = new CJD_XTDFXDFragment(item);

		fragmentManager = mBaseActivity.getSupportFragmentManager();
		// After the screen is restored, the tagged fragments are back in the container: reuse
		// them instead of adding new copies.
		Fragment restored0 = fragmentManager.findFragmentByTag(TAG_CJTZD);
		Fragment restored1 = fragmentManager.findFragmentByTag(TAG_XTDFXD);
		if (restored0 instanceof CJD_CJTZDFragment) {
			fragment0 = (CJD_CJTZDFragment) restored0;
		}
		if (restored1 instanceof CJD_XTDFXDFragment) {
			fragment1 = (CJD_XTDFXDFragment) restored1;
		}
		// On restore the container already holds its fragments, so adding again would stack a
		// second copy; only the radio group visibility has to be set again.
		if (restored0 != null || restored1 != null) {
			if (actionFlag != null && actionFlag.equals("home_xtdf")) {
				rg.setVisibility(View.GONE);
			}
			return;
		}
		if(actionFlag != null && actionFlag.equals("home_xtdf")) {
			fragmentManager.beginTransaction().add(R.id.cjd_test_content, fragment1, TAG_XTDFXD)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commit();
			rg.setVisibility(View.GONE);
		} else {
			// The default entry shows the first tab; the second fragment is added only when its
			// tab is first chosen.
			fragmentManager.beginTransaction().add(R.id.cjd_test_content, fragment0, TAG_CJTZD)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commit();
		}
	}

	/** 切换tab */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hides and shows within the one container instead of replacing, so neither fragment is
		// destroyed and its loaded data survives switching back and forth.
		switch (checkedId) {
			case R.id.cjd_test_group_rb1:
				// The second fragment is in the manager only once its tab has been chosen, so it
				// is hidden only when the tag lookup finds it.
				if(fragmentManager.findFragmentByTag(TAG_XTDFXD) != null){
					fragmentManager.beginTransaction()
							.hide(fragment1)
							.commit();
				}
				fragmentManager.beginTransaction()
						.show(fragment0)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.commit();
				break;
			case R.id.cjd_test_group_rb2:
				fragmentManager.beginTransaction()
					.hide(fragment0)
					.commit();
				// The first visit to the second tab adds it under its tag; later visits show the
				// existing instance again.
				if(fragmentManager.findFragmentByTag(TAG_XTDFXD) == null) {
					fragmentManager.beginTransaction().add(R.id.cjd_test_content, fragment1, TAG_XTDFXD)
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.commit();
				}else{
					fragmentManager.beginTransaction()
						.show(fragment1)
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.commit();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onEventMainThread(Object arg0) {

	}

	@Override
	protected void onUserConfigChanged(Configuration configuration) {

	}

	@Override
	protected void onUserRecycle() {
	}

	private void initTitle() {
		// Builds the title holder only once, even if init runs again on the same control.
		if (mCommonTitle == null) {
			mCommonTitle = new CommonTitleHolder();
			mCommonTitle.init(mRootView);
			mCommonTitle.setTitle(item.getTestname());
			mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
				@Override
				public void clickLeft(View v) {
					((BaseActivity) mBaseActivity).scrollToFinishActivity();
				}

				@Override
				public void clickRight(View v) {
				}
			});
		}
	}


}
