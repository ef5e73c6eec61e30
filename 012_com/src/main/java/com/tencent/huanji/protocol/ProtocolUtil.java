/*
 * Hands out increasing serial numbers from one shared static counter.
 */
package com.tencent.huanji.protocol;

public class ProtocolUtil {
    public static int sequence;

    /**
     * Synchronized so two concurrent callers never receive the same number; the first call returns
     * 1.
     */
    public static synchronized int nextSerial() {
        return ++sequence;
    }
}
