/*
 * Holds region data for wheel pickers: full province, city and district model lists, lookup maps
 * keyed by string, a list of province names, and the currently chosen province, city, district and
 * code. It has no logic of its own: every field starts null and changes only through its setter,
 * and each getter returns the stored reference.
 */
package net.obbelor.boedupar.wheel;

import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.model.CityModel;
import net.obbelor.boedupar.model.DistrictModel;
import net.obbelor.boedupar.model.ProvinceModel;

public class WheelData {
	/**
	 * 所有省
	 */
	private List<ProvinceModel> provinceList;
	/**
	 * 所有城市
	 */
	private List<CityModel> cityList;
	/**
	 * 所有区县
	 */
	private List<DistrictModel> districtList;
	/**
	 * 省市代码Map
	 */
	private Map<String, String> mZipcodeDatasMap;
	/**
	 * 城市区县代码Map
	 */
	private Map<String, String> mCitisZipcodeDatasMap;

	/**
	 * 所有省
	 */
	private List<String> mProvinceData;
	/**
	 * 当前市区名称
	 */
	private String mCurrentCityName;
	/**
	 * 当前区县名称
	 */
	private String mCurrentDistrictName;
	/**
	 * 当前邮政名称
	 */
	private String mCurrentZipCode;
	/**
	 * 当前省名称
	 */
	private String mCurrentProviceName;
	/**
	 * 城市
	 */
	private Map<String, String[]> mCitisDatas;

	/**
	 * 区县
	 */
	private Map<String, String[]> mDistrictDatas;

	/**
	 * Returned lists and maps are the stored instances, not copies, so any change a caller makes
	 * shows up in this holder too.
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public List<ProvinceModel> getProvinceList() {
		return provinceList;
	}

	/**
	 * Map values are string arrays, so a missing key gives null from get rather than an empty
	 * array.
	 */
	public Map<String, String[]> getmCitisDatas() {
		return mCitisDatas;
	}

	public Map<String, String> getmCitisZipcodeDatasMap() {
		return mCitisZipcodeDatasMap;
	}

	/**
	 * Nothing ties the current names or zip code to the lists or maps; a caller must keep them
	 * consistent when the selection changes.
	 */
	public String getmCurrentCityName() {
		return mCurrentCityName;
	}

	public String getmCurrentDistrictName() {
		return mCurrentDistrictName;
	}

	public String getmCurrentProviceName() {
		return mCurrentProviceName;
	}

	public String getmCurrentZipCode() {
		return mCurrentZipCode;
	}

	public Map<String, String[]> getmDistrictDatas() {
		return mDistrictDatas;
	}

	public List<String> getmProvinceData() {
		return mProvinceData;
	}

	public Map<String, String> getmZipcodeDatasMap() {
		return mZipcodeDatasMap;
	}

	/**
	 * Setters keep the caller's reference as given; null is accepted and simply clears the field.
	 */
	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	public void setProvinceList(List<ProvinceModel> provinceList) {
		this.provinceList = provinceList;
	}

	public void setmCitisDatas(Map<String, String[]> mCitisDatas) {
		this.mCitisDatas = mCitisDatas;
	}

	public void setmCitisZipcodeDatasMap(Map<String, String> mCitisZipcodeDatasMap) {
		this.mCitisZipcodeDatasMap = mCitisZipcodeDatasMap;
	}

	public void setmCurrentCityName(String mCurrentCityName) {
		this.mCurrentCityName = mCurrentCityName;
	}

	public void setmCurrentDistrictName(String mCurrentDistrictName) {
		this.mCurrentDistrictName = mCurrentDistrictName;
	}

	public void setmCurrentProviceName(String mCurrentProviceName) {
		this.mCurrentProviceName = mCurrentProviceName;
	}

	public void setmCurrentZipCode(String mCurrentZipCode) {
		this.mCurrentZipCode = mCurrentZipCode;
	}

	public void setmDistrictDatas(Map<String, String[]> mDistrictDatas) {
		this.mDistrictDatas = mDistrictDatas;
	}

	public void setmProvinceData(List<String> mProvinceData) {
		this.mProvinceData = mProvinceData;
	}

	public void setmZipcodeDatasMap(Map<String, String> mZipcodeDatasMap) {
		this.mZipcodeDatasMap = mZipcodeDatasMap;
	}
}
