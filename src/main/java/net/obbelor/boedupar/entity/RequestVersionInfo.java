/*
 * Write-only request: platform has a setter but no getter, so only field-level serialization reads
 * it.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * 版本检查(00010020)入参
 */
public class RequestVersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String platform;// 客户端平台类型

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
