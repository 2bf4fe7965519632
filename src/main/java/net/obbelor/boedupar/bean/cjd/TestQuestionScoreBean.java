/*
 * Carries one reply with a student's test result in which every number arrives as text: an outer
 * object holds an integer code, a message and a DataBean, and DataBean holds the student's
 * identity fields, totals and two lists of per-question records. The tree runs from the outer
 * object to DataBean to SubjectiveQuestionsBean or ObjectiveQuestionsBean items, and each level is
 * filled and read through plain setters and getters that store and return values unchanged.
 * Because scores are Strings, arithmetic needs a parse first: Double.parseDouble("87.5") gives
 * 87.5, while a non-numeric string throws NumberFormatException and null throws
 * NullPointerException.
 */
package net.obbelor.boedupar.bean.cjd;

import java.util.List;

public class TestQuestionScoreBean {

    /**
     * A primitive int that reads 0 when never set, so an unset code cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        private String class_name;
        /**
         * Totals are Strings, so comparing them as text follows character order:
         * "9".compareTo("10") is positive, placing 9 after 10, unless both are parsed first.
         */
        private String full_score;
        private String grade_name;
        private String objective_full_score;
        private String objective_que_score;
        /**
         * Kept as text, so a value such as 00123 keeps its leading zeros.
         */
        private String stu_id;
        private String stu_name;
        /**
         * subject_score is not summed from objective_que_score and subjective_que_score; each is a
         * separate stored string.
         */
        private String subject_score;
        private String subjective_full_score;
        private String subjective_que_score;
        /**
         * Stored and returned as given; no method here reads or compares it.
         */
        private String version;

        /**
         * Both question lists are kept by reference and are null until set; the setters do not
         * copy the caller's list, so later changes to it show through the getters.
         */
        private List<ObjectiveQuestionsBean> objectiveQuestions;
        private List<SubjectiveQuestionsBean> subjectiveQuestions;

        public String getClass_name() {
            return class_name;
        }

        public String getFull_score() {
            return full_score;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public List<ObjectiveQuestionsBean> getObjectiveQuestions() {
            return objectiveQuestions;
        }

        public String getObjective_full_score() {
            return objective_full_score;
        }

        public String getObjective_que_score() {
            return objective_que_score;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getSubject_score() {
            return subject_score;
        }

        public List<SubjectiveQuestionsBean> getSubjectiveQuestions() {
            return subjectiveQuestions;
        }

        public String getSubjective_full_score() {
            return subjective_full_score;
        }

        public String getSubjective_que_score() {
            return subjective_que_score;
        }

        public String getVersion() {
            return version;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setFull_score(String full_score) {
            this.full_score = full_score;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public void setObjectiveQuestions(List<ObjectiveQuestionsBean> objectiveQuestions) {
            this.objectiveQuestions = objectiveQuestions;
        }

        public void setObjective_full_score(String objective_full_score) {
            this.objective_full_score = objective_full_score;
        }

        public void setObjective_que_score(String objective_que_score) {
            this.objective_que_score = objective_que_score;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setSubject_score(String subject_score) {
            this.subject_score = subject_score;
        }

        public void setSubjectiveQuestions(List<SubjectiveQuestionsBean> subjectiveQuestions) {
            this.subjectiveQuestions = subjectiveQuestions;
        }

        public void setSubjective_full_score(String subjective_full_score) {
            this.subjective_full_score = subjective_full_score;
        }

        public void setSubjective_que_score(String subjective_que_score) {
            this.subjective_que_score = subjective_que_score;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Subjective records carry grade_max and grade_min but no answer fields, while
         * ObjectiveQuestionsBean carries answer and stardard_answer but no grade_max or grade_min,
         * so code handling both kinds cannot treat them as one type.
         */
        public static class SubjectiveQuestionsBean {
            /**
             * Every average and score here is also a String and must be parsed, as with the totals
             * in DataBean, before any arithmetic.
             */
            private String class_avg;
            private String full_score;
            private String grade_avg;
            private String grade_max;
            private String grade_min;
            private String que_score;
            /**
             * quesId is a String, so sorting records by it is by text: "10" comes before "9"
             * unless the ids are parsed as numbers first.
             */
            private String quesId;

            public String getClass_avg() {
                return class_avg;
            }

            public String getFull_score() {
                return full_score;
            }

            public String getGrade_avg() {
                return grade_avg;
            }

            public String getGrade_max() {
                return grade_max;
            }

            public String getGrade_min() {
                return grade_min;
            }

            public String getQue_score() {
                return que_score;
            }

            public String getQuesId() {
                return quesId;
            }

            public void setClass_avg(String class_avg) {
                this.class_avg = class_avg;
            }

            public void setFull_score(String full_score) {
                this.full_score = full_score;
            }

            public void setGrade_avg(String grade_avg) {
                this.grade_avg = grade_avg;
            }

            public void setGrade_max(String grade_max) {
                this.grade_max = grade_max;
            }

            public void setGrade_min(String grade_min) {
                this.grade_min = grade_min;
            }

            public void setQue_score(String que_score) {
                this.que_score = que_score;
            }

            public void setQuesId(String quesId) {
                this.quesId = quesId;
            }
        }

        /**
         * Holds the student's answer next to stardard_answer; que_score is stored, not derived by
         * comparing the two.
         */
        public static class ObjectiveQuestionsBean {
            private String answer;
            private String class_avg;
            private String full_score;
            private String grade_avg;
            private String que_score;
            private String quesId;
            private String stardard_answer;

            public String getAnswer() {
                return answer;
            }

            public String getClass_avg() {
                return class_avg;
            }

            public String getFull_score() {
                return full_score;
            }

            public String getGrade_avg() {
                return grade_avg;
            }

            public String getQue_score() {
                return que_score;
            }

            public String getQuesId() {
                return quesId;
            }

            public String getStardard_answer() {
                return stardard_answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setClass_avg(String class_avg) {
                this.class_avg = class_avg;
            }

            public void setFull_score(String full_score) {
                this.full_score = full_score;
            }

            public void setGrade_avg(String grade_avg) {
                this.grade_avg = grade_avg;
            }

            public void setQue_score(String que_score) {
                this.que_score = que_score;
            }

            public void setQuesId(String quesId) {
                this.quesId = quesId;
            }

            public void setStardard_answer(String stardard_answer) {
                this.stardard_answer = stardard_answer;
            }
        }
    }
}
