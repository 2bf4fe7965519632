package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetExcellentStudentPaperImagePath": the answer
 * sheets of the excellent students, one image-path list each. Success is state 1.
 */
public class YueJuanGoodStudentPaperImagePathBean {

    /**
     * result : [{"imagePathList":["D:\\SASS\\Images\\1.jpg"]}]
     * errorMessage : 获取数据成功。
     * state : 1
     */

    private String errorMessage;
    private int state;
    /**
     * This is a nested list with one ResultBean per excellent student. Each ResultBean has its own
     * list of sheet paths, so one student can have several sheets.
     */
    private List<ResultBean> result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * These are server-side Windows paths, as in the example above, not URLs.
         */
        private List<String> imagePathList;

        public List<String> getImagePathList() {
            return imagePathList;
        }
    }
}
