/*
 * Carries an exam's questions: a top object holds lists of objective and subjective question
 * records plus a list of test image strings, and each record nests its own answer object. Every
 * type in the tree implements Serializable, so the whole object can be written with Java
 * serialization. That works only while each non-transient field is an int, a String or a List of
 * these beans, and the List instances themselves are serializable, as ArrayList is. Objects are
 * filled and read through plain accessors that store and return references unchanged.
 */
package net.obbelor.boedupar.bean.exam;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 试题
 */
public class ExamQuestionBean implements Serializable {

    /**
     * Without an explicit serialVersionUID the JVM derives one from each class's shape, so adding,
     * removing or retyping a field changes it, and objects serialized before the change then fail
     * to read back with InvalidClassException.
     */
    private List<ObjectiveQuestionsBean> ObjectiveQuestions;

    private List<SubjectiveQuestionsBean> SubjectiveQuestions;

    /**
     * TestImages is separate from the per-question imageList and Images lists; nothing links or
     * copies entries between them.
     */
    private List<String> TestImages;

    public List<ObjectiveQuestionsBean> getObjectiveQuestions() {
        return ObjectiveQuestions;
    }

    public List<SubjectiveQuestionsBean> getSubjectiveQuestions() {
        return SubjectiveQuestions;
    }

    public List<String> getTestImages() {
        return TestImages;
    }

    public void setObjectiveQuestions(List<ObjectiveQuestionsBean> objectiveQuestions) {
        ObjectiveQuestions = objectiveQuestions;
    }

    public void setSubjectiveQuestions(List<SubjectiveQuestionsBean> subjectiveQuestions) {
        SubjectiveQuestions = subjectiveQuestions;
    }

    public void setTestImages(List<String> testImages) {
        TestImages = testImages;
    }

    /**
     * Field declarations sit after the accessors that use them, which Java allows; their position
     * in the class does not change behaviour.
     */
    public static class ObjectiveQuestionsBean implements Serializable {
        private int ChooseTypeID;
        private int MajorQuestionID;
        private int OptionCount;

        public int getChooseTypeID() {
            return ChooseTypeID;
        }

        public int getMajorQuestionID() {
            return MajorQuestionID;
        }

        public int getOptionCount() {
            return OptionCount;
        }

        public void setChooseTypeID(int chooseTypeID) {
            ChooseTypeID = chooseTypeID;
        }

        public void setMajorQuestionID(int majorQuestionID) {
            MajorQuestionID = majorQuestionID;
        }

        public void setOptionCount(int optionCount) {
            OptionCount = optionCount;
        }

        public QuestionAnswerBean getQuestionAnswer() {
            return QuestionAnswer;
        }

        public void setQuestionAnswer(QuestionAnswerBean questionAnswer) {
            QuestionAnswer = questionAnswer;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public String getTestCode() {
            return TestCode;
        }

        public void setTestCode(String testCode) {
            TestCode = testCode;
        }

        /**
         * Null until set, so reading its Answer needs a null check first.
         */
        private QuestionAnswerBean QuestionAnswer;
        private String QuestionName;
        private String TestCode;


        /**
         * Holds its own MajorQuestionID, which nothing keeps equal to the enclosing record's
         * MajorQuestionID.
         */
        public static class QuestionAnswerBean implements Serializable{

            private String Answer;
            private int MajorQuestionID;

            public String getAnswer() {
                return Answer;
            }

            /**
             * The parameter differs from the field only in case, so the bare assignment reaches
             * the field; the other capitalised setters rely on the same rule.
             */
            public void setAnswer(String answer) {
                Answer = answer;
            }

            public int getMajorQuestionID() {
                return MajorQuestionID;
            }

            public void setMajorQuestionID(int majorQuestionID) {
                MajorQuestionID = majorQuestionID;
            }
        }
    }

    public static class SubjectiveQuestionsBean implements Serializable {

        /**
         * ImageCount is stored, not taken from imageList.size() or from QuestionAnswer's Images,
         * so it can disagree with either list.
         */
        private int ImageCount;
        private int MajorQuestionID;
        private int MinorQuestionID;

        /**
         * android.graphics.Bitmap does not implement Serializable, and the server's JSON never
         * carries the pictures, so the field is transient: serialization and Gson both skip it.
         */
        private transient List<Bitmap> bitmapList;

        public List<Bitmap> getBitmapList() {
            return bitmapList;
        }

        public void setBitmapList(List<Bitmap> bitmapList) {
            this.bitmapList = bitmapList;
        }

        public int getCurrentPositon() {
            return currentPositon;
        }

        public void setCurrentPositon(int currentPositon) {
            this.currentPositon = currentPositon;
        }

        /**
         * A plain int, not transient, so it survives serialization while bitmapList comes back
         * null; code reading a deserialized record must rebuild the bitmaps before use.
         */
        private int currentPositon;

        public int getImageCount() {
            return ImageCount;
        }

        public int getMajorQuestionID() {
            return MajorQuestionID;
        }

        public int getMinorQuestionID() {
            return MinorQuestionID;
        }

        public void setImageCount(int imageCount) {
            ImageCount = imageCount;
        }

        public void setMajorQuestionID(int majorQuestionID) {
            MajorQuestionID = majorQuestionID;
        }

        public void setMinorQuestionID(int minorQuestionID) {
            MinorQuestionID = minorQuestionID;
        }

        public QuestionAnswerBeanX getQuestionAnswer() {
            return QuestionAnswer;
        }

        public void setQuestionAnswer(QuestionAnswerBeanX questionAnswer) {
            QuestionAnswer = questionAnswer;
        }

        public String getQuestionName() {
            return QuestionName;
        }

        public void setQuestionName(String questionName) {
            QuestionName = questionName;
        }

        public String getTestCode() {
            return TestCode;
        }

        public void setTestCode(String testCode) {
            TestCode = testCode;
        }

        public List<String> getImageList() {
            return imageList;
        }


        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        private List<String> imageList;
        private QuestionAnswerBeanX QuestionAnswer;
        private String QuestionName;
        private String TestCode;

        public static class QuestionAnswerBeanX implements Serializable {

            private List<String> Images;
            /**
             * The answer's IDs are kept apart from the record's MajorQuestionID and
             * MinorQuestionID, and no method compares or syncs them.
             */
            private int MajorQuesitonID;
            private int MinorQuestionID;

            public List<String> getImages() {
                return Images;
            }

            /**
             * The parameter has exactly the field's name, so this. is required: a bare Images =
             * Images would assign the parameter to itself and leave the field null.
             */
            public void setImages(List<String> Images) {
                this.Images = Images;
            }

            public int getMajorQuesitonID() {
                return MajorQuesitonID;
            }

            public void setMajorQuesitonID(int MajorQuesitonID) {
                this.MajorQuesitonID = MajorQuesitonID;
            }

            public int getMinorQuestionID() {
                return MinorQuestionID;
            }

            public void setMinorQuestionID(int MinorQuestionID) {
                this.MinorQuestionID = MinorQuestionID;
            }
        }
    }
}
