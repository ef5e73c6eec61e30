/*
 * Describes one transfer request. toString renders every field except retryCount as a
 * brace-wrapped key:value list for log lines.
 */
package com.tencent.mobileqq.transfile;

public class BuddyTransfileProcessor$Request {
	//文件类型 image/audio 或其他
	public int fileType;
	//是否下载动作
	public boolean actionDown = true;
	//UIN类型 C2C或帐号 或其他
	public int uinType = 0;
	/**
	 * Defaults to empty rather than null, so an unset value prints as nothing instead of null.
	 */
	public String groupUin = "";
	public String srcUin;
	public String dstUin;
	public String localPath;
	public byte[] uuid;
	public long localId;
	// 有可能是小图
	public boolean isThumb = true;
	int fileSizeType;
	int retryCount;

	public BuddyTransfileProcessor$Request() {
		super();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		String s = "fileType:" + this.fileType;
		sb.append(s);
		// uinType is printed through TransFileController$UinType.getDesc rather than as the raw
		// number.
		s = ",uinType:" + TransFileController$UinType.getDesc(this.uinType);
		sb.append(s);
		s = ",groupUin:" + this.groupUin;
		sb.append(s);
		s = ",actionDown:" + this.actionDown;
		sb.append(s);
		s = ",srcUin:" + this.srcUin;
		sb.append(s);
		s = ",dstUin:" + this.dstUin;
		sb.append(s);
		s = ",localPath:" + this.localPath;
		sb.append(s);
		s = ",localId:" + this.localId;
		sb.append(s);
		s = ",fileSizeType:" + this.fileSizeType;
		sb.append(s);
		// The uuid bytes are decoded with the platform default charset, and a null uuid prints as
		// the literal text null.
		if (this.uuid != null) {
			s = ",uuid:" + new String(this.uuid);
		} else {
			s = ",uuid:null";
		}
		sb.append(s);
		s = ",isThumb:" + this.isThumb;
		sb.append(s);
		sb.append("}");
		return sb.toString();
	}

}
