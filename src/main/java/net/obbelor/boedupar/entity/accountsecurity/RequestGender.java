/*
 * Request body holding one gender-type string; the setter stores whatever text it gets, with no
 * check of allowed values.
 */
package net.obbelor.boedupar.entity.accountsecurity;

import java.io.Serializable;

/**
 * 家长修改性别入参
 *
 */
public class RequestGender implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sextype;

    public String getSextype() {
        return sextype;
    }

    public void setSextype(String sextype) {
        this.sextype = sextype;
    }
}
