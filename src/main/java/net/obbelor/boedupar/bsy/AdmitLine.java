package net.obbelor.boedupar.bsy;

/**
 * Answer of college/province/line: the province's admission line (value) and a tip about it
 * (label).
 */
public class AdmitLine {
	/**
	 * The admission line is kept as text. Parse it before doing any arithmetic.
	 */
	private String value;
	private String label;

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}
