package net.obbelor.boedupar.bean;

/**
 * Answer of api/bqisInfo/submitContentInfo; code "0" means the answers were saved.
 */
public class SubmitResltBean {

    /**
     * The code is text; the answers count as saved only when it equals "0".
     */
    private String code;

    public String getCode() {
        return code;
    }
}
