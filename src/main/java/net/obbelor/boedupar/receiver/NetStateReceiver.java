/*
 * Turns connectivity broadcasts into EventBus events. On each broadcast it looks up the mobile and
 * wifi networks and posts a NetState SimpleEvent whose message is true if either of them is
 * connected, and false otherwise. Any subscriber on the default EventBus gets the result.
 */
package net.obbelor.boedupar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

import net.obbelor.boedupar.entity.event.SimpleEvent;

public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A fresh event is built for every broadcast, so no instance is shared between posts.
        SimpleEvent event = new SimpleEvent();
        event.setCode(SimpleEvent.UserEventType.NetState);

        // devices without a mobile or wifi radio return null for that type
        if ((mobNetInfo != null && mobNetInfo.isConnected())
                || (wifiNetInfo != null && wifiNetInfo.isConnected())) {
            event.setMsg(true);
        } else {
            event.setMsg(false);
        }
        // Posted on the default bus, so only subscribers registered with EventBus.getDefault()
        // receive the state.
        EventBus.getDefault().post(event);
    }
}
