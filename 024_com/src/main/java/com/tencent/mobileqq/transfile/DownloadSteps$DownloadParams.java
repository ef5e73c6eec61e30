/*
 * Mutable state shared by the download steps. C2CDownloadSteps reads the inputs and writes results
 * such as actualUrl, needConvertUrl, step, downloaded and the two transfer results back here. The
 * constructor allocates the step info objects so steps can write into them without null checks,
 * and toString lists the main fields for log lines.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawableHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.io.OutputStream;
import java.net.URL;

//此类收集了下载所需要的必备信息
public class DownloadSteps$DownloadParams{
	String logTag;//上层传下来的用于日志打印的TAG
	String msgId = "-1";//消息id
	URL url;
	boolean isThumb;
	String msgUrl = "";
	String uuid;
	AbstractImageDownloader$MessageObserverImpl observer;
	String extraTag;
	int msgVersion;//原始消息体的版本号
	int fileSizeType;
	String myUin = null;
	String peerUin = null;
	/**
	 * -1 marks the time as unset; C2C URL conversion rejects it.
	 */
	long msgTime = -1;
	long startTime;
	OutputStream outputStream;
	int fileFormat;
	String extraInfo;
	BaseApplicationImpl app;
	QQAppInterface qqApp = null;
	String actualUrl = null;//转换生成URL;
	String actualUrlHost = null;
	String host;
	boolean fromOtherTerminal = false;// 此图是否是其他端发过来的
	/**
	 * Starts at 1, and the C2C conversion loop runs while it is at most 2 and retries only while
	 * it is below 2, giving at most two attempts.
	 */
	int urlTryCount = 1;// 转换URL的尝试次数
	int maxAttempts = 1;// 重试的最大次数
	int downloaded;//已经下载得大小
	/**
	 * Non-null marks an image this account sent; the C2C steps copy from this path instead of
	 * downloading when the file exists.
	 */
	String sendPath = null;
	TranDbRecord$PicDbRecord dbRecord;
	URLDrawableHandler handler;
	AbstractImageDownloader$Step step = AbstractImageDownloader$Step.INIT;
	int flags;
	FileMsg$StepBaseInfo convertUrlInfo ;
	FileMsg$StepTransInfo httpDownloadResult;
	FileMsg$StepTransInfo urlDownloadResult ;
	/**
	 * Defaults to true; compactOldData and copyLocalSendFile may change it before downloadFile
	 * reads it.
	 */
	boolean needConvertUrl = true;

	// 保留字段
	int reserved = 0;

	public DownloadSteps$DownloadParams() {
		super();
		
		convertUrlInfo = new FileMsg$StepBaseInfo();
		urlDownloadResult = new FileMsg$StepTransInfo();
		httpDownloadResult = new FileMsg$StepTransInfo();
	}

	@Override
	public String toString() {
		return "DownloadParams [msgId:" + msgId + ",url:" + url + ", isThumb:"
				+ isThumb + ", msgUrl:" + msgUrl + ", uuid:" + uuid + ", myUin:"
				+ myUin + ", peerUin:" + peerUin + ", msgTime:" + msgTime
				+ ", sendPath:" + sendPath + ", fromOtherTermin:"
				+ fromOtherTerminal + ", extraInfo:" + extraInfo + ", host:"
				+ host + ", msgVersion:" + msgVersion + ", fileSizeType:"
				+ fileSizeType  + ", actualUrl:"
				+ actualUrl + ", actualUrlHost:" + actualUrlHost + ", downloaded:" + downloaded
				+ "]";
	}

}
