package net.obbelor.boedupar.bean.stjc;

import java.util.List;

/**
 * Reply of the STJC server "errorQuestion/student/getErrorQuestionCategoriesByTime": the wrong
 * questions of a subject in a time range. Success is code "0000".
 */
public class ErrorQuestionBean {

    /**
     * code : 0000
     * message : 成功
     * data : {"data":[{"title":"1. 单选题","subjectBody":"<p>...</p>","add":true}]}
     */

    private String code;
    private String message;
    /**
     * The data is nested twice: data.data holds the list, hence the DataBeanX wrapper.
     */
    private DataBeanX data;

    /**
     * Code is the string "0000", not "0" as on the other servers, so compare it with equals.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String title;
            /**
             * The question as HTML.
             */
            private String subjectBody;
            /**
             * Whether the question is in the error book.
             */
            private boolean add;

            public String getTitle() {
                return title;
            }

            public String getSubjectBody() {
                return subjectBody;
            }

            public boolean isAdd() {
                return add;
            }
        }
    }
}
