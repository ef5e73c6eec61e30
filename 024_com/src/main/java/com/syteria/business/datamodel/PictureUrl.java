/*
 * A picture address with its dimensions, local path, key and type, written by writeFields in a
 * fixed order that readFields mirrors.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;


public class PictureUrl implements Parcelable {
	public String url;

	public int width;

	public int height;

	public String localPath;

	public String modelUrl;

	public String key;

	public int type;

	public PictureUrl() {
	}

	/**
	 * Leaves localPath, modelUrl and key null and type 0.
	 */
	public PictureUrl(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		writeFields(dest);
	}

	/**
	 * modelUrl is not part of this layout, so it stays null after readFields on a new object.
	 */
	public final void writeFields(Parcel out) {
		out.writeString(url);
		out.writeInt(width);
		out.writeInt(height);
		out.writeString(localPath);
		out.writeString(key);
		out.writeInt(type);
	}

	public final void readFields(Parcel in) {
		url = in.readString();
		width = in.readInt();
		height = in.readInt();
		localPath = in.readString();
		key = in.readString();
		type = in.readInt();
	}

	private boolean isVideo() {
		return type == 2;
	}

	public static final Parcelable.Creator CREATOR = new PictureUrlCreator();
}
