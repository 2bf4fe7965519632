/*
 * Pairs a course name with a selected flag; the name starts null and the flag starts false, and
 * both change only through their setters.
 */
package net.obbelor.boedupar.zbpk;

public class CourseSelectModel {
	private String courseName;
	private boolean isSelected;

	public CourseSelectModel() {
		super();
		isSelected = false;
	}

	public String getCourseName() {
		return courseName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
