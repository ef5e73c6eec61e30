/*
 * Parcelable holder for a success count, a total count and an optional message, written and read
 * back in the same field order.
 */
package com.tencent.huanji.datatransfer;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PlaceholderMarker;
import unnamed.ResultEntityCreator;

public class ResultDialog$ResultEntity implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ResultEntityCreator();
	private int successCount;
	private int totalCount;
	private String message;

	/**
	 * Public entry used by ResultEntityCreator; the marker is ignored and only selects this
	 * overload.
	 */
	public ResultDialog$ResultEntity(Parcel parcel, PlaceholderMarker marker) {
		this(parcel);
	}

	/**
	 * Reads in the order writeToParcel writes: success, total, message. Changing one order without
	 * the other mixes up the values.
	 */
	private ResultDialog$ResultEntity(Parcel parcel) {
		successCount = parcel.readInt();
		totalCount = parcel.readInt();
		message = parcel.readString();
	}

	/**
	 * message stays null until setMessage; writeString accepts null, and a null comes back when
	 * the entity is read.
	 */
	public ResultDialog$ResultEntity(int success, int total) {
		successCount = success;
		totalCount = total;
	}

	public void setTotalCount(int count) {
		totalCount = count;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setMessage(String msg) {
		message = msg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(successCount);
		parcel.writeInt(totalCount);
		parcel.writeString(message);
	}
}
