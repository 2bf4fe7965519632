package net.obbelor.boedupar.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;

/**
 * Opens the app's page in the phone's app store, for updates.
 */
public class MarketUtils {

    /**
     * Opens "market://details?id=packageName"; without an app store the user is told so.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that is not an activity start the store.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, R.string.market_not_found);
        }
    }
}
