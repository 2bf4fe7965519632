package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** A member row of a chat group (GroupManagerMemberAdaper): the name shown, the avatar URL and whether it is ticked. */
public class RequestFSDXListItem implements Serializable {
    /**
     * There is no member id field, so rows are told apart only by their position or by object
     * identity.
     */
    private static final long serialVersionUID = 1L;

    private String realName;
    private String portrait;
    /**
     * false by default, so new rows start unticked until setSelect(true).
     */
    private boolean select;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
