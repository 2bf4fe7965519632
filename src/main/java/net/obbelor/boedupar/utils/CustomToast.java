package net.obbelor.boedupar.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short toast in the middle of the screen, used for results of actions on a list row (e.g. a
 * saved screenshot), where a toast at the bottom would cover the row's buttons.
 */
public class CustomToast {

    public static void show(Context context, String msg) {
        // Application context, so a toast shown while a screen closes does not hold on to that
        // screen.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
