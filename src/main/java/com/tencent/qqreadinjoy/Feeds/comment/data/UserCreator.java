package com.tencent.qqreadinjoy.Feeds.comment.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a comment's User back from a parcel: User.writeToParcel writes no field, so it comes back as a new User. */
public class UserCreator implements Parcelable.Creator<User> {
	@Override
	public User createFromParcel(Parcel in) {
		return new User();
	}

	@Override
	public User[] newArray(int size) {
		return new User[size];
	}
}
