/*
 * Carries a track's title, url and cover picture between components as a Parcelable.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MusicInfoCreator;

public class MusicInfo implements Parcelable {
	public String title;
	public String url;
	public PictureUrl cover;

	public MusicInfo() {
	}

	private MusicInfo(String title, String url, PictureUrl cover) {
		this.title = title;
		this.url = url;
		this.cover = cover;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Written in the order title, url, cover, which the reader must follow; writeParcelable
		// writes a null marker for a null cover.
		dest.writeString(title);
		dest.writeString(url);
		dest.writeParcelable(cover, 0);
	}

	public static final Parcelable.Creator CREATOR = new MusicInfoCreator();
}
