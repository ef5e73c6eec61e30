/*
 * Five static int arrays that together cover one unbroken run of consecutive values, 1962999808 to
 * 1962999830; each array holds a contiguous slice and no value repeats.
 */
package com.tencent.huanji.qplugin;

public final class R$styleable {
    public static final int[] attrsFirst = new int[]{1962999813, 1962999814, 1962999815, 1962999816, 1962999817, 1962999818, 1962999819, 1962999820};
    public static final int[] attrsFifth = new int[]{1962999808, 1962999809};
    public static final int[] attrsFourth = new int[]{1962999810, 1962999811, 1962999812};
    public static final int[] attrsSecond = new int[]{1962999821, 1962999822};
    public static final int[] attrsThird = new int[]{1962999823, 1962999824, 1962999825, 1962999826, 1962999827, 1962999828, 1962999829, 1962999830};
}
