/*
 * Fixed set of four constants, each pairing a name with a wire value from 1 to 4, with lookups
 * from either form. Each constructor call files its instance into __values at the slot given by
 * its first argument.
 */
package com.tencent.huanji.protocol.jce;

import java.io.Serializable;

public final class eCSPType implements Serializable {
    public static final int _CSP_TYPE_APPLIST = 4;
    public static final int _CSP_TYPE_CALL_LOG = 2;
    public static final int _CSP_TYPE_CONTACTS = 3;
    public static final int _CSP_TYPE_SHORT_MESSAGE = 1;
    /**
     * Declared before the constants so the array exists when their constructors store into it
     * during static initialization.
     */
    private static eCSPType[] __values = new eCSPType[4];
    public static final eCSPType CSP_TYPE_APPLIST = new eCSPType(3, 4, "CSP_TYPE_APPLIST");
    public static final eCSPType CSP_TYPE_CALL_LOG = new eCSPType(1, 2, "CSP_TYPE_CALL_LOG");
    public static final eCSPType CSP_TYPE_CONTACTS = new eCSPType(2, 3, "CSP_TYPE_CONTACTS");
    public static final eCSPType CSP_TYPE_SHORT_MESSAGE = new eCSPType(0, 1, "CSP_TYPE_SHORT_MESSAGE");
    private String __T = new String();
    private int __value;

    private eCSPType(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    /**
     * Linear scan over all slots; e.g. convert(2) stops at slot 1 and returns CSP_TYPE_CALL_LOG.
     * Unknown values return null.
     */
    public static eCSPType convert(int i) {
        for (int i2 = 0; i2 < __values.length; i2++) {
            if (__values[i2].value() == i) {
                return __values[i2];
            }
        }
        assert false;
        return null;
    }

    public static eCSPType convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}
