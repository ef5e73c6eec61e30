package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/**
 * An emoticon: type 2 is a local one (smileyIndex into the emoticon table), 3 a net one
 * (smileyUrl, width, height); smileyCode is its markup.
 */
public class SmileyElement extends RichTextElement {
	public String smileyCode;
	public int smileyIndex;
	public String smileyUrl;
	public int width;
	public int height;

	public SmileyElement(int type) {
		super(type);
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
		dest.writeString(smileyCode);
		dest.writeInt(smileyIndex);
		dest.writeString(smileyUrl);
		dest.writeInt(width);
		dest.writeInt(height);
	}
}
