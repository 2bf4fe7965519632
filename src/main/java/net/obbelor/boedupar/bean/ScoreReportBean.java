/*
 * Models a score report as a tree of plain holders: a top level with a code, a message and one
 * data block, and a data block that gathers a class summary, a split into two question groups, a
 * title bar of class and student figures, and a per-question list of scores. Nothing here computes
 * or checks figures; every value is stored and returned as set. Some scores are kept as String and
 * others as int, so callers must convert before doing arithmetic. Unlike several sibling holders,
 * none of these classes implements Serializable.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

public class ScoreReportBean {

    private String code;
    /**
     * Typed as Object, so it accepts any value, including null; callers must check its runtime
     * type before casting.
     */
    private Object message;
    /**
     * Null until setData is called, so callers reading nested figures should check it first.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the report's parts; every nested field starts null, and the student score list is
     * returned by reference, not copied.
     */
    public static class DataBean {

        private CalssBarBean calssBar;
        private String title;
        private TopicTypeBean topicType;
        /**
         * Kept as a String like the other identifiers here and never parsed.
         */
        private String stjcId;
        private TitleBarBean titleBar;
        /**
         * getStudentScores returns this same list, so edits made through the getter change the
         * report.
         */
        private List<StudentScoresBean> studentScores;

        public CalssBarBean getCalssBar() {
            return calssBar;
        }

        public String getTitle() {
            return title;
        }

        public TopicTypeBean getTopicType() {
            return topicType;
        }

        public String getStjcId() {
            return stjcId;
        }

        public TitleBarBean getTitleBar() {
            return titleBar;
        }

        public List<StudentScoresBean> getStudentScores() {
            return studentScores;
        }

        public void setCalssBar(CalssBarBean calssBar) {
            this.calssBar = calssBar;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicType(TopicTypeBean topicType) {
            this.topicType = topicType;
        }

        public void setStjcId(String stjcId) {
            this.stjcId = stjcId;
        }

        public void setTitleBar(TitleBarBean titleBar) {
            this.titleBar = titleBar;
        }

        public void setStudentScores(List<StudentScoresBean> studentScores) {
            this.studentScores = studentScores;
        }

        /**
         * Mixes types: score is a String while sumScore is an int, so comparing them needs a
         * conversion such as Integer.parseInt on score, which throws NumberFormatException when
         * score holds anything but a whole number, e.g. "87.5".
         */
        public static class CalssBarBean {

            private String className;
            private String score;
            private int sumScore;

            public String getClassName() {
                return className;
            }

            public String getScore() {
                return score;
            }

            public int getSumScore() {
                return sumScore;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSumScore(int sumScore) {
                this.sumScore = sumScore;
            }
        }

        /**
         * Holds exactly two groups, keGuan and zhuGuan, with identical shapes; either may be null
         * if it was never set.
         */
        public static class TopicTypeBean {

            private KeGuanBean keGuan;
            private ZhuGuanBean zhuGuan;

            public KeGuanBean getKeGuan() {
                return keGuan;
            }

            public ZhuGuanBean getZhuGuan() {
                return zhuGuan;
            }

            public void setKeGuan(KeGuanBean keGuan) {
                this.keGuan = keGuan;
            }

            public void setZhuGuan(ZhuGuanBean zhuGuan) {
                this.zhuGuan = zhuGuan;
            }

            /**
             * Every figure here is a String, so a student score of "45" against a sum of "60" must
             * be parsed before any ratio is taken, giving 45 / 60 = 0.75.
             */
            public static class KeGuanBean {

                private String studentScore;
                private String sumScore;
                private String type;

                public String getStudentScore() {
                    return studentScore;
                }

                public String getSumScore() {
                    return sumScore;
                }

                public String getType() {
                    return type;
                }

                public void setStudentScore(String studentScore) {
                    this.studentScore = studentScore;
                }

                public void setSumScore(String sumScore) {
                    this.sumScore = sumScore;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Has the same three String fields as KeGuanBean but is a separate type, so one cannot
             * be passed where the other is expected.
             */
            public static class ZhuGuanBean {

                private String studentScore;
                private String sumScore;
                private String type;

                public String getStudentScore() {
                    return studentScore;
                }

                public String getSumScore() {
                    return sumScore;
                }

                public String getType() {
                    return type;
                }

                public void setStudentScore(String studentScore) {
                    this.studentScore = studentScore;
                }

                public void setSumScore(String sumScore) {
                    this.sumScore = sumScore;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * Combines class-level figures (average, max) with one student's total and rank; the
         * average is a String while the maximum and the totals are ints.
         */
        public static class TitleBarBean {

            /**
             * Stored as text, so it may carry decimals that the int fields cannot, e.g. "78.5"
             * beside a classMax of 96.
             */
            private String classAverage;
            private int classMax;
            private String className;
            private String gradeName;
            private String keMuName;
            /**
             * An int with no link to studentSumScore in this code; nothing checks that a student's
             * total stays at or below it.
             */
            private int stjcSumScore;
            /**
             * A plain int with no range check; 0 is also the value when it was never set.
             */
            private int studentRank;
            private int studentSumScore;

            public String getClassAverage() {
                return classAverage;
            }

            public int getClassMax() {
                return classMax;
            }

            public String getClassName() {
                return className;
            }

            public String getGradeName() {
                return gradeName;
            }

            public String getKeMuName() {
                return keMuName;
            }

            public int getStjcSumScore() {
                return stjcSumScore;
            }

            public int getStudentRank() {
                return studentRank;
            }

            public int getStudentSumScore() {
                return studentSumScore;
            }

            public void setClassAverage(String classAverage) {
                this.classAverage = classAverage;
            }

            public void setClassMax(int classMax) {
                this.classMax = classMax;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setKeMuName(String keMuName) {
                this.keMuName = keMuName;
            }

            public void setStjcSumScore(int stjcSumScore) {
                this.stjcSumScore = stjcSumScore;
            }

            public void setStudentRank(int studentRank) {
                this.studentRank = studentRank;
            }

            public void setStudentSumScore(int studentSumScore) {
                this.studentSumScore = studentSumScore;
            }
        }

        /**
         * One entry per question in studentScores; all seven fields are Strings, including scores
         * and averages, and none is validated.
         */
        public static class StudentScoresBean {

            private String answer;
            private String average;
            private String studentAnswer;
            private String studentScore;
            private String sumScore;
            /**
             * Accessed through getTNum and setTNum, so bean introspection names the property TNum,
             * not tNum, because its first two letters are upper case.
             */
            private String tNum;
            private String type;

            public String getAnswer() {
                return answer;
            }

            public String getAverage() {
                return average;
            }

            public String getStudentAnswer() {
                return studentAnswer;
            }

            public String getStudentScore() {
                return studentScore;
            }

            public String getSumScore() {
                return sumScore;
            }

            public String getTNum() {
                return tNum;
            }

            public String getType() {
                return type;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAverage(String average) {
                this.average = average;
            }

            public void setStudentAnswer(String studentAnswer) {
                this.studentAnswer = studentAnswer;
            }

            public void setStudentScore(String studentScore) {
                this.studentScore = studentScore;
            }

            public void setSumScore(String sumScore) {
                this.sumScore = sumScore;
            }

            public void setTNum(String tNum) {
                this.tNum = tNum;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
