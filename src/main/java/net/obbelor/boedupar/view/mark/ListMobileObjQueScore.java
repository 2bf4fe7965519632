/*
 * Pairs an objective type id with its question score. Both are kept as strings, so callers have to
 * parse the score before doing arithmetic with it.
 */
package net.obbelor.boedupar.view.mark;

public class ListMobileObjQueScore {
    private String objTypeID;
    private String queScore;

    public String getObjTypeID() {
        return objTypeID;
    }

    public String getQueScore() {
        return queScore;
    }

    public void setObjTypeID(String objTypeID) {
        this.objTypeID = objTypeID;
    }

    public void setQueScore(String queScore) {
        this.queScore = queScore;
    }
}
