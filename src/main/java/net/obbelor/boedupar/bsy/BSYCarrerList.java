package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of career/list: the careers found, each with its name.
 */
public class BSYCarrerList implements Serializable {
	/**
	 * The outer class is Serializable, but the list can be written only if every DataBean is
	 * Serializable too.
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
