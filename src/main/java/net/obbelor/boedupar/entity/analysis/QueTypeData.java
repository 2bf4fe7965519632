/*
 * Pairs a QueTypeBaseInfo header with the QueType rows, in the same shape as CognitionData and
 * KnowledgePointData.
 */
package net.obbelor.boedupar.entity.analysis;

import java.util.List;

/**
 * 总体成绩分析-题型
 */
public class QueTypeData {

    private QueTypeBaseInfo mobileQueTypeScoreBaseInfo;

    /**
     * Stored and returned by reference with no copy or empty default, so callers must check for
     * null before iterating.
     */
    private List<QueType> mobileQueTypeScoreList;
    
    public QueTypeBaseInfo getMobileQueTypeScoreBaseInfo() {
        return mobileQueTypeScoreBaseInfo;
    }
    public List<QueType> getMobileQueTypeScoreList() {
        return mobileQueTypeScoreList;
    }
    public void setMobileQueTypeScoreBaseInfo(QueTypeBaseInfo mobileQueTypeScoreBaseInfo) {
        this.mobileQueTypeScoreBaseInfo = mobileQueTypeScoreBaseInfo;
    }
    public void setMobileQueTypeScoreList(List<QueType> mobileQueTypeScoreList) {
        this.mobileQueTypeScoreList = mobileQueTypeScoreList;
    }
}
