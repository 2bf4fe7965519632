/*
 * Drops incoming-call broadcasts while HXSDKManager reports no login; otherwise it reads the
 * caller from the "from" extra and whether the "type" extra equals "video", then logs that a call
 * arrived.
 */
package net.obbelor.boedupar.function.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.util.EMLog;

import net.obbelor.boedupar.function.easemob.HXSDKManager;

/**
 * 语音电话的广播接收者
 * 
 */
public class CallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		if(!HXSDKManager.getInstance().isLogined()){
			// 未登录时不处理来电
			return;
		}

		String from = intent.getStringExtra("from");
		boolean isVideo = ("video").equals(intent.getStringExtra("type"));

		EMLog.d("CallReceiver", "app received a incoming call");
	}
}
