/*
 * Carries one like-state flag as a String, not a boolean, so callers get text rather than a true
 * or false value.
 */
package net.obbelor.boedupar.entity.album;

import java.io.Serializable;

/**
 * 点赞信息对象
 *
 */
public class PhotoLike implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isGood;

    public String getIsGood() {
        return isGood;
    }

    public void setIsGood(String isGood) {
        this.isGood = isGood;
    }

}
