package net.obbelor.boedupar.zbpk;

import java.io.Serializable;

/**
 * Answer of preStuSelect/getActivityStudent: the student's course-selection activity. returnCode
 * 200 means success.
 */
public class StudentMessageModel implements Serializable {

	private int returnCode;
	/**
	 * Serializable like this model, because the bean travels as an Intent extra.
	 */
	private ResultBean result;

	public int getReturnCode() {
		return returnCode;
	}

	public ResultBean getResult() {
		return result;
	}

	/**
	 * The student in the activity; passed to ZBPKCourseSelectActivity as the "stuIfoModel" extra.
	 */
	public static class ResultBean implements Serializable {

		private String className;
		private String studentName;
		private int activityId;
		private String studentUuid;
		private String activityName;
		/**
		 * Pre-selection stage: 0 not started, 1 in progress, 2 finished.
		 */
		private int preStatus;
		/**
		 * Formal selection stage: 0 not started, 1 in progress, 2 finished.
		 */
		private int status;

		public String getClassName() {
			return className;
		}

		public String getStudentName() {
			return studentName;
		}

		public int getActivityId() {
			return activityId;
		}

		public String getStudentUuid() {
			return studentUuid;
		}

		public String getActivityName() {
			return activityName;
		}

		/**
		 * Read apart from status. For example, preStatus 2 with status 0 means pre-selection
		 * finished and formal selection not yet started.
		 */
		public int getPreStatus() {
			return preStatus;
		}

		public int getStatus() {
			return status;
		}
	}
}
