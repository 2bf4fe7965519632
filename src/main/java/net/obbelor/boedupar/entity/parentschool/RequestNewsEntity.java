package net.obbelor.boedupar.entity.parentschool;

import java.io.Serializable;

/** Request of the parent-school news (00010151): the id of the last news shown, "-1" for the first page. */
public class RequestNewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Text rather than int, so the first-page value "-1" and news ids share one field.
     */
    private String newsId;


    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
