package net.obbelor.boedupar.stjc;

/**
 * One item of the comprehensive-quality detail list: what was recorded (name) and what it counts
 * for (action).
 */
public class ZHSZBean {
	/**
	 * Plain holder with setters; both fields start null.
	 */
	private String name;
	private String action;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
