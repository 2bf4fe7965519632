/*
 * Serializable bean for one timetable row, filled through setters and read back through getters
 * with no checks, so each value stays exactly as set.
 */
package net.obbelor.boedupar.entity;

import java.io.Serializable;

/**
 * One entry of a day's schedule: its number, its time and the course name.
 */
public class ScheduleName implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int, so it reads 0 until set, while the two string fields read null.
     */
    private int serialNumber;
    private String scheduleTime;
    private String scheduleName;

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }
}
