package net.obbelor.boedupar.zbpk;

/**
 * Answer of the course-selection saves (preStuSelect/add, preStuSelect/save,
 * selectCourse/saveGroupType): returnCode 200 means saved.
 */
public class RequestSuccessCode {
	/**
	 * The only field: a save answer carries nothing but its code.
	 */
	private int returnCode;

	public int getReturnCode() {
		return returnCode;
	}
}
