package net.obbelor.boedupar.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;

/**
 * 输入校验: account, password, phone, e-mail and verification code.
 * <p>
 * Each check returns whether the text passes. With showToast true a failing check also tells the
 * user why (callers pass false for cached values they only test); the caller adds no message of
 * its own. A null text counts as empty.
 * <p>
 * Rules: the login account and password only have to be filled in, so any account the server
 * knows can sign in; a new password (getPswMatch) must be 6-16 letters or digits; a phone number
 * is a mainland mobile number, 11 digits starting with 1.
 */
public class ParamsValidUtils {

    /**
     * Only ASCII letters and digits, 6 to 16 of them: "abc123" passes, "abc12" and "abc 123" do
     * not.
     */
    private static final Pattern PSW = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * Anchored, so "13812345678" passes and a number with +86 or spaces does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 登录账号: must not be empty or blank.
     */
    public static boolean getAccountStatus(String account, boolean showToast) {
        if (isBlank(account)) {
            return fail(R.string.params_account_empty, showToast);
        }
        return true;
    }

    /**
     * 登录密码: must not be empty.
     */
    public static boolean getPswStatus(String psw, boolean showToast) {
        // TextUtils.isEmpty does not trim, so a password of spaces counts as filled in, unlike the
        // account.
        if (TextUtils.isEmpty(psw)) {
            return fail(R.string.params_psw_empty, showToast);
        }
        return true;
    }

    /**
     * A new password and its confirmation both follow the password rule (6-16 letters or digits)
     * and are the same text.
     */
    public static boolean getPswMatch(String psw, String psw2, boolean showToast) {
        // The rule runs first, so a mismatch is only reported when each password passes the rule;
        // fail returns false, which the || passes on.
        return pswRule(showToast, psw, psw2)
                && (passwordEquals(psw, psw2) || fail(R.string.psw_confinotissame, showToast));
    }

    /**
     * The old, new and repeated password all follow the password rule (6-16 letters or digits).
     */
    public static boolean getPswMatch(String oldPsw, String psw, String psw2, boolean showToast) {
        // Only the rule is checked; whether psw and psw2 are equal is not tested here.
        return pswRule(showToast, oldPsw, psw, psw2);
    }

    /**
     * Whether both passwords are the same text.
     */
    public static boolean passwordEquals(String psw, String psw2) {
        // Two nulls count as equal.
        return TextUtils.equals(psw, psw2);
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean getMobileStatus(String mobile, boolean showToast) {
        if (TextUtils.isEmpty(mobile)) {
            return fail(R.string.params_mobile_empty, showToast);
        }
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(R.string.params_mobile_invalid, showToast);
        }
        return true;
    }

    /**
     * 联系电话 for binding and receiving codes: the same mobile number rule.
     */
    public static boolean getPhoneStatus(String phone, boolean showToast) {
        return getMobileStatus(phone, showToast);
    }

    /**
     * 邮箱: name@domain.tld.
     */
    public static boolean getEmailStatus(String email, boolean showToast) {
        if (TextUtils.isEmpty(email)) {
            return fail(R.string.params_email_empty, showToast);
        }
        if (!EMAIL.matcher(email).matches()) {
            return fail(R.string.params_email_invalid, showToast);
        }
        return true;
    }

    /**
     * 验证码: must not be empty or blank.
     */
    public static boolean getVertifyStatus(String code, boolean showToast) {
        if (isBlank(code)) {
            return fail(R.string.params_vertify_empty, showToast);
        }
        return true;
    }

    private static boolean pswRule(boolean showToast, String... psws) {
        for (String psw : psws) {
            // Stops at the first failing password, so at most one toast shows; null fails the
            // rule.
            if (psw == null || !PSW.matcher(psw).matches()) {
                return fail(R.string.params_psw_rule, showToast);
            }
        }
        return true;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static boolean fail(int msgId, boolean showToast) {
        if (showToast) {
            // The application context lets a check run with no screen at hand.
            ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), msgId);
        }
        return false;
    }
}
