package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of major/list: the majors found, each with its name.
 */
public class BSYCourseList implements Serializable {
	/**
	 * The list serializes only while DataBean stays Serializable.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Must stay Serializable for the enclosing list to serialize.
	 */
	public static class DataBean implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
	}
}
