/*
 * Groups styleable attribute ids into two constant arrays: one with name and horizontal span, the
 * other with vertical span, layout id and instance limit.
 */
package com.melretra.qq;

// Styleable attribute id arrays
public final class AttrIds {
    public static final int[] attrIdsFirst = {
            R.attr.name,
            R.attr.spanX
    };
    public static final int[] attrIdsSecond = new int[]{
            R.attr.spanY,
            R.attr.layoutId,
            R.attr.maxInstance
    };
}
