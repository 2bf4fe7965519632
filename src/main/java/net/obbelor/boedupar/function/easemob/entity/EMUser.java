package net.obbelor.boedupar.function.easemob.entity;

/**
 * A chat contact (teacher or parent). Filled from the server's contact lists (the JSON keys are
 * the field names) and from the local contact table. type is "ut_teacher" or "ut_parent", set
 * by the app; teacherType is the server's kind of teacher (ContactAdapter compares it with "1");
 * header is the index letter of the contact list, worked out locally.
 */
public class EMUser {

    private String username;

    private String nick;

    private String avatar;

    private String type;

    private String teacherType;

    private String subjectName;

    /**
     * HXUserTable has no column for this field.
     */
    private String header;

    /**
     * Leaves every field null; the setters fill it.
     */
    public EMUser() {
    }

    /**
     * Only the user name is set; the other fields stay null.
     */
    public EMUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
