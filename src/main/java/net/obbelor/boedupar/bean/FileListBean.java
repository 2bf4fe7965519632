package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * One attachment of a notice (Gson; handed on in an Intent): its name and its path on the campus server.
 */
public class FileListBean implements Serializable {

    /**
     * Fixed, so a serialized attachment stays readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private String fileName;
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
