/*
 * Static helpers for the network code: formatting an int IPv4 address, computing the MD5 of a
 * string, comparing SSIDs ignoring case and surrounding double quotes, and reading a whole file
 * into memory.
 */
package com.tencent.qlink.core;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class QlinkNetworkUtil {
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
        ((i >> 8) & 0xFF) + "." +
        ((i >> 16) & 0xFF) + "." +
        (i >> 24 & 0xFF);

    }

    /**
     * 16-byte MD5 of the string's UTF-8 bytes; null if the algorithm or charset is unavailable,
     * and a null string throws NullPointerException.
     */
    public static byte[] md5Digest(final String verifyString) {
        byte[] cipher = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            cipher = md.digest(verifyString.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        return cipher;
    }

    /**
     * Null on either side gives false. Quotes on only one side are stripped, so "\"QQ_x\"" matches
     * "qq_x"; quotes on both sides match through the plain comparison.
     */
    public static boolean isSameSsid(String a, String b) {
        boolean ret = false;
        if (a != null && b != null) {
            if (a.equalsIgnoreCase(b) || stripQuotes(a).equalsIgnoreCase(b)
                || a.equalsIgnoreCase(stripQuotes(b))) {
                ret = true;
            }
        }
        return ret;
    }

    public static String stripQuotes(String value) {
        if (null == value) {
            value = "";
        } else {
            final int length = value.length();
            // Only strings longer than 2 lose their quotes, so a string of just two quote marks is
            // returned as is; null becomes an empty string.
            if ((length > 2) && (value.charAt(0) == '"')
                    && (value.charAt(length - 1) == '"')) {
                value = value.substring(1, length - 1);
            }
        }

        return value;
    }

    /** The whole file at path, or null when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        java.io.File file = new java.io.File(path);
        // The buffer is sized from the file length at call time; a file that cannot be opened
        // throws, which returns null.
        byte[] data = new byte[(int) file.length()];
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream(file);
            int off = 0;
            int n;
            // Reads until the buffer is full or read returns no bytes; if fewer bytes arrive, the
            // rest of the buffer stays zero.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (java.io.IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }
    }
}
