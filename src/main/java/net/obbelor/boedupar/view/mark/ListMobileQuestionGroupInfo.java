/*
 * Serializable entry for one question group, holding its code and a flag for whether its group
 * band opens.
 */
package net.obbelor.boedupar.view.mark;

import java.io.Serializable;

/**
 * @ClassName: ListMobileQuestionGroupInfo
 * @Description: 模块
 */
public class ListMobileQuestionGroupInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    private String code;
    /**
     * The flag is a String, not a boolean, so callers compare its text, and a flag that was never
     * set reads as null.
     */
    private String isGroupBandOpen;

    public String getCode() {
        return code;
    }

    public String getIsGroupBandOpen() {
        return isGroupBandOpen;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsGroupBandOpen(String isGroupBandOpen) {
        this.isGroupBandOpen = isGroupBandOpen;
    }
}
