/*
 * Holds one outgoing message request: two int codes for the message type and the send end, the
 * organization uuid, the text, and the target student's name and uuid, all set through setters
 * after the implicit no-argument constructor.
 */
package net.obbelor.boedupar.bean;

public class SendMessageBean {

    /**
     * An int code whose meaning lies outside this class; an unset int reads as 0, so 0 cannot be
     * told apart from never set.
     */
    private int messageType;
    private String orgUuid;
    private int sendEnd;
    private String sendMessage;
    private String studentName;
    private String studentUuid;

    public int getMessageType() {
        return messageType;
    }

    public String getOrgUuid() {
        return orgUuid;
    }

    public int getSendEnd() {
        return sendEnd;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentUuid() {
        return studentUuid;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setOrgUuid(String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public void setSendEnd(int sendEnd) {
        this.sendEnd = sendEnd;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudentUuid(String studentUuid) {
        this.studentUuid = studentUuid;
    }
}
