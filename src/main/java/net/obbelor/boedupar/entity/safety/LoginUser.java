package net.obbelor.boedupar.entity.safety;

import java.io.Serializable;

/**
 * 登录接口(00010001)入参。Sent through Jackson with field visibility, so the JSON keys are the
 * field names.
 */
public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Renaming any field changes its JSON key, and the server then gets a different request.
     */
    private String loginid;// 登录账号
    /**
     * Set the twice-hashed value here, not the typed password.
     */
    private String pwd;// 密码 MD5(MD5(明文))
    private String platform;// 客户端平台类型
    private String deviceModel;// 客户端的设备信息
    private String systemVersion;// 系统版本

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
