package com.tencent.biz.qqstory.base;

/**
 * The outcome of a story request: code 0 is success, any other code a failure with its message.
 * It is the error a failed job segment hands on (JobSegment.notifyError).
 */
public class ErrorMessage extends Error {
	public int errorCode;
	public String errorMsg;

	public ErrorMessage() {
	}

	public ErrorMessage(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public boolean isSuccess() {
		return errorCode == 0;
	}

	public boolean isFail() {
		return errorCode != 0;
	}

	@Override
	public String toString() {
		return "ErrorMessage{" + errorCode + ", " + errorMsg + "}";
	}
}
