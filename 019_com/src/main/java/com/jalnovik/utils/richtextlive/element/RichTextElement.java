/*
 * Base type for parcelable rich-text spans that sort by startPosition. The offset field records
 * how many more characters the raw markup has than the text it displays.
 */
package com.jalnovik.utils.richtextlive.element;

import android.os.Parcelable;

public abstract class RichTextElement implements Parcelable, Comparable<RichTextElement> {
    public int startPosition;
    public int endPosition;
    public int offset;
    protected int type;

    public RichTextElement(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(RichTextElement another) {
        return another == null ? 1 : startPosition - another.startPosition;
    }
}
