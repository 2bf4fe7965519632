/*
 * Repair screen control whose init, click, recycle, configuration and event hooks are all empty,
 * so the declared view, text and fragment fields get no values here.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import net.obbelor.boedupar.control.base.BaseControl;

public class RepairControl extends BaseControl implements View.OnClickListener {

	private View myView, addView;
	private TextView myTextView, addTextView;
	private Fragment fragment = null;

	@Override
	protected void onUserInit(View view) {

	}

	@Override
	public void onClick(View v) {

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
