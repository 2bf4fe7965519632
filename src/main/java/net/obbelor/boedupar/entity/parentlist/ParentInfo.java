package net.obbelor.boedupar.entity.parentlist;

import java.io.Serializable;

/**
 * One parent account of the school (ResultParentList.data): the account the "switch account" menu
 * signs in with. The menu row shows the login id.
 */
public class ParentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginId;
    private String pwd;
    /**
     * A plain int code; no value is checked here.
     */
    private int roleType;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public String toString() {
        // The menu row shows this text. A null loginId gives null.
        return loginId;
    }
}
