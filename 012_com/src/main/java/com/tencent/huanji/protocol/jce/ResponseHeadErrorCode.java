/*
 * Models the response-head error codes as a fixed set of ten instances, each pairing a negative
 * code with its name. The private constructor stores each instance into __values at its given
 * index, so that array is the lookup table both convert methods scan to map a wire integer or a
 * name back to the shared instance.
 */
package com.tencent.huanji.protocol.jce;

import java.io.Serializable;

public final class ResponseHeadErrorCode implements Serializable {
    /**
     * Plain int copies of the codes; each equals the value() of the instance of the same name
     * below.
     */
    public static final int _EC_AUTH_ACCOUNT_ABNORMAL = -1;
    public static final int _EC_AUTH_PWD_CHANGE = -2;
    public static final int _EC_AUTH_EXPIRED = -3;
    public static final int _EC_ACCESS_CONTROL_FAILED = -4;
    public static final int _EC_SERVER_INTERNAL_ERROR = -10;
    public static final int _EC_BUSINESS_ERROR = -11;
    public static final int _EC_CS_TICKET_EXPIRED = -5;
    public static final int _EC_CS_TICKET_INVALID = -6;
    public static final int _EC_COMMON_ERROR = -7;
    public static final int _EC_CS_TICKET_ERROR = -8;
    // Must be initialized before the instances below, whose constructors register into it.
    private static ResponseHeadErrorCode[] __values = new ResponseHeadErrorCode[10];
    /**
     * The first argument is the slot in __values and the second is the code. Slots run from 0 to 9
     * but the codes are not in the same order: slot 4 holds -10 and slot 6 holds -5.
     */
    public static final ResponseHeadErrorCode EC_AUTH_ACCOUNT_ABNORMAL = new ResponseHeadErrorCode(0, -1, "EC_AUTH_ACCOUNT_ABNORMAL");
    public static final ResponseHeadErrorCode EC_AUTH_PWD_CHANGE = new ResponseHeadErrorCode(1, -2, "EC_AUTH_PWD_CHANGE");
    public static final ResponseHeadErrorCode EC_AUTH_EXPIRED = new ResponseHeadErrorCode(2, -3, "EC_AUTH_EXPIRED");
    public static final ResponseHeadErrorCode EC_ACCESS_CONTROL_FAILED = new ResponseHeadErrorCode(3, -4, "EC_ACCESS_CONTROL_FAILED");
    public static final ResponseHeadErrorCode EC_SERVER_INTERNAL_ERROR = new ResponseHeadErrorCode(4, -10, "EC_SERVER_INTERNAL_ERROR");
    public static final ResponseHeadErrorCode EC_BUSINESS_ERROR = new ResponseHeadErrorCode(5, -11, "EC_BUSINESS_ERROR");
    public static final ResponseHeadErrorCode EC_CS_TICKET_EXPIRED = new ResponseHeadErrorCode(6, -5, "EC_CS_TICKET_EXPIRED");
    public static final ResponseHeadErrorCode EC_CS_TICKET_INVALID = new ResponseHeadErrorCode(7, -6, "EC_CS_TICKET_INVALID");
    public static final ResponseHeadErrorCode EC_COMMON_ERROR = new ResponseHeadErrorCode(8, -7, "EC_COMMON_ERROR");
    public static final ResponseHeadErrorCode EC_CS_TICKET_ERROR = new ResponseHeadErrorCode(9, -8, "EC_CS_TICKET_ERROR");
    private String __T = new String();
    private int __value;

    /**
     * Linear scan by code, so convert(-10) stops at slot 4 and returns EC_SERVER_INTERNAL_ERROR.
     * An unknown code fails the assert when assertions are enabled and otherwise returns null.
     */
    public static ResponseHeadErrorCode convert(int v) {
        for (int i = 0; i < __values.length; i++)
            if (__values[i].value() == v)
                return __values[i];

        assert false;
        return null;
    }

    /**
     * Matches by exact, case-sensitive name. A null or unknown name finds no match and ends as the
     * int version does.
     */
    public static ResponseHeadErrorCode convert(String e) {
        for (int i = 0; i < __values.length; i++)
            if (__values[i].toString().equals(e))
                return __values[i];

        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    /**
     * The field initializer for __T runs before this body, so the name passed here replaces the
     * empty string.
     */
    private ResponseHeadErrorCode(int index, int v, String e) {
        this.__T = e;
        this.__value = v;
        __values[index] = this;
    }
}
