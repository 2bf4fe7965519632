package net.obbelor.boedupar.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL decoding of the composition texts, which the server keeps URL-encoded (UTF-8).
 */
public class URLEncodeing {

    /**
     * Decodes a URL-encoded UTF-8 text, e.g. "%E4%BD%9C%E6%96%87" gives "作文". null gives "";
     * a text that is not valid URL encoding is returned as it is.
     */
    public static String toURLDecoder(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLDecoder also turns "+" into a space. A "%" not followed by two hex digits throws
            // IllegalArgumentException, which is caught below so the raw text comes back.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            return text;
        }
    }
}
