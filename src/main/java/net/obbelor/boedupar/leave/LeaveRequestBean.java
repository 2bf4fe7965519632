package net.obbelor.boedupar.leave;

/**
 * Answer of 撤销请假 (bglm/mobile/api/stu/del/leaveRecord): {result} holds the server's message.
 */
public class LeaveRequestBean {

    /**
     * Only the message is mapped; this answer gives no status here.
     */
    private String result;

    public String getResult() {
        return result;
    }
}
