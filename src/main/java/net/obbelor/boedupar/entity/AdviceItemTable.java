/*
 * Serializable wrapper whose only field is the list of AdviceItem suggestions; the getter returns
 * and the setter stores that list reference directly.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: POJO类——得到建议信息
 *
 */
public class AdviceItemTable implements Serializable {
	private static final long serialVersionUID = 1L;
    private List<AdviceItem> mobileSuggestionList;

    public List<AdviceItem> getMobileSuggestionList() {
        return mobileSuggestionList;
    }

    public void setMobileSuggestionList(List<AdviceItem> mobileSuggestionList) {
        this.mobileSuggestionList = mobileSuggestionList;
    }
}
