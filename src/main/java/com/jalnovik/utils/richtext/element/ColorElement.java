package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/** Text drawn in its own colour, written as {text:,color:}. */
public class ColorElement extends RichTextElement {
	public String text;
	public int color;
	public int offset;

	public ColorElement() {
		super(8);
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
		dest.writeInt(color);
		dest.writeInt(offset);
	}
}
