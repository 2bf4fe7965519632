/*
 * Pairs a homework ID with a student ID as two strings with plain accessors; either one reads as
 * null until it is set.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class JTZYItem1 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String hwid;
	private String stuid;
	public String getHwid() {
		return hwid;
	}
	public String getStuid() {
		return stuid;
	}
	public void setHwid(String hwid) {
		this.hwid = hwid;
	}
	public void setStuid(String stuid) {
		this.stuid = stuid;
	}
	
}
