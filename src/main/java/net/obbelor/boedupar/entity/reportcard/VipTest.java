package net.obbelor.boedupar.entity.reportcard;

import java.io.Serializable;

/**
 * A test whose single report has been bought (listed for non-members).
 */
public class VipTest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The code identifies the bought test; the name is only its label.
     */
    private String testCode;//考试编码
    private String testName;//考试名称

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
