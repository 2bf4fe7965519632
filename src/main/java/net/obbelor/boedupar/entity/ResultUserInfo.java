/*
 * Response wrapper whose data is a list of User. Reading data[0] needs the list to be non-null and
 * non-empty, or get(0) throws NullPointerException or IndexOutOfBoundsException.
 */
package net.obbelor.boedupar.entity;

import java.util.List;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedupar.entity.safety.User;

/**
 * 登录返回：token在基类中，data[0]为登录的用户
 */
public class ResultUserInfo extends BaseAsynResult {

    private static final long serialVersionUID = 1L;

    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
