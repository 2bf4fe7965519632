package net.obbelor.boedupar.bean;

import android.graphics.Bitmap;

/**
 * One answer-sheet page of a test in the error book: the student's own sheet (page 1 or 2) or a
 * standard-answer page, its path on the marking server and, once fetched, its image. testCode holds
 * the test name the pages are matched by.
 */
public class ImageBitmapBean {

    private int pageNumber;// 页码
    private String path;// 图片路径
    /**
     * Defaults to false, so a new bean counts as a standard-answer page until setStudent(true) is
     * called.
     */
    private boolean student;// true: 学生答卷; false: 标准答案
    private String testCode;
    /**
     * Null until the image is fetched, so check it before drawing.
     */
    private Bitmap bitmap;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isStudent() {
        return student;
    }

    public void setStudent(boolean student) {
        this.student = student;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
