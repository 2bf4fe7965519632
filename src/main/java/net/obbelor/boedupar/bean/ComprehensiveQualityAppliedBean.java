/*
 * Holds one declared achievement as five plain strings, each with a getter and a setter, so it can
 * be filled field by field and passed on through Java serialization. It declares no
 * serialVersionUID, so the runtime computes one from the shape of the class.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * A declared achievement: category, event name, level, prize and the text that goes with it.
 */
public class ComprehensiveQualityAppliedBean implements Serializable {
	/**
	 * Nothing is checked, so each field stays null until its setter runs, and any setter accepts
	 * null or empty text.
	 */
	private String applyType;
	private String applyTitle;
	private String applyLevel;
	private String applyPrise;
	private String applyText;

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getApplyTitle() {
		return applyTitle;
	}

	public void setApplyTitle(String applyTitle) {
		this.applyTitle = applyTitle;
	}

	public String getApplyLevel() {
		return applyLevel;
	}

	public void setApplyLevel(String applyLevel) {
		this.applyLevel = applyLevel;
	}

	public String getApplyPrise() {
		return applyPrise;
	}

	public void setApplyPrise(String applyPrise) {
		this.applyPrise = applyPrise;
	}

	public String getApplyText() {
		return applyText;
	}

	public void setApplyText(String applyText) {
		this.applyText = applyText;
	}
}
