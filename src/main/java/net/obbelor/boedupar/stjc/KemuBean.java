package net.obbelor.boedupar.stjc;

/**
 * One subject tile of the in-class tests: the course name and how many tests it had.
 */
public class KemuBean {

    private String courseName;
    /**
     * An int, so a missing count reads as 0.
     */
    private int count;

    public String getCourseName() {
        return courseName;
    }

    public int getCount() {
        return count;
    }
}
