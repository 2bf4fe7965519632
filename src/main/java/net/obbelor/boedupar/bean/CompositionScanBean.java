package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * One cell of the composition scan: the photo's file path (empty for the "add" placeholder) and
 * the text recognised from it.
 */
public class CompositionScanBean implements Serializable {

    /**
     * Empty, not null, for the "add" placeholder, so isEmpty() tells the placeholder apart.
     */
    private String filePath;
    private String msg;

    public CompositionScanBean(String filePath, String msg) {
        this.filePath = filePath;
        this.msg = msg;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Settable so a cell can be created first and receive or change its recognised text later.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
