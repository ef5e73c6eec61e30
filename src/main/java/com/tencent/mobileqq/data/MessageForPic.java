package com.tencent.mobileqq.data;

/**
 * A picture message of a chat: where the picture is on this device (path) and on the server
 * (uuid, and the links of its three sizes), and what the picture preview needs to fetch it again.
 */
public class MessageForPic extends ChatMessage {
	/** The picture's file on this device (set for pictures sent from here). */
	public String path;
	/** The picture's key on the server. */
	public String uuid;
	/** The local key a picture being sent is known by until the server gives its uuid. */
	public String localUUID;
	public String md5;
	/** Size of the picture in bytes. */
	public long size;
	public int type;
	public int subVersion;
	public int subMsgId;
	public long groupFileID;
	public int busiType;
	/** 1 when the server also holds the raw (original size) picture. */
	public int fileSizeFlag;
	public String thumbMsgUrl;
	public String bigMsgUrl;
	public String rawMsgUrl;
	/** A picture that stands inside a text-and-pictures message. */
	public boolean isMixed;
}
