/*
 * Wraps an Integer-to-String map so it can travel in a Parcel. The map is held by reference, not
 * copied, and is written with writeMap, which records each key and value with its type.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import unnamed.MapParcelableCreator;

@SuppressWarnings("unchecked")
public class MapParcelable implements Parcelable {
	private Map<Integer, String> map;

	public Map<Integer, String> getMap() {
		return map;
	}

	public MapParcelable(Map<Integer, String> map) {
		this.map = map;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeMap(this.map);
	}

	public static final Parcelable.Creator<MapParcelable> CREATOR = new MapParcelableCreator();
}
