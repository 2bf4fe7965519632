package net.obbelor.boedupar.bean;

/**
 * Reply of cloud marking "StudentWrongTopicBook/ConvertTiffToJpeg": a sheet image turned into
 * JPEG, as base64. Success is state 1.
 */
public class TiffToJpegBean {

    /**
     * result : {"base64String":"/9j/4AAQ..."}
     * errorMessage : 获取数据成功。
     * state : 1
     */

    private String errorMessage;
    /**
     * A missing state leaves 0, which counts as failure.
     */
    private int state;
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

        private String base64String;

        /**
         * Base64 of JPEG bytes; decode it before building a Bitmap.
         */
        public String getBase64String() {
            return base64String;
        }
    }
}
