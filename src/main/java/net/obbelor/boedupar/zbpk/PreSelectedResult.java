package net.obbelor.boedupar.zbpk;

/**
 * Answer of preStuSelect/getResult and selectCourse/queryStudentResult: returnCode 200 when the
 * student has a saved choice, which result holds ("A,B,C" for the pre-selection, "first||second"
 * for the formal choice).
 */
public class PreSelectedResult {
	private int returnCode;
	private String result;

	public int getReturnCode() {
		return returnCode;
	}

	/**
	 * The format depends on the endpoint asked, so callers must split by "," or by "||"
	 * accordingly.
	 */
	public String getResult() {
		return result;
	}
}
