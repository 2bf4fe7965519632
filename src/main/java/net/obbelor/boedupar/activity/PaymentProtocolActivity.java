/*
 * Shows the payment protocol screen: it inflates a fixed layout, then builds a TitleAndLoading for
 * this activity with the screen's title and sets up its title bar.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 1、支付协议
 */
public class PaymentProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_protocol);

        TitleAndLoading titleAndLoading = new TitleAndLoading(this, "支付协议");
        titleAndLoading.initTitle();
    }
}
