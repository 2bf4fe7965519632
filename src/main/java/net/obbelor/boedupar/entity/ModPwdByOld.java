/*
 * Write-only request that holds the old and the new password. Neither field has a getter, so the
 * values leave this object only through the fields themselves, as when it is serialized.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 通过原密码修改密码(00010016)入参
 */
public class ModPwdByOld implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pwd;// 原密码
    private String newPwd;// 新密码

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
