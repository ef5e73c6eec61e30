/*
 * Parcelable description of one picture: its identity, path and upload state, five PictureUrl
 * sizes, location, dimensions, extra info and display scale. writeToParcel delegates to
 * writeFields, and readFields reads the same sequence back, filling the existing PictureUrl
 * objects in place through their own readFields. hasUrl checks a URL against all five sizes.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import unnamed.PictureItemCreator;

public class PictureItem implements Parcelable {

	public String picId = "";
	public int sourceType;
	public int albumType;
	public String picTitle = "";
	public String picPath = "";
	public String picUrlKey = "";
	public int uploadState;

	/**
	 * Created up front because writeFields and readFields call into each of these objects
	 * directly, so none of them may be null at that point.
	 */
	public PictureUrl smallUrl = new PictureUrl();
	public PictureUrl middleUrl = new PictureUrl();
	public PictureUrl bigUrl = new PictureUrl();
	public PictureUrl originUrl = new PictureUrl();
	public PictureUrl thumbUrl = new PictureUrl();

	public Map<Integer, String> extraInfo = new HashMap<Integer, String>();

	public String location = "";
	public String remark = "";

	public boolean isOriginal;

	public int picWidth;
	public int picHeight;

	public int picStatus;
	public int picFlag;

	public boolean isSelected = false;

	public float scale;
	
	public float ratio;		
	

	/**
	 * True as soon as any non-null size reports isSameUrl, checked in the order thumb, origin,
	 * big, middle, small.
	 */
	public boolean hasUrl(String url) {
		return thumbUrl != null && thumbUrl.isSameUrl(url) || originUrl != null && originUrl.isSameUrl(url) || bigUrl != null && bigUrl.isSameUrl(url)
				|| middleUrl != null && middleUrl.isSameUrl(url) || smallUrl != null && smallUrl.isSameUrl(url);
	}

	public static final Parcelable.Creator<PictureItem> CREATOR = new PictureItemCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}

	public void writeFields(Parcel dest) {
		{
			dest.writeString(picId);
			dest.writeInt(sourceType);
			dest.writeInt(albumType);
			dest.writeString(picTitle);

			dest.writeString(picPath);
			dest.writeString(picUrlKey);
			dest.writeInt(uploadState);
			smallUrl.writeFields(dest);
			middleUrl.writeFields(dest);
			bigUrl.writeFields(dest);
			originUrl.writeFields(dest);
			thumbUrl.writeFields(dest);
			dest.writeString(location);
			dest.writeString(remark);
			dest.writeInt(isOriginal ? 1 : 0);

			dest.writeInt(picWidth);
			dest.writeInt(picHeight);
			// extraInfo sits between the picture height and picStatus, and readFields relies on
			// that same position.
			dest.writeMap(extraInfo);

			dest.writeInt(picStatus);
			dest.writeInt(picFlag);
			dest.writeInt(isSelected ? 1 : 0);
			dest.writeFloat(scale);
			dest.writeFloat(ratio);
		}
	}

	public void readFields(Parcel in) {
		picId = in.readString();
		sourceType = in.readInt();
		albumType = in.readInt();
		picTitle = in.readString();

		picPath = in.readString();
		picUrlKey = in.readString();
		uploadState = in.readInt();

		smallUrl.readFields(in);
		middleUrl.readFields(in);
		bigUrl.readFields(in);
		originUrl.readFields(in);
		thumbUrl.readFields(in);

		location = in.readString();
		remark = in.readString();
		// Any non-zero int reads back as true, matching the 1 or 0 that writeFields writes.
		isOriginal = (in.readInt() != 0);

		picWidth = in.readInt();
		picHeight = in.readInt();
		// readHashMap replaces the default map with a newly created one.
		extraInfo = in.readHashMap(getClass().getClassLoader());

		picStatus = in.readInt();
		picFlag = in.readInt();
		isSelected = (in.readInt() != 0);
		scale = in.readFloat();
		ratio = in.readFloat();
	}
}
