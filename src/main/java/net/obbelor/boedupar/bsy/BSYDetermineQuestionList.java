package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of test/quest: the test's questions in order, each with its options and, in mappings,
 * the comma-separated value each option scores (sent back by test/save).
 */
public class BSYDetermineQuestionList implements Serializable {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		/**
		 * This is an int, so a reply without seq reads as 0.
		 */
		private int seq;
		private String description;
		/**
		 * The options appear in display order. The i-th option goes with the i-th value in
		 * mappings.
		 */
		private List<String> optionArray;
		/**
		 * The values are separated by commas, one per option in optionArray order. For example,
		 * options [A, B] with mappings "3,1" give A the score 3.
		 */
		private String mappings;

		public int getSeq() {
			return seq;
		}

		public String getDescription() {
			return description;
		}

		public List<String> getOptionArray() {
			return optionArray;
		}

		public String getMappings() {
			return mappings;
		}
	}
}
