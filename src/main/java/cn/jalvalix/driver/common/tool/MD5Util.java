/*
 * Turns a string into a fixed-length text digest. A missing MD5 provider surfaces as an unchecked
 * IllegalStateException rather than a checked exception.
 */
package cn.jalvalix.driver.common.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** The lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String MD5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                // Each of the 16 digest bytes becomes exactly two digits, so the result is always
                // 32 characters; the mask makes a byte of -1 print as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
