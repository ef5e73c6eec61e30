/*
 * Copies a mobile_festival_rsp into a Parcelable holder and flattens it into a Parcel. Instances
 * are rebuilt through CREATOR, whose FestivalResponseCreator has to read the fields in the same
 * order that writeToParcel writes them: int, list, four longs, then string. The uri field is
 * neither filled by convertFromRsp nor written to the parcel.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_FEEDS.mobile_festival_rsp;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.FestivalResponseCreator;

public class FestivalResponse implements Parcelable {
	public static String KEY = "FestivalResponse";
	public int playFlag;
	public ArrayList<String> playUrls;
	public long playTime;
	public long interval;
	public long startTime;
	public long endTime;
	public String attachInfo;
	private Uri uri;

	/**
	 * 工厂方法
	 */
	public static FestivalResponse convertFromRsp(mobile_festival_rsp festivalRsp) {
		FestivalResponse response = new FestivalResponse();
		response.playFlag = festivalRsp.play_flag;
		// The response's list object itself is stored, not a copy, so later changes to either one
		// show in both.
		response.playUrls = festivalRsp.play_url_list;
		response.playTime = festivalRsp.play_time;
		response.interval = festivalRsp.interval;
		response.startTime = festivalRsp.start_time;
		response.endTime = festivalRsp.end_time;
		response.attachInfo = festivalRsp.attach_info;
		return response;
	}

	public static final Parcelable.Creator<FestivalResponse> CREATOR = new FestivalResponseCreator();

	@Override
	public int describeContents() {
		// Zero declares that no file descriptors are written into the parcel.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(playFlag);
		dest.writeList(playUrls);
		dest.writeLong(playTime);
		dest.writeLong(interval);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeString(attachInfo);
	}
	
}
