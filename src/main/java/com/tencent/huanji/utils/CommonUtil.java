package com.tencent.huanji.utils;

import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers the plug-in shares: the API level, request and sequence numbers, and the
 * big-endian int encoding of the length headers of its socket packages.
 */
public class CommonUtil {
    private static final AtomicInteger seq = new AtomicInteger();
    private static final AtomicInteger requestId = new AtomicInteger();

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /** Whether the phone can run the plug-in's screens: any phone with an ARM or x86 CPU. */
    public static boolean isDeviceSupported() {
        String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI.toLowerCase();
        return abi.startsWith("arm") || abi.startsWith("x86");
    }

    /** The next sequence number of a protocol request, from 1. */
    public static int generateSeq() {
        return seq.incrementAndGet();
    }

    /** The next id of a socket request, from 1. */
    public static int nextRequestId() {
        return requestId.incrementAndGet();
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The int in the four bytes at offset, as intToBytes wrote it. */
    public static int bytesToInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 24) | ((bytes[offset + 1] & 0xff) << 16)
                | ((bytes[offset + 2] & 0xff) << 8) | (bytes[offset + 3] & 0xff);
    }

    /** An IPv4 address "a.b.c.d" as an int (a in the high byte), or 0 if it is not one. */
    public static int ipToInt(String ip) {
        if (ip == null) {
            return 0;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        int value = 0;
        try {
            for (String part : parts) {
                int b = Integer.parseInt(part);
                if (b < 0 || b > 255) {
                    return 0;
                }
                value = (value << 8) | b;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return value;
    }
}
