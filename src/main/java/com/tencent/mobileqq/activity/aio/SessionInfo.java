package com.tencent.mobileqq.activity.aio;

/** Who a chat screen talks to: the peer's uin and type, names and display settings. */
public class SessionInfo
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
}
