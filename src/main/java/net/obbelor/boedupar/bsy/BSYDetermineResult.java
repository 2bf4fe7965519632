package net.obbelor.boedupar.bsy;

/**
 * Answer of test/conclu: the test's conclusion, whose detail is the result text.
 */
public class BSYDetermineResult {
	/**
	 * Stays null when the reply has no quest. Check it before reading the detail.
	 */
	private QuestBean quest;

	public QuestBean getQuest() {
		return quest;
	}

	public static class QuestBean {
		private String detail;

		public String getDetail() {
			return detail;
		}
	}
}
