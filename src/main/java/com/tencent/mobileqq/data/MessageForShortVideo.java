package com.tencent.mobileqq.data;

/**
 * A short video message: the video file (its md5, size, length in seconds, frame size, where it
 * came from) and its thumbnail (md5 and size).
 */
public class MessageForShortVideo extends ChatMessage {
	public String md5;
	public String thumbMD5;
	public int thumbWidth;
	public int thumbHeight;
	public int fileWidth;
	public int fileHeight;
	public String fileSource;
	public int videoFileTime;
	public int videoFileSize;
	public String videoFileName;
	public String mVideoFileSourceDir;
	/** The message was made to be kept as a favorite from a forwarded video (its file is videoFileName). */
	public boolean collectFromForward;
}
