package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Carries title, url and thumbnail. The thumbnail is written with writeParcelable, so
 * VideoInfoCreator must read the two strings and then the parcelable, in that order.
 */
public class VideoInfo implements Parcelable {
	public String title;

	public PictureUrl thumbnail;

	public String url;

	/** The covers the feed detail shows: the big one on Wi-Fi, the small one elsewhere. Not parcelled. */
	public PictureUrl bigCoverUrl;

	public PictureUrl smallCoverUrl;

	/** The cell's action type; the feed detail opens type 13 its own way. Not parcelled. */
	public int videoType;

	public VideoInfo() {
	}

	private VideoInfo(String title, String url, PictureUrl thumbnail) {
		this.title = title;
		this.url = url;
		this.thumbnail = thumbnail;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeString(title);
		dest.writeString(url);
		dest.writeParcelable(thumbnail, 0);
	}

	public static final Parcelable.Creator CREATOR = new VideoInfoCreator();
}
