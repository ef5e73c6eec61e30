package com.tencent.huanji.net;

import com.tencent.huanji.utils.CommonUtil;

/**
 * Helpers of the plug-in's socket commands: the big-endian int of a command id or a length, and
 * the body of an answer after its header.
 */
public class Command {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static byte[] intToBytes(int value) {
        return CommonUtil.intToBytes(value);
    }

    /** The int in the first four bytes, or 0 when there are fewer. */
    public static int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        return CommonUtil.bytesToInt(bytes, 0);
    }

    /** The bytes after the first count ones (empty when there are no more). */
    public static byte[] removeLeadingBytes(byte[] bytes, int count) {
        if (bytes == null || bytes.length <= count) {
            return new byte[0];
        }
        byte[] rest = new byte[bytes.length - count];
        System.arraycopy(bytes, count, rest, 0, rest.length);
        return rest;
    }
}
