/*
 * Fixed set of eight classification constants, each holding a name and an int value from 1 to 8,
 * with lookups by value or by name. The private constructor takes a slot index, the value and the
 * name, and registers the instance in __values, which convert(int) and convert(String) scan in
 * slot order.
 */
package com.tencent.huanji.protocol.jce;

import java.io.Serializable;

public final class eRecomClassifyCardId implements Serializable {
    public static final int _RECOM_CLASSIFY_GAME = 6;
    public static final int _RECOM_CLASSIFY_LIFE = 8;
    public static final int _RECOM_CLASSIFY_MUSIC = 2;
    public static final int _RECOM_CLASSIFY_READING = 4;
    public static final int _RECOM_CLASSIFY_SECURITY = 7;
    public static final int _RECOM_CLASSIFY_SHOPPING = 5;
    public static final int _RECOM_CLASSIFY_TOOLS = 3;
    public static final int _RECOM_CLASSIFY_VIDEO = 1;
    /**
     * Must stay above the constant declarations: static fields initialize in source order, and
     * each constructor writes into this array.
     */
    private static eRecomClassifyCardId[] __values = new eRecomClassifyCardId[8];
    public static final eRecomClassifyCardId RECOM_CLASSIFY_GAME = new eRecomClassifyCardId(5, 6, "RECOM_CLASSIFY_GAME");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_LIFE = new eRecomClassifyCardId(7, 8, "RECOM_CLASSIFY_LIFE");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_MUSIC = new eRecomClassifyCardId(1, 2, "RECOM_CLASSIFY_MUSIC");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_READING = new eRecomClassifyCardId(3, 4, "RECOM_CLASSIFY_READING");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_SECURITY = new eRecomClassifyCardId(6, 7, "RECOM_CLASSIFY_SECURITY");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_SHOPPING = new eRecomClassifyCardId(4, 5, "RECOM_CLASSIFY_SHOPPING");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_TOOLS = new eRecomClassifyCardId(2, 3, "RECOM_CLASSIFY_TOOLS");
    public static final eRecomClassifyCardId RECOM_CLASSIFY_VIDEO = new eRecomClassifyCardId(0, 1, "RECOM_CLASSIFY_VIDEO");
    private String __T = new String();
    private int __value;

    /**
     * Slot index i is always the value minus one here, e.g. GAME is slot 5 with value 6; a
     * repeated slot would overwrite the earlier constant.
     */
    private eRecomClassifyCardId(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    public static eRecomClassifyCardId convert(int i) {
        for (int i2 = 0; i2 < __values.length; i2++) {
            if (__values[i2].value() == i) {
                return __values[i2];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name; e.g. "RECOM_CLASSIFY_SECURITY" hits slot 6. No match
     * returns null when assertions are off.
     */
    public static eRecomClassifyCardId convert(String str) {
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
