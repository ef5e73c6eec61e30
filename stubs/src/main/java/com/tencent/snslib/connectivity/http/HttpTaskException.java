// Stands in for the HTTP task error of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.connectivity.http;

import com.tencent.snslib.task.TaskException;

/** Why an HTTP task failed; ERROR_NETWORK when no server answered. */
public class HttpTaskException extends TaskException {
	public static final int ERROR_NETWORK = 90001;
	public static final int ERROR_FILE = 90002;

	public HttpTaskException(int errorCode) {
		super(errorCode, getErrorMessage(errorCode));
	}

	/** The user's text for an error code. */
	public static String getErrorMessage(int errorCode) {
		switch (errorCode) {
		case ERROR_NETWORK:
			return "网络连接失败，请稍后重试";
		case ERROR_FILE:
			return "文件保存失败";
		default:
			return "下载失败，请重试";
		}
	}
}
