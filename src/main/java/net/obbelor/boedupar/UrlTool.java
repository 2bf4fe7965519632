package net.obbelor.boedupar;

import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;

/**
 * Service bases that callers extend with a method name ("show.action",
 * "getScoreReportByStjcIdAndStudentUUID?..."), so each ends with "/".
 */
public class UrlTool {

    /**
     * 学生评教: the evaluation service on the campus server, the same "bets/api/bets/" path that
     * the Retrofit {@code network.Api} uses under that server.
     */
    public String getPingjiao_url() {
        // Built on every call; nothing is cached here.
        return new LeaveUrl().getUuidUrl() + "bets/api/bets/";
    }

    /**
     * 随堂检测 reports: under the STJC server address cached by the getStjcToken call, at the
     * "report/" path (AppConsts.getScoreReportByStjcIdAndStudentUUID).
     */
    public String getStjc_url() {
        // If getStjcUrl gives null, string concatenation yields "nullreport/".
        return UserInfoCache.getInstance().getStjcUrl() + "report/";
    }
}
