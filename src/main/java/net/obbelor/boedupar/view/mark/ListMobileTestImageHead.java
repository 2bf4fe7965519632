/*
 * Plain holder for one test image's header: its image name, subject code and test image code, all
 * strings. Unlike most of the mark holders here it does not implement Serializable.
 */
package net.obbelor.boedupar.view.mark;

/**
 * @ClassName: ListMobileTestImageHead
 * @Description: 主图片
 */
public class ListMobileTestImageHead {
    private String imageName;
    private String subjectCode;
    private String testImageCode;

    public String getImageName() {
        return imageName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getTestImageCode() {
        return testImageCode;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTestImageCode(String testImageCode) {
        this.testImageCode = testImageCode;
    }
}
