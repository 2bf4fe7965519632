/*
 * Maps one subject's test contrast from the cloud marking server through Gson: the student's score
 * against the full mark, and the class and grade averages, maxima and beat rates. Read result only
 * when state is 1; errorMessage holds the server's message text.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetSingleCourseTestContrast" as a subject tab reads it,
 * one object: the scores, beat rates (%), averages, maxima and the class and grade score scatters. Success is
 * state 1.
 */
public class YueJuanCourseTestContrastBean {

    private String errorMessage;
    private int state;
    /**
     * Null when the reply has no result key, as Gson leaves it unset.
     */
    private ResultBean result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Doubles allow fractional marks; a score of 92.5 against a fullScore of 150 gives a ratio
         * of 92.5 / 150 ≈ 0.617.
         */
        private double fullScore;
        private double score;
        private double classWinningRate;
        private double gradeWinningRate;
        private double classAvgScore;
        private double gradeAvgScore;
        private double classMaxScore;
        private double gradeMaxScore;
        /**
         * Gson fills these lists with Double elements; a JSON null element stays null and would
         * throw on unboxing.
         */
        private List<Double> classScoreScatter;
        private List<Double> gradeScoreScatter;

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
