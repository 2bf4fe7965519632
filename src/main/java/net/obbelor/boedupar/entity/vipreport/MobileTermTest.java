package net.obbelor.boedupar.entity.vipreport;

import java.io.Serializable;

/**
 * One test of a term in the history list.
 */
public class MobileTermTest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Getters only: both fields come from the answer and are never set here.
     */
    private String testCode;// 考试编码
    private String testName;// 考试名称

    public String getTestCode() {
        return testCode;
    }

    public String getTestName() {
        return testName;
    }
}
