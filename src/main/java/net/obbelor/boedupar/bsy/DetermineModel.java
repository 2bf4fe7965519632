package net.obbelor.boedupar.bsy;

import java.util.List;

/**
 * Answer of test/list: the aptitude tests, each with its quest (name, description), its state and
 * the user's record, whose test is marked isNewRecord once it has a result.
 */
public class DetermineModel {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		/**
		 * The id is the value sent back to the server for this test, not the position in the list.
		 */
		private String id;
		private String name;
		private String stateDesc;
		private QuestBean quest;
		/**
		 * Stays null for a test the user has no record of. Check both record and record.test
		 * before reading isNewRecord.
		 */
		private RecordBean record;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getStateDesc() {
			return stateDesc;
		}

		public QuestBean getQuest() {
			return quest;
		}

		public RecordBean getRecord() {
			return record;
		}

		public static class QuestBean {
			private String name;
			private String description;

			public String getName() {
				return name;
			}

			public String getDescription() {
				return description;
			}
		}

		public static class RecordBean {
			private TestBean test;

			public TestBean getTest() {
				return test;
			}

			public static class TestBean {
				/**
				 * This is a boolean, so a missing key reads as false and the test counts as having
				 * no result.
				 */
				private boolean isNewRecord;

				/**
				 * The getter name keeps the doubled "is" from the field isNewRecord.
				 */
				public boolean isIsNewRecord() {
					return isNewRecord;
				}
			}
		}
	}
}
