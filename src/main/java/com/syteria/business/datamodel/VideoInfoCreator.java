package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a VideoInfo in the order VideoInfo.writeToParcel writes it: title, url, then the
 * thumbnail parcelable. (unnamed.VideoInfoCreator is the creator of another video model.)
 */
public final class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {

	@Override
	public VideoInfo createFromParcel(Parcel source) {
		VideoInfo info = new VideoInfo();
		info.title = source.readString();
		info.url = source.readString();
		info.thumbnail = source.readParcelable(getClass().getClassLoader());
		return info;
	}

	@Override
	public VideoInfo[] newArray(int size) {
		return new VideoInfo[size];
	}
}
