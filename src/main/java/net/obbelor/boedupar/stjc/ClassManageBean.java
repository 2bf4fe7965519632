package net.obbelor.boedupar.stjc;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the class-management question (show.action, templateType 4): one question with its
 * options. status "SUCCESS" means success; otherwise message is shown.
 */
public class ClassManageBean implements Serializable {

    /**
     * No setters; fields missing from the answer stay null, or 0 for the int fields.
     */
    private String status;
    private String message;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        /**
         * 1-based number of this question.
         */
        private int index;
        private int totalCount;
        private String elementName;
        private int elementUuid;
        /**
         * The letter ("A", "B", "C") answered before, or empty.
         */
        private String result;
        /**
         * May be null when the answer has no options; each option holds only its text.
         */
        private List<ManageOptionsBean> manageOptions;

        public int getIndex() {
            return index;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getElementName() {
            return elementName;
        }

        public int getElementUuid() {
            return elementUuid;
        }

        public String getResult() {
            return result;
        }

        public List<ManageOptionsBean> getManageOptions() {
            return manageOptions;
        }

        public static class ManageOptionsBean implements Serializable {

            private String questionOption;

            public String getQuestionOption() {
                return questionOption;
            }
        }
    }
}
