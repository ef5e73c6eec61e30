/*
 * Parcelable description of a song, with its cover image nested as a PictureUrl between the singer
 * and duration fields.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MusicInfoCreator;

public class MusicInfo implements Parcelable {

	// 歌名
	public String title;
	// 歌手
	public String singer;
	// 歌曲封面
	public PictureUrl coverUrl;
	public int duration;
	public int bitrate;
	public String playUrl;
	public int format;

	public static final Parcelable.Creator<MusicInfo> CREATOR = new MusicInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(singer);
		// Writes the cover together with its class name, so a null cover is allowed and a reader
		// needs a class loader that can find PictureUrl.
		dest.writeParcelable(coverUrl, 0);
		dest.writeInt(duration);
		dest.writeInt(bitrate);
		dest.writeString(playUrl);
		dest.writeInt(format);
	}
}
