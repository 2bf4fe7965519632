package net.obbelor.boedupar.bean.stjc;

import java.util.List;

/**
 * Reply of the STJC server "report/student/getExamListOfKeMu": the in-class tests of one subject,
 * in the envelope of the other report/ replies (megCode "0" is success, see stjc.ScoreReportBean).
 */
public class STJCHistoryListBean {

    /**
     * megCode : 0
     * message : 成功
     * megMap : [{"stjcId":"1001","stjcName":"第一单元随堂检测"}]
     */

    private String megCode;
    /**
     * Holds the server's text for the result. Check megCode to judge success, not this text.
     */
    private String message;
    /**
     * Stays null when the reply has no megMap key. The field names must match the JSON keys shown
     * above, since the class has no setters.
     */
    private List<STJCHistoryBean> megMap;

    public String getMegCode() {
        return megCode;
    }

    public String getMessage() {
        return message;
    }

    public List<STJCHistoryBean> getMegMap() {
        return megMap;
    }
}
