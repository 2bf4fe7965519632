/*
 * Persists a few home-screen values in shared preferences through PreferencesUtils, using the
 * application context from ContextUtil. Every key goes through DES3Secret.encryptMode. The two
 * String values also go through encryptMode when written and through decryptMode when read, while
 * the int interval and the Long VIP hint are stored as given. When nothing is stored, the getters
 * fall back to 1 for the interval, 0 for the VIP hint, and an empty string, passed through
 * decryptMode, for the text values.
 */
package net.obbelor.boedupar.data.cache;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.function.secret.DES3Secret;

public class HomeCache {

    private String BANNER = "Home_Banner";
    private String UNREAD = "Home_UnRead";
    private String VIPHINT = "Home_VipHint";
    private String INTERVAL = "Home_Interval";

    private static HomeCache mHomeCache;

    private HomeCache() {

    }

    public static HomeCache getInstance() {
        if (mHomeCache == null) {
            mHomeCache = new HomeCache();
        }
        return mHomeCache;
    }

    public void setInterval(int interval) {
        PreferencesUtils.putInt(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(INTERVAL), interval);
    }

    /**
     * Returns 1 until setInterval has stored a value.
     */
    public int getInterval() {
        return PreferencesUtils.getInt(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(INTERVAL), 1);
    }

    public void setVipHint(Long vipHint) {
        PreferencesUtils.putLong(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(VIPHINT), vipHint);
    }

    public Long getVipHint() {
        return PreferencesUtils.getLong(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(VIPHINT), 0L);
    }

    /**
     * The getter rebuilds the key on every call, so a stored value is found only while encryptMode
     * gives the same output for the key string each time.
     */
    public void setUnRead(String unRead) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(UNREAD),
                DES3Secret.encryptMode(unRead));
    }

    public String getUnRead() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(UNREAD), ""));
    }

    public void setBanner(String banner) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(BANNER),
                DES3Secret.encryptMode(banner));
    }

    public String getBanner() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(BANNER), ""));
    }

}
