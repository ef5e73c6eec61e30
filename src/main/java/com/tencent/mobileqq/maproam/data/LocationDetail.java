package com.tencent.mobileqq.maproam.data;

/**
 * One place found by the map roaming search: its id, title, address, category and position. The
 * two versions of the search dialog name the position differently (latitude/longitude, lat/lng);
 * each reads the pair it fills.
 */
public class LocationDetail {
	public String id;
	public String title;
	public String address;
	public String category;
	public double latitude;
	public double longitude;
	public double lat;
	public double lng;

	@Override
	public String toString() {
		return title;
	}
}
