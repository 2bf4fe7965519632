package net.obbelor.boedupar.bean;

import java.util.List;

/**
 * Banner pictures of the home page (Gson): {"code":"0","data":[picture addresses]}.
 */
public class BannerBean {

    /** "0" when the list came back */
    private String code;
    /** picture addresses */
    private List<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Null when the answer has no data field, because Gson leaves missing fields unset. Check it
     * before reading a picture.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
