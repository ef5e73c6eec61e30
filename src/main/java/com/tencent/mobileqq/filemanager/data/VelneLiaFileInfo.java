package com.tencent.mobileqq.filemanager.data;

/**
 * VelneLiaFileInfo: the fields that callers read and write.
 */
public class VelneLiaFileInfo {
	/** The cloud folder the file lies in. */
	public String dirKey;
	public String fileId;
	public String fileName;
	public long fileSize;
	public long fileTime;
	public String localPath;
	public String localThumbPath;
	public long modifyTime;
	public String thumbPath;
	public String thumbUrl;
	public String uuid;
}
