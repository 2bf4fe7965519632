package net.obbelor.boedupar.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of UTF-8 text in lower-case hex, for the login keys of the exam, society and STJC servers.
 */
public class MyMD5Utils {

    /**
     * Always 32 hex digits, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String StringInMd5(String text) {
        byte[] digest = md5(text);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest) {
            // Each byte gives exactly two digits, high half first, so leading zeros stay; & 0xf
            // clears the sign bits a negative byte brings with >>.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * The digest as a hex number: leading zeros are dropped, so it may be shorter than 32 digits;
     * callers that need 32 pad it themselves.
     */
    public static String getMD5Str(String text) {
        // Signum 1 reads the bytes as a positive number; a first byte below 0x10 gives only 31
        // digits.
        return new BigInteger(1, md5(text)).toString(16);
    }

    private static byte[] md5(String text) {
        try {
            // UTF-8 fixes the bytes of Chinese text whatever the phone's default charset is.
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
