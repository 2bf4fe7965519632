package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of college/list: the colleges found, each with its name and province.
 */
public class BSYSchoolList implements Serializable {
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
		private String province;

		public String getName() {
			return name;
		}

		public String getProvince() {
			return province;
		}
	}
}
