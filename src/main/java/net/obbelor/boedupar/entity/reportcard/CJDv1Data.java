/*
 * Holds a report-card payload: an int payment flag plus two lists, one of simple student scores
 * and one of VIP tests. Each is read and replaced through a plain getter and setter.
 */
package net.obbelor.boedupar.entity.reportcard;

import java.util.List;

public class CJDv1Data {
    /**
     * Primitive int, so it reads 0 until setIsPayable is called.
     */
    private int isPayable;//是否需要付费
    private List<SimpleStuScore> simpleStuScoreList;//分数列表
    private List<VipTest> vipTestList;//vip考试列表

    public int getIsPayable() {
        return isPayable;
    }

    public List<SimpleStuScore> getSimpleStuScoreList() {
        return simpleStuScoreList;
    }

    public List<VipTest> getVipTestList() {
        return vipTestList;
    }

    public void setIsPayable(int isPayable) {
        this.isPayable = isPayable;
    }

    public void setSimpleStuScoreList(List<SimpleStuScore> simpleStuScoreList) {
        this.simpleStuScoreList = simpleStuScoreList;
    }

    public void setVipTestList(List<VipTest> vipTestList) {
        this.vipTestList = vipTestList;
    }
}
