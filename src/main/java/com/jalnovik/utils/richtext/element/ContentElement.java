package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/** Plain text between the marked-up elements, shown as it is. */
public class ContentElement extends RichTextElement {
	public String content;

	public ContentElement() {
		super(4);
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
		dest.writeString(content);
	}
}
