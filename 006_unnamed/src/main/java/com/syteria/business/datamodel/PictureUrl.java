/*
 * Holds a picture's url, pixel size, type code and two scale factors, and moves them into and out
 * of an Android Parcel through a matched pair of write and read methods whose field order must
 * agree.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureUrlCreator;

public class PictureUrl implements Parcelable {
	public float scaleX;
	public float scaleY;
	public int picType;
	public String url;
	public int width;
	public int height;
	
	public static final Parcelable.Creator<PictureUrl> CREATOR = new PictureUrlCreator();
	
	public PictureUrl() {}
	
	public PictureUrl(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Case is ignored, so "A.JPG" matches "a.jpg"; a null stored url never matches, not even a
	 * null argument.
	 */
	public boolean isSameUrl(String url) {
		return this.url == null ? false : this.url.equalsIgnoreCase(url);
	}

    public boolean isSpecialType() {
        return this.picType == 2;
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}
	
	/**
	 * The order is url, width, height, picType, scaleX, scaleY, and readFields reads back in
	 * exactly this order.
	 */
	public void writeFields(Parcel dest) {
		dest.writeString(url);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(picType);
		dest.writeFloat(scaleX);
		dest.writeFloat(scaleY);
	}
	
	public void readFields(Parcel from) {
		url = from.readString();
		width = from.readInt();
		height = from.readInt();
		picType = from.readInt();
		scaleX = from.readFloat();
		scaleY = from.readFloat();
	}

}
