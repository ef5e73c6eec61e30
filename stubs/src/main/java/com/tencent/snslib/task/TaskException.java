// Stands in for the task error of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.task;

/** Why a task failed: an error code and a message. */
public class TaskException extends Exception {
	private final int errorCode;

	public TaskException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
