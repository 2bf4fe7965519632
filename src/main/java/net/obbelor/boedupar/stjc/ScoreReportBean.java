/*
 * Models a score report response as a tree of plain mutable beans. The top level holds a code, a
 * message and MegMapBean, which holds one class summary, a list of per-question rows, a title and
 * a pair of question-type totals. Field names match the keys of the JSON samples in the doc
 * comments, so those samples show how a response lines up with the tree. Scores are kept as
 * Strings, so callers parse values such as "2.5" themselves; only the class summary's sumScore is
 * numeric. Each object field is null and each number 0 until set.
 */
package net.obbelor.boedupar.stjc;

import java.util.List;

/**
 * 成绩报表实体
 */

public class ScoreReportBean {


    /**
     * megCode : 0
     * megMap : {"calssBar":{"className":"一班","score":"50.0","sumScore":29},"studentScores":[{"studentScore":"0","average":"2.5","sumScore":"5.0","type":"单选题","answer":"A","studentAnswer":null,"tNum":"1"},{"studentScore":"4","average":"2.5","sumScore":"5.0","type":"单选题","answer":"B","studentAnswer":"B","tNum":"2"},{"studentScore":"5","average":"2.5","sumScore":"5.0","type":"单选题","answer":"C","studentAnswer":"C","tNum":"3"}],"title":"测试数据","topicType":{"keGuan":{"studentScore":"4","sumScore":"50.0","type":"客观题"},"zhuGuan":{"studentScore":"0","sumScore":"18.0","type":"阅读题"}}}
     * message : 数据加载成功
     */

    private String megCode;
    /**
     * Null until set, so reaching the class summary, question rows or totals through getMegMap
     * needs a null check first.
     */
    private MegMapBean megMap;
    private String message;

    public String getMegCode() {
        return megCode;
    }

    public MegMapBean getMegMap() {
        return megMap;
    }

    public String getMessage() {
        return message;
    }

    public void setMegCode(String megCode) {
        this.megCode = megCode;
    }

    public void setMegMap(MegMapBean megMap) {
        this.megMap = megMap;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Groups the report body. Its four fields are set independently, so any one may be null while
     * the others are filled.
     */
    public static class MegMapBean {
        /**
         * calssBar : {"className":"一班","score":"50.0","sumScore":29}
         * studentScores : [{"studentScore":"0","average":"2.5","sumScore":"5.0","type":"单选题","answer":"A","studentAnswer":null,"tNum":"1"},{"studentScore":"4","average":"2.5","sumScore":"5.0","type":"单选题","answer":"B","studentAnswer":"B","tNum":"2"},{"studentScore":"5","average":"2.5","sumScore":"5.0","type":"单选题","answer":"C","studentAnswer":"C","tNum":"3"}]
         * title : 测试数据
         * topicType : {"keGuan":{"studentScore":"4","sumScore":"50.0","type":"客观题"},"zhuGuan":{"studentScore":"0","sumScore":"18.0","type":"阅读题"}}
         */

        private CalssBarBean calssBar;
        /**
         * One element per question row; the sample has three, with tNum "1" to "3". The list
         * itself is null until setStudentScores is called.
         */
        private List<StudentScoresBean> studentScores;
        private String title;
        private TopicTypeBean topicType;

        public CalssBarBean getCalssBar() {
            return calssBar;
        }

        public List<StudentScoresBean> getStudentScores() {
            return studentScores;
        }

        public String getTitle() {
            return title;
        }

        public TopicTypeBean getTopicType() {
            return topicType;
        }

        public void setCalssBar(CalssBarBean calssBar) {
            this.calssBar = calssBar;
        }

        public void setStudentScores(List<StudentScoresBean> studentScores) {
            this.studentScores = studentScores;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicType(TopicTypeBean topicType) {
            this.topicType = topicType;
        }

        /**
         * Summary for one class. className and score are text, while sumScore is a double, so the
         * sample's integer 29 reads back as 29.0.
         */
        public static class CalssBarBean {
            /**
             * className : 一班
             * score : 50.0
             * sumScore : 29
             */

            private String className;
            /**
             * Text such as "50.0"; parse it before comparing it with the numeric sumScore beside
             * it.
             */
            private String score;
            private double sumScore;

            public String getClassName() {
                return className;
            }

            public String getScore() {
                return score;
            }

            public double getSumScore() {
                return sumScore;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSumScore(double sumScore) {
                this.sumScore = sumScore;
            }
        }

        /**
         * Holds two totals side by side. In the sample, keGuan's type is 客观题 with sumScore "50.0",
         * and zhuGuan's type is 阅读题 with sumScore "18.0".
         */
        public static class TopicTypeBean {
            /**
             * keGuan : {"studentScore":"4","sumScore":"50.0","type":"客观题"}
             * zhuGuan : {"studentScore":"0","sumScore":"18.0","type":"阅读题"}
             */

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
             * Has the same three String fields as ZhuGuanBean but is a separate class, so moving
             * values between the two means copying field by field.
             */
            public static class KeGuanBean {
                /**
                 * studentScore : 4
                 * sumScore : 50.0
                 * type : 客观题
                 */

                private String studentScore;
                /**
                 * Text, for example "50.0"; the student's part, "4" in the sample, is also a
                 * String and needs parsing before any arithmetic.
                 */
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
             * Same shape as KeGuanBean. In the sample, studentScore is "0" against sumScore
             * "18.0".
             */
            public static class ZhuGuanBean {
                /**
                 * studentScore : 0
                 * sumScore : 18.0
                 * type : 阅读题
                 */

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
         * One question row. The first seven fields match the sample keys, while pinned, viewType
         * and bgColor have no sample key and keep null, 0 and 0 unless their setters are called.
         */
        public static class StudentScoresBean {
            /**
             * studentScore : 0
             * average : 2.5
             * sumScore : 5.0
             * type : 单选题
             * answer : A
             * studentAnswer : null
             * tNum : 1
             */

            private String studentScore;
            /**
             * Held as text such as "2.5", to be parsed before use in arithmetic.
             */
            private String average;
            private String sumScore;
            private String type;
            private String answer;
            /**
             * Can be null, as in the first sample row, whose studentScore is "0" against an answer
             * of "A".
             */
            private String studentAnswer;
            private String tNum;
            private String pinned;
            /**
             * 展示形式
             */
            private int viewType;
            /**
             * 背景颜色
             */
            private int bgColor;

            public String getStudentScore() {
                return studentScore;
            }

            public String getAverage() {
                return average;
            }

            public String getSumScore() {
                return sumScore;
            }

            public String getType() {
                return type;
            }

            public String getAnswer() {
                return answer;
            }

            public String getStudentAnswer() {
                return studentAnswer;
            }

            /**
             * getTNum and gettNum both return the same tNum field, so either accessor name reads
             * one value.
             */
            public String getTNum() {
                return tNum;
            }

            public String gettNum() {
                return tNum;
            }

            public void setStudentScore(String studentScore) {
                this.studentScore = studentScore;
            }

            public void setAverage(String average) {
                this.average = average;
            }

            public void setSumScore(String sumScore) {
                this.sumScore = sumScore;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setStudentAnswer(String studentAnswer) {
                this.studentAnswer = studentAnswer;
            }

            public void setTNum(String tNum) {
                this.tNum = tNum;
            }

            /**
             * setTNum and settNum both write tNum, so a call to either replaces whatever the other
             * set.
             */
            public void settNum(String tNum) {
                this.tNum = tNum;
            }

            /**
             * Not among the sample keys; null until setPinned is called.
             */
            public String getPinned() {
                return pinned;
            }

            public void setPinned(String pinned) {
                this.pinned = pinned;
            }

            /**
             * Reads 0 until setViewType is called, so 0 is what an unset row reports.
             */
            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            /**
             * An int that stays 0 until setBgColor is called.
             */
            public int getBgColor() {
                return bgColor;
            }

            public void setBgColor(int bgColor) {
                this.bgColor = bgColor;
            }
        }
    }
}
