package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * Membership expiry date as the server sends it (business code 00010171); shown only.
 */
public class ValidDate implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing here parses it, so its format is whatever the server sends.
     */
    private String validDate;//会员到期日期

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
