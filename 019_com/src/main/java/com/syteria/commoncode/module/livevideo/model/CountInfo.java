/*
 * Holds a live room's like total, gift total and online count, and carries them across Android
 * Parcel boundaries as three longs that are written and read in one fixed order.
 */
package com.syteria.commoncode.module.livevideo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 震动与点赞时的数量
 */
public class CountInfo  implements Parcelable {

	/**
	 * 房间内点赞总数
	 */
	public long roomLikeNum;

	/**
	 * 房间内房间内打赏总额。非分值
	 */
	public long roomGifNum;

	/**
	 * 该房间内的在线人数，如果轮询的话，跟随轮询返回的count字段
	 */
	public long roomRoomOnlieNum;

	public CountInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor; changing one side
		// alone shifts every later value into the wrong field.
		dest.writeLong(this.roomLikeNum);
		dest.writeLong(this.roomGifNum);
		dest.writeLong(this.roomRoomOnlieNum);
	}

	public static final Parcelable.Creator<CountInfo> CREATOR = new Parcelable.Creator<CountInfo>() {
		@Override
		public CountInfo createFromParcel(Parcel source) {
			// Delegates to the protected constructor, which reads the longs back in the order
			// writeToParcel wrote them.
			return new CountInfo(source);
		}

		@Override
		public CountInfo[] newArray(int size) {
			return new CountInfo[size];
		}
	};

	protected CountInfo(Parcel in) {
		this.roomLikeNum = in.readLong();
		this.roomGifNum = in.readLong();
		this.roomRoomOnlieNum = in.readLong();
	}
}
