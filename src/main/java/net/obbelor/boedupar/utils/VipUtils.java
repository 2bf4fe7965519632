/*
 * Shows a full-width, centred dialog from the `dialog_vip` layout. Its buy button dismisses the
 * dialog and opens `VipActivity` for a result with request code 100.
 */
package net.obbelor.boedupar.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VipActivity;

public class VipUtils {

    public void showVipTips(final Activity mBaseActivity, String tips) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        // The content view is set only after `show()`, because showing an `AlertDialog` installs
        // its own content and would replace a layout set earlier.
        dialog.show();
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_vip);

        // Zero decor padding together with `MATCH_PARENT` width lets the layout span the whole
        // screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,

                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView buy = (TextView) win.findViewById(R.id.btn_buy);
        TextView cancle = (TextView) win.findViewById(R.id.btn_cancle);

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent it = new Intent(mBaseActivity, VipActivity.class);
                it.putExtra("1","1");
                // The caller's `onActivityResult` receives request code 100 from this launch.
                mBaseActivity.startActivityForResult(it, 100);
            }
        });
    }
}
