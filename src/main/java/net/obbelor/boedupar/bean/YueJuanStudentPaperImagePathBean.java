package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Reply of cloud marking "TeacherQueryAnalysis/GetStudentPaperImagePath": the image paths of the
 * student's answer sheet (each path contains "SASS"). Success is state 1.
 */
public class YueJuanStudentPaperImagePathBean {

    /**
     * result : {"imagePathList":["D:\\SASS\\Images\\1.jpg"]}
     * errorMessage : 获取数据成功。
     * state : 1
     */

    private String errorMessage;
    private int state;
    /**
     * Unlike the excellent-student reply, result here is a single object, not a list. The two
     * beans are not interchangeable.
     */
    private ResultBean result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getState() {
        return state;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<String> imagePathList;

        public List<String> getImagePathList() {
            return imagePathList;
        }
    }
}
