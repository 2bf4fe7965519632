/*
 * Mirrors one reply as a state code, a message and a list of per-student rows. The fields have no
 * setters, so they are filled only from the reply and stay null or 0 where it leaves a key out.
 * Each row pairs the student's score with class-level and grade-level figures so the two can be
 * set side by side.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetSingleCourseTestContrast" as the total tab reads
 * it, a list: the student's name, scores, beat rates (%), averages, maxima and the class and grade
 * score scatters. Success is state 1.
 */
public class YueJuanSingleCourseTestContrastBean {

    private String errorMessage;
    private int state;
    private List<ResultBean> result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String studentName;
        private double fullScore;
        private double score;
        /**
         * Beat rates are percentages held as doubles, so 85.0 reads as 85 %, not as the fraction
         * 0.85.
         */
        private double classWinningRate;
        private double gradeWinningRate;
        private double classAvgScore;
        private double gradeAvgScore;
        private double classMaxScore;
        private double gradeMaxScore;
        /**
         * Scatters are lists of boxed Double, so an element can be null, and the list itself is
         * null when the reply has no such key.
         */
        private List<Double> classScoreScatter;
        private List<Double> gradeScoreScatter;

        public String getStudentName() {
            return studentName;
        }

        public double getFullScore() {
            return fullScore;
        }

        public double getScore() {
            return score;
        }

        public double getClassWinningRate() {
            return classWinningRate;
        }

        public double getGradeWinningRate() {
            return gradeWinningRate;
        }

        public double getClassAvgScore() {
            return classAvgScore;
        }

        public double getGradeAvgScore() {
            return gradeAvgScore;
        }

        public double getClassMaxScore() {
            return classMaxScore;
        }

        public double getGradeMaxScore() {
            return gradeMaxScore;
        }

        public List<Double> getClassScoreScatter() {
            return classScoreScatter;
        }

        public List<Double> getGradeScoreScatter() {
            return gradeScoreScatter;
        }
    }
}
