/*
 * Wraps a map from integer keys to byte arrays, given at construction and written to a Parcel as
 * one map.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import unnamed.SingleFeedDataCreator;

public class SingleFeedData implements Parcelable {
	private Map<Integer, byte[]> blobs;
	
	/**
	 * Returns the stored map itself, so changes made through it change this object.
	 */
	public Map<Integer, byte[]> getBlobs() {
		return blobs;
	}

	public SingleFeedData(Map<Integer,byte[]> blobs) {
		this.blobs = blobs;
	}	

    public static final Parcelable.Creator<SingleFeedData> CREATOR = new SingleFeedDataCreator();	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(blobs);
	}
}
