/*
 * Carries one reply holding a student's per-question marks: an outer object with an error message,
 * an integer state and a ResultBean, which holds the student's totals and two lists of
 * per-question entries. The nested static types form a fixed tree, running from the outer object
 * to ResultBean to ObjMinorQuestionScoreListBean or SubMinorQuestionScoreListBean items, and each
 * level is filled and read only through plain setters and getters. No method computes, checks or
 * copies anything, so a value read back is the value last set, or the Java default (null, 0 or
 * 0.0) if none was set.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

public class YueJuanStudentMinorQuestionScoreListBean {

    /**
     * Null until set; nothing here ties it to state, so a reply can carry both a message and any
     * state value.
     */
    private String errorMessage;
    /**
     * Null until set; callers must check it before reading the totals or lists inside.
     */
    private ResultBean result;
    /**
     * A primitive int, so a reply whose state was never set reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int state;

    public String getErrorMessage() {
        return errorMessage;
    }

    public ResultBean getResult() {
        return result;
    }

    public int getState() {
        return state;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Static, so instances need no enclosing outer object and can be built on their own before
     * setResult is called.
     */
    public static class ResultBean {

        /**
         * No total is derived from another: score is not computed from objScore and subScore, nor
         * fullScore from objFullScore and subFullScore, so whether they agree depends only on what
         * was set. Half marks such as 2.5 are held exactly in a double, while sums of values like
         * 0.1 may not compare equal.
         */
        private double fullScore;
        private double objFullScore;
        private double objScore;
        /**
         * Kept as text, so a value such as 00123 keeps its leading zeros, which an int field would
         * drop.
         */
        private String schoolNumber;
        private double score;
        private double subFullScore;
        private double subScore;
        /**
         * Both lists are stored and returned by reference: the setters keep the caller's list and
         * the getters hand back that same object, so changes made through either side show on the
         * other. Each is null until set.
         */
        private List<ObjMinorQuestionScoreListBean> objMinorQuestionScoreList;
        private List<SubMinorQuestionScoreListBean> subMinorQuestionScoreList;

        public double getFullScore() {
            return fullScore;
        }

        public double getObjFullScore() {
            return objFullScore;
        }

        public double getObjScore() {
            return objScore;
        }

        public String getSchoolNumber() {
            return schoolNumber;
        }

        public double getScore() {
            return score;
        }

        public double getSubFullScore() {
            return subFullScore;
        }

        public double getSubScore() {
            return subScore;
        }

        public List<ObjMinorQuestionScoreListBean> getObjMinorQuestionScoreList() {
            return objMinorQuestionScoreList;
        }

        public List<SubMinorQuestionScoreListBean> getSubMinorQuestionScoreList() {
            return subMinorQuestionScoreList;
        }

        public void setFullScore(double fullScore) {
            this.fullScore = fullScore;
        }

        public void setObjFullScore(double objFullScore) {
            this.objFullScore = objFullScore;
        }

        public void setObjScore(double objScore) {
            this.objScore = objScore;
        }

        public void setSchoolNumber(String schoolNumber) {
            this.schoolNumber = schoolNumber;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setSubFullScore(double subFullScore) {
            this.subFullScore = subFullScore;
        }

        public void setSubScore(double subScore) {
            this.subScore = subScore;
        }

        public void setObjMinorQuestionScoreList(List<ObjMinorQuestionScoreListBean> objMinorQuestionScoreList) {
            this.objMinorQuestionScoreList = objMinorQuestionScoreList;
        }

        public void setSubMinorQuestionScoreList(List<SubMinorQuestionScoreListBean> subMinorQuestionScoreList) {
            this.subMinorQuestionScoreList = subMinorQuestionScoreList;
        }

        /**
         * One objective entry; its score is stored as given and is not worked out by comparing
         * answer with stardardAnswer.
         */
        public static class ObjMinorQuestionScoreListBean {

            private String answer;
            /**
             * The averages are stored values, not computed from other entries in the list.
             */
            private double classAvgScore;
            private double gradeAvgScore;
            /**
             * The pair majorQuestionID and minorQuestionID is the only key in the entry; nothing
             * keeps pairs unique within a list, and unset IDs read as 0.
             */
            private int majorQuestionID;
            private int minorQuestionID;
            private double score;
            private String stardardAnswer;
            private double stardardScore;

            public String getAnswer() {
                return answer;
            }

            public double getClassAvgScore() {
                return classAvgScore;
            }

            public double getGradeAvgScore() {
                return gradeAvgScore;
            }

            public int getMajorQuestionID() {
                return majorQuestionID;
            }

            public int getMinorQuestionID() {
                return minorQuestionID;
            }

            public double getScore() {
                return score;
            }

            public String getStardardAnswer() {
                return stardardAnswer;
            }

            public double getStardardScore() {
                return stardardScore;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setClassAvgScore(double classAvgScore) {
                this.classAvgScore = classAvgScore;
            }

            public void setGradeAvgScore(double gradeAvgScore) {
                this.gradeAvgScore = gradeAvgScore;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                this.majorQuestionID = majorQuestionID;
            }

            public void setMinorQuestionID(int minorQuestionID) {
                this.minorQuestionID = minorQuestionID;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStardardAnswer(String stardardAnswer) {
                this.stardardAnswer = stardardAnswer;
            }

            public void setStardardScore(double stardardScore) {
                this.stardardScore = stardardScore;
            }
        }

        /**
         * Has the same eight fields as ObjMinorQuestionScoreListBean but is a separate type, so
         * one list type cannot be passed where the other is expected, and a field change in one
         * class is not mirrored in the other.
         */
        public static class SubMinorQuestionScoreListBean {

            private String answer;
            private double classAvgScore;
            private double gradeAvgScore;
            private int majorQuestionID;
            private int minorQuestionID;
            private double score;
            private String stardardAnswer;

            private double stardardScore;

            public String getAnswer() {
                return answer;
            }

            public double getClassAvgScore() {
                return classAvgScore;
            }

            public double getGradeAvgScore() {
                return gradeAvgScore;
            }

            public int getMajorQuestionID() {
                return majorQuestionID;
            }

            public int getMinorQuestionID() {
                return minorQuestionID;
            }

            public double getScore() {
                return score;
            }

            public String getStardardAnswer() {
                return stardardAnswer;
            }

            public double getStardardScore() {
                return stardardScore;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setClassAvgScore(double classAvgScore) {
                this.classAvgScore = classAvgScore;
            }

            public void setGradeAvgScore(double gradeAvgScore) {
                this.gradeAvgScore = gradeAvgScore;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                this.majorQuestionID = majorQuestionID;
            }

            public void setMinorQuestionID(int minorQuestionID) {
                this.minorQuestionID = minorQuestionID;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStardardAnswer(String stardardAnswer) {
                this.stardardAnswer = stardardAnswer;
            }

            public void setStardardScore(double stardardScore) {
                this.stardardScore = stardardScore;
            }
        }
    }
}
