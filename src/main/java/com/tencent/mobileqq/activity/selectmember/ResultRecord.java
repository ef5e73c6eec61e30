package com.tencent.mobileqq.activity.selectmember;

import android.os.Parcel;
import android.os.Parcelable;

/** One person picked in a member selector (result_set): his uin. */
public class ResultRecord implements Parcelable {
	public String uin;

	public ResultRecord(String uin) {
		this.uin = uin;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uin);
	}

	public static final Parcelable.Creator<ResultRecord> CREATOR = new Parcelable.Creator<ResultRecord>() {
		@Override
		public ResultRecord createFromParcel(Parcel in) {
			return new ResultRecord(in.readString());
		}

		@Override
		public ResultRecord[] newArray(int size) {
			return new ResultRecord[size];
		}
	};
}
