/*
 * Holds one dimension standard of an evaluation template as a mutable bean: an element uuid,
 * several title strings, the standard text and three int fields. The ints default to 0 and the
 * strings to null until set, so an unfilled instance reports templateType 0 and currentIndex 0 of
 * totalCount 0. currentIndex and totalCount have separate setters, and nothing here keeps
 * currentIndex within totalCount.
 */
package net.obbelor.boedupar.entity.evaluation;

public class DimensionsStandard {

    private String elementuuid;
    private String title;
    private String dimensionName;//维度title
    private String dimensionIndexTitle;
    private String dimensionStandard;
    private String topTitle;
    private int templateType;
    /**
     * Together with totalCount this lets a caller show a position such as 3 of 10; the pair is
     * only as consistent as the values passed to the two setters.
     */
    private int currentIndex;
    private int totalCount;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getDimensionIndexTitle() {
        return dimensionIndexTitle;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public String getDimensionStandard() {
        return dimensionStandard;
    }

    public String getElementuuid() {
        return elementuuid;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDimensionIndexTitle(String dimensionIndexTitle) {
        this.dimensionIndexTitle = dimensionIndexTitle;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setDimensionStandard(String dimensionStandard) {
        this.dimensionStandard = dimensionStandard;
    }

    public void setElementuuid(String elementuuid) {
        this.elementuuid = elementuuid;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
