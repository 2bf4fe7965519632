package net.obbelor.boedupar.bean;

/**
 * One answer of a self-evaluation question and whether it is the chosen one.
 */
public class ComprehensiveQualityStudentEvaluationBean {
	private String name;
	/**
	 * Nothing here stops two answers of one question from both being selected. Clearing the others
	 * is up to the caller.
	 */
	private boolean selected;

	public ComprehensiveQualityStudentEvaluationBean(String name, boolean selected) {
		this.name = name;
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
