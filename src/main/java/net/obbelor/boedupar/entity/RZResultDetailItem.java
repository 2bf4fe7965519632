/*
 * Groups three lists for one result view: test names, series values and per-student rows. Each
 * list is null until set, and nothing here keeps their lengths in step.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

public class RZResultDetailItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<GZFXAllTestNameItem> allTestName;
	private List<GZFXResultSeriesItem> seriesValue;
	/**
	 * Each entry is one RZResultListItem, which holds one student's rates and levels as strings.
	 */
	private List<RZResultListItem> stuCogList;
	
	public List<GZFXAllTestNameItem> getAllTestName() {
		return allTestName;
	}
	public List<GZFXResultSeriesItem> getSeriesValue() {
		return seriesValue;
	}
	public List<RZResultListItem> getStuCogList() {
		return stuCogList;
	}
	public void setAllTestName(List<GZFXAllTestNameItem> allTestName) {
		this.allTestName = allTestName;
	}
	public void setSeriesValue(List<GZFXResultSeriesItem> seriesValue) {
		this.seriesValue = seriesValue;
	}
	public void setStuCogList(List<RZResultListItem> stuCogList) {
		this.stuCogList = stuCogList;
	}

}
