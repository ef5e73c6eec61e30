package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/** A link written as {url:,text:}: its shown text, its target and what followed it in the markup. */
public class CustomUrlElement extends RichTextElement {
	public String text;
	public String url;
	public String post;
	public int offset;

	public CustomUrlElement() {
		super(6);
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
		dest.writeString(url);
		dest.writeString(post);
		dest.writeInt(offset);
	}
}
