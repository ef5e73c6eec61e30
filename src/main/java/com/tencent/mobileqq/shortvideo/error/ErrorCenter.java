package com.tencent.mobileqq.shortvideo.error;

/** Where the short video recorder's errors go. */
public class ErrorCenter {
	/** Shows an error to the user; fatal ones end the recording. */
	public interface ErrorHandleCallback {
		void showErrorDialog(int code, String message, boolean fatal);
	}
}
