/*
 * Collects a submission: a test code, a list of objective answers (a question ID and a text answer
 * each) and a list of subjective answers (two question IDs and a list of image strings each). The
 * accessors only store and return references. None of the three classes implements Serializable,
 * so writing an instance with Java serialization throws NotSerializableException.
 */
package net.obbelor.boedupar.bean;

import java.util.List;

public class ExamSubmitBean {

    /**
     * Field names start with capitals while the accessors use getTestCode and setTestCode. A
     * mapper that reads fields sees TestCode, and one that reads accessors sees testCode.
     */
    private String TestCode;
    private List<ObjectiveAnswersBean> ObjectiveAnswers;
    private List<SubjectiveAnswersBean> SubjectiveAnswers;

    public List<ObjectiveAnswersBean> getObjectiveAnswers() {
        return ObjectiveAnswers;
    }

    public List<SubjectiveAnswersBean> getSubjectiveAnswers() {
        return SubjectiveAnswers;
    }

    public String getTestCode() {
        return TestCode;
    }

    public void setObjectiveAnswers(List<ObjectiveAnswersBean> objectiveAnswers) {
        ObjectiveAnswers = objectiveAnswers;
    }

    public void setSubjectiveAnswers(List<SubjectiveAnswersBean> subjectiveAnswers) {
        SubjectiveAnswers = subjectiveAnswers;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }

    public static class SubjectiveAnswersBean {

        private int MajorQuesitonID;
        private int MinorQuestionID;
        /**
         * Images is kept by reference and is null until set. Nothing checks how many entries it
         * holds or what they contain.
         */
        private List<String> Images;

        public List<String> getImages() {
            return Images;
        }

        public int getMajorQuesitonID() {
            return MajorQuesitonID;
        }

        public int getMinorQuestionID() {
            return MinorQuestionID;
        }

        public void setImages(List<String> images) {
            Images = images;
        }

        public void setMajorQuesitonID(int majorQuesitonID) {
            MajorQuesitonID = majorQuesitonID;
        }

        public void setMinorQuestionID(int minorQuestionID) {
            MinorQuestionID = minorQuestionID;
        }
    }

    public static class ObjectiveAnswersBean {

        private String Answer;
        private int MajorQuestionID;

        public String getAnswer() {
            return Answer;
        }

        public int getMajorQuestionID() {
            return MajorQuestionID;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }

        public void setMajorQuestionID(int majorQuestionID) {
            MajorQuestionID = majorQuestionID;
        }
    }
}
