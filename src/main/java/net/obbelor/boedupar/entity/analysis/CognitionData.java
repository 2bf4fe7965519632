/*
 * Pairs a CognitionBaseInfo header with the list of Cognition rows; unlike Cognition, this class
 * does not implement Serializable.
 */
package net.obbelor.boedupar.entity.analysis;

import java.util.List;

/**
 * 总体成绩分析：认知
 * 
 */
public class CognitionData {

    private CognitionBaseInfo mobileCognitionScoreBaseInfo;
    /**
     * The list is held by reference. Its order is whatever the setter's caller supplied, and edits
     * through getMobileCognitionScoreList change this object.
     */
    private List<Cognition> mobileCognitionScoreList;

    public CognitionBaseInfo getMobileCognitionScoreBaseInfo() {
        return mobileCognitionScoreBaseInfo;
    }

    public List<Cognition> getMobileCognitionScoreList() {
        return mobileCognitionScoreList;
    }

    public void setMobileCognitionScoreBaseInfo(CognitionBaseInfo mobileCognitionScoreBaseInfo) {
        this.mobileCognitionScoreBaseInfo = mobileCognitionScoreBaseInfo;
    }

    public void setMobileCognitionScoreList(List<Cognition> mobileCognitionScoreList) {
        this.mobileCognitionScoreList = mobileCognitionScoreList;
    }
}
