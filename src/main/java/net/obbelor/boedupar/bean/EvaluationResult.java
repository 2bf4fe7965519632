package net.obbelor.boedupar.bean;

import java.io.Serializable;

/**
 * Answer of the evaluation server's updateStudentSchedule.action: status "SUCCESS" means the
 * student's evaluation is marked done; otherwise message and result tell why.
 */
public class EvaluationResult implements Serializable {

    private String status;
    private String message;
    /**
     * Read it together with message when status is not "SUCCESS". Compare status with
     * "SUCCESS".equals(status).
     */
    private String result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
