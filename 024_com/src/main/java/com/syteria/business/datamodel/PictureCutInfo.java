package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PictureCutInfoCreator;

/**
 * Writes the crop bounds array, the two cut sizes, the path, the cut value, the two paddings and
 * the type in that order; PictureCutInfoCreator must read them back in the same order. Type 1
 * marks a thumbnail partly hidden on screen: the viewer then closes without the back animation.
 */
public class PictureCutInfo implements Parcelable {
	public int[] cropBounds;
	public int cutWidth = 0;
	public int cutHeight = 0;
	public String cutPath = "";
	public int cutValue = 0;
	public int paddingX = 0;
	public int paddingY = 0;
	public int type = 0;

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeIntArray(cropBounds);
		dest.writeInt(cutWidth);
		dest.writeInt(cutHeight);
		dest.writeString(cutPath);
		dest.writeInt(cutValue);
		dest.writeInt(paddingX);
		dest.writeInt(paddingY);
		dest.writeInt(type);
	}

	public static final Parcelable.Creator CREATOR = new PictureCutInfoCreator();
}
