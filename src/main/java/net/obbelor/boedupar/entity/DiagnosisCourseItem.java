/*
 * Serializable per-course section of a diagnosis report: a course name plus three lists (question
 * types, CLA report rows and knowledge-point scores), each paired with an assessment string.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: POJO类—对应得到的全校诊断报告详情
 * 
 * 
 */
public class DiagnosisCourseItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<QueTypeItem> queType;
    /**
     * The assessment accessors end in Asses (getQueTypeAsses, getCLAReportAsses, getKPScoreAsses)
     * while the fields end in Assess, so callers must use the accessor spelling.
     */
    private String queTypeAssess;
    /**
     * This list and the other two are stored and returned by reference, so changes made through a
     * getter's list show up in this object.
     */
    private List<CLAReportItem> CLAReport;
    private String CLAReportAssess;
    private List<KPScoreItem> KPScore;
    private String KPScoreAssess;
    private String courseName;

    public List<CLAReportItem> getCLAReport() {
        return CLAReport;
    }

    public String getCLAReportAsses() {
        return CLAReportAssess;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<KPScoreItem> getKPScore() {
        return KPScore;
    }

    public String getKPScoreAsses() {
        return KPScoreAssess;
    }

    public List<QueTypeItem> getQueType() {
        return queType;
    }

    public String getQueTypeAsses() {
        return queTypeAssess;
    }

    public void setCLAReport(List<CLAReportItem> CLAReport) {
        this.CLAReport = CLAReport;
    }

    public void setCLAReportAsses(String CLAReportAsses) {
        this.CLAReportAssess = CLAReportAsses;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setKPScore(List<KPScoreItem> KPScore) {
        this.KPScore = KPScore;
    }

    public void setKPScoreAsses(String KPScoreAsses) {
        this.KPScoreAssess = KPScoreAsses;
    }

    public void setQueType(List<QueTypeItem> queType) {
        this.queType = queType;
    }

    public void setQueTypeAsses(String queTypeAsses) {
        this.queTypeAssess = queTypeAsses;
    }

}
