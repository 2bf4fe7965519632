/*
 * Holds one timetable row as nine strings with getters only, so every field stays null unless Java
 * deserialization or a reflection-based reader fills it.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One period of the timetable: its start and end time and the course on each weekday, Monday
 * (weekday1) to Sunday (weekday7).
 */
public class CourseItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime;
    private String endTime;
    /**
     * The seven weekday fields run in order from weekday1 to weekday7, and there is no indexed
     * accessor; code that maps a day number d from 1 to 7 must pick getWeekday1 through
     * getWeekday7 itself.
     */
    private String weekday1;
    private String weekday2;
    private String weekday3;
    private String weekday4;
    private String weekday5;
    private String weekday6;
    private String weekday7;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getWeekday1() {
        return weekday1;
    }

    public String getWeekday2() {
        return weekday2;
    }

    public String getWeekday3() {
        return weekday3;
    }

    public String getWeekday4() {
        return weekday4;
    }

    public String getWeekday5() {
        return weekday5;
    }

    public String getWeekday6() {
        return weekday6;
    }

    public String getWeekday7() {
        return weekday7;
    }
}
