package com.tencent.mobileqq.transfile;

/**
 * What a transfer step (an HTTP download of a picture) did: besides the step's times and result,
 * the error that ended it and the byte counts.
 */
public class FileMsg$StepTransInfo extends FileMsg$StepBaseInfo {
	public int errCode;
	/** The server's answer code (the HTTP status for a download). */
	public long serverRetCode;
	public String errMsg;
	public long transferedSize;
	public long fileSize;
	public String url;

	@Override
	public String toString() {
		return "[result:" + result + ",errCode:" + errCode + ",serverRetCode:" + serverRetCode + ",errMsg:" + errMsg
				+ ",transfered:" + transferedSize + "/" + fileSize + ",cost:" + getTimeCost() + "]";
	}
}
