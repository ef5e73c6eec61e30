package com.tencent.mobileqq.activity.aio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Who a chat screen talks to: the peer's uin and type, names and display settings. Screens hand it
 * on in intents (the uins, types, names and text size travel; the background and extras do not).
 */
public class SessionInfo implements Parcelable
{
	/** Peer uin as the intent gave it. */
	public String uin;
	/** Peer type as the intent gave it (0 friend, 1 group, 3000 discussion ...). */
	public int uinType = -1;
	/** Uin and type of the conversation the message list is read for. */
	public String curFriendUin;
	public int curType;
	public String curFriendNick;
	public String uinName;
	public String friendName;
	public String friendUin;
	public String peerUin;
	public String sessionUin;
	public String troopUin;
	public String phoneNum;
	public int sessionType;
	/** Text size of message bubbles, in pixels. */
	public float textSize;
	public Object peerExtra;
	public Object fileInfo;
	/** The chat's background; its text colour is used for nick names and time stamps. */
	public ChatBackground chatBackground = new ChatBackground();

	public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
		@Override
		public SessionInfo createFromParcel(Parcel in)
		{
			SessionInfo s = new SessionInfo();
			s.uin = in.readString();
			s.uinType = in.readInt();
			s.curFriendUin = in.readString();
			s.curType = in.readInt();
			s.curFriendNick = in.readString();
			s.uinName = in.readString();
			s.friendName = in.readString();
			s.friendUin = in.readString();
			s.peerUin = in.readString();
			s.sessionUin = in.readString();
			s.troopUin = in.readString();
			s.phoneNum = in.readString();
			s.sessionType = in.readInt();
			s.textSize = in.readFloat();
			return s;
		}

		@Override
		public SessionInfo[] newArray(int size)
		{
			return new SessionInfo[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(uin);
		out.writeInt(uinType);
		out.writeString(curFriendUin);
		out.writeInt(curType);
		out.writeString(curFriendNick);
		out.writeString(uinName);
		out.writeString(friendName);
		out.writeString(friendUin);
		out.writeString(peerUin);
		out.writeString(sessionUin);
		out.writeString(troopUin);
		out.writeString(phoneNum);
		out.writeInt(sessionType);
		out.writeFloat(textSize);
	}
}
