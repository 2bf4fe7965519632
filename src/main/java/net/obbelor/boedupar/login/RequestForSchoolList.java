/*
 * Serializable request for the school query. It holds the province, city and district codes, which
 * the caller sets one by one; the class has setters only and no getters.
 */
package net.obbelor.boedupar.login;

import java.io.Serializable;

/**
 * 按省市区查询学校(00010189)入参
 */
public class RequestForSchoolList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String districtCode;// 区编号
	private String cityCode;// 市编号
	private String provinceCode;// 省编号

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
}
