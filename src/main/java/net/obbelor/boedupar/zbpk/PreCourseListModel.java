package net.obbelor.boedupar.zbpk;

import java.util.List;

/**
 * Answer of preStuSelect/getCourseList: the subjects of the pre-selection.
 */
public class PreCourseListModel {
	private int returnCode;
	private List<ResultBean> result;

	public int getReturnCode() {
		return returnCode;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public static class ResultBean {
		private String coursename;
		private String courseuuid;
		/**
		 * Not sent by the server: set when the student ticks the subject (three at most).
		 */
		private boolean selected;

		public String getCoursename() {
			return coursename;
		}

		public String getCourseuuid() {
			return courseuuid;
		}

		public boolean isSelected() {
			return selected;
		}

		/**
		 * No counting happens here: the caller must refuse a fourth subject.
		 */
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
