/*
 * Holds a nested result built only from plain data classes: the outer bean pairs an int state and
 * an errorMessage with one ResultBean, which carries a courseCode and a list of
 * TestQuestionInfoListBean entries, each holding two question lists of different element types
 * plus two lists of image path strings. No class computes, validates or links fields, so
 * consistency between levels is left to whoever fills them. List setters keep the caller's list by
 * reference, and getters return that same reference rather than a copy.
 */
package net.obbelor.boedupar.bean.yunyuejuan;

import java.util.List;

/**
 * After default construction state is 0 and both errorMessage and result are null, so a reader
 * must null-check result before walking down to the question lists.
 */
public class YueJuanStudentWrongTopicBean {

    /**
     * Plain String with no link to state; nothing here updates one when the other changes, so the
     * caller has to read both.
     */
    private String errorMessage;
    private ResultBean result;
    /**
     * Primitive int, so an unset state reads as 0 rather than null and cannot be told apart from
     * an explicit 0.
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
     * Static nested class, so it can be built without an outer instance, as new
     * YueJuanStudentWrongTopicBean.ResultBean(), and then attached with setResult.
     */
    public static class ResultBean {

        private String courseCode;
        /**
         * Null until setTestQuestionInfoList is called; an empty list and null are both possible,
         * so iteration needs a null check first.
         */
        private List<TestQuestionInfoListBean> testQuestionInfoList;

        public String getCourseCode() {
            return courseCode;
        }

        public List<TestQuestionInfoListBean> getTestQuestionInfoList() {
            return testQuestionInfoList;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public void setTestQuestionInfoList(List<TestQuestionInfoListBean> testQuestionInfoList) {
            this.testQuestionInfoList = testQuestionInfoList;
        }

        /**
         * Keeps two question lists side by side, ObjQuestionInfoListBean and
         * SubQuestionInfoListBean, which differ only in how their answer entries are typed.
         */
        public static class TestQuestionInfoListBean {

            /**
             * Separate from the testCode held by each StandardAnswerBean and StudentAnswerBean
             * further down; these classes do not keep the values in step.
             */
            private String testCode;
            private String testName;
            private List<ObjQuestionInfoListBean> objQuestionInfoList;
            private List<SubQuestionInfoListBean> subQuestionInfoList;
            /**
             * The two image path lists are independent: nothing ties their sizes or order to each
             * other or to the question lists, so an index into one says nothing about the other.
             */
            private List<String> standardAnswerImagePathList;
            private List<String> studentImagePathList;

            public List<ObjQuestionInfoListBean> getObjQuestionInfoList() {
                return objQuestionInfoList;
            }

            public List<String> getStandardAnswerImagePathList() {
                return standardAnswerImagePathList;
            }

            public List<String> getStudentImagePathList() {
                return studentImagePathList;
            }

            public List<SubQuestionInfoListBean> getSubQuestionInfoList() {
                return subQuestionInfoList;
            }

            public String getTestCode() {
                return testCode;
            }

            public String getTestName() {
                return testName;
            }

            public void setObjQuestionInfoList(List<ObjQuestionInfoListBean> objQuestionInfoList) {
                this.objQuestionInfoList = objQuestionInfoList;
            }

            public void setStandardAnswerImagePathList(List<String> standardAnswerImagePathList) {
                this.standardAnswerImagePathList = standardAnswerImagePathList;
            }

            public void setStudentImagePathList(List<String> studentImagePathList) {
                this.studentImagePathList = studentImagePathList;
            }

            public void setSubQuestionInfoList(List<SubQuestionInfoListBean> subQuestionInfoList) {
                this.subQuestionInfoList = subQuestionInfoList;
            }

            public void setTestCode(String testCode) {
                this.testCode = testCode;
            }

            public void setTestName(String testName) {
                this.testName = testName;
            }

            /**
             * Answers here are List<String> values, whereas SubQuestionInfoListBean holds its
             * answers as lists of beans with page, coordinate and block-ID fields.
             */
            public static class ObjQuestionInfoListBean {

                /**
                 * The ID pair defaults to 0/0 when unset, and nothing enforces that a pair is
                 * unique within the list.
                 */
                private int majorQuestionID;
                private int minorQuestionID;
                /**
                 * Both scores are double, so a value such as 1.5 is kept exactly; unset scores
                 * read 0.0, and nothing checks studentScore against stardardScore.
                 */
                private double stardardScore;
                private double studentScore;
                /**
                 * standardAnswer and studentAnswer have no size link, so comparing them position
                 * by position needs a length check, for example three standard entries against two
                 * student entries.
                 */
                private List<String> standardAnswer;
                private List<String> studentAnswer;
                /**
                 * Stored by reference like the other lists; nothing here parses or checks the
                 * strings.
                 */
                private List<String> urlList;

                public int getMajorQuestionID() {
                    return majorQuestionID;
                }

                public int getMinorQuestionID() {
                    return minorQuestionID;
                }

                public List<String> getStandardAnswer() {
                    return standardAnswer;
                }

                public double getStardardScore() {
                    return stardardScore;
                }

                public List<String> getStudentAnswer() {
                    return studentAnswer;
                }

                public double getStudentScore() {
                    return studentScore;
                }

                public List<String> getUrlList() {
                    return urlList;
                }

                public void setMajorQuestionID(int majorQuestionID) {
                    this.majorQuestionID = majorQuestionID;
                }

                public void setMinorQuestionID(int minorQuestionID) {
                    this.minorQuestionID = minorQuestionID;
                }

                public void setStandardAnswer(List<String> standardAnswer) {
                    this.standardAnswer = standardAnswer;
                }

                public void setStardardScore(double stardardScore) {
                    this.stardardScore = stardardScore;
                }

                public void setStudentAnswer(List<String> studentAnswer) {
                    this.studentAnswer = studentAnswer;
                }

                public void setStudentScore(double studentScore) {
                    this.studentScore = studentScore;
                }

                public void setUrlList(List<String> urlList) {
                    this.urlList = urlList;
                }
            }

            /**
             * Same shape as ObjQuestionInfoListBean except that each answer entry is a bean rather
             * than a String, so the two question classes cannot share one list type.
             */
            public static class SubQuestionInfoListBean {

                private int majorQuestionID;
                private int minorQuestionID;
                private double stardardScore;
                private double studentScore;
                /**
                 * One question may hold several StandardAnswerBean entries; each carries its own
                 * MajorQuestionID and MinorQuestionID, which this class never compares with its
                 * own pair.
                 */
                private List<StandardAnswerBean> standardAnswer;
                /**
                 * Same rule as standardAnswer: the two lists may differ in length and are not
                 * matched up here.
                 */
                private List<StudentAnswerBean> studentAnswer;
                private List<String> urlList;

                public int getMajorQuestionID() {
                    return majorQuestionID;
                }

                public int getMinorQuestionID() {
                    return minorQuestionID;
                }

                public List<StandardAnswerBean> getStandardAnswer() {
                    return standardAnswer;
                }

                public double getStardardScore() {
                    return stardardScore;
                }

                public List<StudentAnswerBean> getStudentAnswer() {
                    return studentAnswer;
                }

                public double getStudentScore() {
                    return studentScore;
                }

                public List<String> getUrlList() {
                    return urlList;
                }

                public void setMajorQuestionID(int majorQuestionID) {
                    this.majorQuestionID = majorQuestionID;
                }

                public void setMinorQuestionID(int minorQuestionID) {
                    this.minorQuestionID = minorQuestionID;
                }

                public void setStandardAnswer(List<StandardAnswerBean> standardAnswer) {
                    this.standardAnswer = standardAnswer;
                }

                public void setStardardScore(double stardardScore) {
                    this.stardardScore = stardardScore;
                }

                public void setStudentAnswer(List<StudentAnswerBean> studentAnswer) {
                    this.studentAnswer = studentAnswer;
                }

                public void setStudentScore(double studentScore) {
                    this.studentScore = studentScore;
                }

                public void setUrlList(List<String> urlList) {
                    this.urlList = urlList;
                }

                /**
                 * StandardAnswerBean and StudentAnswerBean declare the same nine fields and
                 * accessors but are distinct types, so a change to one does not reach the other,
                 * and neither can be put in the other's list.
                 */
                public static class StandardAnswerBean {

                    private String testCode;
                    private int pageNumber;
                    /**
                     * Four independent doubles with no ordering check: CoordLeft 0.6 with
                     * CoordRight 0.2 is stored as given, so a width computed as CoordRight minus
                     * CoordLeft would come out as -0.4.
                     */
                    private double CoordLeft;
                    private double CoordRight;
                    private double CoordTop;
                    private double CoordBottom;
                    /**
                     * The field names start with a capital letter, but JavaBeans introspection
                     * takes the property name majorQuestionID from the getter, not from the field.
                     */
                    private int MajorQuestionID;
                    private int MinorQuestionID;
                    /**
                     * Defaults to 0; nothing here relates it to the coordinate fields.
                     */
                    private int TestImageBlockID;

                    public double getCoordBottom() {
                        return CoordBottom;
                    }

                    public double getCoordLeft() {
                        return CoordLeft;
                    }

                    public double getCoordRight() {
                        return CoordRight;
                    }

                    public double getCoordTop() {
                        return CoordTop;
                    }

                    public int getMajorQuestionID() {
                        return MajorQuestionID;
                    }

                    public int getMinorQuestionID() {
                        return MinorQuestionID;
                    }

                    public int getPageNumber() {
                        return pageNumber;
                    }

                    public String getTestCode() {
                        return testCode;
                    }

                    public int getTestImageBlockID() {
                        return TestImageBlockID;
                    }

                    public void setCoordBottom(double CoordBottom) {
                        this.CoordBottom = CoordBottom;
                    }

                    public void setCoordLeft(double CoordLeft) {
                        this.CoordLeft = CoordLeft;
                    }

                    public void setCoordRight(double CoordRight) {
                        this.CoordRight = CoordRight;
                    }

                    public void setCoordTop(double CoordTop) {
                        this.CoordTop = CoordTop;
                    }

                    public void setMajorQuestionID(int MajorQuestionID) {
                        this.MajorQuestionID = MajorQuestionID;
                    }

                    public void setMinorQuestionID(int MinorQuestionID) {
                        this.MinorQuestionID = MinorQuestionID;
                    }

                    public void setPageNumber(int pageNumber) {
                        this.pageNumber = pageNumber;
                    }

                    public void setTestCode(String testCode) {
                        this.testCode = testCode;
                    }

                    public void setTestImageBlockID(int TestImageBlockID) {
                        this.TestImageBlockID = TestImageBlockID;
                    }
                }

                /**
                 * Mirrors StandardAnswerBean field for field; its separate type is what
                 * SubQuestionInfoListBean's studentAnswer list is declared with.
                 */
                public static class StudentAnswerBean {

                    private String testCode;
                    private int pageNumber;
                    /**
                     * As in StandardAnswerBean, the four edges are stored as given and default to
                     * 0.0 if their setters are never called.
                     */
                    private double CoordLeft;
                    private double CoordRight;
                    private double CoordTop;
                    private double CoordBottom;
                    /**
                     * These IDs may differ from the enclosing question's IDs, and no setter checks
                     * them.
                     */
                    private int MajorQuestionID;
                    private int MinorQuestionID;
                    private int TestImageBlockID;

                    public double getCoordBottom() {
                        return CoordBottom;
                    }

                    public double getCoordLeft() {
                        return CoordLeft;
                    }

                    public double getCoordRight() {
                        return CoordRight;
                    }

                    public double getCoordTop() {
                        return CoordTop;
                    }

                    public int getMajorQuestionID() {
                        return MajorQuestionID;
                    }

                    public int getMinorQuestionID() {
                        return MinorQuestionID;
                    }

                    public int getPageNumber() {
                        return pageNumber;
                    }

                    public String getTestCode() {
                        return testCode;
                    }

                    public int getTestImageBlockID() {
                        return TestImageBlockID;
                    }

                    public void setCoordBottom(double CoordBottom) {
                        this.CoordBottom = CoordBottom;
                    }

                    public void setCoordLeft(double CoordLeft) {
                        this.CoordLeft = CoordLeft;
                    }

                    public void setCoordRight(double CoordRight) {
                        this.CoordRight = CoordRight;
                    }

                    public void setCoordTop(double CoordTop) {
                        this.CoordTop = CoordTop;
                    }

                    public void setMajorQuestionID(int MajorQuestionID) {
                        this.MajorQuestionID = MajorQuestionID;
                    }

                    public void setMinorQuestionID(int MinorQuestionID) {
                        this.MinorQuestionID = MinorQuestionID;
                    }

                    public void setPageNumber(int pageNumber) {
                        this.pageNumber = pageNumber;
                    }

                    public void setTestCode(String testCode) {
                        this.testCode = testCode;
                    }

                    /**
                     * Like every setter in these classes, this one assigns without validation, so
                     * any int, negatives included, is kept.
                     */
                    public void setTestImageBlockID(int TestImageBlockID) {
                        this.TestImageBlockID = TestImageBlockID;
                    }
                }
            }
        }
    }
}
