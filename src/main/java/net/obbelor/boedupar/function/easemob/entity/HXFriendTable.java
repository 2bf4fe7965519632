/*
 * Database row for one friend or group invitation, stored with the com.miky.db annotations. New
 * rows come from the six-argument constructor with id 0 and get their number from the database,
 * while the seven-argument one carries a stored id.
 */
package net.obbelor.boedupar.function.easemob.entity;

import com.miky.db.annotations.Id;
import com.miky.db.annotations.Table;

/**
 * Invitation messages (friend and group requests), numbered by the database.
 */
@Table(name = "HXFriendTable")
public class HXFriendTable {
    /**
     * Auto-incremented by the database; 0 marks a row that has not been saved yet.
     */
    @Id(autoIncrement = true)
    int id;
    /**
     * The user the message is from.
     */
    String username;
    /**
     * Group id and name of the invitation.
     */
    String groupid;
    String groupname;
    long time;
    String reason;
    /**
     * Ordinal of InviteMessage.InviteMesageStatus.
     */
    int status;

    public HXFriendTable(String username, String groupid, String groupname, long time, String reason,
                         int status) {
        // Passes id 0 so the database assigns the real id.
        this(0, username, groupid, groupname, time, reason, status);
    }

    /**
     * Takes every column, including an id that already exists.
     */
    public HXFriendTable(int id, String username, String groupid, String groupname, long time,
                         String reason, int status) {
        this.id = id;
        this.username = username;
        this.groupid = groupid;
        this.groupname = groupname;
        this.time = time;
        this.reason = reason;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public long getTime() {
        return time;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }
}
