/*
 * Server reply to a rebind request: one string payload on top of the shared result fields
 * inherited from BaseAsynResult. data is null until set.
 */
package net.obbelor.boedupar.entity.accountsecurity;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

/**
 * 重新绑定手机号或邮箱的返回：data为绑定后的手机号或邮箱
 */
public class ResultResetData extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
