/*
 * Database row for one chat contact, filled only through its constructor and read through getters,
 * with the same fields as EMUser apart from the header.
 */
package net.obbelor.boedupar.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

/**
 * Contact table: one row per chat user name (the key), so saving a contact again replaces its
 * row.
 */
@Table(name = "HXUserTable")
public class HXUserTable {
    @Id
    String username;
    String nick;
    String avatar;
    /**
     * "ut_teacher" or "ut_parent".
     */
    String type;
    String teacherType;
    String subjectName;

    /**
     * Stores the six values as given, without checks, so null columns are saved as null.
     */
    public HXUserTable(String username, String nick, String avatar, String type, String teacherType,
                       String subjectName) {
        this.username = username;
        this.nick = nick;
        this.avatar = avatar;
        this.type = type;
        this.teacherType = teacherType;
        this.subjectName = subjectName;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getType() {
        return type;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
