/*
 * Serializable holder of one string, mobileUiDisplays. The field has package access, so classes in
 * this package can read it without the getter.
 */
package net.obbelor.boedupar.entity.safety;

import java.io.Serializable;

public class UiDisplays implements Serializable {
    private static final long serialVersionUID = 1L;
    String mobileUiDisplays;

    public String getMobileUiDisplays() {
        return this.mobileUiDisplays;
    }

    public void setMobileUiDisplays(String mobileUiDisplays) {
        this.mobileUiDisplays = mobileUiDisplays;
    }
}
