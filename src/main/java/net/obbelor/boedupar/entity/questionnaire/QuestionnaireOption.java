package net.obbelor.boedupar.entity.questionnaire;

import java.io.Serializable;

/**
 * One option of a questionnaire question: its text, whether it is chosen, and its vote count.
 */
public class QuestionnaireOption implements Serializable {

    private String title;
    /**
     * The two are independent: setting selected does not change selectedCount. An unset count
     * reads 0.
     */
    private boolean selected;
    private int selectedCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
