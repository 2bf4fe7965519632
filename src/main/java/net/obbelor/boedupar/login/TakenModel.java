/*
 * Holds one token string, null until set; unlike InfoData it is not Serializable.
 */
package net.obbelor.boedupar.login;

public class TakenModel {

    /**
     * 返回令牌
     */
    private String registToken;

    public String getRegistToken() {
        return registToken;
    }

    public void setRegistToken(String registToken) {
        this.registToken = registToken;
    }
}
