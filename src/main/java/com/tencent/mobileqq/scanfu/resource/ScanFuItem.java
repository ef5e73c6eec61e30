package com.tencent.mobileqq.scanfu.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scan-fu activity's common resources as the main process hands them to the tool process
 * (ScanFuIPC.queryCommonResource). Its values come with the screens that read them.
 */
public class ScanFuItem implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ScanFuItem> CREATOR = new Parcelable.Creator<ScanFuItem>() {
		@Override
		public ScanFuItem createFromParcel(Parcel source) {
			return new ScanFuItem();
		}

		@Override
		public ScanFuItem[] newArray(int size) {
			return new ScanFuItem[size];
		}
	};
}
