/*
 * Supplies chat SDK settings by sending each value to a backing store and keeping a copy in
 * memory. Notification switches, account name and password go to HXCache; do-not-disturb lists go
 * to HXDBManager. Each setter writes to the store first and then puts the value in
 * mBaseValueCache. Each getter reads the map first and only asks the store on a miss, caching the
 * result. After the first read, changes made directly in the store are not seen until a setter
 * runs. Boolean settings fall back to true when no value is available; the list getters return
 * null when nothing is stored.
 */
package net.obbelor.boedupar.function.easemob.model;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.obbelor.boedupar.function.easemob.cache.HXCache;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;

public class DefaultHXSDKModel extends HXSDKModel {
    protected Context mBaseModelContext = null;
    
    /**
     * One key per cached setting; each setter and getter pair uses a single key.
     */
    enum Key{
        VibrateAndPlayToneOn,
        VibrateOn,
        PlayToneOn,
        SpakerOn,
        DisabledGroups,
        DisabledIds
    }
    
    /**
     * ConcurrentHashMap does not accept null values, which is why the list getters check for null
     * before calling put.
     */
    protected ConcurrentHashMap<Key, Object> mBaseValueCache = new ConcurrentHashMap<Key, Object>();

    public DefaultHXSDKModel(Context ctx){
        super();
        mBaseModelContext = ctx;
    }

    @Override
    public void setSettingMsgNotification(boolean paramBoolean) {
        HXCache.getInstance().setSettingMsgNotification(paramBoolean);
        mBaseValueCache.put(Key.VibrateAndPlayToneOn, Boolean.valueOf(paramBoolean));
    }

    @Override
    public boolean getSettingMsgNotification() {
        // On a miss the value is loaded from HXCache and stored here, so later calls skip HXCache.
        Object val = mBaseValueCache.get(Key.VibrateAndPlayToneOn);
        if(val == null){
            val = HXCache.getInstance().getSettingMsgNotification();
            mBaseValueCache.put(Key.VibrateAndPlayToneOn, val);
        }
        
        // A missing value counts as enabled.
        return (val== null) ? true : (Boolean)val;
    }
    
    @Override
    public void setSettingMsgSound(boolean paramBoolean) {
        HXCache.getInstance().setSettingMsgSound(paramBoolean);
        mBaseValueCache.put(Key.PlayToneOn, Boolean.valueOf(paramBoolean));
    }

    @Override
    public boolean getSettingMsgSound() {
        Object val = mBaseValueCache.get(Key.PlayToneOn);
        if(val == null){
            val = HXCache.getInstance().getSettingMsgSound();
            mBaseValueCache.put(Key.PlayToneOn, val);
        }
        return (val == null) ? true : (Boolean)val;
    }

    @Override
    public void setSettingMsgVibrate(boolean paramBoolean) {
        HXCache.getInstance().setSettingMsgVibrate(paramBoolean);
        mBaseValueCache.put(Key.VibrateOn, Boolean.valueOf(paramBoolean));
    }

    @Override
    public boolean getSettingMsgVibrate() {
        Object val = mBaseValueCache.get(Key.VibrateOn);
        if(val == null){
            val = HXCache.getInstance().getSettingMsgVibrate();
            mBaseValueCache.put(Key.VibrateOn, val);
        }
        return (val == null) ? true : (Boolean)val;
    }

    @Override
    public void setSettingMsgSpeaker(boolean paramBoolean) {
        HXCache.getInstance().setSettingMsgSpeaker(paramBoolean);
        mBaseValueCache.put(Key.SpakerOn, Boolean.valueOf(paramBoolean));
    }

    @Override
    public boolean getSettingMsgSpeaker() {
        Object val = mBaseValueCache.get(Key.SpakerOn);
        if(val == null){
            val = HXCache.getInstance().getSettingMsgSpeaker();
            mBaseValueCache.put(Key.SpakerOn, val);
        }
        return (val == null) ? true : (Boolean)val;
    }

    @Override
    public boolean saveHXId(String paramString) {
        return HXCache.getInstance().saveHXUserName(paramString);
    }

    @Override
    public String getHXId() {
        return HXCache.getInstance().getHXUserName();
    }

    @Override
    public String getAppProcessName() {
        // Always returns null here.
        return null;
    }

    public void setDisabledGroups(List<String> paramList) {
        HXDBManager.getInstance().setDisabledGroups(paramList);
        // Caches the caller's list object itself, so later changes to that list show up in
        // getDisabledGroups.
        mBaseValueCache.put(Key.DisabledGroups, paramList);
    }

    public List<String> getDisabledGroups() {
        Object val = mBaseValueCache.get(Key.DisabledGroups);
        if(val == null){
            val = HXDBManager.getInstance().getDisabledGroups();
            // A null result is not cached, so a missing list is queried from the database again on
            // every call.
            if(val != null){
                mBaseValueCache.put(Key.DisabledGroups, val);
            }
        }
        // Unchecked cast; the value is either a list from the setter or one read from HXDBManager.
        return (val == null) ? null : (List<String>)val;
    }

    public void setDisabledIds(List<String> paramList) {
        HXDBManager.getInstance().setDisabledIds(paramList);
        mBaseValueCache.put(Key.DisabledIds, paramList);
    }

    public List<String> getDisabledIds() {
        Object val = mBaseValueCache.get(Key.DisabledIds);
        if(val == null){
            val = HXDBManager.getInstance().getDisabledIds();
            if(val != null){
                mBaseValueCache.put(Key.DisabledIds, val);
            }
        }
        return (val == null) ? null : (List<String>)val;
    }

    @Override
    public boolean savePassword(String paramString) {
        return HXCache.getInstance().saveHXPSW(paramString);
    }

    @Override
    public String getPwd() {
        return HXCache.getInstance().getHXPSW();
    }

    @Override
    public boolean getUseHXRoster() {
        // Always false here.
        return false;
    }
}
