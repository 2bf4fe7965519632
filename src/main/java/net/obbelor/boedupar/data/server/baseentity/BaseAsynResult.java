/*
 * Serializable holder for the fields a server reply shares: a result code, description, student
 * ID, token and a next-page indicator, each reached through a plain getter and setter.
 */
package net.obbelor.boedupar.data.server.baseentity;

import java.io.Serializable;

/**
 * 
 * <p>
 * 描述：项目基类
 * </p>
 */
public class BaseAsynResult implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a String, so callers compare codes such as "1" or "-1" as text, not as numbers.
	 */
	private String resultCode;      //执行状态码描述(1为成功,0为失败,-1为用户名或密码错误,-2为该用户非家长身份)
	private String description;       //描述
	private String stuID;
	private String token;		//返回的标识
	private int isNext; //标识是否有下一页
	
	
	public String getDescription() {
		return description;
	}
	
	public int getIsNext() {
		return isNext;
	}
	
	public String getResultCode() {
		return resultCode;
	}
	
	public String getStuID() {
		return stuID;
	}
	public String getToken() {
		return token;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setIsNext(int isNext) {
		this.isNext = isNext;
	}
	
	
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setStuID(String stuID) {
		this.stuID = stuID;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
