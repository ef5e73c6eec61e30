package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/**
 * A user named as {uin:,nick:} in rich text; offset is how many chars of the markup precede the
 * name.
 */
public class NickNameElement extends RichTextElement {
	public String nickName;
	public long uin;
	public int offset;

	public NickNameElement() {
		super(1);
	}

	@Override
	public int replace(StringBuilder sb, int before) {
		return replaceWith(sb, before, nickName);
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
		dest.writeString(nickName);
		dest.writeLong(uin);
		dest.writeInt(offset);
	}
}
