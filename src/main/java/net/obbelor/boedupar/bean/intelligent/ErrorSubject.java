/*
 * Groups the wrong questions of one subject for a single tile. All three fields start null or 0
 * until set, and setData keeps the given list by reference, so later changes to that list show up
 * here.
 */
package net.obbelor.boedupar.bean.intelligent;

import java.util.List;

/**
 * One tile of the error book: a subject, its icon and its wrong questions.
 */
public class ErrorSubject {

    private String subjectName;
    private int subjectImage;
    private List<FindWrong.DataBean> data;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectImage() {
        return subjectImage;
    }

    public void setSubjectImage(int subjectImage) {
        this.subjectImage = subjectImage;
    }

    public List<FindWrong.DataBean> getData() {
        return data;
    }

    public void setData(List<FindWrong.DataBean> data) {
        this.data = data;
    }
}
