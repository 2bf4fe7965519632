/*
 * Serializable result of querying scores by test name: a list of SelectSingleItem results, a list
 * of LineDataEntity chart lines and a text description of the chart, each with a getter and
 * setter.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.entity.analysis.LineDataEntity;

/**
 * 根据科目返回的指定考试名后，再根据考试名查各自成绩
 * 
 */
public class GZFX_ResultDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SelectSingleItem> resultList;
	/**
	 * The chart lines use LineDataEntity from the analysis package.
	 */
	private List<LineDataEntity> lineData;
	private String chartDescription;// 对图表的描述

	public String getChartDescription() {
		return chartDescription;
	}

	public List<LineDataEntity> getLineData() {
		return lineData;
	}

	public List<SelectSingleItem> getResultList() {
		return resultList;
	}

	public void setChartDescription(String chartDescription) {
		this.chartDescription = chartDescription;
	}

	public void setLineData(List<LineDataEntity> lineData) {
		this.lineData = lineData;
	}

	public void setResultList(List<SelectSingleItem> resultList) {
		this.resultList = resultList;
	}
}
