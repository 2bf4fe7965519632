package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * One subject in the VIP total report: its name, grade rank, full score and the student's score.
 * Scores are text, as the charts parse them with Float.valueOf.
 */
public class CourseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String courseName;//学科名称
	/**
	 * The rank is an int, unlike the scores, so it needs no parsing.
	 */
	private int gradeRank;//年级排名
	private String courseFullScore;//学科满分
	/**
	 * Float.valueOf throws on null, empty or non-numeric text, so a score like that stops the
	 * chart.
	 */
	private String courseScore;//学科得分

	public String getCourseName() {
		return courseName;
	}

	public int getGradeRank() {
		return gradeRank;
	}

	public String getCourseFullScore() {
		return courseFullScore;
	}

	public String getCourseScore() {
		return courseScore;
	}
}
