/*
 * Describes a user by numeric id, nickname, age, level, avatar url, signature, vip level and fan
 * count. It writes and reads these through writeFields and readFields, which Reply also calls to
 * embed users inline in its own parcel.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserCreator;

public class User implements Parcelable {
	public long uin;
	public int age;
	public int level;
	public String nickname;
	public String avatarUrl;
	public String signature;
	
	public int vipLevel;
	
	public int fansCount;
	
	public User(){}
	
	public User(long uin, String nickname) {
		this.uin = uin;
		this.nickname = nickname;
	}
	
	/**
	 * Replaces only the id and nickname, and every other field keeps its value.
	 */
	public void setIdentity(long uin, String nickname) {
		this.uin = uin;
		this.nickname = nickname;
	}

    public static final Parcelable.Creator<User> CREATOR = new UserCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}
	
	/**
	 * Writes eight values in a fixed order, and readFields reads them back in that same order. A
	 * field added to one method must go in the same place in the other, or every later value is
	 * read misaligned.
	 */
	public void writeFields(Parcel dest){
		dest.writeLong(uin);
		dest.writeString(nickname);
		dest.writeInt(age);
		dest.writeInt(level);
		dest.writeString(avatarUrl);
		dest.writeString(signature);
		dest.writeInt(vipLevel);
		dest.writeInt(fansCount);
	}
	
	public void readFields(Parcel from){
		uin = from.readLong();
		nickname = from.readString();
		age = from.readInt();
		level = from.readInt();
		avatarUrl = from.readString();
		signature = from.readString();
		vipLevel = from.readInt();
		fansCount = from.readInt();
	}
	
}
