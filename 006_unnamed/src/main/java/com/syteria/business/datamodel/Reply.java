/*
 * Carries a reply's text, owner, status, privacy flag, extra string, audio and two optional users,
 * written to and read from a Parcel in one fixed order that both methods must share; the users are
 * written inline through User's own field methods.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ReplyCreator;

public class Reply implements Parcelable {
	public User author;
	public User target;
	public int status;
	public String text;
	public String extra = "";
	public String ownerId;
	public String ownerName;
	public boolean isPrivate;
	public AudioInfo audio;

    public static final Parcelable.Creator<Reply> CREATOR = new ReplyCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}
	
	public void writeFields(Parcel dest) {
		dest.writeString(text);
		// Each optional user gets a marker first, 1 if present or 0 if null, so the reader knows
		// whether user fields follow.
		if(author == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			author.writeFields(dest);
		}
		dest.writeString(ownerId);
		dest.writeInt(status);
		dest.writeString(ownerName);
		dest.writeInt(isPrivate ? 1 : 0);
		dest.writeString(extra);
		// Audio goes in as a nested Parcelable with flags 0, and readFields restores it with this
		// class's class loader.
		dest.writeParcelable(audio, 0);
		if(target == null) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
			target.writeFields(dest);
		}
	}
	
	public void readFields(Parcel from) {
		text = from.readString();
		// Any positive marker means user fields come next and must be read right here to stay
		// aligned with writeFields.
		if(from.readInt() > 0){
			author = new User();
			author.readFields(from);
		}
		ownerId = from.readString();
		status = from.readInt();
		ownerName = from.readString();
		isPrivate = from.readInt() == 1;
		extra = from.readString();
		audio = from.readParcelable(getClass().getClassLoader());
		if(from.readInt() > 0) {
			target = new User();
			target.readFields(from);
		}
	}

}
