/*
 * Base type for parcelable rich-text spans that sort in ascending order of startPosition, placing
 * every element after a null.
 */
package com.jalnovik.utils.richtext.element;

import android.os.Parcelable;

public abstract class RichTextElement implements Parcelable, Comparable<RichTextElement> {
	public int startPosition;
	public int endPosition;

	protected int type;

	public RichTextElement(int type) {
		this.type = type;
	}

	@Override
	public int compareTo(RichTextElement another) {
		return another == null ? 1 : startPosition - another.startPosition;
	}
}
