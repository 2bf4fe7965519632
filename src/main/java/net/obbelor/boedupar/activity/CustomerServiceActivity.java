/*
 * Shows the support phone and QQ numbers from string resources and opens the dialer on the phone
 * number when the call button is tapped.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 联系客服：客服电话和QQ，点电话拨号（登录页和“我的”打开）
 */
public class CustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        new TitleAndLoading(this, "联系客服");

        TextView phone = (TextView) findViewById(R.id.customer_service_phone);
        phone.setText(R.string.customer_service_phone);
        ((TextView) findViewById(R.id.customer_service_qq)).setText(R.string.customer_service_qq);
        findViewById(R.id.customer_service_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with the number, so the user still places the
                // call and no call permission is needed. The number is the same string resource
                // shown above.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.customer_service_phone)));
                startActivity(intent);
            }
        });
    }
}
