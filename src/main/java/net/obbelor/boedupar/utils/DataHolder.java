package net.obbelor.boedupar.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects that are not Serializable (list beans, image paths) from one screen to the next:
 * the opener stores them under a key, the opened screen reads them back. Values stay until
 * replaced.
 */
public class DataHolder {

    /**
     * Process-wide: a value outlives the screens that used it and is lost when the process ends.
     */
    private static final Map<String, Object> DATA = new HashMap<>();

    public static synchronized void setData(String key, Object value) {
        DATA.put(key, value);
    }

    /**
     * The value stored under key, or null.
     */
    public static synchronized Object getData(String key) {
        return DATA.get(key);
    }
}
