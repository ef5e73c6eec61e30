package com.jalnovik.utils.richtext.element;

import android.os.Parcelable;

/**
 * Elements sort by start position only, so two elements starting at the same index compare as
 * equal.
 */
public abstract class RichTextElement implements Parcelable, Comparable<RichTextElement> {
	public int startPosition;
	public int endPosition;

	protected int type;

	public RichTextElement(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Puts the element's shown text in place of its markup in sb, which the elements ahead of it
	 * have already shortened by before chars, and gives how many chars it takes out itself. The
	 * element keeps its positions in the source text. An element shown as written takes none out.
	 */
	public int replace(StringBuilder sb, int before) {
		return replaceWith(sb, before, null);
	}

	protected int replaceWith(StringBuilder sb, int before, String shown) {
		int start = startPosition - before;
		int end = endPosition - before;
		if (shown == null || start < 0 || end > sb.length() || start > end) {
			return 0;
		}
		sb.replace(start, end, shown);
		return end - start - shown.length();
	}

	@Override
	public int compareTo(RichTextElement another) {
		return another == null ? 1 : startPosition - another.startPosition;
	}
}
