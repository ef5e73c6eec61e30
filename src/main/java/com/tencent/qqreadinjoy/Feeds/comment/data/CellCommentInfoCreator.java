package com.tencent.qqreadinjoy.Feeds.comment.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Makes the comments of a feed cell from a parcel; CellCommentInfo writes none of its fields, so one comes back empty. */
public final class CellCommentInfoCreator implements Parcelable.Creator<CellCommentInfo> {
	@Override
	public CellCommentInfo createFromParcel(Parcel source) {
		return new CellCommentInfo();
	}

	@Override
	public CellCommentInfo[] newArray(int size) {
		return new CellCommentInfo[size];
	}
}
