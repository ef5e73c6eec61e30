/*
 * Counts network traffic in eight buckets (Wi-Fi or mobile, protocol or picture, upload or
 * download) along with a start time, and writes them out as a database cache row. writeTo maps
 * each counter to the column named by the matching constant. clone and copy build separate objects
 * holding all nine values, and mergeFrom either adds another record's counters to this one or
 * replaces them.
 */
package com.syteria.business.datamodel;

import android.content.ContentValues;

import com.tencent.component.cache.database.DbCacheData;

import unnamed.TrafficDataDbCreator;

public class TrafficData extends DbCacheData implements Cloneable {
	public static final String START_TIME = "start_time";
	/**
	 * END_TIME has no matching field and is not written by writeTo.
	 */
	public static final String END_TIME = "end_time";
	public static final String TYPE_DATA_LENGTH = "INTEGER";
	/**
	 * A column declared with this type allows only one row per start time.
	 */
	public static final String TYPE_START_TIME = "LONG UNIQUE";
	// 流量参数
	public static final String WIFI_PROTOCOL_UP = "wifi_protocol_up";
	public static final String WIFI_PROTOCOL_DOWN = "wifi_protocol_down";
	public static final String WIFI_PICTURE_UP = "wifi_picture_up";
	public static final String WIFI_PICTURE_DOWN = "wifi_picture_down";
	public static final String MOBILE_PROTOCOL_UP = "mobile_protocol_up";
	public static final String MOBILE_PROTOCOL_DOWN = "mobile_protocol_down";
	public static final String MOBILE_PICTURE_UP = "mobile_picture_up";
	public static final String MOBILE_PICTURE_DOWN = "mobile_picture_down";

	public int wifiProtocolUp;
	public int wifiProtocolDown;
	public int wifiPictureUp;
	public int wifiPictureDown;
	public int mobileProtocolUp;
	public int mobileProtocolDown;
	public int mobilePictureUp;
	public int mobilePictureDown;
	public long startTime;

	/**
	 * Puts all eight counters and startTime under their column names; cv must not be null.
	 */
	@Override
	public final void writeTo(ContentValues cv) {
		cv.put(WIFI_PROTOCOL_UP, wifiProtocolUp);
		cv.put(WIFI_PROTOCOL_DOWN, wifiProtocolDown);
		cv.put(WIFI_PICTURE_UP, wifiPictureUp);
		cv.put(WIFI_PICTURE_DOWN, wifiPictureDown);
		cv.put(MOBILE_PROTOCOL_UP, mobileProtocolUp);
		cv.put(MOBILE_PROTOCOL_DOWN, mobileProtocolDown);
		cv.put(MOBILE_PICTURE_UP, mobilePictureUp);
		cv.put(MOBILE_PICTURE_DOWN, mobilePictureDown);
		cv.put(START_TIME, startTime);
	}

	public static final DbCacheData.DbCreator DB_CREATOR = new TrafficDataDbCreator();

	@Override
	public Object clone() {
		// Builds the new object by hand instead of calling super.clone, so only the nine fields
		// declared here are carried over.
		TrafficData trafficData = new TrafficData();
		trafficData.wifiProtocolUp = this.wifiProtocolUp;
		trafficData.wifiProtocolDown = this.wifiProtocolDown;
		trafficData.wifiPictureUp = this.wifiPictureUp;
		trafficData.wifiPictureDown = this.wifiPictureDown;
		trafficData.mobileProtocolUp = this.mobileProtocolUp;
		trafficData.mobileProtocolDown = this.mobileProtocolDown;
		trafficData.mobilePictureUp = this.mobilePictureUp;
		trafficData.mobilePictureDown = this.mobilePictureDown;
		trafficData.startTime = this.startTime;
		return trafficData;
	}

	public TrafficData() {
	}

	/**
	 * 从流量参数开始作为入参来初始化对像
	 * 
	 * @param wifiProtocolUp
	 * @param wifiProtocolDown
	 * @param wifiPictureUp
	 * @param wifiPictureDown
	 * @param mobileProtocolUp
	 * @param mobileProtocolDown
	 * @param mobilePictureUp
	 * @param mobilePictureDown
	 */
	private TrafficData(int wifiProtocolUp, int wifiProtocolDown, int wifiPictureUp, int wifiPictureDown,
			int mobileProtocolUp, int mobileProtocolDown, int mobilePictureUp, int mobilePictureDown) {
		// Only the counters are set here, so startTime stays 0.
		super();
		this.wifiProtocolUp = wifiProtocolUp;
		this.wifiProtocolDown = wifiProtocolDown;
		this.wifiPictureUp = wifiPictureUp;
		this.wifiPictureDown = wifiPictureDown;
		this.mobileProtocolUp = mobileProtocolUp;
		this.mobileProtocolDown = mobileProtocolDown;
		this.mobilePictureUp = mobilePictureUp;
		this.mobilePictureDown = mobilePictureDown;
	}

	/**
	 * When whillSubTotal is 1, each counter grows by the other record's value and startTime is
	 * kept; any other value replaces all counters and stamps startTime with the current time. For
	 * example, wifiProtocolUp 100 merged with 40 gives 140 in mode 1 and 40 otherwise. A null
	 * record changes nothing, and a sum past Integer.MAX_VALUE wraps to a negative number.
	 */
	private void mergeFrom(TrafficData data, int whillSubTotal) {
		if (data != null) {
			if (whillSubTotal == 1) {
				this.wifiProtocolUp += data.wifiProtocolUp;
				this.wifiProtocolDown += data.wifiProtocolDown;
				this.wifiPictureUp += data.wifiPictureUp;
				this.wifiPictureDown += data.wifiPictureDown;
				this.mobileProtocolUp += data.mobileProtocolUp;
				this.mobileProtocolDown += data.mobileProtocolDown;
				this.mobilePictureUp += data.mobilePictureUp;
				this.mobilePictureDown += data.mobilePictureDown;
			} else {
				this.wifiProtocolUp = data.wifiProtocolUp;
				this.wifiProtocolDown = data.wifiProtocolDown;
				this.wifiPictureUp = data.wifiPictureUp;
				this.wifiPictureDown = data.wifiPictureDown;
				this.mobileProtocolUp = data.mobileProtocolUp;
				this.mobileProtocolDown = data.mobileProtocolDown;
				this.mobilePictureUp = data.mobilePictureUp;
				this.mobilePictureDown = data.mobilePictureDown;

				this.startTime = System.currentTimeMillis();
			}

		}
	}

	/**
	 * Gives the same result as clone but returns the concrete type, so a field added to one should
	 * be added to the other.
	 */
	private TrafficData copy() {
		TrafficData item = new TrafficData();

		item.wifiProtocolUp = this.wifiProtocolUp;

		item.wifiProtocolDown = this.wifiProtocolDown;

		item.wifiPictureUp = this.wifiPictureUp;

		item.wifiPictureDown = this.wifiPictureDown;

		item.mobileProtocolUp = this.mobileProtocolUp;

		item.mobileProtocolDown = this.mobileProtocolDown;

		item.mobilePictureUp = this.mobilePictureUp;

		item.mobilePictureDown = this.mobilePictureDown;

		item.startTime = this.startTime;

		return item;
	}

	@Override
	public String toString() {
		// Lists every counter and startTime on one line.
		return "TrafficData [wifiProtocolUp=" + wifiProtocolUp + ", wifiProtocolDown=" + wifiProtocolDown
				+ ", wifiPictureUp=" + wifiPictureUp + ", wifiPictureDown=" + wifiPictureDown + ", mobileProtocolUp="
				+ mobileProtocolUp + ", mobileProtocolDown=" + mobileProtocolDown + ", mobilePictureUp="
				+ mobilePictureUp + ", mobilePictureDown=" + mobilePictureDown + ", startTime=" + startTime + "]";
	}
}
