/*
 * Persists the signed-in user's session and profile in shared preferences behind one lazily
 * created instance. String entries go through putString and getString, which encrypt the key name
 * and also encrypt or decrypt the value. The int and boolean accessors call PreferencesUtils
 * directly and encrypt only the key. A getter finds what its setter wrote only because both name
 * the same key field. clearUserInfo resets most entries at logout by writing the empty or zero
 * value back under the same encrypted key.
 */
package net.obbelor.boedupar.data.cache;

import android.content.Context;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.PreferencesUtils;

import net.obbelor.boedupar.function.secret.DES3Secret;

/**
 * The signed-in user's session and profile, kept in preferences like StudentCache and HomeCache:
 * every key goes through DES3Secret, and so does every String value (ints and booleans are kept
 * as they are, like HomeCache's interval). A String that was never set reads as "", an int as 0
 * and a boolean as false.
 */
public class UserInfoCache {

    /**
     * Each name is used only in encrypted form as the preference key. Renaming one leaves the old
     * entry unreachable, and its getter falls back to the default. The fields are never
     * reassigned, so every call uses the same name.
     */
    private String ACCOUNT = "UserInfo_Account";
    private String ACTIVATION = "UserInfo_Activation";
    private String ACTIVITY_ID = "UserInfo_ActivityId";
    private String ACTIVITY_UUID = "UserInfo_ActivityUUid";
    private String AI_BEAUTY_STATE = "UserInfo_AiBeautyState";
    private String AI_STATE = "UserInfo_AiState";
    private String BACKGROUND_TIME = "UserInfo_Background_time";
    private String BIRTHDAY = "UserInfo_Birthday";
    private String CLASS_MSG = "UserInfo_ClassMsg";
    private String CLASS_NAME = "UserInfo_ClassName";
    private String CLASS_UUID = "UserInfo_ClassUUid";
    private String COMPOSITION_ICON_NAME = "UserInfo_CompositionIconName";
    private String CURRENT_TYPE = "UserInfo_CurrentType";
    private String EMAIL = "UserInfo_Email";
    private String EXAM_COURSE = "UserInfo_ExamCourse";
    private String EXAM_TOKEN = "UserInfo_ExamToken";
    private String EXAM_URL = "UserInfo_ExamUrl";
    private String FORM_UUID = "UserInfo_FormUuid";
    private String GRADE_NAME = "UserInfo_GradeName";
    private String GRADE_UUID = "UserInfo_GradeUUid";
    private String HEAD_TEACHER = "UserInfo_HeadTeacher";
    private String HXACCOUNT = "UserInfo_HXAccount";
    private String HXPWD = "UserInfo_HXPwd";
    private String ICON_NAME = "UserInfo_IconName";
    private String IDCARD = "UserInfo_IDCard";
    private String IMAGE_CLICK_POSTION = "UserInfo_ImageClickPostion";
    private String IMAGE_POSTION = "UserInfo_ImagePostion";
    private String IMAGE_URI = "UserInfo_ImageUri";
    private String IS_JPUSH_BIND = "UserInfo_IsJpushBind";
    private String IS_SUBMIT_EXAM = "UserInfo_IsSubmitExam";
    private String JPUSH_REG_ID = "UserInfo_JpushRegId";
    /**
     * Login_password, like the other String entries, is held only in its encrypted form in
     * preferences, and clearUserInfo resets it at logout.
     */
    private String LOGIN_PASSWORD = "UserInfo_Login_password";
    private String LOGIN_TIME = "UserInfo_Login_time";
    private String LOGIN_TYPE = "UserInfo_Login_type";
    private String LOGIN_STATUS = "UserInfo_LoginStatus";
    private String NEXT_PART_ID = "UserInfo_NextPartId";
    private String OPERATING_PROGRESS = "UserInfo_OperatingProgress";
    private String ORG_NAME = "UserInfo_OrgName";
    private String PAYABLE = "UserInfo_Payable";
    private String PERMISSION_STATUS = "UserInfo_Permission_status";
    private String PHONE = "UserInfo_Phone";
    private String QQ = "UserInfo_QQ";
    private String READ_ICON_NAME = "UserInfo_ReadIconName";
    private String ROLE = "UserInfo_Role";
    private String SCHOOL_CODE = "UserInfo_SchoolCode";
    private String SCHOOL_NAME = "UserInfo_SchoolName";
    private String SCHOOL_TYPE = "UserInfo_SchoolType";
    private String SCHOOL_UUID = "UserInfo_SchoolUuid";
    private String SEX = "UserInfo_Sex";
    private String SINK_FLAG = "UserInfo_SinkFlag";
    private String SOCIETY_TOKEN = "UserInfo_SocietyToken";
    private String STJC_KE_MU_NAME = "UserInfo_StjcKeMuName";
    private String STJC_KMID = "UserInfo_StjcKMId";
    private String STJC_TOKEN = "UserInfo_StjcToken";
    private String STJC_URL = "UserInfo_StjcUrl";
    private String STUDENT_ID = "UserInfo_Student_ID";
    private String STU_NAME = "UserInfo_StuName";
    private String SYSTEM_TYPE_FORGIN_LOGIN = "UserInfo_SystemTypeForginLogin";
    private String TEST_IP = "UserInfo_TestIp";
    private String TODAY_ICON_NAME = "UserInfo_TodayIconName";
    private String TOKEN = "UserInfo_Token";
    private String TOKEN_BY_PHONE = "UserInfo_TokenByPhone";
    private String UI_DISPLAYS = "UserInfo_UiDisplays";
    private String USER_DEFAULT_PASS_WORD = "UserInfo_User_Default_PassWord";
    private String USER_PHONE = "UserInfo_User_Phone";
    private String USER_ICON = "UserInfo_UserIcon";
    private String USER_INFO = "UserInfo_UserInfo";
    private String USER_NAME = "UserInfo_UserName";
    private String USER_PSW = "UserInfo_UserPsw";
    private String VALID_DATE = "UserInfo_ValidDate";
    private String VIP_MEMBER = "UserInfo_VipMember";
    private String WEI_XIN = "UserInfo_WeiXin";
    private String YUEJUAN_RUL = "UserInfo_YuejuanRUL";
    private String YUN = "UserInfo_Yun";
    private String ZBXK_STUDENTUUID = "UserInfo_ZBXK_STUDENTUUID";

    /**
     * Holds the instance getInstance hands out. It is created on first use and never reset, not
     * even by clearUserInfo.
     */
    private static UserInfoCache mUserInfoCache;

    /**
     * The constructor is private, so callers must go through getInstance and share the one set of
     * key names.
     */
    private UserInfoCache() {

    }

    /**
     * The class holds no state besides the key names, so a duplicate instance from an
     * unsynchronized first call would be harmless.
     */
    public static UserInfoCache getInstance() {
        if (mUserInfoCache == null) {
            mUserInfoCache = new UserInfoCache();
        }
        return mUserInfoCache;
    }

    /**
     * The application context is looked up on every call instead of kept, so the cache holds no
     * Context of its own. ContextUtil must have its context before any accessor runs.
     */
    private Context context() {
        return ContextUtil.getInstance().getApplicationContext();
    }

    /**
     * Both the key name and the value pass through encryptMode, so plain text never lands in
     * preferences. For example, setAccount("abc") stores encryptMode("abc") under
     * encryptMode("UserInfo_Account").
     */
    private void putString(String key, String value) {
        PreferencesUtils.putString(context(), DES3Secret.encryptMode(key), DES3Secret.encryptMode(value));
    }

    /**
     * Reverses putString in three steps. It encrypts the key name the same way putString did, so
     * the same entry is found. It reads the stored text with an empty default. It then decrypts
     * that text, so getAccount after setAccount("abc") returns the decrypted form of
     * encryptMode("abc").
     */
    private String getString(String key) {
        return DES3Secret.decryptMode(PreferencesUtils.getString(context(), DES3Secret.encryptMode(key), ""));
    }

    /**
     * setAccount and getAccount show the pattern every String pair follows: one key field,
     * putString to write and getString to read.
     */
    public void setAccount(String value) {
        putString(ACCOUNT, value);
    }

    public String getAccount() {
        return getString(ACCOUNT);
    }

    /**
     * Int entries bypass putString. Only the key name is encrypted, the number is stored as it is,
     * and getActivation returns 0 when nothing was stored.
     */
    public void setActivation(int value) {
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(ACTIVATION), value);
    }

    public int getActivation() {
        return PreferencesUtils.getInt(context(), DES3Secret.encryptMode(ACTIVATION), 0);
    }

    public void setActivityId(String value) {
        putString(ACTIVITY_ID, value);
    }

    public String getActivityId() {
        return getString(ACTIVITY_ID);
    }

    public void setActivityUUid(String value) {
        putString(ACTIVITY_UUID, value);
    }

    public String getActivityUUid() {
        return getString(ACTIVITY_UUID);
    }

    public void setAiBeautyState(String value) {
        putString(AI_BEAUTY_STATE, value);
    }

    public String getAiBeautyState() {
        return getString(AI_BEAUTY_STATE);
    }

    public void setAiState(String value) {
        putString(AI_STATE, value);
    }

    public String getAiState() {
        return getString(AI_STATE);
    }

    /**
     * Background_time and Birthday are stored as text in whatever format the caller passes, and no
     * parsing happens here.
     */
    public void setBackground_time(String value) {
        putString(BACKGROUND_TIME, value);
    }

    public void setBirthday(String value) {
        putString(BIRTHDAY, value);
    }

    public void setClassMsg(String value) {
        putString(CLASS_MSG, value);
    }

    public String getClassMsg() {
        return getString(CLASS_MSG);
    }

    public void setClassName(String value) {
        putString(CLASS_NAME, value);
    }

    public String getClassName() {
        return getString(CLASS_NAME);
    }

    public void setClassUUid(String value) {
        putString(CLASS_UUID, value);
    }

    public String getClassUUid() {
        return getString(CLASS_UUID);
    }

    public void setCompositionIconName(String value) {
        putString(COMPOSITION_ICON_NAME, value);
    }

    public String getCompositionIconName() {
        return getString(COMPOSITION_ICON_NAME);
    }

    /**
     * CurrentType is a plain int under an encrypted key. getCurrentType yields 0 both before the
     * first write and after clearUserInfo.
     */
    public void setCurrentType(int value) {
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(CURRENT_TYPE), value);
    }

    public int getCurrentType() {
        return PreferencesUtils.getInt(context(), DES3Secret.encryptMode(CURRENT_TYPE), 0);
    }

    public void setEmail(String value) {
        putString(EMAIL, value);
    }

    public String getEmail() {
        return getString(EMAIL);
    }

    public String getExamCourse() {
        return getString(EXAM_COURSE);
    }

    /**
     * ExamToken and ExamUrl are separate entries. Both are reset by clearUserInfo, so a logout
     * drops them together.
     */
    public void setExamToken(String value) {
        putString(EXAM_TOKEN, value);
    }

    public String getExamToken() {
        return getString(EXAM_TOKEN);
    }

    public void setExamUrl(String value) {
        putString(EXAM_URL, value);
    }

    public String getExamUrl() {
        return getString(EXAM_URL);
    }

    public void setFormUuid(String value) {
        putString(FORM_UUID, value);
    }

    public String getFormUuid() {
        return getString(FORM_UUID);
    }

    public void setGradeName(String value) {
        putString(GRADE_NAME, value);
    }

    public String getGradeName() {
        return getString(GRADE_NAME);
    }

    public void setGradeUUid(String value) {
        putString(GRADE_UUID, value);
    }

    public String getGradeUUid() {
        return getString(GRADE_UUID);
    }

    public void setHeadTeacher(String value) {
        putString(HEAD_TEACHER, value);
    }

    public String getHeadTeacher() {
        return getString(HEAD_TEACHER);
    }

    /**
     * HXAccount and HXPwd are stored like any other String pair. Both are reset at logout, so they
     * must be written again after the next sign-in.
     */
    public void setHXAccount(String value) {
        putString(HXACCOUNT, value);
    }

    public String getHXAccount() {
        return getString(HXACCOUNT);
    }

    public void setHXPwd(String value) {
        putString(HXPWD, value);
    }

    public String getHXPwd() {
        return getString(HXPWD);
    }

    public String getIconName() {
        return getString(ICON_NAME);
    }

    public void setIDCard(String value) {
        putString(IDCARD, value);
    }

    public void setImageClickPostion(String value) {
        putString(IMAGE_CLICK_POSTION, value);
    }

    public String getImageClickPostion() {
        return getString(IMAGE_CLICK_POSTION);
    }

    public void setImagePostion(String value) {
        putString(IMAGE_POSTION, value);
    }

    public String getImagePostion() {
        return getString(IMAGE_POSTION);
    }

    /**
     * ImageClickPostion, ImagePostion and ImageUri are kept as text. A position must be turned
     * into a String by the caller and parsed back after reading.
     */
    public void setImageUri(String value) {
        putString(IMAGE_URI, value);
    }

    public String getImageUri() {
        return getString(IMAGE_URI);
    }

    /**
     * IsJpushBind is a String rather than a boolean, so callers compare text. An unset entry reads
     * as empty, not as false.
     */
    public void setIsJpushBind(String value) {
        putString(IS_JPUSH_BIND, value);
    }

    public String getIsJpushBind() {
        return getString(IS_JPUSH_BIND);
    }

    public String getIsSubmitExam() {
        return getString(IS_SUBMIT_EXAM);
    }

    public String getJpushRegId() {
        return getString(JPUSH_REG_ID);
    }

    /**
     * Login_password and Login_time are cleared at logout, but Login_type beside them is not, so
     * the next sign-in still sees the chosen login type.
     */
    public void setLogin_password(String value) {
        putString(LOGIN_PASSWORD, value);
    }

    public String getLogin_password() {
        return getString(LOGIN_PASSWORD);
    }

    public void setLogin_time(String value) {
        putString(LOGIN_TIME, value);
    }

    public String getLogin_time() {
        return getString(LOGIN_TIME);
    }

    public void setLogin_type(String value) {
        putString(LOGIN_TYPE, value);
    }

    public String getLogin_type() {
        return getString(LOGIN_TYPE);
    }

    /**
     * A boolean entry with an encrypted key and a plain value. false is both the default and the
     * value clearUserInfo writes, so isLoginStatus reads false until the next
     * setLoginStatus(true).
     */
    public void setLoginStatus(boolean value) {
        PreferencesUtils.putBoolean(context(), DES3Secret.encryptMode(LOGIN_STATUS), value);
    }

    public boolean isLoginStatus() {
        return PreferencesUtils.getBoolean(context(), DES3Secret.encryptMode(LOGIN_STATUS), false);
    }

    /**
     * Calling equals on the literal keeps the comparison free of a null receiver. Any stored text
     * other than that exact literal gives false, including the empty value left by clearUserInfo.
     */
    public boolean isMember() {
        return "ture".equals(getVipMember());
    }

    public void setNextPartId(String value) {
        putString(NEXT_PART_ID, value);
    }

    public String getNextPartId() {
        return getString(NEXT_PART_ID);
    }

    public void setOperatingProgress(String value) {
        putString(OPERATING_PROGRESS, value);
    }

    public String getOperatingProgress() {
        return getString(OPERATING_PROGRESS);
    }

    public void setOrgName(String value) {
        putString(ORG_NAME, value);
    }

    public String getOrgName() {
        return getString(ORG_NAME);
    }

    /**
     * Payable is an int even though its reader is named isPayable. 0 is returned when unset and
     * after clearUserInfo, and any other number is passed on unchanged.
     */
    public void setPayable(int value) {
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(PAYABLE), value);
    }

    public int isPayable() {
        return PreferencesUtils.getInt(context(), DES3Secret.encryptMode(PAYABLE), 0);
    }

    public void setPermission_status(String value) {
        putString(PERMISSION_STATUS, value);
    }

    public String getPermission_status() {
        return getString(PERMISSION_STATUS);
    }

    public void setPhone(String value) {
        putString(PHONE, value);
    }

    public String getPhone() {
        return getString(PHONE);
    }

    public void setQQ(String value) {
        putString(QQ, value);
    }

    public void setReadIconName(String value) {
        putString(READ_ICON_NAME, value);
    }

    public String getReadIconName() {
        return getString(READ_ICON_NAME);
    }

    /**
     * Role, like Sex, is an int with default 0. clearUserInfo writes 0 back, so after logout
     * getRole reads as if no role had been saved.
     */
    public void setRole(int value) {
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(ROLE), value);
    }

    public int getRole() {
        return PreferencesUtils.getInt(context(), DES3Secret.encryptMode(ROLE), 0);
    }

    public void setSchoolCode(String value) {
        putString(SCHOOL_CODE, value);
    }

    public String getSchoolCode() {
        return getString(SCHOOL_CODE);
    }

    /**
     * HomeControl reads this value to choose which home fragment to show, so a change takes effect
     * the next time that control initializes.
     */
    public void setSchoolName(String value) {
        putString(SCHOOL_NAME, value);
    }

    public String getSchoolName() {
        return getString(SCHOOL_NAME);
    }

    public void setSchoolType(String value) {
        putString(SCHOOL_TYPE, value);
    }

    public String getSchoolType() {
        return getString(SCHOOL_TYPE);
    }

    public void setSchoolUuid(String value) {
        putString(SCHOOL_UUID, value);
    }

    public String getSchoolUuid() {
        return getString(SCHOOL_UUID);
    }

    /**
     * Sex is stored unchanged as an int, and no range is checked here.
     */
    public void setSex(int value) {
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(SEX), value);
    }

    public int getSex() {
        return PreferencesUtils.getInt(context(), DES3Secret.encryptMode(SEX), 0);
    }

    public void setSinkFlag(String value) {
        putString(SINK_FLAG, value);
    }

    public String getSinkFlag() {
        return getString(SINK_FLAG);
    }

    public void setSocietyToken(String value) {
        putString(SOCIETY_TOKEN, value);
    }

    public String getSocietyToken() {
        return getString(SOCIETY_TOKEN);
    }

    /**
     * KeMuName, KMId, Token and Url for Stjc are four independent keys. clearUserInfo resets each
     * one, so none of them outlives a logout.
     */
    public void setStjcKeMuName(String value) {
        putString(STJC_KE_MU_NAME, value);
    }

    public String getStjcKeMuName() {
        return getString(STJC_KE_MU_NAME);
    }

    public void setStjcKMId(String value) {
        putString(STJC_KMID, value);
    }

    public String getStjcKMId() {
        return getString(STJC_KMID);
    }

    public void setStjcToken(String value) {
        putString(STJC_TOKEN, value);
    }

    public String getStjcToken() {
        return getString(STJC_TOKEN);
    }

    public void setStjcUrl(String value) {
        putString(STJC_URL, value);
    }

    public String getStjcUrl() {
        return getString(STJC_URL);
    }

    public void setStudent_ID(String value) {
        putString(STUDENT_ID, value);
    }

    public String getStudent_ID() {
        return getString(STUDENT_ID);
    }

    public void setStuName(String value) {
        putString(STU_NAME, value);
    }

    public String getStuName() {
        return getString(STU_NAME);
    }

    public void setSystemTypeForginLogin(String value) {
        putString(SYSTEM_TYPE_FORGIN_LOGIN, value);
    }

    public String getSystemTypeForginLogin() {
        return getString(SYSTEM_TYPE_FORGIN_LOGIN);
    }

    public void setTestIp(String value) {
        putString(TEST_IP, value);
    }

    public String getTestIp() {
        return getString(TEST_IP);
    }

    public void setTodayIconName(String value) {
        putString(TODAY_ICON_NAME, value);
    }

    public String getTodayIconName() {
        return getString(TODAY_ICON_NAME);
    }

    /**
     * Token and TokenByPhone are separate entries, and setting one leaves the other unchanged.
     */
    public void setToken(String value) {
        putString(TOKEN, value);
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public void setTokenByPhone(String value) {
        putString(TOKEN_BY_PHONE, value);
    }

    public String getTokenByPhone() {
        return getString(TOKEN_BY_PHONE);
    }

    public void setUiDisplays(String value) {
        putString(UI_DISPLAYS, value);
    }

    public void setUser_Default_PassWord(String value) {
        putString(USER_DEFAULT_PASS_WORD, value);
    }

    public String getUser_Default_PassWord() {
        return getString(USER_DEFAULT_PASS_WORD);
    }

    public void setUser_Phone(String value) {
        putString(USER_PHONE, value);
    }

    public String getUser_Phone() {
        return getString(USER_PHONE);
    }

    public void setUserIcon(String value) {
        putString(USER_ICON, value);
    }

    public String getUserIcon() {
        return getString(USER_ICON);
    }

    public void setUserInfo(String value) {
        putString(USER_INFO, value);
    }

    public void setUserName(String value) {
        putString(USER_NAME, value);
    }

    public String getUserName() {
        return getString(USER_NAME);
    }

    public void setUserPsw(String value) {
        putString(USER_PSW, value);
    }

    /**
     * ValidDate is kept as text, and this class does no date parsing or expiry check.
     */
    public void setValidDate(String value) {
        putString(VALID_DATE, value);
    }

    public String getValidDate() {
        return getString(VALID_DATE);
    }

    /**
     * isMember derives its answer from what is stored here, so the exact text written decides
     * membership.
     */
    public void setVipMember(String value) {
        putString(VIP_MEMBER, value);
    }

    public String getVipMember() {
        return getString(VIP_MEMBER);
    }

    public void setWeiXin(String value) {
        putString(WEI_XIN, value);
    }

    public void setYuejuanRUL(String value) {
        putString(YUEJUAN_RUL, value);
    }

    public String getYuejuanRUL() {
        return getString(YUEJUAN_RUL);
    }

    public void setYun(String value) {
        putString(YUN, value);
    }

    public String getYun() {
        return getString(YUN);
    }

    /**
     * This is the last key in declaration order, and clearUserInfo ends with the same key.
     */
    public void setZBXK_STUDENTUUID(String value) {
        putString(ZBXK_STUDENTUUID, value);
    }

    public String getZBXK_STUDENTUUID() {
        return getString(ZBXK_STUDENTUUID);
    }

    /**
     * Ends the session: every entry reads as unset afterwards, except the ones that belong to the
     * device or to the next sign-in and must survive a logout and a re-login:
     * TestIp (the test server switch), SystemTypeForginLogin (the privacy notice was accepted),
     * Login_type (normal or demo system; the next login uses it), Permission_status (the
     * notification prompt was answered), and User_Phone / User_Default_PassWord, which the login
     * screen writes just before the login reply calls this method, and which the home page reads
     * afterwards to ask for a password change.
     */
    public void clearUserInfo() {
        // The writes follow the order of the key fields, so a key left out shows up as a gap. A
        // newly added key needs a line here unless it is meant to survive logout.
        putString(ACCOUNT, "");
        // Ints and booleans are reset with direct PreferencesUtils calls because putString only
        // handles text. Each value written equals its getter's default, so getActivation reads 0
        // after logout exactly as before any login.
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(ACTIVATION), 0);
        putString(ACTIVITY_ID, "");
        putString(ACTIVITY_UUID, "");
        putString(AI_BEAUTY_STATE, "");
        putString(AI_STATE, "");
        putString(BACKGROUND_TIME, "");
        putString(BIRTHDAY, "");
        putString(CLASS_MSG, "");
        putString(CLASS_NAME, "");
        putString(CLASS_UUID, "");
        putString(COMPOSITION_ICON_NAME, "");
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(CURRENT_TYPE), 0);
        putString(EMAIL, "");
        putString(EXAM_COURSE, "");
        putString(EXAM_TOKEN, "");
        putString(EXAM_URL, "");
        putString(FORM_UUID, "");
        putString(GRADE_NAME, "");
        putString(GRADE_UUID, "");
        putString(HEAD_TEACHER, "");
        putString(HXACCOUNT, "");
        putString(HXPWD, "");
        putString(ICON_NAME, "");
        putString(IDCARD, "");
        putString(IMAGE_CLICK_POSTION, "");
        putString(IMAGE_POSTION, "");
        putString(IMAGE_URI, "");
        putString(IS_JPUSH_BIND, "");
        putString(IS_SUBMIT_EXAM, "");
        putString(JPUSH_REG_ID, "");
        putString(LOGIN_PASSWORD, "");
        putString(LOGIN_TIME, "");
        // Writing false here makes isLoginStatus report signed out. The order goes from Login_time
        // straight to LoginStatus because Login_type is kept.
        PreferencesUtils.putBoolean(context(), DES3Secret.encryptMode(LOGIN_STATUS), false);
        putString(NEXT_PART_ID, "");
        putString(OPERATING_PROGRESS, "");
        putString(ORG_NAME, "");
        // Permission_status would fall between Payable and Phone and is not written, so it keeps
        // its value.
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(PAYABLE), 0);
        putString(PHONE, "");
        putString(QQ, "");
        putString(READ_ICON_NAME, "");
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(ROLE), 0);
        putString(SCHOOL_CODE, "");
        putString(SCHOOL_NAME, "");
        putString(SCHOOL_TYPE, "");
        putString(SCHOOL_UUID, "");
        PreferencesUtils.putInt(context(), DES3Secret.encryptMode(SEX), 0);
        putString(SINK_FLAG, "");
        putString(SOCIETY_TOKEN, "");
        putString(STJC_KE_MU_NAME, "");
        putString(STJC_KMID, "");
        putString(STJC_TOKEN, "");
        putString(STJC_URL, "");
        putString(STUDENT_ID, "");
        // After StuName the order jumps to TodayIconName, passing over SystemTypeForginLogin and
        // TestIp, which stay as they were.
        putString(STU_NAME, "");
        putString(TODAY_ICON_NAME, "");
        putString(TOKEN, "");
        putString(TOKEN_BY_PHONE, "");
        // UiDisplays is followed directly by UserIcon. User_Default_PassWord and User_Phone, which
        // fall between them, are left untouched.
        putString(UI_DISPLAYS, "");
        putString(USER_ICON, "");
        putString(USER_INFO, "");
        putString(USER_NAME, "");
        putString(USER_PSW, "");
        putString(VALID_DATE, "");
        putString(VIP_MEMBER, "");
        putString(WEI_XIN, "");
        putString(YUEJUAN_RUL, "");
        putString(YUN, "");
        // The method ends with the last declared key. The instance itself stays, so getInstance
        // keeps returning the same object after logout.
        putString(ZBXK_STUDENTUUID, "");
    }
}
