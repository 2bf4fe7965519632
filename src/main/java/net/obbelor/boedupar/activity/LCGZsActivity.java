package net.obbelor.boedupar.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.LCGZsControl;
import net.obbelor.boedupar.entity.previous.MobileCourseScore;

public class LCGZsActivity extends BaseActivity implements OnFragmentSelector {

	private LCGZsControl mControl;

	/**
	 * The chart pages read their scores from the control, which has them only after it has loaded
	 * them again, so the screen starts without the pages the system saved and builds them anew.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
	}

	@Override
	protected void onUserInit(View rootView) {
		if (mControl != null){
			mControl.initRootView(rootView, this);
		}
	}

	@Override
	protected void setUserUITheme() {
		
	}

	@Override
	protected int addUserLayout() {
		if (mControl == null){
			mControl = new LCGZsControl();
		}
		return R.layout.activity_lcgzs;
	}

	@Override
	protected void onRecycleUserView() {
		// mControl is recycled but not cleared, so configuration changes after recycling still
		// reach the old control.
		if (mControl != null){
			mControl.recycleRootView();
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (mControl != null){
			mControl.configChangedRootView(newConfig);
		}
	}
	
	@Override
	public void onFragment(int index) {
    }
	
	/**
	 * Fragments pull their score lists through here; calling it before addUserLayout would throw.
	 */
	public List<MobileCourseScore> getDatas(int index) {
		return mControl.getFragmentDatas(index);
    }
}
