package net.obbelor.boedupar.zbpk;

import java.util.List;

/**
 * Answer of selectCourse/queryGroupForSelected: the subject groups the student may choose as
 * first and second choice, one inner list per group. returnCode 200 means success.
 */
public class CourseSelectedModel {
	private int returnCode;
	/**
	 * Indexed [group][subject]. For example, result.get(1).get(0) is the first subject of the
	 * second group, and its bean also holds that group's choice flags.
	 */
	private List<List<ResultBean>> result;

	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * Returns the list itself, so flags set on its beans stay visible to every holder of this
	 * model.
	 */
	public List<List<ResultBean>> getResult() {
		return result;
	}

	/**
	 * One group; the choice flags are kept on the first bean of each group.
	 */
	public static class ResultBean {
		private String coursename;
		private String courseuuid;
		/**
		 * Not sent by the server: the group is the student's first choice.
		 */
		private boolean first_voluntary_isSelected;
		/**
		 * Not sent by the server: the group is the student's second choice.
		 */
		private boolean second_voluntary_isSelected;

		public String getCoursename() {
			return coursename;
		}

		public String getCourseuuid() {
			return courseuuid;
		}

		/**
		 * Only meaningful on a group's first bean; the other beans keep false.
		 */
		public boolean isFirst_voluntary_isSelected() {
			return first_voluntary_isSelected;
		}

		public void setFirst_voluntary_isSelected(boolean first_voluntary_isSelected) {
			this.first_voluntary_isSelected = first_voluntary_isSelected;
		}

		public boolean isSecond_voluntary_isSelected() {
			return second_voluntary_isSelected;
		}

		public void setSecond_voluntary_isSelected(boolean second_voluntary_isSelected) {
			this.second_voluntary_isSelected = second_voluntary_isSelected;
		}
	}
}
