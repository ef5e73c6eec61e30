package com.tencent.sc.utils;

/**
 * The photo upload's thread: sends the photo with its remark as description and its tag as
 * title, under a name made from the time; the result goes to the upload's handlers.
 */
class UploadRunnable implements Runnable {
	private final PhotoUploadUtil util;

	UploadRunnable(PhotoUploadUtil util) {
		this.util = util;
	}

	@Override
	public void run() {
		util.uploadPhoto(String.valueOf(System.currentTimeMillis()), util.remark, util.photoTag);
	}
}
