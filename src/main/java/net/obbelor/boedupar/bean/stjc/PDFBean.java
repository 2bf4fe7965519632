package net.obbelor.boedupar.bean.stjc;

/**
 * An exported error-book PDF on storage: shown name, full path and the time read from the name
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class PDFBean {

    /**
     * Name, path and time start null until a setter runs.
     */
    private String name;
    private String path;
    /**
     * A fixed-width, zero-padded "yyyy-MM-dd HH:mm:ss" string sorts the same way as the times it
     * holds. For example, "2019-03-05 08:00:00" sorts before "2019-11-20 17:30:00".
     */
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
