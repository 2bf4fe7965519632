/*
 * Calls ParamsValidUtils checks and reads the latest toast through Robolectric's shadows, so each
 * test pins down both the boolean result and the message shown. The final boolean argument of each
 * check decides whether a failure shows a toast; with false a check fails quietly.
 */
package net.obbelor.boedupar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import miky.android.common.util.ContextUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The input rules of login, password change and code requests, and the message each failure shows. */
@RunWith(RobolectricTestRunner.class)
public class ParamsValidUtilsTest {

    @Before
    public void setUp() {
        // Checks that show a toast need the application context and resources registered in
        // ContextUtil before they run.
        ContextUtil.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        ContextUtil.getInstance().setApplicationResource(RuntimeEnvironment.getApplication().getResources());
    }

    private static String lastToast() {
        // Idling the main looper lets a posted toast appear before it is read; the result is null
        // if no toast was shown.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginNeedsAPasswordAndTakesAnyFilledInAccount() {
        // an empty account through the login screen: StartPathTest
        assertFalse(ParamsValidUtils.getPswStatus("", true));
        assertEquals("请输入密码", lastToast());
        // any filled-in account and password go to the server, short ones included
        assertTrue(ParamsValidUtils.getAccountStatus("13800138000@devLoginRecog", true));
        assertTrue(ParamsValidUtils.getPswStatus("1234", true));
    }

    @Test
    public void aNewPasswordMustBeSixToSixteenLettersOrDigits() {
        // A five-character new password is below the six-character minimum and fails with the
        // format message.
        assertFalse(ParamsValidUtils.getPswMatch("abc123", "abc12", true));
        assertEquals("密码须为6-16位字母或数字", lastToast());
        // A space is neither a letter nor a digit, so this pair fails even though both entries
        // match.
        assertFalse(ParamsValidUtils.getPswMatch("abc123", "abc 123", "abc 123", false));
        assertTrue(ParamsValidUtils.getPswMatch("old123", "New12345", "New12345", false));
    }

    @Test
    public void phoneAndEmailMustHaveTheirFormatAndQuietChecksShowNothing() {
        // Ten digits are one short; together with the null email below, neither quiet failure may
        // leave a toast behind.
        assertFalse(ParamsValidUtils.getMobileStatus("1380013800", false));
        assertFalse(ParamsValidUtils.getEmailStatus(null, false));
        assertNull(lastToast());
        // Eleven digits that start with 2 still fail, so the first digit also counts.
        assertFalse(ParamsValidUtils.getPhoneStatus("23800138000", true));
        assertEquals("手机号格式不正确", lastToast());
        // An address with no dot in its domain fails the email format.
        assertFalse(ParamsValidUtils.getEmailStatus("parent@school", true));
        assertEquals("邮箱格式不正确", lastToast());
        assertTrue(ParamsValidUtils.getMobileStatus("13800138000", true));
        assertTrue(ParamsValidUtils.getEmailStatus("parent@school.example", true));
    }
}
