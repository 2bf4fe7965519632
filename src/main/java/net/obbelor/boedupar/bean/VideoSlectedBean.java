package net.obbelor.boedupar.bean;

import java.util.ArrayList;

/**
 * One course of the on-demand videos: its name and the uuids of its video categories, which
 * CoursesInfoAdapter hands to VideoListActivity as one list.
 */
public class VideoSlectedBean {

    private String courseName;
    private ArrayList<String> uuid;

    public VideoSlectedBean(String courseName, ArrayList<String> uuid) {
        this.courseName = courseName;
        // Keeps the given list itself, not a copy, so changes to it show through getUuid.
        this.uuid = uuid;
    }

    public String getCourseName() {
        return courseName;
    }

    public ArrayList<String> getUuid() {
        return uuid;
    }
}
