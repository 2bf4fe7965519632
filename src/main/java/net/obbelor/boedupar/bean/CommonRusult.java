package net.obbelor.boedupar.bean;

/**
 * Plain answer of the campus server (Gson): {"status":"SUCCESS", "message":...}.
 */
public class CommonRusult {

    /** "SUCCESS" when the request went through */
    private String status;
    /** the reason otherwise */
    private String message;

    /**
     * Null when the answer lacks the field, so write "SUCCESS".equals(status) rather than
     * status.equals(...).
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
