package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A test with its subjects (00010051 and the other test-subject lists): the test code and name,
 * the base URL of its answer-sheet images and the subject list.
 */
public class TestSubjectListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String testCode;
	private String testName;
	private String answerPageUrl;
	/**
	 * testSubjectList is null until set, not an empty list. The getter returns the stored list
	 * itself, so changes made through it change this item.
	 */
	private List<TestSubjectItem> testSubjectList;

	public String getTestCode() {
		return testCode;
	}

	public void setTestCode(String testCode) {
		this.testCode = testCode;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getAnswerPageUrl() {
		return answerPageUrl;
	}

	public void setAnswerPageUrl(String answerPageUrl) {
		this.answerPageUrl = answerPageUrl;
	}

	public List<TestSubjectItem> getTestSubjectList() {
		return testSubjectList;
	}

	public void setTestSubjectList(List<TestSubjectItem> testSubjectList) {
		this.testSubjectList = testSubjectList;
	}
}
