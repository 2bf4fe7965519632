/*
 * Persists the selected student's id, name, shop id, shop, info string and school code in shared
 * preferences via PreferencesUtils. Each setter passes both its key constant and its value through
 * DES3Secret.encryptMode before storing. Each getter rebuilds the same key, reads with an
 * empty-string default and passes the result through DES3Secret.decryptMode. AsynEntity.addParams
 * reads getStuId and adds the student id to a request only when that string is non-empty.
 */
package net.obbelor.boedupar.data.cache;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.function.secret.DES3Secret;

public class StudentCache {

    private String STUID = "Student_Id";
    private String STUNAME = "Student_Name";
    private String STUSHOPID = "Student_ShopId";
    private String STUSHOP = "Student_Shop";
    private String STULIST = "Student_List";
    /**
     * This is the one key that clearUserInfo does not overwrite.
     */
    private String schoolCode = "school";

    private static StudentCache mStudentCache;

    private StudentCache() {

    }

    public static StudentCache getInstance() {
        if (mStudentCache == null) {
            mStudentCache = new StudentCache();
        }
        return mStudentCache;
    }

    /**
     * A stored value is found only if encryptMode returns the same output for the key on every
     * call, because the key is rebuilt on each read and write.
     */
    public String getSchoolCode() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(schoolCode), ""));
    }

    public void setSchoolCode(String school) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(schoolCode),
                DES3Secret.encryptMode(school));
    }

    /**
     * Writes to the STULIST key; getStuInfo reads that same entry back.
     */
    public void setStuInfo(String info) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STULIST),
                DES3Secret.encryptMode(info));
    }

    public String getStuInfo() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(STULIST), ""));
    }

    public void setStuShopId(String shopId) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUSHOPID),
                DES3Secret.encryptMode(shopId));
    }

    public String getStuShopId() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(STUSHOPID), ""));
    }

    public void setStuId(String stuId) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUID),
                DES3Secret.encryptMode(stuId));
    }

    public String getStuId() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(STUID), ""));
    }

    public void setStuShop(String shop) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUSHOP),
                DES3Secret.encryptMode(shop));
    }

    public String getStuShop() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(STUSHOP), ""));
    }

    public void setStuName(String name) {
        PreferencesUtils.putString(ContextUtil.getInstance().getApplicationContext(), DES3Secret.encryptMode(STUNAME),
                DES3Secret.encryptMode(name));
    }

    public String getStuName() {
        return DES3Secret.decryptMode(PreferencesUtils.getString(ContextUtil.getInstance().getApplicationContext(),
                DES3Secret.encryptMode(STUNAME), ""));
    }

    /**
     * Each field is overwritten through its setter rather than removed, so the empty string is
     * stored in transformed form like any other value. The school code saved by setSchoolCode
     * survives this call.
     */
    public void clearUserInfo() {
        setStuId("");
        setStuInfo("");
        setStuName("");
        setStuShop("");
        setStuShopId("");
    }
}
