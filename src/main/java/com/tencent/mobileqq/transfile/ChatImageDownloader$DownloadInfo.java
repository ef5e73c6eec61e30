package com.tencent.mobileqq.transfile;

import java.io.OutputStream;

import com.tencent.image.URLDrawableHandler;

/** What ChatImageDownloader.doUrlDownload needs to fetch one chat picture. */
public class ChatImageDownloader$DownloadInfo {
	public String msgId;
	public long msgTime;
	public String peerUin;
	public int uinType;
	/** The picture's name on the server (its uuid or path). */
	public String serverPath;
	/** The address the picture is fetched from. */
	public String url;
	public OutputStream outputStream;
	public URLDrawableHandler handler;
	public boolean needReport;
	/** Whether the MD5 of the fetched bytes is worked out. */
	public boolean calcMd5;
	public int fileSizeType;
	/** Bytes already written to outputStream; the fetch goes on from there and updates it. */
	public int downloaded;
	public String logTag;
	public AbstractImageDownloader$MessageObserverImpl observer;
	/** The MD5 (upper-case hex) of the fetched bytes, when calcMd5 was set. */
	public String md5;

	@Override
	public String toString() {
		return "DownloadInfo [msgId:" + msgId + ",msgTime:" + msgTime + ",peerUin:" + peerUin + ",uinType:" + uinType
				+ ",serverPath:" + serverPath + ",url:" + url + ",needReport:" + needReport + ",calcMd5:" + calcMd5
				+ ",fileSizeType:" + fileSizeType + ",downloaded:" + downloaded + "]";
	}
}
