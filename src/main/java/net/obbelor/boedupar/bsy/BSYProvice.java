package net.obbelor.boedupar.bsy;

import java.util.List;

/**
 * Answer of data/province: {data:[{label, value}]}, one entry a province. The other picker lists
 * (subject type, batch, major type and level, school property) have the same shape.
 */
public class BSYProvice {
	/**
	 * The subclasses reuse this list and DataBean unchanged. Changing a field here changes every
	 * picker list.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Unlike the search result lists, this one is not Serializable.
	 */
	public static class DataBean {
		private String label;
		private String value;

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}
	}
}
