/*
 * Serializable holder for an overall score distribution: an average score kept as a string plus a
 * list of ScoreDistribute entries, stored and returned through plain accessors without checks.
 */
package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;
import java.util.List;

/**
 * 总成绩分布
 */
public class TotalScoreDistribute implements Serializable{
	
	private String avgScore;//平均分
	private List<ScoreDistribute> scoreDistributeList;//总成绩分布数据
	
	private static final long serialVersionUID = 1L;

	public String getAvgScore() {
		return avgScore;
	}
	
	public List<ScoreDistribute> getScoreDistributeList() {
		return scoreDistributeList;
	}
	
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}
	
	public void setScoreDistributeList(List<ScoreDistribute> scoreDistributeList) {
		this.scoreDistributeList = scoreDistributeList;
	}
	
	
}
