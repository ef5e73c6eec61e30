package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.os.Parcel;
import android.os.Parcelable;

/** The discovery tab's red dot, as DiscoveryRedDotHandler reads it from the reply: passed in a Bundle. */
public class RedDotInfo implements Parcelable {
	public String cookie;
	public String pushText;
	public boolean redDot;
	public String title;
	/** One entry per banner, in the same order as topicIds. */
	public String[] urls;
	public long[] topicIds;

	public static final Parcelable.Creator<RedDotInfo> CREATOR = new Parcelable.Creator<RedDotInfo>() {
		@Override
		public RedDotInfo createFromParcel(Parcel in) {
			RedDotInfo info = new RedDotInfo();
			info.cookie = in.readString();
			info.pushText = in.readString();
			info.redDot = in.readInt() == 1;
			info.title = in.readString();
			info.urls = in.createStringArray();
			info.topicIds = in.createLongArray();
			return info;
		}

		@Override
		public RedDotInfo[] newArray(int size) {
			return new RedDotInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(cookie);
		out.writeString(pushText);
		out.writeInt(redDot ? 1 : 0);
		out.writeString(title);
		out.writeStringArray(urls);
		out.writeLongArray(topicIds);
	}

	@Override
	public String toString() {
		return "RedDotInfo{redDot=" + redDot + ", title=" + title + ", banners=" + (urls != null ? urls.length : 0) + '}';
	}
}
