/*
 * Keeps chat login credentials and four notification settings in shared preferences through one
 * lazily created instance bound to the application context. Every key name is first passed through
 * getDES3, so each entry is stored under the transformed name rather than the plain constant,
 * while the values are written as given. Reads and writes only meet when the transformation
 * returns the same string for the same key on each call.
 */
package net.obbelor.boedupar.function.easemob.cache;

import android.content.Context;

import java.security.InvalidParameterException;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.function.secret.DES3Secret;

public class HXCache {

    private static final String PREF_USERNAME = "HX_username";
    private static final String PREF_PWD = "HX_pwd";
	/**
	 * The application context, taken once in the constructor and used for every preference call.
	 */
	private Context mContext;
	private static HXCache mHXCache = null;

	private String SHARED_KEY_SETTING_NOTIFICATION = "HX_shared_key_setting_notification";
	private String SHARED_KEY_SETTING_SOUND = "HX_shared_key_setting_sound";
	private String SHARED_KEY_SETTING_VIBRATE = "HX_shared_key_setting_vibrate";
	private String SHARED_KEY_SETTING_SPEAKER = "HX_shared_key_setting_speaker";

	/**
	 * Throws InvalidParameterException when ContextUtil has no application context yet. The static
	 * field then stays null, so a later getInstance call tries again.
	 */
	private HXCache() {
		mContext = ContextUtil.getInstance().getApplicationContext();
		if (mContext == null) {
            throw new InvalidParameterException("ContextUtil.getInstance().getApplicationContext() is null...");
        }

	}

    public static HXCache getInstance() {
        if (mHXCache == null) {
        	mHXCache = new HXCache();
        }
        return mHXCache;
    }
    
    /**
     * The single point where key names are transformed. Changing it puts every stored entry out of
     * reach of the getters.
     */
    private String getDES3(String key) {

    	return DES3Secret.encryptMode(key);
	}
   
    /**
     * 键名经过加密
     * 
     * @param mHXUserName
     * @return
     */
    public boolean saveHXUserName(String mHXUserName) {
    	return PreferencesUtils.putString(mContext, getDES3(PREF_USERNAME), mHXUserName);
    }
    
    /**
     * 键名经过加密
     * 
     * @return user name
     */
    public String getHXUserName() {
    	// Returns null when no user name has been saved under the transformed key.
    	return PreferencesUtils.getString(mContext, getDES3(PREF_USERNAME), null);
    }
    
    /**
     * 键名经过加密
     * 
     * @param psw
     * @return
     */
    public boolean saveHXPSW(String psw) {
    	return PreferencesUtils.putString(mContext, getDES3(PREF_PWD), psw);
    }
    
    /**
     * 键名经过加密
     * 
     * @return password
     */
    public String getHXPSW() {
    	return PreferencesUtils.getString(mContext, getDES3(PREF_PWD), null);
    }
	
	public void setSettingMsgNotification(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_NOTIFICATION), paramBoolean);
	}
	
	public boolean getSettingMsgNotification() {
		// Settings that were never stored read as true, so notification, sound, vibrate and
		// speaker all start on until a setter stores false.
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_NOTIFICATION), true);
	}
	
	public void setSettingMsgSound(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_SOUND), paramBoolean);
	}
	
	public boolean getSettingMsgSound() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_SOUND), true);
	}
	
	public void setSettingMsgVibrate(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_VIBRATE), paramBoolean);
	}
	
	public boolean getSettingMsgVibrate() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_VIBRATE), true);
	}
	
	public void setSettingMsgSpeaker(boolean paramBoolean) {
		PreferencesUtils.putBoolean(mContext, getDES3(SHARED_KEY_SETTING_SPEAKER), paramBoolean);
	}
	
	public boolean getSettingMsgSpeaker() {
		return PreferencesUtils.getBoolean(mContext, getDES3(SHARED_KEY_SETTING_SPEAKER), true);
	}
}
