/*
 * Carries a single student uuid string, stuuuid, with plain accessors and no validation.
 */
package net.obbelor.boedupar.entity.evaluation;

public class RequestEvaluationHome {
    private String stuuuid;

    public String getStuuuid() {
        return stuuuid;
    }

    public void setStuuuid(String stuuuid) {
        this.stuuuid = stuuuid;
    }
}
