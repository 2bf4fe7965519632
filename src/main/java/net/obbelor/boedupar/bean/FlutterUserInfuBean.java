/*
 * Carries one user's details as strings: name, user and org IDs, an address, org name, module
 * name, grade ID and password. The constructor fills every field except moduleName, which stays
 * null until setModuleName is called. The getters return the stored values unchanged.
 */
package net.obbelor.boedupar.bean;

/**
 *flutter用户信息bean
 */
public class FlutterUserInfuBean {
    private String userName;
    private String userUuid;
    private String orgUuid;
    private String ip;
    private String orgName;
    private String moduleName;
    private String gradeUuid;
    /**
     * The password is stored as given and getPassword returns it unchanged. No transformation
     * happens in this class.
     */
    private String password;

    /**
     * The parameter order differs from the field order: gradeUuid comes after orgName and just
     * before password, and there is no moduleName parameter. All seven parameters are Strings, so
     * two swapped arguments still compile and land in the wrong fields.
     */
    public FlutterUserInfuBean(String userName, String userUuid, String orgUuid, String ip, String orgName, String gradeUuid, String password) {
        this.userName = userName;
        this.userUuid = userUuid;
        this.orgUuid = orgUuid;
        this.ip = ip;
        this.orgName = orgName;
        this.gradeUuid = gradeUuid;
        this.password = password;
    }

    public String getGradeUuid() {
        return gradeUuid;
    }

    public String getIp() {
        return ip;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setGradeUuid(String gradeUuid) {
        this.gradeUuid = gradeUuid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOrgName(String orgName) {
    }

    public void setOrgUuid(String orgUuid) {
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
