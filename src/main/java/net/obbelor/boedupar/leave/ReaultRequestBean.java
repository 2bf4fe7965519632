package net.obbelor.boedupar.leave;

/**
 * Failure answer of 新建请假 (bglm/mobile/api/stu/add/leaveRecord): {result} holds the message shown
 * to the user.
 */
public class ReaultRequestBean {

    /**
     * Only the message is mapped; a status in the answer is not read into this class.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
