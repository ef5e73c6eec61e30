/*
 * Holds one photo's metadata copied from a photo service record and writes it to an Android
 * Parcel. The constructor sets every string field to "" and every numeric field to 0, so a new
 * instance holds no null strings. fillFromPhoto then overwrites every field from a Photo and sets
 * loaded back to false. writeToParcel writes the fields in a fixed order that the parcel's reader
 * must follow.
 */
package com.syteria.business.data;

import NS_MOBILE_PHOTO.Photo;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BusinessPhotoDataCreator;

public class BusinessPhotoData implements Parcelable {
    public static final String STORE_KEY = "BusinessPhotoDataStoreKey";
    public static final Creator CREATOR = new BusinessPhotoDataCreator();
    public String bigUrl;
    public String curKey;
    public String desc;
    public int height;
    public String largeLoc;
    /**
     * False after construction and after every fillFromPhoto call; it is written to the parcel as
     * 1 or 0.
     */
    public boolean loaded;
    public int modifyTime;
    public String name;
    public String smallLoc;
    public String smallUrl;
    public long uin;
    public String uniKey;
    public int uploadTime;
    public String url;
    public int width;
    public int likeNum;
    /**
     * Kept as a byte to match the Photo field, and written with writeByte rather than writeInt.
     */
    public byte myLike;
    public int commentNum;
    public int tranNum;

    public BusinessPhotoData() {
        this.uin = 0;
        this.largeLoc = "";
        this.smallLoc = "";
        this.name = "";
        this.desc = "";
        this.uploadTime = 0;
        this.modifyTime = 0;
        this.width = 0;
        this.height = 0;
        this.url = "";
        this.bigUrl = "";
        this.smallUrl = "";
        this.commentNum = 0;
        this.likeNum = 0;
        this.myLike = (byte) 0;
        this.tranNum = 0;
        this.uniKey = "";
        this.curKey = "";
        this.loaded = false;
    }

    /**
     * Requires a non-null photo. Strings are copied as they are, so a null in the Photo replaces
     * the "" default.
     */
    public final void fillFromPhoto(Photo photo) {
        this.uin = photo.uin;
        this.largeLoc = photo.lloc;
        this.smallLoc = photo.sloc;
        this.name = photo.name;
        this.desc = photo.desc;
        this.uploadTime = photo.uploadtime;
        this.modifyTime = photo.modifytime;
        this.width = photo.width;
        this.height = photo.height;
        this.url = photo.url;
        this.bigUrl = photo.bigurl;
        this.smallUrl = photo.smallurl;
        this.commentNum = photo.cmtnum;
        this.likeNum = photo.likenum;
        this.myLike = photo.mylike;
        this.tranNum = photo.trannum;
        this.uniKey = photo.unikey;
        this.curKey = photo.curkey;
        this.loaded = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // The write order here defines the parcel layout; reordering or adding a field needs the
        // same change on the reading side.
        dest.writeLong(this.uin);
        dest.writeString(this.largeLoc);
        dest.writeString(this.smallLoc);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.uploadTime);
        dest.writeInt(this.modifyTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        dest.writeString(this.bigUrl);
        dest.writeString(this.smallUrl);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.likeNum);
        dest.writeByte(this.myLike);
        dest.writeInt(this.tranNum);
        dest.writeString(this.uniKey);
        dest.writeString(this.curKey);
        dest.writeInt(this.loaded ? 1 : 0);
    }
}
