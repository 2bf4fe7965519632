package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One row of a single-choice list (SelectSingleItemWindow): the text shown, the value it stands for
 * and, where a caller gives one, a numeric code.
 */
public class SelectSingleItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text;
	private String value;
	private int courseCode;

	public SelectSingleItem() {
	}

	public SelectSingleItem(String text, String value) {
		this.text = text;
		this.value = value;
	}

	/**
	 * Only this constructor can give courseCode a value, because it has no setter. Items built
	 * with the two-argument constructor keep it at 0.
	 */
	public SelectSingleItem(String text, String value, int courseCode) {
		this(text, value);
		this.courseCode = courseCode;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getCourseCode() {
		return courseCode;
	}
}
