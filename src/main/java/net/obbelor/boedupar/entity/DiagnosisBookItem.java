/*
 * Serializable school-wide diagnosis report: a list of per-course DiagnosisCourseItem entries, an
 * overall string, a version string and an SANoticeItem consent notice.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: POJO类—对应得到的全校诊断报告详情
 * 
 */
public class DiagnosisBookItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DiagnosisCourseItem> course;
    private String overall;
    /**
     * The field keeps the capitalised name SANotice, and so do its accessors, getSANotice and
     * setSANotice.
     */
    private SANoticeItem SANotice;  //诊断报告（知情同意书）
    private String version;

    public List<DiagnosisCourseItem> getCourse() {
        return course;
    }

    public String getOverall() {
        return overall;
    }

    public SANoticeItem getSANotice() {
        return SANotice;
    }

    public String getVersion() {
        return version;
    }

    public void setCourse(List<DiagnosisCourseItem> course) {
        this.course = course;
    }

    public void setOverall(String overall) {
        this.overall = overall;
    }

    public void setSANotice(SANoticeItem SANotice) {
        this.SANotice = SANotice;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
