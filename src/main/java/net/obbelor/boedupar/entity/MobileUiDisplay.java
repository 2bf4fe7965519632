/*
 * Holds a display switch and its content text, both as strings; is_display is not a boolean, so
 * callers decide how its string value is read.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

public class MobileUiDisplay implements Serializable {
     private static final long serialVersionUID = 1L;
     private String is_display;
     private String content;
     
	public String getContent() {
		return content;
	}
	public String getIs_display() {
		return is_display;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIs_display(String is_display) {
		this.is_display = is_display;
	}
}
