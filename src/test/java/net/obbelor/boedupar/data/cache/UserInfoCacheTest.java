/*
 * Checks UserInfoCache through the raw contents of the shared preference file that
 * PreferencesUtils names. In the first test, no stored key may contain the plain key name and no
 * stored value may contain the plain values, yet the getters must return them unchanged. The
 * second test checks that clearUserInfo resets the session fields and leaves the test-server,
 * login-type, phone and default-password settings as they were. Both tests go through the
 * getInstance() singleton.
 */
package net.obbelor.boedupar.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session cache: stored encoded, read back plain, and what a logout keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class UserInfoCacheTest {

    /**
     * Returns every key and value in that file just as stored, bypassing the cache's own getters.
     */
    private Map<String, ?> storedEntries() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).getAll();
    }

    @Test
    public void valuesAreStoredEncodedAndReadBackPlain() {
        UserInfoCache.getInstance().setToken("token-4711");
        UserInfoCache.getInstance().setSchoolName("Example school");

        // Every entry is checked, keys as well as values, so encoding has to cover both.
        for (Map.Entry<String, ?> entry : storedEntries().entrySet()) {
            assertFalse(entry.getKey(), entry.getKey().contains("Token"));
            assertFalse(String.valueOf(entry.getValue()).contains("4711"));
            assertFalse(String.valueOf(entry.getValue()).contains("Example"));
        }
        assertEquals("token-4711", UserInfoCache.getInstance().getToken());
        assertEquals("Example school", UserInfoCache.getInstance().getSchoolName());
        // A field that was never set reads as an empty string, not null.
        assertEquals("", UserInfoCache.getInstance().getYun());
    }

    @Test
    public void clearUserInfoEndsTheSessionButKeepsDeviceAndLoginSettings() {
        UserInfoCache cache = UserInfoCache.getInstance();
        cache.setToken("t");
        cache.setLoginStatus(true);
        cache.setRole(3);
        cache.setStudent_ID("S1");
        cache.setTestIp("true");
        cache.setSystemTypeForginLogin("tips");
        cache.setLogin_type("demo");
        cache.setUser_Phone("13800000000");
        cache.setUser_Default_PassWord("000000");

        cache.clearUserInfo();

        // Cleared fields fall back to their empty defaults: an empty string, false, and 0 for the
        // role.
        assertEquals("", cache.getToken());
        assertFalse(cache.isLoginStatus());
        assertEquals(0, cache.getRole());
        assertEquals("", cache.getStudent_ID());
        assertEquals("true", cache.getTestIp());
        assertEquals("tips", cache.getSystemTypeForginLogin());
        assertEquals("demo", cache.getLogin_type());
        assertEquals("13800000000", cache.getUser_Phone());
        assertEquals("000000", cache.getUser_Default_PassWord());
        // The file is not wiped outright, because the kept settings remain stored in it.
        assertTrue(storedEntries().size() > 0);
    }
}
