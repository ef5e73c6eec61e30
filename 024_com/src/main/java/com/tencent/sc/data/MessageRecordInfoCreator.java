package com.tencent.sc.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds a chat message (MessageRecordInfo) sent across processes. */
class MessageRecordInfoCreator implements Parcelable.Creator<MessageRecordInfo> {
	@Override
	public MessageRecordInfo createFromParcel(Parcel in) {
		return new MessageRecordInfo(in);
	}

	@Override
	public MessageRecordInfo[] newArray(int size) {
		return new MessageRecordInfo[size];
	}
}
