package com.jalnovik.utils.richtext.element;

import android.os.Parcel;

/** A mention written as @{uin:,nick:,who:}; who 2 stands for no particular user (uin "0"). */
public class AtElement extends RichTextElement {
	public String nickName;
	public String uin;
	public int who;
	public int offset;

	public AtElement() {
		super(5);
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
		dest.writeString(uin);
		dest.writeInt(who);
		dest.writeInt(offset);
	}
}
