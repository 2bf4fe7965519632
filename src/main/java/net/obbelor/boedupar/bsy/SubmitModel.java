package net.obbelor.boedupar.bsy;

/**
 * One picker entry: the label shown on the wheel and the value the server gave for it.
 */
public class SubmitModel {
	/**
	 * Only setters exist here, so the entry can be written but not read back through this class.
	 */
	private String label;
	private String value;

	public void setLabel(String label) {
		this.label = label;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
