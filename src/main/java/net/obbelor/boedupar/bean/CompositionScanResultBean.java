package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/zwqbBaseInfo/recognizeArticleImage: the recognised text ("#" marks a line break)
 * and the stored images. code "0" means success.
 */
public class CompositionScanResultBean implements Serializable {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Lines are joined by "#". Replace or split on it before showing, or the marks appear as
         * text.
         */
        private String text;
        /**
         * Null when the answer lacks the field.
         */
        private List<String> urls;

        public String getText() {
            return text;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
