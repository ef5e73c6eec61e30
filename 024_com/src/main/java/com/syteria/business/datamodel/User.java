package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserCreator;

/**
 * User profile data. writeFields and readFields share one fixed order: uin, nickname, gender,
 * level, avatarUrl, extInfo.
 */
public class User implements Parcelable {
	public long uin;

	public String nickname;

	public int gender;

	public int level;

	public String avatarUrl;

	/** The feed detail's header (FeedDetailContent): 0 or 1 loads the avatar by uin, 2 from avatarUrl; vipType 1 normal, 2 super, with vipLevel 1 to 8. Not parcelled. */
	public int userType;

	public int vipType;

	public int vipLevel;

	String extInfo;

	public User() {
	}

	public User(long uin, String nickname) {
		setIdentity(uin, nickname);
	}

	public final void setUid(long uid) {
		this.uin = uid;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setGender(int gender) {
		this.gender = gender;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * @return the extInfo
	 */
	public final String getExtInfo() {
		return extInfo;
	}

	/**
	 * @param extInfo
	 *            the extInfo to set
	 */
	public final void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public final long getUid() {
		return uin;
	}

	public final String getNickname() {
		return nickname;
	}

	private int getGender() {
		return gender;
	}

	public final int getLevel() {
		return level;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * Sets both identity fields together and leaves the rest of the profile unchanged.
	 */
	public final void setUidAndNickname(long uid, String nickname) {
		this.uin = uid;
		this.nickname = nickname;
	}

	public final void setIdentity(long uin, String nickname) {
		setUidAndNickname(uin, nickname);
	}

	/**
	 * The order must match readFields, since Reply and the creator read this layout back
	 * positionally.
	 */
	public final void writeFields(Parcel out) {
		out.writeLong(uin);
		out.writeString(nickname);
		out.writeInt(gender);
		out.writeInt(level);
		out.writeString(avatarUrl);
		out.writeString(extInfo);
	}

	public final void readFields(Parcel in) {
		uin = in.readLong();
		nickname = in.readString();
		gender = in.readInt();
		level = in.readInt();
		avatarUrl = in.readString();
		extInfo = in.readString();
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		writeFields(dest);
	}

	public static final Parcelable.Creator CREATOR = new UserCreator();
}
