/*
 * Plain holder filled by a parser with large-image size, hashes, key and URL, plus thumbnail hash
 * and key.
 */
package com.tencent.mobileqq.transfile;

//C2C图片消息的解析结果
public class BuddyTransfileProcessor$C2CPicMsgParseResult {
	//解析结果
	public int resultCode;
	// 大图信息
	public long fileSize;
	public byte fileSha[];
	public byte fileMd5[];
	public String fileKey;
	//http下载大图地址
	public String url;
	/**
	 * Stays -1 until a parser assigns a type.
	 */
	public int fileType = -1;
	public String fileName;
	//小缩略图信息
	public byte thumbMd5[];
	public String thumbKey;
}
