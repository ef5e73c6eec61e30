package com.tencent.av.service;

import android.os.Parcel;
import android.os.Parcelable;
import unnamed.LBSInfoCreator;

/**
 * The user's location as handed from the app to the video-call process across the service
 * binder. No caller reads a field of it, so it carries nothing beyond its own presence.
 */
public class LBSInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new LBSInfoCreator();

	public LBSInfo() {
	}

	public LBSInfo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
