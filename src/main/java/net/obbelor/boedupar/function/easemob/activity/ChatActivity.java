/*
 * Hosts the chat screen by passing its lifecycle, key, click and result callbacks to a ChatControl
 * held in mControl. The controller is created when the layout is requested, bound to the root view
 * in onUserInit, and released and cleared in onRecycleUserView. Most forwards check for null, so
 * those callbacks do nothing before creation or after release.
 */
package net.obbelor.boedupar.function.easemob.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.function.easemob.controller.ChatControl;

/**
 * 聊天功能
 *
 */
public class ChatActivity extends BaseActivity implements OnClickListener {
	/**
	 * Created lazily in addUserLayout and set back to null on recycle, so it is null outside that
	 * span.
	 */
	private ChatControl mControl;

	@Override
	protected void onUserInit(View rootview) {
		if(null != mControl) {
			mControl.initRootView(rootview, this);
		}
	}

	@Override
	protected int addUserLayout() {
		if(null == mControl) {
			mControl = new ChatControl();
		}
		return R.layout.activity_chat;
	}

	@Override
	protected void setUserUITheme() {
	}

	@Override
	protected void onRecycleUserView() {
		if(null != mControl) {
			mControl.recycleRootView();
			// Clearing the field makes the null checks in the other callbacks skip the released
			// controller.
			mControl = null;
		}
	}

	@Override
	protected void onUserconfigChanged(Configuration config) {
		if(null != mControl) {
			mControl.configChangedRootView(config);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If onBackPressed returns true, the controller has consumed the key; otherwise the screen
		// is finished. True is returned either way, so the default back handling never runs for
		// this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mControl.onBackPressed()) {
				scrollToFinishActivity();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * function event
	 * 
	 * @param view
	 */
	public void more(View view) {
		if(null != mControl) {
			mControl.more(view);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(null != mControl) {
			mControl.onResume();
		}
	}

	@Override
	public void onStop() {
		if(mControl != null) {
			mControl.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(null != mControl) {
			// the controller decides whether the default handling should run
			if(mControl.onNewIntent(intent)){
				super.onNewIntent(intent);
			}
		} else {
			super.onNewIntent(intent);
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		if(null != mControl) {
			mControl.onPause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mControl != null) {
			mControl.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
	public void onClick(View v) {
		if(null != mControl) {
			mControl.onClick(v);
		}
	}
}
