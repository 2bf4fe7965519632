/*
 * Serializable record of one suggestion: its creator, time, anonymity, withdraw flag, recipient,
 * title and content, read and written through getters and setters. Two items count as equal when
 * their sugid values match, whatever their other fields hold. getRealName turns a missing name
 * into an empty string.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class AdviceItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String creater; // 教师ID
    private String createtime;  // 建议提交时间
    private int isIncognito;    // 是否匿名
    private int isable; // 表示suggestiontype是教师时    0:表示该条建议不可以撤回。1：表示该条建议可以撤回
    private String realName; // 姓名
    private String recipentid;  //被接受者ID
    private int recipientype;   //被接受者教师或者家长
    private String sugcontent;  // 建议内容
    private int sugid;  //建议id
    private String sugtitle;    //建议主题

    /**
     * Only sugid is compared, so two items with sugid 7 and different titles or contents are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        AdviceItem item = (AdviceItem) o;
        return sugid == item.getSugid();
    }

    public String getCreater() {
        return creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIsIncognito() {
        return isIncognito;
    }

    public int getIsable() {
        return isable;
    }

    /**
     * Never returns null: an unset name comes back as "", so it can be shown or concatenated
     * directly.
     */
    public String getRealName() {
        return realName == null ? "" : realName;
    }

    public String getRecipentid() {
        return recipentid;
    }

    public int getRecipientype() {
        return recipientype;
    }

    public String getSugcontent() {
        return sugcontent;
    }

    public int getSugid() {
        return sugid;
    }

    public String getSugtitle() {
        return sugtitle;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIsIncognito(int isIncognito) {
        this.isIncognito = isIncognito;
    }

    public void setIsable(int isable) {
        this.isable = isable;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecipentid(String recipentid) {
        this.recipentid = recipentid;
    }

    public void setRecipientype(int recipientype) {
        this.recipientype = recipientype;
    }

    public void setSugcontent(String sugcontent) {
        this.sugcontent = sugcontent;
    }

    public void setSugid(int sugid) {
        this.sugid = sugid;
    }

    public void setSugtitle(String sugtitle) {
        this.sugtitle = sugtitle;
    }


}
