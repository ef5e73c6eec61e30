/*
 * Carries eight Counter fields across a Parcel as sixteen untagged longs. writeToParcel and
 * CREATOR both walk the array from counters(), and each Counter writes protocol before picture, so
 * the two sides agree only while that order and the readFrom/writeTo pair match.
 */
package com.tencent.qqservice.sub.qzone.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The day's and the month's traffic in bytes, split by network (wifi, mobile) and direction (up,
 * down); each counter holds protocol and picture bytes apart.
 */
public class TrafficMetriceInfo implements Parcelable {

	/** Protocol and picture bytes of one network and direction. */
	public static class Counter {
		public long protocol;
		public long picture;

		/**
		 * Must mirror readFrom: protocol first, then picture.
		 */
		void writeTo(Parcel dest) {
			dest.writeLong(protocol);
			dest.writeLong(picture);
		}

		void readFrom(Parcel in) {
			protocol = in.readLong();
			picture = in.readLong();
		}

		@Override
		public String toString() {
			// For protocol 120 and picture 4096 this gives "(120,4096)".
			return "(" + protocol + "," + picture + ")";
		}
	}

	public Counter dayWifiUp = new Counter();
	public Counter dayWifiDown = new Counter();
	public Counter dayMobileUp = new Counter();
	public Counter dayMobileDown = new Counter();
	public Counter monthWifiUp = new Counter();
	public Counter monthWifiDown = new Counter();
	public Counter monthMobileUp = new Counter();
	public Counter monthMobileDown = new Counter();

	/**
	 * Fixes the parcel order: day before month, wifi before mobile, up before down. A new counter
	 * must be added here to be parceled at all.
	 */
	private Counter[] counters() {
		return new Counter[] { dayWifiUp, dayWifiDown, dayMobileUp, dayMobileDown,
				monthWifiUp, monthWifiDown, monthMobileUp, monthMobileDown };
	}

	public static final Parcelable.Creator<TrafficMetriceInfo> CREATOR = new Parcelable.Creator<TrafficMetriceInfo>() {
		@Override
		public TrafficMetriceInfo createFromParcel(Parcel in) {
			TrafficMetriceInfo info = new TrafficMetriceInfo();
			// Fills the fresh instance's own counters, so every read consumes exactly sixteen
			// longs.
			for (Counter c : info.counters()) {
				c.readFrom(in);
			}
			return info;
		}

		@Override
		public TrafficMetriceInfo[] newArray(int size) {
			return new TrafficMetriceInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		for (Counter c : counters()) {
			c.writeTo(dest);
		}
	}

	@Override
	public String toString() {
		return "TrafficMetriceInfo[day wifi up/down " + dayWifiUp + "/" + dayWifiDown + ", day mobile up/down "
				+ dayMobileUp + "/" + dayMobileDown + ", month wifi up/down " + monthWifiUp + "/" + monthWifiDown
				+ ", month mobile up/down " + monthMobileUp + "/" + monthMobileDown + "]";
	}
}
