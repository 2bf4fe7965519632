/*
 * Menu screen that opens the password, phone or email change screen, depending on which of its
 * three rows is tapped. The activity itself is the click listener for all three rows.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.control.PswFindControl;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 账号与安全：修改密码、更换手机号、更换邮箱（“我的”打开）
 */
public class AccountSecurityActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        new TitleAndLoading(this, "账号与安全");

        findViewById(R.id.account_security_pwd).setOnClickListener(this);
        findViewById(R.id.account_security_phone).setOnClickListener(this);
        findViewById(R.id.account_security_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on any view other than these three rows does nothing.
        if (id == R.id.account_security_pwd) {
            startActivity(new Intent(this, ModPwdActivity.class));
        } else if (id == R.id.account_security_phone) {
            Intent intent = new Intent(this, ModPhoneActivity.class);
            // activity_params carries the ordinal of PswFindControl.ActionType, so the receiving
            // screen gets an int. Reordering that enum changes the value that is sent.
            intent.putExtra("activity_params", PswFindControl.ActionType.ModifyPhone.ordinal());
            startActivity(intent);
        } else if (id == R.id.account_security_email) {
            Intent intent = new Intent(this, ModEmailActivity.class);
            // Uses the same extra key as the phone row, with the ordinal of ModifyEmail.
            intent.putExtra("activity_params", PswFindControl.ActionType.ModifyEmail.ordinal());
            startActivity(intent);
        }
    }
}
