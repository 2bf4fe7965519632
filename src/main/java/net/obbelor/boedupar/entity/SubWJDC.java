/*
 * Serializable wrapper holding a list of WJDCItem3 entries in questionNaireResultList, stored and
 * returned by reference and null until set.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷调查明细
 */
public class SubWJDC implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<WJDCItem3> questionNaireResultList;

    public List<WJDCItem3> getQuestionNaireResultList() {
        return questionNaireResultList;
    }

    public void setQuestionNaireResultList(
            List<WJDCItem3> questionNaireResultList) {
        this.questionNaireResultList = questionNaireResultList;
    }

}
