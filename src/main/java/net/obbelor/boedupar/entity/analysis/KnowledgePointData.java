/*
 * Pairs a KnowledgePointBaseInfo header with KnowledgePoint rows, in the same shape as
 * CognitionData and QueTypeData; it is not itself Serializable.
 */
package net.obbelor.boedupar.entity.analysis;

import java.util.List;

/**
 * 总体成绩分析-知识点
 */
public class KnowledgePointData {
    /**
     * Both fields start null and are set independently, so a holder can carry a header with no
     * rows, or rows with no header. The getters never substitute an empty list.
     */
    private KnowledgePointBaseInfo mobileKnowledgePointScoreBaseInfo;
    private List<KnowledgePoint> mobileKnowledgePointScoreList;
    public KnowledgePointBaseInfo getMobileKnowledgePointScoreBaseInfo() {
        return mobileKnowledgePointScoreBaseInfo;
    }
    public List<KnowledgePoint> getMobileKnowledgePointScoreList() {
        return mobileKnowledgePointScoreList;
    }
    public void setMobileKnowledgePointScoreBaseInfo(KnowledgePointBaseInfo mobileKnowledgePointScoreBaseInfo) {
        this.mobileKnowledgePointScoreBaseInfo = mobileKnowledgePointScoreBaseInfo;
    }
    public void setMobileKnowledgePointScoreList(List<KnowledgePoint> mobileKnowledgePointScoreList) {
        this.mobileKnowledgePointScoreList = mobileKnowledgePointScoreList;
    }
}
