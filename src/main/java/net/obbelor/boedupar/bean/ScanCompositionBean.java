/*
 * Holds a result made of a log id, a count and a list of word entries, each pairing a string with
 * a rectangle given as left, top, width and height. Nothing ties words_result_num to the list
 * size, because the two are set separately, so iterate the list itself rather than trusting the
 * count. All three levels implement Serializable, which the outer object needs so that its list
 * elements can be serialized with it.
 */
package net.obbelor.boedupar.bean;

import java.io.Serializable;
import java.util.List;

public class ScanCompositionBean implements Serializable{

    private long log_id;
    private int words_result_num;
    /**
     * Null until setWords_result is called; the getter hands back this same list reference, so
     * changes made through it show in this object.
     */
    private List<WordsResultBean> words_result;

    public long getLog_id() {
        return log_id;
    }

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setWords_result(List<WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public static class WordsResultBean implements Serializable{

        private LocationBean location;
        private String words;

        public LocationBean getLocation() {
            return location;
        }

        public String getWords() {
            return words;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public void setWords(String words) {
            this.words = words;
        }

        /**
         * Four independent ints with no range checks, so nothing stops negative or zero sizes;
         * each reads 0 when never set.
         */
        public static class LocationBean implements Serializable{
            private int height;
            private int left;
            private int top;
            private int width;

            public int getHeight() {
                return height;
            }

            public int getLeft() {
                return left;
            }

            public int getTop() {
                return top;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
