/*
 * Extends BaseAsynResult with one CourseScoreReportData payload, stored and returned by reference
 * through setData and getData; it is null until set.
 */
package net.obbelor.boedupar.entity.vipreport;

import net.obbelor.boedupar.data.server.baseentity.BaseAsynResult;

public class ResultCourseScoreReport extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private CourseScoreReportData data;

    public CourseScoreReportData getData() {
        return this.data;
    }

    public void setData(CourseScoreReportData data) {
        this.data = data;
    }
}
