/*
 * Serializable pair of a test code and a flag string marking whether that subject is circled, each
 * with a plain getter and setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * @Description: 请求成绩中有标注标志的科目
 * 
 */
public class CJDRequestListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flag; // 是否被圈的标志
	private String testcode;
	
	public String getFlag() {
		return flag;
	}
	
	
	public String getTestcode() {
		return testcode;
	}
	
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public void setTestcode(String testcode) {
		this.testcode = testcode;
	}
}
