package com.tencent.mobileqq.transfile;

/**
 * Thrown by a download step that cannot go on. It carries the app's error code, the server's
 * answer code, whether the download may be tried again, and whether the network transfer itself
 * failed.
 */
public class FileDownloadFailedException extends RuntimeException {
	public final int errorCode;
	public final long serverRetCode;
	public final boolean canRetry;
	public final boolean netError;

	public FileDownloadFailedException(int errorCode, long serverRetCode, String msg, boolean canRetry) {
		this(errorCode, serverRetCode, msg, canRetry, false);
	}

	public FileDownloadFailedException(int errorCode, long serverRetCode, String msg, boolean canRetry,
			boolean netError) {
		super(msg);
		this.errorCode = errorCode;
		this.serverRetCode = serverRetCode;
		this.canRetry = canRetry;
		this.netError = netError;
	}

	@Override
	public String toString() {
		return "FileDownloadFailedException[errorCode:" + errorCode + ",serverRetCode:" + serverRetCode + ",msg:"
				+ getMessage() + "]";
	}
}
