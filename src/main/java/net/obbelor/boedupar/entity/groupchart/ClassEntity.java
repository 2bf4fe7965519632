package net.obbelor.boedupar.entity.groupchart;

import java.io.Serializable;

/**
 * A class of the grade (00010157). The class popup shows it through toString, so that answers
 * the class name.
 */
public class ClassEntity implements Serializable {

	/**
	 * The popup calls toString and shows the class name. A class with no name set gives null
	 * there.
	 */
	private static final long serialVersionUID = 1L;

	private String classCode;
	private String className;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public String toString() {
		return className;
	}
}
