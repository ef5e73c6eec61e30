/*
 * Flat Parcelable copy of a server photo record: copyFromPhoto maps each Photo field onto a local
 * one, and writeToParcel writes the fields in declaration order.
 */
package com.syteria.business.datamodel;

import NS_MOBILE_PHOTO.Photo;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BusinessPhotoDataCreator;

public class BusinessPhotoData implements Parcelable {
	public static final String STORE_KEY = "BusinessPhotoDataStoreKey";
	
	/**
	 * Fields start at 0, empty strings or false, so a fresh object parcels without null strings
	 * until copyFromPhoto assigns values from Photo.
	 */
	public long uin = 0;
	public String largeLocation = "";
	public String smallLocation = "";
	public String name = "";
	public String desc = "";
	public int uploadTime = 0;
	public int modifyTime = 0;
	public int width = 0;
	public int height = 0;
	public String url = "";
	public String bigUrl = "";
	public String smallUrl = "";
	public int commentNum = 0;
	public int likeNum = 0;
	public byte myLike = 0;
	public int transNum = 0;
	public String uniKey = "";
	public String curKey = "";
	public boolean needsSync = false;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uin);
		dest.writeString(largeLocation);
		dest.writeString(smallLocation);
		dest.writeString(name);
		dest.writeString(desc);
		dest.writeInt(uploadTime);
		dest.writeInt(modifyTime);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(url);
		dest.writeString(bigUrl);
		dest.writeString(smallUrl);
		dest.writeInt(commentNum);
		dest.writeInt(likeNum);
		dest.writeByte(myLike);
		dest.writeInt(transNum);
		dest.writeString(uniKey);
		dest.writeString(curKey);
		// needsSync is written as an int, 1 for true and 0 for false, so a reader must read an int
		// at this position.
		dest.writeInt(needsSync ? 1 : 0);
	}
	
	public static final Parcelable.Creator<BusinessPhotoData> CREATOR = new BusinessPhotoDataCreator();

	/**
	 * Overwrites all nineteen fields; needsSync is not taken from photo but reset to false.
	 */
	public void copyFromPhoto(Photo photo){
		uin = photo.uin;	
		largeLocation = photo.lloc;
		smallLocation = photo.sloc;
		name = photo.name;
		desc = photo.desc;
		uploadTime = photo.uploadtime;
		modifyTime = photo.modifytime;
		width = photo.width;
		height = photo.height;
		url = photo.url;
		bigUrl = photo.bigurl;
		smallUrl = photo.smallurl;
		commentNum = photo.cmtnum;
		likeNum = photo.likenum;
		myLike = photo.mylike;
		transNum = photo.trannum;
		uniKey = photo.unikey;
		curKey = photo.curkey;
		needsSync = false;
	}
}
