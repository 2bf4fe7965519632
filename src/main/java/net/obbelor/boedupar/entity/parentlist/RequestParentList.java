/*
 * Serializable pair of strings, a mobile phone number and a school code, stored as given with no
 * format or null checks; each getter returns exactly the value last set.
 */
package net.obbelor.boedupar.entity.parentlist;

import java.io.Serializable;

/**
 * 家长专区列表
 * 
 */
public class RequestParentList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mobilePhone;//手机号
	private String schoolCode;//学校编号

	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getSchoolCode() {
		return schoolCode;
	}
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	
	
}
