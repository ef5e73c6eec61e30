package com.tencent.qqservice.sub.qzone.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When the traffic counters next roll over (next local midnight and next first of the month) and
 * when they were last stored, in milliseconds; 0 means not yet set.
 */
public class TrafficMetriceStatus implements Parcelable {
	public long nextDayTime;
	public long nextMonthTime;
	public long lastStoreTime;

	public static final Parcelable.Creator<TrafficMetriceStatus> CREATOR = new Parcelable.Creator<TrafficMetriceStatus>() {
		@Override
		public TrafficMetriceStatus createFromParcel(Parcel in) {
			TrafficMetriceStatus status = new TrafficMetriceStatus();
			status.nextDayTime = in.readLong();
			status.nextMonthTime = in.readLong();
			status.lastStoreTime = in.readLong();
			return status;
		}

		@Override
		public TrafficMetriceStatus[] newArray(int size) {
			return new TrafficMetriceStatus[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(nextDayTime);
		dest.writeLong(nextMonthTime);
		dest.writeLong(lastStoreTime);
	}

	@Override
	public String toString() {
		return "TrafficMetriceStatus[nextDayTime=" + nextDayTime + ", nextMonthTime=" + nextMonthTime
				+ ", lastStoreTime=" + lastStoreTime + "]";
	}
}
