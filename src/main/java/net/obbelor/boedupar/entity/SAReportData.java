package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * A subject's score-analysis report, posted with SimpleEvent SAReportItemSave so the report
 * screen keeps it under the subject's course code.
 */
public class SAReportData implements Serializable {

	/**
	 * Both fields stay null until set. No constructor or check here requires a subject or an item.
	 */
	private static final long serialVersionUID = 1L;

	private String subject;
	private SAReportItem item;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public SAReportItem getItem() {
		return item;
	}

	public void setItem(SAReportItem item) {
		this.item = item;
	}
}
