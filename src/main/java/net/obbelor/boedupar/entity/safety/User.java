/*
 * Holds one user's profile as read from the login answer. The same type is also filled in code to
 * send a password reset. Most fields have only a getter, so on the answer side they are filled
 * straight through field access. Only pwd, portrait, email and mobilephone can be set from code.
 * The two phone fields are not linked: setMobilephone leaves getMobilePhone unchanged, and nothing
 * copies one into the other.
 */
package net.obbelor.boedupar.entity.safety;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息：登录接口(00010001)返回的data[0]；重置密码(00010005/00010008)时也用它提交手机号或邮箱和新密码。
 * Read and written by Jackson with field visibility, so the JSON keys are the field names below.
 * The answer carries mobilePhone; the reset request sends mobilephone, like the other requests.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stuId;// 学生编号
    private String loginId;// 登录账号
    private String pwd;// 密码
    private String realName;// 真实姓名
    private String portrait;// 头像
    private String birthday;
    private String email;
    /**
     * The capitalised field name is itself the JSON key IDCard. Getter-based naming from getIDCard
     * would not produce that key, so renaming the field changes what is read.
     */
    private String IDCard;// 身份证号
    private String mobilePhone;// 手机号(返回)
    /**
     * Only setMobilephone writes it and no getter reads it, so its value leaves the app only
     * through serialised JSON.
     */
    private String mobilephone;// 手机号(提交)
    private String qqNumber;
    private String wechatNumber;
    private int sexType;
    private int roleType;// 角色 3家长 4学生
    private int jiHuoStatus;// 激活状态 1已激活
    private String hxAcount;// 环信账号
    private String hxPwd;// 环信密码
    private String schoolCode;
    private String schoolName;
    private String stuName;
    private String headTeacher;// 班主任
    private String classMsg;// 班级
    private String type;// 终端的制式
    private String sinkFlag;// 断签状态
    private String yuejuanURL;// 阅卷地址
    private String yunxiaoyuanURL;// 云校园地址 host:port
    private String mobileUiDisplays;
    private String validDate;// VIP过期时间
    private int isPayable;// 是否可以购买课程
    /**
     * The JSON key is isMember because the field is what gets mapped. With getter-based mapping,
     * the boolean getter isMember() would give the key member instead, so renaming the field or
     * changing visibility breaks reading it.
     */
    private boolean isMember;// 是否是购买过课程的VIP会员用户
    private int userDemoFlag;// 演示用户 1是 0否
    private int systemDemoFlag;// 演示系统 1是 0否
    /**
     * Returned as stored, so callers share and can change this very list. It stays null when the
     * answer has no such key.
     */
    private List<String> carouselList;// 轮播图地址

    public String getStuId() {
        return stuId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRealName() {
        return realName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getQqNumber() {
        return qqNumber;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public int getSexType() {
        return sexType;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getJiHuoStatus() {
        return jiHuoStatus;
    }

    public String getHxAcount() {
        return hxAcount;
    }

    public String getHxPwd() {
        return hxPwd;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStuName() {
        return stuName;
    }

    public String getHeadTeacher() {
        return headTeacher;
    }

    public String getClassMsg() {
        return classMsg;
    }

    public String getType() {
        return type;
    }

    public String getSinkFlag() {
        return sinkFlag;
    }

    public String getYuejuanURL() {
        return yuejuanURL;
    }

    public String getYunxiaoyuanURL() {
        return yunxiaoyuanURL;
    }

    public String getMobileUiDisplays() {
        return mobileUiDisplays;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getIsPayable() {
        return isPayable;
    }

    public boolean isMember() {
        return isMember;
    }

    public int getUserDemoFlag() {
        return userDemoFlag;
    }

    public int getSystemDemoFlag() {
        return systemDemoFlag;
    }

    public List<String> getCarouselList() {
        return carouselList;
    }
}
