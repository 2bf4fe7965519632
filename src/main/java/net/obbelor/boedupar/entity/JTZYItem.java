/*
 * Holds one homework notice as mutable fields with getters and setters; ints default to 0 and
 * strings to null. Equality and the hash code depend only on hwId, so list calls such as contains
 * and remove, and hash sets, treat two notices with the same id as one item even when their other
 * fields differ.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/** One homework notice of 00010030/00010031. */
public class JTZYItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int hwId;
    private String hwTitle;
    private String hwCourseText;
    private String creater;
    private String createTime;
    private int readFlag;
    private String hwUrl;
    private String attachName;
    private String attachPath;

    /**
     * 重写判断方法 刷新list集合的重复数据: homework notices are the same when their hwId is.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        return o instanceof JTZYItem && hwId == ((JTZYItem) o).getHwId();
    }

    @Override
    public int hashCode() {
        // Returning hwId keeps hashCode consistent with equals, because equal ids give equal
        // hashes. Calling setHwId while the item sits in a HashSet, or serves as a HashMap key,
        // leaves it in the wrong bucket, so set the id before adding it.
        return hwId;
    }

    public int getHwId() {
        return hwId;
    }

    public void setHwId(int hwId) {
        this.hwId = hwId;
    }

    public String getHwTitle() {
        return hwTitle;
    }

    public void setHwTitle(String hwTitle) {
        this.hwTitle = hwTitle;
    }

    public String getHwCourseText() {
        return hwCourseText;
    }

    public void setHwCourseText(String hwCourseText) {
        this.hwCourseText = hwCourseText;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public String getHwUrl() {
        return hwUrl;
    }

    public void setHwUrl(String hwUrl) {
        this.hwUrl = hwUrl;
    }

    public String getAttachName() {
        return attachName;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public String getAttachPath() {
        return attachPath;
    }

    public void setAttachPath(String attachPath) {
        this.attachPath = attachPath;
    }
}
