package net.obbelor.boedupar.bsy;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of college/detail: the college's average score per year and its majors, each with the
 * address of its page.
 */
public class CollegeDetail implements Serializable {
	private List<CollegeLineListBean> collegeLineList;
	private List<MajorSetupListBean> majorSetupList;

	public List<CollegeLineListBean> getCollegeLineList() {
		return collegeLineList;
	}

	public List<MajorSetupListBean> getMajorSetupList() {
		return majorSetupList;
	}

	public static class CollegeLineListBean implements Serializable {
		/**
		 * The year and the average arrive as text. Parse them before comparing or sorting by
		 * number.
		 */
		private String year;
		private String avg;

		public String getYear() {
			return year;
		}

		public String getAvg() {
			return avg;
		}
	}

	/**
	 * Must stay Serializable along with the outer class, because majorSetupList holds these.
	 */
	public static class MajorSetupListBean implements Serializable {
		private String name;
		/**
		 * Holds the address of the major's page, taken from the reply as it is.
		 */
		private String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}
	}
}
