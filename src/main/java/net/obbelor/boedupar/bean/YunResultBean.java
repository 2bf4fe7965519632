package net.obbelor.boedupar.bean;

/**
 * Plain answer of the campus ("yun") server: {status}; "FAIL" means the request failed.
 */
public class YunResultBean {

    /**
     * A string, so test it with "FAIL".equals(status), which also copes with null.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
