package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/** Text drawn in the highlight colour. */
public class HighlightElement extends RichTextElement {
	public String text;
	public int offset;

	public HighlightElement() {
		super(9);
	}

	@Override
	public int replace(StringBuilder sb, int before) {
		return replaceWith(sb, before, text);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeInt(startPosition);
		dest.writeInt(endPosition);
		dest.writeString(text);
		dest.writeInt(offset);
	}
}
