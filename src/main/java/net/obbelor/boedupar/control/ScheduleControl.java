/*
 * Lays out one day's timetable: setUserArguments stores a ScheduleDay, and onUserInit inflates one
 * row per entry into the root layout with serial number, time and class name, using a placeholder
 * string when the name is blank. Arguments must be set before init, or no rows appear.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import miky.android.common.util.StringUtils;
import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.ScheduleDay;
import net.obbelor.boedupar.entity.ScheduleName;

/**
 * 子课表
 * 
 */
public class ScheduleControl extends BaseControl {

	private LinearLayout mUserLayout;

	private ScheduleDay mScheduleDay;

	@Override
	protected void onUserInit(View view) {
		mUserLayout = (LinearLayout) view.findViewById(R.id.schedule_root);

		// A missing day or list leaves the layout empty.
		if (mScheduleDay != null && mScheduleDay.getList() != null) {
			for (ScheduleName item : mScheduleDay.getList()) {
				View itemview = LayoutInflater.from(mBaseActivity).inflate(
						R.layout.schedule_item, null);

				TextView mNum = (TextView) ViewHolderUtils.get(itemview,
						R.id.scheduleitem_num);

				TextView mTime = (TextView) ViewHolderUtils.get(itemview,
						R.id.scheduleitem_time);

				TextView mClass = (TextView) ViewHolderUtils.get(itemview,
						R.id.scheduleitem_class);

				mNum.setText(String.valueOf(item.getSerialNumber()));
				mTime.setText(item.getScheduleTime());
				mClass.setText(StringUtils.isBlank(item.getScheduleName()) ? 
						mBaseActivity.getString(R.string.classschedule_emptyclass) : item.getScheduleName());

				// Rows are appended in list order.
				mUserLayout.addView(itemview);
			}
		}

	}

	public void setUserArguments(Bundle arguments) {
		// Takes the day from the same "activity_params" key the screens use for intent extras.
		mScheduleDay = (ScheduleDay) arguments
				.getSerializable("activity_params");
	}

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	public void onEventMainThread(Object event) {
		
	}

}
