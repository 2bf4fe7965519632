/*
 * VipReportsControl builds the screen and owns the exam shown; this class only creates, binds and
 * recycles it, and relays results. When the history list returns request code and result code 100
 * with a non-empty testCode, onActivityResult posts a SimpleEvent of type VipCourses carrying that
 * code. The event goes on the default EventBus rather than through a direct call on the control.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.base.OnFragmentSelector;
import net.obbelor.boedupar.control.VipReportsControl;
import net.obbelor.boedupar.entity.event.SimpleEvent;

/**
 * VIP报告：VipReportsControl 按科目分页显示一次考试的报告。
 * 从历次报告（HistoryReportsListActivity）选了另一次考试回来时，通知 VipReportsControl 换成那次考试。
 */
public class VipReportsActivity extends BaseActivity implements OnFragmentSelector {

	private VipReportsControl mControl;

	@Override
	protected int addUserLayout() {
		if (null == mControl) {
			mControl = new VipReportsControl();
		}
		return R.layout.activity_vip_reports;
	}

	@Override
	protected void onUserInit(View view) {
		if (null != mControl) {
			mControl.initRootView(view, this);
		}
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 历次报告返回 100 和选中的考试编号
		if (requestCode == 100 && resultCode == 100 && data != null) {
			String testCode = data.getStringExtra("testCode");
			// An empty or missing testCode posts nothing, so the current exam stays.
			if (!TextUtils.isEmpty(testCode)) {
				SimpleEvent event = new SimpleEvent();
				event.setCode(SimpleEvent.UserEventType.VipCourses);
				event.setMsg(testCode);
				EventBus.getDefault().post(event);
			}
		}
	}

	@Override
	protected void onRecycleUserView() {
		if (null != mControl) {
			mControl.recycleRootView();
			// Cleared so that later null-checked callbacks do nothing after recycling.
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration newConfig) {
		if (null != mControl) {
			mControl.configChangedRootView(newConfig);
		}
	}

	@Override
	public void onFragment(int index) {
	}
}
