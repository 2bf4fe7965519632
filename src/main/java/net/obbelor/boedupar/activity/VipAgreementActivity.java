/*
 * Builds the title bar and fills one text view with the agreement text constant from AppConsts.
 * The screen makes no request and keeps no state.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 会员协议（支付页标题右边打开）
 */
public class VipAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agreement);
        new TitleAndLoading(this, "会员协议");
        ((TextView) findViewById(R.id.vip_agreement_content)).setText(AppConsts.vipxy);
    }
}
