/*
 * Plain public-field holder for a video's id, title, path, size and duration.
 */
package net.obbelor.boedupar.function.easemob.entity;

/**
 * 视频实体类
 */
public class VideoEntity {

    public int ID;
    public String title;
    public String filePath;
    public int size;
    public int duration;
}
