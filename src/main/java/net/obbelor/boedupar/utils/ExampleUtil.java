package net.obbelor.boedupar.utils;

/**
 * Small helpers for the push-message receiver.
 */
public class ExampleUtil {

    /**
     * True for null, "" and text made of spaces only.
     */
    public static boolean isEmpty(String s) {
        // trim drops tabs and line breaks too, so they count as blank.
        return s == null || s.trim().length() == 0;
    }
}
