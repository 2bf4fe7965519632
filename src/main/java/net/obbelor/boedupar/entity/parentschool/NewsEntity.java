/*
 * Holds one news row of the parent-school list. The id is numeric, and the title, subheading,
 * image address, creation time and page address are strings. It has plain getters and setters with
 * no checks.
 */
package net.obbelor.boedupar.entity.parentschool;

import java.io.Serializable;

/** One parent-school news row of 00010151 (mobileNewList). */
public class NewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is an int, but RequestNewsEntity takes the last shown id as a String, so the id of the
     * last row has to be turned into text when the next page is asked for.
     */
    private int newsId;
    private String title;
    private String subheading;
    private String imageUrl;
    private String createTime;
    private String newsUrl;


    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }
}
