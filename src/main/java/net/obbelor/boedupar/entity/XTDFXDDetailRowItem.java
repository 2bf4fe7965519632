package net.obbelor.boedupar.entity;

/**
 * One row of the question-score table (小题得分): a pinned section header (viewType 0, text in
 * pinned) or an objective (1) or subjective (2) question row with its columns as text and its
 * background colour.
 */
public class XTDFXDDetailRowItem {

	/**
	 * pinned is meant for header rows (viewType 0). Question rows carry their text in col1 to col7
	 * instead.
	 */
	private String pinned;
	private String col1;
	private String col2;
	private String col3;
	private String col4;
	private String col5;
	private String col6;
	private String col7;
	/**
	 * viewType reads 0, the header value, until set, so a question row must set it explicitly.
	 */
	private int viewType;
	/**
	 * bgColor reads 0 until set, which as an ARGB colour is fully transparent.
	 */
	private int bgColor;

	public String getPinned() {
		return pinned;
	}

	public void setPinned(String pinned) {
		this.pinned = pinned;
	}

	public String getCol1() {
		return col1;
	}

	public void setCol1(String col1) {
		this.col1 = col1;
	}

	public String getCol2() {
		return col2;
	}

	public void setCol2(String col2) {
		this.col2 = col2;
	}

	public String getCol3() {
		return col3;
	}

	public void setCol3(String col3) {
		this.col3 = col3;
	}

	public String getCol4() {
		return col4;
	}

	public void setCol4(String col4) {
		this.col4 = col4;
	}

	public String getCol5() {
		return col5;
	}

	public void setCol5(String col5) {
		this.col5 = col5;
	}

	public String getCol6() {
		return col6;
	}

	public void setCol6(String col6) {
		this.col6 = col6;
	}

	public String getCol7() {
		return col7;
	}

	public void setCol7(String col7) {
		this.col7 = col7;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
}
