package com.melretra.qq;

// Styleable attribute id arrays
public final class AttrIds {
    public static final int[] attrIdsFirst = {
            2130771968,
            2130771969
    };
    public static final int[] attrIdsSecond = new int[]{
            2130771970,
            2130771971,
            2130771972
    };
}
