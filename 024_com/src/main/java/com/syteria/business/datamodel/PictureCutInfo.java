/*
 * Parcelable record of a crop: bounds array, output width and height, and the path of the cut
 * image, written in that order.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureCutInfoCreator;

public class PictureCutInfo implements Parcelable {
	public int[] cropBounds;
	public int cutWidth = 0;
	public int cutHeight = 0;
	public String cutPath = "";

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// writeIntArray also accepts a null array, so cropBounds may be left unset.
		dest.writeIntArray(cropBounds);
		dest.writeInt(cutWidth);
		dest.writeInt(cutHeight);
		dest.writeString(cutPath);
	}

	public static final Parcelable.Creator CREATOR = new PictureCutInfoCreator();
}
