/*
 * Holds one reply to a comment and carries part of it through a Parcel. The parts sent are
 * content, replyUser behind a presence flag, createTime, type, replyId and isPrivate; targetUser
 * is not written. readFields must read in the same order as writeFields.
 */
package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ReplyCreator;

public class Reply implements Parcelable {

	public User replyUser;

	public User targetUser;

	public String content;

	public String createTime;

	public int type;

	public String replyId;

	public boolean isPrivate;

	/** The client key of a reply not yet confirmed by the server; not parcelled. */
	public String extra = "";

	public final void writeFields(Parcel out) {
		out.writeString(content);
		{
			// A 0 or 1 flag comes before the user, so the reader knows whether User fields follow.
			if (replyUser == null) {
				out.writeInt(0);
			} else {
				out.writeInt(1);
				replyUser.writeFields(out);
			}
		}
		out.writeString(createTime);
		out.writeInt(type);
		out.writeString(replyId);
		out.writeInt(isPrivate ? 1 : 0);
	}

	public final void readFields(Parcel in) {
		content = in.readString();
		// With a 0 flag replyUser is left as it was, which is null on a fresh Reply.
		if (in.readInt() > 0) {
			replyUser = new User();
			replyUser.readFields(in);
		}

		createTime = in.readString();
		type = in.readInt();
		replyId = in.readString();
		isPrivate = (in.readInt() == 1);
	}

	// Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		writeFields(dest);
	}

	public static final Parcelable.Creator CREATOR = new ReplyCreator();
}
