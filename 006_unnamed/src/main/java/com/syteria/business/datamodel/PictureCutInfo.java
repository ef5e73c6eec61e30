/*
 * Parcelable crop rectangle for a local picture. The values array is written first, then left,
 * top, right and bottom, which all default to 0.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureCutInfoCreator;

/**
 * 本地相册图片，封装用户裁剪的信息
 * 
 */
public class PictureCutInfo implements Parcelable {

	public int[] values;

	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;

	public static final Parcelable.Creator<PictureCutInfo> CREATOR = new PictureCutInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeIntArray also accepts null, so values may be left unset.
		dest.writeIntArray(values);
		dest.writeInt(left);
		dest.writeInt(top);
		dest.writeInt(right);
		dest.writeInt(bottom);
	}

}
