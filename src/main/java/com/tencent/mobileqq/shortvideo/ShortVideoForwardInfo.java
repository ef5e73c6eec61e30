package com.tencent.mobileqq.shortvideo;

/** A short video being forwarded: its file, its thumbnail, its size and length, and the peer. */
public class ShortVideoForwardInfo {
	public String md5;
	public String thumbMd5;
	public int thumbWidth;
	public int thumbHeight;
	public int fileWidth;
	public int fileHeight;
	public String fileSource;
	public int fileTime;
	public String friendUin;
	public String localPath;
}
