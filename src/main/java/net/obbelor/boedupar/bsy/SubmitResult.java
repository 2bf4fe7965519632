package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of college/recom: six groups of recommended colleges (A to F), each entry naming its
 * college.
 */
public class SubmitResult implements Serializable {
	/**
	 * Holds six groups in the order A to F, so index 0 is A. Each inner list may be empty.
	 */
	private List<List<DataBean>> data;

	public List<List<DataBean>> getData() {
		return data;
	}

	/**
	 * Must stay Serializable for the nested list to serialize.
	 */
	public static class DataBean implements Serializable {
		private CollegeBean college;

		public CollegeBean getCollege() {
			return college;
		}

		public static class CollegeBean implements Serializable {
			private String name;

			public String getName() {
				return name;
			}
		}
	}
}
