package com.tencent.mobileqq.transfile;

/** The step a picture download has reached. */
public enum AbstractImageDownloader$Step {
	INIT, MSG_URL_DOWN, CONVERT_URL, DOWNLOAD_FILE
}
